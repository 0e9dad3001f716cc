/*
 * Binds the layout_base_map_mark marker layout to typed fields: inflate creates the view tree,
 * bind looks up each required child by id, and the private constructor stores the results. bind
 * fails fast with a NullPointerException naming the first child it cannot find, so a binding only
 * exists when all eight children are present. The root is a ConstraintLayout and appears twice, as
 * getRoot's rootView and as markerRoot.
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

public final class LayoutBaseMapMarkBinding implements ViewBinding {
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
     * Same object as markerRoot; kept private and exposed only through getRoot.
     */
    private final ConstraintLayout rootView;

    private LayoutBaseMapMarkBinding(ConstraintLayout rootView, FrameLayout markerBackground, FrameLayout markerBackground2, FrameLayout markerContainer, ImageView markerDecoration, ImageView markerImage, TextView markerQuantity, FrameLayout markerQuantityBackground, ConstraintLayout markerRoot, TextView markerText) {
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
     * Inflates with no parent, so the root gets no layout params from a container and is left
     * unattached; the caller must add it to a hierarchy.
     */
    public static LayoutBaseMapMarkBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates against the parent without attaching, then adds it only when attachToParent is true; passing attachToParent
     * true with a null parent throws NullPointerException.
     */
    public static LayoutBaseMapMarkBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.layout_base_map_mark, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    public static LayoutBaseMapMarkBinding bind(View view) {
        // i always holds the id currently being looked up, so when a lookup returns null the error
        // below can name that view. The order of the lookups decides which view is reported when
        // several are absent.
        int i = R.id.markerBackground;
        // Each result is assigned to a typed local, so a child with the right id but another view
        // class throws ClassCastException here rather than returning null.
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
                                    // The root itself is cast, not searched for, and only once
                                    // seven children have been found; a root that is not a
                                    // ConstraintLayout throws ClassCastException.
                                    ConstraintLayout markerRoot = (ConstraintLayout) view;
                                    i = R.id.markerText;
                                    TextView markerText = ViewBindings.findChildViewById(view, i);
                                    if (markerText != null) {
                                        return new LayoutBaseMapMarkBinding(markerRoot, markerBackground, markerBackground2, markerContainer, markerDecoration, markerImage, markerQuantity, markerQuantityBackground, markerRoot, markerText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; the id in i is turned into its resource name for the
        // message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
