/*
 * Binds the shopping_list_suggestions_container layout: a LinearLayout root, a SuggestionsListView
 * and an included suggestions layout that gets its own ShoppingListSuggestionsBinding. bind first
 * finds the included view and binds it through ShoppingListSuggestionsBinding.bind, then finds the
 * list. A failure inside the included layout is therefore raised before the list is checked.
 * Callers reach the chip strip through layoutSuggestions.searchSuggestions rather than through a
 * direct field.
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
import dk.sg.cp.features.shoppinglist.v2.ui.widgets.SuggestionsListView;

public final class ShoppingListSuggestionsContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; its getRoot gives the included LinearLayout.
   */
  @NonNull
  public final ShoppingListSuggestionsBinding layoutSuggestions;

  @NonNull
  public final LinearLayout suggestionsContainer;

  @NonNull
  public final SuggestionsListView suggestionsList;

  private ShoppingListSuggestionsContainerBinding(@NonNull LinearLayout rootView,
      @NonNull ShoppingListSuggestionsBinding layoutSuggestions,
      @NonNull LinearLayout suggestionsContainer,
      @NonNull SuggestionsListView suggestionsList) {
    this.rootView = rootView;
    this.layoutSuggestions = layoutSuggestions;
    this.suggestionsContainer = suggestionsContainer;
    this.suggestionsList = suggestionsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListSuggestionsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListSuggestionsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shopping_list_suggestions_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListSuggestionsContainerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.layoutSuggestions;
      // Found as a plain View because only its presence is checked here; its type is checked by
      // the nested bind.
      View layoutSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuggestions == null) {
        break missingId;
      }
      // The nested bind throws on its own, naming its missing id such as searchSuggestions, or
      // throwing ClassCastException if this view is not a LinearLayout; that exception passes
      // straight through this method without reaching the message below.
      ShoppingListSuggestionsBinding binding_layoutSuggestions = ShoppingListSuggestionsBinding.bind(layoutSuggestions);

      LinearLayout suggestionsContainer = (LinearLayout) rootView;

      id = R.id.suggestionsList;
      SuggestionsListView suggestionsList = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsList == null) {
        break missingId;
      }

      return new ShoppingListSuggestionsContainerBinding((LinearLayout) rootView,
          binding_layoutSuggestions, suggestionsContainer, suggestionsList);
    }
    // Only this binding's own lookups reach here, so id is either layoutSuggestions or
    // suggestionsList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
