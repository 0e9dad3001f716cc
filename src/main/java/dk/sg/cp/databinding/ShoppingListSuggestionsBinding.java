/*
 * Binds the shopping_list_suggestions layout, a LinearLayout root holding one
 * SuggestionsChipsStrip found by the id searchSuggestions. inflate passes the root to bind, which
 * throws a NullPointerException naming that id if the strip is missing.
 * ShoppingListSuggestionsContainerBinding.bind also calls bind here on its included view, so the
 * lookup is then relative to that included view rather than to a freshly inflated one.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.features.shoppinglist.ui.SuggestionsChipsStrip;

public final class ShoppingListSuggestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuggestionsChipsStrip searchSuggestions;

  @NonNull
  public final LinearLayout suggestionsChipContainer;

  private ShoppingListSuggestionsBinding(@NonNull LinearLayout rootView,
      @NonNull SuggestionsChipsStrip searchSuggestions,
      @NonNull LinearLayout suggestionsChipContainer) {
    this.rootView = rootView;
    this.searchSuggestions = searchSuggestions;
    this.suggestionsChipContainer = suggestionsChipContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shopping_list_suggestions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListSuggestionsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.searchSuggestions;
      // Cast to SuggestionsChipsStrip on assignment; a different view type under this id throws
      // ClassCastException.
      SuggestionsChipsStrip searchSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestions == null) {
        break missingId;
      }

      // The chip container is the root itself, so it needs no lookup and shares its object with
      // rootView.
      LinearLayout suggestionsChipContainer = (LinearLayout) rootView;

      return new ShoppingListSuggestionsBinding((LinearLayout) rootView, searchSuggestions,
          suggestionsChipContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
