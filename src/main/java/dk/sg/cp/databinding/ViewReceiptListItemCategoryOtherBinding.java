/*
 * Binds view_receipt_list_item_category_other, a LinearLayout holding a category description and a
 * category price, both TextViews. inflate builds the row and delegates to bind. bind finds the two
 * views by ID and returns a binding only when both exist. Otherwise it throws NullPointerException
 * naming categoryDescription or, if that one is present, categoryPrice.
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

public final class ViewReceiptListItemCategoryOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryDescription;

  @NonNull
  public final TextView categoryPrice;

  private ViewReceiptListItemCategoryOtherBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryDescription, @NonNull TextView categoryPrice) {
    this.rootView = rootView;
    this.categoryDescription = categoryDescription;
    this.categoryPrice = categoryPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptListItemCategoryOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptListItemCategoryOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives the root its LayoutParams; adding it to the parent happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_receipt_list_item_category_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptListItemCategoryOtherBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.categoryDescription;
      // The same ID names are looked up by the discount-special binding, but each lookup is
      // confined to this rootView's subtree. A view with the ID but another class throws
      // ClassCastException here.
      TextView categoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (categoryDescription == null) {
        break missingId;
      }

      id = R.id.categoryPrice;
      TextView categoryPrice = ViewBindings.findChildViewById(rootView, id);
      if (categoryPrice == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless this layout's root is a LinearLayout.
      return new ViewReceiptListItemCategoryOtherBinding((LinearLayout) rootView, categoryDescription,
          categoryPrice);
    }
    // Only reachable after a break; id holds whichever of the two IDs was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
