/*
 * Binds the small shopping_list_suggestion_item_quantity_container layout: a LinearLayout root and
 * one required child, btnQuantityClose, kept as a plain View. bind looks up that child and throws
 * a NullPointerException naming its id if it is absent. Otherwise it builds the binding with the
 * root stored both privately and as quantityContainer.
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

public final class ShoppingListSuggestionItemQuantityContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnQuantityClose;

  @NonNull
  public final LinearLayout quantityContainer;

  /**
   * bind passes the same LinearLayout as both rootView and quantityContainer.
   */
  private ShoppingListSuggestionItemQuantityContainerBinding(@NonNull LinearLayout rootView,
      @NonNull View btnQuantityClose, @NonNull LinearLayout quantityContainer) {
    this.rootView = rootView;
    this.btnQuantityClose = btnQuantityClose;
    this.quantityContainer = quantityContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListSuggestionItemQuantityContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListSuggestionItemQuantityContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shopping_list_suggestion_item_quantity_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListSuggestionItemQuantityContainerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnQuantityClose;
      // Typed as View, so any view class under this id is accepted without a cast failure.
      View btnQuantityClose = ViewBindings.findChildViewById(rootView, id);
      if (btnQuantityClose == null) {
        break missingId;
      }

      // The root is cast rather than looked up because it is the quantity container itself; a root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout quantityContainer = (LinearLayout) rootView;

      return new ShoppingListSuggestionItemQuantityContainerBinding((LinearLayout) rootView,
          btnQuantityClose, quantityContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
