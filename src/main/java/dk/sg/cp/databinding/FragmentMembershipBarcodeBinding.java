/*
 * Holds typed references to the five views of the membership barcode layout. Both inflate methods
 * pass the inflated root to bind, which callers can also call directly on an inflated tree. bind
 * builds the object only after every view is found. The first missing view ends it with a
 * NullPointerException that carries that view's resource name.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.BackView;

public final class FragmentMembershipBarcodeBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so any other root type throws a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BackView backView;

  @NonNull
  public final ImageView barcode;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView paymentInfo;

  @NonNull
  public final TextView tvInfo;

  private FragmentMembershipBarcodeBinding(@NonNull LinearLayout rootView,
      @NonNull BackView backView, @NonNull ImageView barcode, @NonNull TextView number,
      @NonNull TextView paymentInfo, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.backView = backView;
    this.barcode = barcode;
    this.number = number;
    this.paymentInfo = paymentInfo;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMembershipBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMembershipBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below with addView rather than by inflate, so root is always the inflated
    // view and not parent; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_membership_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMembershipBarcodeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it at the first view not found, in the order
    // backView, barcode, number, paymentInfo, tvInfo.
    missingId: {
      id = R.id.backView;
      BackView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.barcode;
      ImageView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.paymentInfo;
      TextView paymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfo == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new FragmentMembershipBarcodeBinding((LinearLayout) rootView, backView, barcode,
          number, paymentInfo, tvInfo);
    }
    // Example: with every view present except tvInfo, all four earlier checks pass, id holds
    // R.id.tvInfo, and its full resource name is added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
