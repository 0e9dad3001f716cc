/*
 * Binds view_receipt_list_item_discount, a LinearLayout root with two TextViews for a discount's
 * name and value. inflate creates the tree and passes it to bind, which can also wrap an existing
 * tree. bind looks up discountName, then discountValue, and throws NullPointerException naming the
 * first absent ID. A returned binding therefore never has a null field.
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

public final class ViewReceiptListItemDiscountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView discountName;

  @NonNull
  public final TextView discountValue;

  private ViewReceiptListItemDiscountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView discountName, @NonNull TextView discountValue) {
    this.rootView = rootView;
    this.discountName = discountName;
    this.discountValue = discountValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptListItemDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptListItemDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for LayoutParams only; with attachToParent true, a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.view_receipt_list_item_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptListItemDiscountBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.discountName;
      // The lookup skips rootView itself and searches below it. A view of another class with this
      // ID throws ClassCastException at the assignment.
      TextView discountName = ViewBindings.findChildViewById(rootView, id);
      if (discountName == null) {
        break missingId;
      }

      id = R.id.discountValue;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      // Both views were found; the cast requires the layout's root to be a LinearLayout.
      return new ViewReceiptListItemDiscountBinding((LinearLayout) rootView, discountName,
          discountValue);
    }
    // If discountName is absent, the message names it and discountValue is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
