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
    private final ConstraintLayout rootView;

    private LayoutBaseStartLocationMapMarkBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout, FrameLayout frameLayout2, FrameLayout frameLayout3, ImageView imageView, ImageView imageView2, TextView textView, FrameLayout frameLayout4, ConstraintLayout constraintLayout2, TextView textView2) {
        this.rootView = constraintLayout;
        this.markerBackground = frameLayout;
        this.markerBackground2 = frameLayout2;
        this.markerContainer = frameLayout3;
        this.markerDecoration = imageView;
        this.markerImage = imageView2;
        this.markerQuantity = textView;
        this.markerQuantityBackground = frameLayout4;
        this.markerRoot = constraintLayout2;
        this.markerText = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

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

    /**
     * Looks up each required child in field order and returns a binding only if all are present.
     */
    public static LayoutBaseStartLocationMapMarkBinding bind(View view) {
        // i tracks the id of the most recent lookup, so the thrown message names the first child
        // that is missing.
        int i = R.id.markerBackground;
        FrameLayout frameLayout = ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            i = R.id.markerBackground2;
            FrameLayout frameLayout2 = ViewBindings.findChildViewById(view, i);
            if (frameLayout2 != null) {
                i = R.id.markerContainer;
                FrameLayout frameLayout3 = ViewBindings.findChildViewById(view, i);
                if (frameLayout3 != null) {
                    i = R.id.markerDecoration;
                    ImageView imageView = ViewBindings.findChildViewById(view, i);
                    if (imageView != null) {
                        i = R.id.markerImage;
                        ImageView imageView2 = ViewBindings.findChildViewById(view, i);
                        if (imageView2 != null) {
                            i = R.id.markerQuantity;
                            TextView textView = ViewBindings.findChildViewById(view, i);
                            if (textView != null) {
                                i = R.id.markerQuantityBackground;
                                FrameLayout frameLayout4 = ViewBindings.findChildViewById(view, i);
                                if (frameLayout4 != null) {
                                    // markerRoot and the binding root are the same view, which
                                    // must be a ConstraintLayout or the cast fails.
                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                    i = R.id.markerText;
                                    TextView textView2 = ViewBindings.findChildViewById(view, i);
                                    if (textView2 != null) {
                                        return new LayoutBaseStartLocationMapMarkBinding(constraintLayout, frameLayout, frameLayout2, frameLayout3, imageView, imageView2, textView, frameLayout4, constraintLayout, textView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; the resource name makes the missing id readable.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
