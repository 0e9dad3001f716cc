/*
 * Binds shopping_list_category_item, whose root is a single TextView. bind casts the root and
 * stores that one object as both rootView and name, so getRoot and name refer to the same view. No
 * child lookup takes place, so the missing-id path used elsewhere does not exist here.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.sg.cp.R;

/**
 * Automatic ViewBinding-class for layout file:
 *
 * "shopping_list_category_item.xml"
 *
 */
public final class ShoppingListCategoryItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView name;

    private ShoppingListCategoryItemBinding(@NonNull TextView rootView, @NonNull TextView name) {
        this.rootView = rootView;
        this.name = name;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ShoppingListCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShoppingListCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.shopping_list_category_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShoppingListCategoryItemBinding bind(@NonNull View rootView) {
        // A null root is rejected with a NullPointerException whose message is "rootView", despite
        // the @NonNull annotation.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException here.
        TextView name = (TextView) rootView;

        // The same TextView fills both constructor parameters.
        return new ShoppingListCategoryItemBinding(name, name);
    }
}
