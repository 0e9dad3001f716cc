/*
 * Binds a discount label layout whose LinearLayout root is also the discountContainerNew field and
 * holds two TextViews, discountTxtNew and priceLabelNew. inflate builds the tree and defers to
 * bind. bind casts the root, then finds the two texts in order and throws a NullPointerException
 * naming the first id it cannot find.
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

public final class ViewCouponDiscountAlterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout discountContainerNew;

  @NonNull
  public final TextView discountTxtNew;

  @NonNull
  public final TextView priceLabelNew;

  private ViewCouponDiscountAlterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout discountContainerNew, @NonNull TextView discountTxtNew,
      @NonNull TextView priceLabelNew) {
    this.rootView = rootView;
    this.discountContainerNew = discountContainerNew;
    this.discountTxtNew = discountTxtNew;
    this.priceLabelNew = priceLabelNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCouponDiscountAlterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCouponDiscountAlterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the layout root as the view passed to bind.
    View root = inflater.inflate(R.layout.view_coupon_discount_alter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCouponDiscountAlterBinding bind(@NonNull View rootView) {
    // The root view itself is the discount container.
    LinearLayout discountContainerNew = (LinearLayout) rootView;

    // Set before each lookup so that, after a break, the code below the block resolves the name of
    // the view that was absent.
    int id;
    missingId: {
      id = R.id.discountTxtNew;
      TextView discountTxtNew = ViewBindings.findChildViewById(rootView, id);
      if (discountTxtNew == null) {
        break missingId;
      }

      // With discountTxtNew missing this check is never reached, so the message names
      // discountTxtNew even if priceLabelNew is also absent.
      id = R.id.priceLabelNew;
      TextView priceLabelNew = ViewBindings.findChildViewById(rootView, id);
      if (priceLabelNew == null) {
        break missingId;
      }

      // rootView and discountContainerNew refer to the same view.
      return new ViewCouponDiscountAlterBinding((LinearLayout) rootView, discountContainerNew, discountTxtNew, priceLabelNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
