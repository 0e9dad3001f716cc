/*
 * Binds the coupon list header layout, a LinearLayout root holding two TextViews, through inflate
 * or bind. bind checks both ids in order and throws with the name of the first missing one.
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

public final class FragmentCouponsListCouponHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView coupnsActive;

  @NonNull
  public final TextView viewCardTitle;

  /**
   * Only stores what bind found; it is private so no binding exists with a null field.
   */
  private FragmentCouponsListCouponHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView coupnsActive, @NonNull TextView viewCardTitle) {
    this.rootView = rootView;
    this.coupnsActive = coupnsActive;
    this.viewCardTitle = viewCardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponsListCouponHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponsListCouponHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach; the parent only provides layout parameters, and the next
    // step adds the view when asked.
    View root = inflater.inflate(R.layout.fragment_coupons_list_coupon_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponsListCouponHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Looked up first, so if both views are absent the error names coupnsActive.
      id = R.id.coupnsActive;
      TextView coupnsActive = ViewBindings.findChildViewById(rootView, id);
      if (coupnsActive == null) {
        break missingId;
      }

      id = R.id.viewCardTitle;
      TextView viewCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewCardTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root passed to bind is not a LinearLayout.
      return new FragmentCouponsListCouponHeaderBinding((LinearLayout) rootView, coupnsActive,
          viewCardTitle);
    }
    // id still holds the id of whichever lookup failed; for example, a missing viewCardTitle gives
    // a message ending in package:id/viewCardTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
