/*
 * Binds the quantity container layout: a LinearLayout root holding a close control typed only as
 * View. bind needs just that one child, and quantityContainer is the root itself.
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

public final class ShoppingListItemQuantityContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnQuantityClose;

  @NonNull
  public final LinearLayout quantityContainer;

  private ShoppingListItemQuantityContainerBinding(@NonNull LinearLayout rootView,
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
  public static ShoppingListItemQuantityContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListItemQuantityContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root matching layout params while attaching happens separately below.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.shopping_list_item_quantity_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListItemQuantityContainerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btnQuantityClose;
      // Typed as plain View, so no class mismatch can fail this assignment; only absence of the id
      // leads to the error.
      View btnQuantityClose = ViewBindings.findChildViewById(rootView, id);
      if (btnQuantityClose == null) {
        break missingId;
      }

      // Same object as getRoot(); a root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout quantityContainer = (LinearLayout) rootView;

      return new ShoppingListItemQuantityContainerBinding((LinearLayout) rootView, btnQuantityClose,
          quantityContainer);
    }
    // Only one id is looked up, so any failure reaching here names btnQuantityClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
