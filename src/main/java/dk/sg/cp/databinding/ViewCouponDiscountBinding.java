/*
 * Holds typed references to the coupon discount layout's views so callers skip id lookups. Both
 * inflate overloads build the layout and pass its root to bind. bind fetches each required child
 * and throws if one is absent, and it also works on a view inflated elsewhere. The root
 * LinearLayout also serves as discountContainer, so those two fields are the same object.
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

public final class ViewCouponDiscountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout discountContainer;

  @NonNull
  public final TextView discountTxt;

  @NonNull
  public final TextView priceLabel;

  private ViewCouponDiscountBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout discountContainer, @NonNull TextView discountTxt,
      @NonNull TextView priceLabel) {
    this.rootView = rootView;
    this.discountContainer = discountContainer;
    this.discountTxt = discountTxt;
    this.priceLabel = priceLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCouponDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCouponDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from parent
    // without adding the view. Adding happens only below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_coupon_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCouponDiscountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The root itself is used as discountContainer. This cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      LinearLayout discountContainer = (LinearLayout) rootView;

      id = R.id.discountTxt;
      TextView discountTxt = ViewBindings.findChildViewById(rootView, id);
      if (discountTxt == null) {
        break missingId;
      }

      id = R.id.priceLabel;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      return new ViewCouponDiscountBinding((LinearLayout) rootView, discountContainer, discountTxt,
          priceLabel);
    }
    // id still holds the lookup that failed, so the message names that view. If both children are
    // absent, discountTxt is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
