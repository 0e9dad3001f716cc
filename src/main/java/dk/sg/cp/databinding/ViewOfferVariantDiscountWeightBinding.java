/*
 * Wraps an inflated layout rooted at a LinearLayout. It exposes the root again as
 * discountContainer, plus two text children for a discount and a price label. inflate hands the
 * new root to bind, which requires both texts before the private constructor builds the binding.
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

public final class ViewOfferVariantDiscountWeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same view as rootView, taken from one cast in bind.
   */
  @NonNull
  public final LinearLayout discountContainer;

  @NonNull
  public final TextView discountTxt;

  @NonNull
  public final TextView priceLabel;

  private ViewOfferVariantDiscountWeightBinding(@NonNull LinearLayout rootView,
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
  public static ViewOfferVariantDiscountWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOfferVariantDiscountWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the layout parameters; the explicit addView below keeps the
    // returned view as the inflated root.
    View root = inflater.inflate(R.layout.view_offer_variant_discount_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOfferVariantDiscountWeightBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // This cast comes before either lookup, so a root of another type fails with
      // ClassCastException ahead of any missing-view check.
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

      return new ViewOfferVariantDiscountWeightBinding((LinearLayout) rootView, discountContainer,
          discountTxt, priceLabel);
    }
    // If discountTxt is found but priceLabel is not, id was last set to R.id.priceLabel, which
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
