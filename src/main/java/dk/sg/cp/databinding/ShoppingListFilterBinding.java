/*
 * Binds shopping_list_filter. bind looks up two text views by id and takes the LinearLayout root
 * itself as filterContainer. inflate builds the tree and passes its root to bind. The binding
 * exists only when both lookups succeed; otherwise bind throws a NullPointerException naming the
 * first missing id.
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
 * "shopping_list_filter.xml"
 *
 */
public final class ShoppingListFilterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView filterAllBtn;

    @NonNull
    public final TextView filterBtn;

    @NonNull
    public final LinearLayout filterContainer;

    private ShoppingListFilterBinding(@NonNull LinearLayout rootView,
            @NonNull TextView filterAllBtn, @NonNull TextView filterBtn,
            @NonNull LinearLayout filterContainer) {
        this.rootView = rootView;
        this.filterAllBtn = filterAllBtn;
        this.filterBtn = filterBtn;
        this.filterContainer = filterContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShoppingListFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates with no parent, so the root is not attached and has no
        // container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShoppingListFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters. The addView below attaches the root, so
        // attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.shopping_list_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShoppingListFilterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // filterAllBtn is checked first. If both buttons are missing, the message names
            // filterAllBtn.
            id = R.id.filterAllBtn;
            TextView filterAllBtn = ViewBindings.findChildViewById(rootView, id);
            if (filterAllBtn == null) {
                break missingId;
            }

            id = R.id.filterBtn;
            TextView filterBtn = ViewBindings.findChildViewById(rootView, id);
            if (filterBtn == null) {
                break missingId;
            }

            // filterContainer is not looked up by id; it is the root cast to LinearLayout, so it
            // and getRoot return the same object.
            LinearLayout filterContainer = (LinearLayout) rootView;

            return new ShoppingListFilterBinding((LinearLayout) rootView, filterAllBtn, filterBtn,
                    filterContainer);
        }
        // id still holds the value from the lookup that failed, giving either R.id.filterAllBtn or
        // R.id.filterBtn in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
