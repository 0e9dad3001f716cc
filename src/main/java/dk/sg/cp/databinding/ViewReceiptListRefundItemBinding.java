/*
 * Gives access to one refund item row: its description text, its price text and the LinearLayout
 * that contains the price, all under a RelativeLayout root. bind looks the three children up in a
 * fixed order and stops at the first one missing. The inflate overloads only create the view and
 * delegate to bind, so every returned instance has all three fields set.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewReceiptListRefundItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final LinearLayout priceContainer;

  private ViewReceiptListRefundItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemDescription, @NonNull TextView itemPrice,
      @NonNull LinearLayout priceContainer) {
    this.rootView = rootView;
    this.itemDescription = itemDescription;
    this.itemPrice = itemPrice;
    this.priceContainer = priceContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptListRefundItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptListRefundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given and attachToParent false, the row gets the parent's layout params but
    // stays detached until the caller adds it.
    View root = inflater.inflate(R.layout.view_receipt_list_refund_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptListRefundItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource id.
    int id;
    // Lookups run description, then price, then container. For example, if itemPrice and
    // priceContainer are both absent, the message names itemPrice and the container is never
    // searched.
    missingId: {
      TextView itemDescription = ViewBindings.findChildViewById(rootView, R.id.itemDescription);
      if (itemDescription == null) {
        id = R.id.itemDescription;
        break missingId;
      }

      TextView itemPrice = ViewBindings.findChildViewById(rootView, R.id.itemPrice);
      if (itemPrice == null) {
        id = R.id.itemPrice;
        break missingId;
      }

      // findChildViewById is generic, so if a view with this id exists but is not a LinearLayout,
      // the assignment throws ClassCastException instead of reporting the view as missing.
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, R.id.priceContainer);
      if (priceContainer == null) {
        id = R.id.priceContainer;
        break missingId;
      }

      // All three lookups succeeded here, so the return skips the error path after the block.
      return new ViewReceiptListRefundItemBinding((RelativeLayout) rootView, itemDescription,
          itemPrice, priceContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
