/*
 * Binds the employee-discount item row to a holder exposing its single TextView, so a caller can
 * set the line's text without searching by id. The one-argument inflate delegates with no parent,
 * and every path ends in bind, which either returns a complete instance or throws naming the
 * missing view.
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

public final class ViewReceiptListItemEmployeeDiscountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmployeeDiscountItem;

  private ViewReceiptListItemEmployeeDiscountItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEmployeeDiscountItem) {
    this.rootView = rootView;
    this.tvEmployeeDiscountItem = tvEmployeeDiscountItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptListItemEmployeeDiscountItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptListItemEmployeeDiscountItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached even when a parent is given, and is added afterwards only
    // when attachToParent is true. Attaching with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_receipt_list_item_employee_discount_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptListItemEmployeeDiscountItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource id.
    int id;
    // The labelled block exists so that a missing view skips the constructor and lands on the
    // shared error path, carrying its id in the local id.
    missingId: {
      TextView tvEmployeeDiscountItem = ViewBindings.findChildViewById(rootView, R.id.tvEmployeeDiscountItem);
      if (tvEmployeeDiscountItem == null) {
        id = R.id.tvEmployeeDiscountItem;
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a layout with a different root type
      // fails here with ClassCastException.
      return new ViewReceiptListItemEmployeeDiscountItemBinding((LinearLayout) rootView,
          tvEmployeeDiscountItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
