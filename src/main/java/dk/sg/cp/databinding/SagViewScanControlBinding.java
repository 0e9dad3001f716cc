/*
 * Holds the five child views of the sag_view_scan_control layout: four image buttons and a
 * quantity text under a LinearLayout root. inflate builds the tree and passes its root to bind,
 * which resolves each view by id in turn and constructs the binding only once all five are found.
 * The constructor is private, so inflate and bind are the only ways to get an instance. Callers
 * then reach the views through the public final fields.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

/**
 * Automatic ViewBinding-class for layout file:
 *
 * "sag_view_scan_control.xml"
 *
 */
public final class SagViewScanControlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView btnEditPrice;

    @NonNull
    public final AppCompatImageView btnMinus;

    @NonNull
    public final AppCompatImageView btnPlus;

    @NonNull
    public final AppCompatImageView btnRemove;

    @NonNull
    public final AppCompatTextView textQty;

    private SagViewScanControlBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView btnEditPrice, @NonNull AppCompatImageView btnMinus,
            @NonNull AppCompatImageView btnPlus, @NonNull AppCompatImageView btnRemove,
            @NonNull AppCompatTextView textQty) {
        this.rootView = rootView;
        this.btnEditPrice = btnEditPrice;
        this.btnMinus = btnMinus;
        this.btnPlus = btnPlus;
        this.btnRemove = btnRemove;
        this.textQty = textQty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SagViewScanControlBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates without a parent, so the root gets no layout parameters
        // from a container and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SagViewScanControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; attachToParent decides separately
        // whether the root is added. That means a non-null parent is required whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.sag_view_scan_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SagViewScanControlBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first miss. For example, if btnEditPrice and btnMinus are found but
        // btnPlus is not, id is R.id.btnPlus at the break and the message names it; btnRemove and
        // textQty are never looked up.
        missingId: {
            id = R.id.btnEditPrice;
            AppCompatImageView btnEditPrice = ViewBindings.findChildViewById(rootView, id);
            if (btnEditPrice == null) {
                break missingId;
            }

            id = R.id.btnMinus;
            AppCompatImageView btnMinus = ViewBindings.findChildViewById(rootView, id);
            if (btnMinus == null) {
                break missingId;
            }

            id = R.id.btnPlus;
            AppCompatImageView btnPlus = ViewBindings.findChildViewById(rootView, id);
            if (btnPlus == null) {
                break missingId;
            }

            id = R.id.btnRemove;
            AppCompatImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
            if (btnRemove == null) {
                break missingId;
            }

            id = R.id.textQty;
            AppCompatTextView textQty = ViewBindings.findChildViewById(rootView, id);
            if (textQty == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after all
            // five lookups have already succeeded.
            return new SagViewScanControlBinding((LinearLayout) rootView, btnEditPrice, btnMinus,
                    btnPlus, btnRemove, textQty);
        }
        // Reached only through a break, when id holds the id of the view that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
