/*
 * Holds the two text views of the pre-end header row and the LinearLayout root that contains them.
 * inflate builds the views from the layout and bind validates them, looking up both children in a
 * fixed order and stopping at the first one it cannot find. Callers can use the fields only after
 * one of these factories has succeeded, because the constructor is private.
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

public final class ViewReceiptListPreEndHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView memberDiscount;

  @NonNull
  public final TextView memberDiscountText;

  private ViewReceiptListPreEndHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView memberDiscount, @NonNull TextView memberDiscountText) {
    this.rootView = rootView;
    this.memberDiscount = memberDiscount;
    this.memberDiscountText = memberDiscountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptListPreEndHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptListPreEndHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false and no parent, the row is returned detached, and the caller adds
    // it to a container later.
    View root = inflater.inflate(R.layout.view_receipt_list_pre_end_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptListPreEndHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource id.
    int id;
    // The lookups run in a fixed order: memberDiscount first, then memberDiscountText. If both are
    // missing, the error names only memberDiscount, because the first break skips the second
    // lookup.
    missingId: {
      TextView memberDiscount = ViewBindings.findChildViewById(rootView, R.id.memberDiscount);
      if (memberDiscount == null) {
        id = R.id.memberDiscount;
        break missingId;
      }

      // This is reached only after memberDiscount was found, so a failure here always reports
      // memberDiscountText.
      TextView memberDiscountText = ViewBindings.findChildViewById(rootView, R.id.memberDiscountText);
      if (memberDiscountText == null) {
        id = R.id.memberDiscountText;
        break missingId;
      }

      // Both children are non-null at this point, which is what the @NonNull fields rely on.
      return new ViewReceiptListPreEndHeaderBinding((LinearLayout) rootView, memberDiscount,
          memberDiscountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
