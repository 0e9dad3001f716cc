/*
 * Gives typed access to the employee-discount header row, whose only required child is one
 * TextView. Both inflate overloads end in bind, which checks the view tree and builds one
 * immutable instance holding the root and that text view. A freshly inflated row and an existing
 * row therefore fail in the same way when the text view is absent.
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

public final class ViewReceiptListItemEmployeeDiscountHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmployeeDiscountHeader;

  private ViewReceiptListItemEmployeeDiscountHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEmployeeDiscountHeader) {
    this.rootView = rootView;
    this.tvEmployeeDiscountHeader = tvEmployeeDiscountHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptListItemEmployeeDiscountHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptListItemEmployeeDiscountHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done separately by addView. If attachToParent is true while parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_receipt_list_item_employee_discount_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptListItemEmployeeDiscountHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource id.
    int id;
    // A failed lookup stores its id and breaks out of this labelled block to the throw below. If
    // control reaches the constructor call, the view was found and the method returns from inside
    // the block.
    missingId: {
      TextView tvEmployeeDiscountHeader = ViewBindings.findChildViewById(rootView, R.id.tvEmployeeDiscountHeader);
      if (tvEmployeeDiscountHeader == null) {
        id = R.id.tvEmployeeDiscountHeader;
        break missingId;
      }

      // If the layout's root is not a LinearLayout, this cast throws ClassCastException.
      return new ViewReceiptListItemEmployeeDiscountHeaderBinding((LinearLayout) rootView,
          tvEmployeeDiscountHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
