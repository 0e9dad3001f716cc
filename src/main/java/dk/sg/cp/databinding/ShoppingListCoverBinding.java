/*
 * Binds shopping_list_cover, whose root is a single FrameLayout. bind casts the root and passes
 * that one object as both rootView and shoppingListCover, so getRoot and the public field return
 * the same view. No child views are looked up, so binding fails only on a null root or a root of
 * the wrong type.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.sg.cp.R;

/**
 * Automatic ViewBinding-class for layout file:
 *
 * "shopping_list_cover.xml"
 *
 */
public final class ShoppingListCoverBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout shoppingListCover;

    private ShoppingListCoverBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout shoppingListCover) {
        this.rootView = rootView;
        this.shoppingListCover = shoppingListCover;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShoppingListCoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShoppingListCoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.shopping_list_cover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShoppingListCoverBinding bind(@NonNull View rootView) {
        // A null root is rejected with a NullPointerException whose message is "rootView", even
        // though the parameter is annotated @NonNull.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException here.
        FrameLayout shoppingListCover = (FrameLayout) rootView;

        // The same FrameLayout is used for both constructor parameters.
        return new ShoppingListCoverBinding(shoppingListCover, shoppingListCover);
    }
}
