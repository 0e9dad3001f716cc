/*
 * Binds view_receipt_list_item_category_discount: a LinearLayout root with a description TextView
 * and an inner LinearLayout named discountsLayout. inflate builds the tree and hands it to bind.
 * bind finds both views by ID in order and throws NullPointerException naming the first one
 * missing, so a returned binding has both fields set.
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

public final class ViewReceiptListItemCategoryDiscountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView breakdownDescription;

  /**
   * Unlike the TextView fields, this is a container type, so the view with this ID must be a
   * LinearLayout or a subclass; otherwise the lookup's cast throws ClassCastException.
   */
  @NonNull
  public final LinearLayout discountsLayout;

  private ViewReceiptListItemCategoryDiscountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView breakdownDescription, @NonNull LinearLayout discountsLayout) {
    this.rootView = rootView;
    this.breakdownDescription = breakdownDescription;
    this.discountsLayout = discountsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptListItemCategoryDiscountBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptListItemCategoryDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams; actual attachment happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_receipt_list_item_category_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptListItemCategoryDiscountBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.breakdownDescription;
      TextView breakdownDescription = ViewBindings.findChildViewById(rootView, id);
      if (breakdownDescription == null) {
        break missingId;
      }

      id = R.id.discountsLayout;
      // The lookup searches all descendants of rootView, so this ID can sit at any depth, but it
      // must not be the root's own ID.
      LinearLayout discountsLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountsLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new ViewReceiptListItemCategoryDiscountBinding((LinearLayout) rootView,
          breakdownDescription, discountsLayout);
    }
    // id still holds whichever of the two IDs failed; getResourceName renders it as
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
