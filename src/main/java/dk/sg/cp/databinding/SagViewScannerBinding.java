/*
 * Binds the views of sag_view_scanner into a container supplied by the caller instead of a root of
 * its own. inflate adds the layout's views straight into parent and then binds parent itself, so
 * getRoot returns that parent. For that reason the root is typed as a plain View. bind looks up
 * seven required views, including a CamScannerView and an InterceptFrameLayout, and throws on the
 * first one it cannot find.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.camscanner.CamScannerView;
import dk.telvetro.scanandgo.scanner.widget.InterceptFrameLayout;
import dk.sg.cp.R;

/**
 * Automatic ViewBinding-class for layout file:
 *
 * "sag_view_scanner.xml"
 *
 */
public final class SagViewScannerBinding implements ViewBinding {
    /**
     * Holds the container the layout was inflated into, not a view created from the layout itself.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView cameraPreviewSettings;

    @NonNull
    public final CamScannerView cameraView;

    @NonNull
    public final CardView cameraborder;

    @NonNull
    public final InterceptFrameLayout container;

    @NonNull
    public final LinearLayout devsupportArea;

    @NonNull
    public final TextView saveBatteryView;

    @NonNull
    public final TextView scanManual;

    private SagViewScannerBinding(@NonNull View rootView,
            @NonNull ImageView cameraPreviewSettings, @NonNull CamScannerView cameraView,
            @NonNull CardView cameraborder, @NonNull InterceptFrameLayout container,
            @NonNull LinearLayout devsupportArea, @NonNull TextView saveBatteryView,
            @NonNull TextView scanManual) {
        this.rootView = rootView;
        this.cameraPreviewSettings = cameraPreviewSettings;
        this.cameraView = cameraView;
        this.cameraborder = cameraborder;
        this.container = container;
        this.devsupportArea = devsupportArea;
        this.saveBatteryView = saveBatteryView;
        this.scanManual = scanManual;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Only this two-argument inflate exists, because the layout's views are added directly to a
     * parent and have nowhere to go without one.
     */
    @NonNull
    public static SagViewScannerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Although parent is annotated @NonNull, a null value is still checked at run time. It is
        // rejected with a NullPointerException whose message is "parent", before any inflation
        // happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent this two-argument call attaches the inflated views to parent. Its
        // return value is not kept because binding runs against parent.
        inflater.inflate(R.layout.sag_view_scanner, parent);
        // Because parent is bound, the lookups search everything under parent, including any views
        // it already held before this call.
        return bind(parent);
    }

    @NonNull
    public static SagViewScannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The seven lookups run in field order and stop at the first miss. For example, a
            // missing cameraborder is reported while container, devsupportArea, saveBatteryView
            // and scanManual are never searched for.
            id = R.id.cameraPreviewSettings;
            ImageView cameraPreviewSettings = ViewBindings.findChildViewById(rootView, id);
            if (cameraPreviewSettings == null) {
                break missingId;
            }

            id = R.id.cameraView;
            CamScannerView cameraView = ViewBindings.findChildViewById(rootView, id);
            if (cameraView == null) {
                break missingId;
            }

            id = R.id.cameraborder;
            CardView cameraborder = ViewBindings.findChildViewById(rootView, id);
            if (cameraborder == null) {
                break missingId;
            }

            id = R.id.container;
            InterceptFrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.devsupportArea;
            LinearLayout devsupportArea = ViewBindings.findChildViewById(rootView, id);
            if (devsupportArea == null) {
                break missingId;
            }

            id = R.id.saveBatteryView;
            TextView saveBatteryView = ViewBindings.findChildViewById(rootView, id);
            if (saveBatteryView == null) {
                break missingId;
            }

            id = R.id.scanManual;
            TextView scanManual = ViewBindings.findChildViewById(rootView, id);
            if (scanManual == null) {
                break missingId;
            }

            // No cast is needed: rootView is stored as a plain View, so any container type used
            // with inflate can be bound.
            return new SagViewScannerBinding(rootView, cameraPreviewSettings, cameraView,
                    cameraborder, container, devsupportArea, saveBatteryView, scanManual);
        }
        // Reached only after a break, with id naming the first view that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
