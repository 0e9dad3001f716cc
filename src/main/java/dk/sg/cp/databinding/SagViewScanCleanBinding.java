/*
 * Wraps the views of the sag_view_scan_clean layout. inflate builds the view tree and hands its
 * root to bind, which looks up two required child views by id and stores them in final fields next
 * to the FrameLayout root. A binding is built only when both lookups succeed; otherwise bind
 * throws and names the first missing id.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

/**
 * Automatic ViewBinding-class for layout file:
 *
 * "sag_view_scan_clean.xml"
 *
 */
public final class SagViewScanCleanBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView btnEmptyBasket;

    @NonNull
    public final View viewBackground;

    private SagViewScanCleanBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatTextView btnEmptyBasket, @NonNull View viewBackground) {
        this.rootView = rootView;
        this.btnEmptyBasket = btnEmptyBasket;
        this.viewBackground = viewBackground;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SagViewScanCleanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SagViewScanCleanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters for the root, and
        // attaching is done below by hand. Passing attachToParent as true with a null parent
        // therefore makes parent.addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.sag_view_scan_clean, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SagViewScanCleanBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so after a break it still holds the id that failed.
        // btnEmptyBasket is checked first, so it is reported even if viewBackground is also
        // absent.
        missingId: {
            id = R.id.btnEmptyBasket;
            AppCompatTextView btnEmptyBasket = ViewBindings.findChildViewById(rootView, id);
            if (btnEmptyBasket == null) {
                break missingId;
            }

            id = R.id.viewBackground;
            View viewBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewBackground == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root passed in is not a FrameLayout.
            return new SagViewScanCleanBinding((FrameLayout) rootView, btnEmptyBasket,
                    viewBackground);
        }
        // getResourceName turns the numeric id left over from the failed lookup into its readable
        // resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
