/*
 * Binds shopping_list_empty_state. bind finds two message text views by id and uses the
 * LinearLayout root itself as emptyStateContainer. inflate builds the tree and passes its root to
 * bind. The binding is constructed only if both text views exist; otherwise a NullPointerException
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
 * "shopping_list_empty_state.xml"
 *
 */
public final class ShoppingListEmptyStateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView TvMessage1;

    @NonNull
    public final TextView TvMessage2;

    @NonNull
    public final LinearLayout emptyStateContainer;

    private ShoppingListEmptyStateBinding(@NonNull LinearLayout rootView,
            @NonNull TextView TvMessage1, @NonNull TextView TvMessage2,
            @NonNull LinearLayout emptyStateContainer) {
        this.rootView = rootView;
        this.TvMessage1 = TvMessage1;
        this.TvMessage2 = TvMessage2;
        this.emptyStateContainer = emptyStateContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShoppingListEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root stays detached and gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShoppingListEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so attaching happens only in the addView below. attachToParent
        // set to true with a null parent throws there.
        View root = inflater.inflate(R.layout.shopping_list_empty_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShoppingListEmptyStateBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // TvMessage1 is checked before TvMessage2. If both are missing, only TvMessage1 is
            // named in the exception.
            id = R.id.TvMessage1;
            TextView TvMessage1 = ViewBindings.findChildViewById(rootView, id);
            if (TvMessage1 == null) {
                break missingId;
            }

            id = R.id.TvMessage2;
            TextView TvMessage2 = ViewBindings.findChildViewById(rootView, id);
            if (TvMessage2 == null) {
                break missingId;
            }

            // emptyStateContainer is the root itself, cast to LinearLayout, so it and getRoot
            // return the same object. A root of another type throws ClassCastException.
            LinearLayout emptyStateContainer = (LinearLayout) rootView;

            return new ShoppingListEmptyStateBinding((LinearLayout) rootView, TvMessage1, TvMessage2,
                    emptyStateContainer);
        }
        // Reached only through a break, with id holding the first text view id that could not be
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
