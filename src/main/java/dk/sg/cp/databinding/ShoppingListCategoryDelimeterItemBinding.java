/*
 * Binds the shopping_list_category_delimeter_item layout. bind looks up two text views by id and
 * uses the LinearLayout root itself as layoutCategory. inflate builds the tree and passes its root
 * to bind. The binding is created only when both lookups succeed; otherwise a NullPointerException
 * names the first missing id.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

/**
 * Automatic ViewBinding-class for layout file:
 *
 * "shopping_list_category_delimeter_item.xml"
 *
 */
public final class ShoppingListCategoryDelimeterItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnRestore;

    @NonNull
    public final LinearLayout layoutCategory;

    @NonNull
    public final TextView name;

    private ShoppingListCategoryDelimeterItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnRestore, @NonNull LinearLayout layoutCategory,
            @NonNull TextView name) {
        this.rootView = rootView;
        this.btnRestore = btnRestore;
        this.layoutCategory = layoutCategory;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShoppingListCategoryDelimeterItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is left detached and without layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShoppingListCategoryDelimeterItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout parameters. The addView below attaches the root, so
        // attachToParent set to true requires a non-null parent.
        View root = inflater.inflate(R.layout.shopping_list_category_delimeter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShoppingListCategoryDelimeterItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // btnRestore is checked before name. If both are absent, the message names btnRestore.
            id = R.id.btnRestore;
            TextView btnRestore = ViewBindings.findChildViewById(rootView, id);
            if (btnRestore == null) {
                break missingId;
            }

            // layoutCategory is not looked up. It is the root cast to LinearLayout, so
            // layoutCategory and getRoot return the same object. A root of another type throws
            // ClassCastException here, before name is checked.
            LinearLayout layoutCategory = (LinearLayout) rootView;

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            return new ShoppingListCategoryDelimeterItemBinding((LinearLayout) rootView, btnRestore,
                    layoutCategory, name);
        }
        // id holds either R.id.btnRestore or R.id.name, whichever lookup failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
