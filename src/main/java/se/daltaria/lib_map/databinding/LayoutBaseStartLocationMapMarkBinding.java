/*
 * Gives typed access to the views of the layout_base_start_location_map_mark layout: inflate
 * builds the tree from that resource, bind resolves each named child by id, and the private
 * constructor records the results. The same eight children and ConstraintLayout root as the base
 * marker binding are expected. bind throws a NullPointerException naming the first absent child
 * rather than returning a partial binding. The root is stored twice, in rootView for getRoot and
 * in markerRoot.
 */
package se.daltaria.lib_map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.daltaria.lib_map.R;

public final class LayoutBaseStartLocationMapMarkBinding implements ViewBinding {
    public final FrameLayout markerBackground;
    public final FrameLayout markerBackground2;
    public final FrameLayout markerContainer;
    public final ImageView markerDecoration;
    public final ImageView markerImage;
    public final TextView markerQuantity;
    public final FrameLayout markerQuantityBackground;
    public final ConstraintLayout markerRoot;
    public final TextView markerText;
    /**
     * Holds the same object as markerRoot and is reached only through getRoot.
     */
    private final ConstraintLayout rootView;

    private LayoutBaseStartLocationMapMarkBinding(ConstraintLayout rootView, FrameLayout markerBackground, FrameLayout markerBackground2, FrameLayout markerContainer, ImageView markerDecoration, ImageView markerImage, TextView markerQuantity, FrameLayout markerQuantityBackground, ConstraintLayout markerRoot, TextView markerText) {
        this.rootView = rootView;
        this.markerBackground = markerBackground;
        this.markerBackground2 = markerBackground2;
        this.markerContainer = markerContainer;
        this.markerDecoration = markerDecoration;
        this.markerImage = markerImage;
        this.markerQuantity = markerQuantity;
        this.markerQuantityBackground = markerQuantityBackground;
        this.markerRoot = markerRoot;
        this.markerText = markerText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the inflated root gets default layout params and stays detached, so adding
     * it to a hierarchy is left to the caller.
     */
    public static LayoutBaseStartLocationMapMarkBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates against the parent without attaching, then adds it only when attachToParent is true; passing attachToParent
     * true with a null parent throws NullPointerException.
     */
    public static LayoutBaseStartLocationMapMarkBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.layout_base_start_location_map_mark, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    public static LayoutBaseStartLocationMapMarkBinding bind(View view) {
        // i is updated before each lookup, so after a null result it still names the view that was
        // missing. When several are missing, the first in this order is the one reported.
        int i = R.id.markerBackground;
        // A found child of the wrong view class fails with ClassCastException at this typed
        // assignment, not with the missing-view error.
        FrameLayout markerBackground = ViewBindings.findChildViewById(view, i);
        if (markerBackground != null) {
            i = R.id.markerBackground2;
            FrameLayout markerBackground2 = ViewBindings.findChildViewById(view, i);
            if (markerBackground2 != null) {
                i = R.id.markerContainer;
                FrameLayout markerContainer = ViewBindings.findChildViewById(view, i);
                if (markerContainer != null) {
                    i = R.id.markerDecoration;
                    ImageView markerDecoration = ViewBindings.findChildViewById(view, i);
                    if (markerDecoration != null) {
                        i = R.id.markerImage;
                        ImageView markerImage = ViewBindings.findChildViewById(view, i);
                        if (markerImage != null) {
                            i = R.id.markerQuantity;
                            TextView markerQuantity = ViewBindings.findChildViewById(view, i);
                            if (markerQuantity != null) {
                                i = R.id.markerQuantityBackground;
                                FrameLayout markerQuantityBackground = ViewBindings.findChildViewById(view, i);
                                if (markerQuantityBackground != null) {
                                    // The root is cast directly instead of looked up, and only
                                    // after seven children are found; a root that is not a
                                    // ConstraintLayout throws ClassCastException.
                                    ConstraintLayout markerRoot = (ConstraintLayout) view;
                                    i = R.id.markerText;
                                    TextView markerText = ViewBindings.findChildViewById(view, i);
                                    if (markerText != null) {
                                        return new LayoutBaseStartLocationMapMarkBinding(markerRoot, markerBackground, markerBackground2, markerContainer, markerDecoration, markerImage, markerQuantity, markerQuantityBackground, markerRoot, markerText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached through a null lookup; getResourceName turns the id kept in i into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
