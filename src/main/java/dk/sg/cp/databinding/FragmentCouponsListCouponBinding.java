/*
 * Wraps the inflated coupon card layout, whose root is a CouponCarouselLayout, in an object whose
 * final fields hold the activation loader, club indicator, the button text, container, icon and
 * layout, and the image, title, dash line, expiry and non-member price texts and three guidelines.
 * Both inflate methods end in bind, which can also be called on an existing view tree. bind checks
 * fourteen ids in a fixed order and builds the binding only when all are present; otherwise it
 * throws with the name of the first one missing. Fields never change after construction, so a
 * binding stays tied to the one tree it was built from.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.ClubIndicator;
import dk.sg.cp.features.coupons.ui.widgets.CouponCarouselLayout;

/**
 * Created only by bind; the private constructor keeps callers from building a binding with
 * unchecked views.
 */
public final class FragmentCouponsListCouponBinding implements ViewBinding {
  /**
   * The same object bind received, cast to CouponCarouselLayout; getRoot exposes it with that
   * type.
   */
  @NonNull
  private final CouponCarouselLayout rootView;

  @NonNull
  public final ProgressBar activationLoader;

  @NonNull
  public final ClubIndicator clubIndicator;

  @NonNull
  public final TextView couponButton;

  @NonNull
  public final FrameLayout couponButtonContainer;

  @NonNull
  public final ImageView couponButtonIcon;

  @NonNull
  public final LinearLayout couponButtonLayout;

  @NonNull
  public final ImageView couponImage;

  @NonNull
  public final TextView couponTitle;

  @NonNull
  public final ImageView dashLine;

  /**
   * The three Guideline fields come from ids written in snake case, end_guideline, start_guideline
   * and top_guideline, while the field names are camel case.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView expiryText;

  @NonNull
  public final TextView nonMemberPriceLabelTxt;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Takes the views in the same order bind looks them up and only assigns them.
   */
  private FragmentCouponsListCouponBinding(@NonNull CouponCarouselLayout rootView,
      @NonNull ProgressBar activationLoader, @NonNull ClubIndicator clubIndicator,
      @NonNull TextView couponButton, @NonNull FrameLayout couponButtonContainer,
      @NonNull ImageView couponButtonIcon, @NonNull LinearLayout couponButtonLayout,
      @NonNull ImageView couponImage, @NonNull TextView couponTitle, @NonNull ImageView dashLine,
      @NonNull Guideline endGuideline, @NonNull TextView expiryText,
      @NonNull TextView nonMemberPriceLabelTxt, @NonNull Guideline startGuideline,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.activationLoader = activationLoader;
    this.clubIndicator = clubIndicator;
    this.couponButton = couponButton;
    this.couponButtonContainer = couponButtonContainer;
    this.couponButtonIcon = couponButtonIcon;
    this.couponButtonLayout = couponButtonLayout;
    this.couponImage = couponImage;
    this.couponTitle = couponTitle;
    this.dashLine = dashLine;
    this.endGuideline = endGuideline;
    this.expiryText = expiryText;
    this.nonMemberPriceLabelTxt = nonMemberPriceLabelTxt;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public CouponCarouselLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponsListCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned card is detached and its root layout parameters are
    // not fitted to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponsListCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent only supplies layout parameters for
    // the root, and attaching is left to the next step.
    View root = inflater.inflate(R.layout.fragment_coupons_list_coupon, parent, false);
    // With attachToParent true, the card is added at the end of parent before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponsListCouponBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activationLoader;
      // findChildViewById looks only below rootView, so a match on the root view itself would not
      // count here.
      ProgressBar activationLoader = ViewBindings.findChildViewById(rootView, id);
      if (activationLoader == null) {
        break missingId;
      }

      id = R.id.clubIndicator;
      ClubIndicator clubIndicator = ViewBindings.findChildViewById(rootView, id);
      if (clubIndicator == null) {
        break missingId;
      }

      id = R.id.couponButton;
      TextView couponButton = ViewBindings.findChildViewById(rootView, id);
      if (couponButton == null) {
        break missingId;
      }

      id = R.id.couponButtonContainer;
      FrameLayout couponButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponButtonContainer == null) {
        break missingId;
      }

      id = R.id.couponButtonIcon;
      ImageView couponButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (couponButtonIcon == null) {
        break missingId;
      }

      id = R.id.couponButtonLayout;
      LinearLayout couponButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponButtonLayout == null) {
        break missingId;
      }

      id = R.id.couponImage;
      ImageView couponImage = ViewBindings.findChildViewById(rootView, id);
      if (couponImage == null) {
        break missingId;
      }

      id = R.id.couponTitle;
      TextView couponTitle = ViewBindings.findChildViewById(rootView, id);
      if (couponTitle == null) {
        break missingId;
      }

      id = R.id.dashLine;
      ImageView dashLine = ViewBindings.findChildViewById(rootView, id);
      if (dashLine == null) {
        break missingId;
      }

      // The lookup order follows the field order, so when several views are absent the error names
      // the earliest in this sequence.
      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.expiryText;
      TextView expiryText = ViewBindings.findChildViewById(rootView, id);
      if (expiryText == null) {
        break missingId;
      }

      id = R.id.nonMemberPriceLabelTxt;
      TextView nonMemberPriceLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (nonMemberPriceLabelTxt == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is any other type than CouponCarouselLayout, after
      // all fourteen lookups have passed.
      return new FragmentCouponsListCouponBinding((CouponCarouselLayout) rootView, activationLoader,
          clubIndicator, couponButton, couponButtonContainer, couponButtonIcon, couponButtonLayout,
          couponImage, couponTitle, dashLine, endGuideline, expiryText, nonMemberPriceLabelTxt,
          startGuideline, topGuideline);
    }
    // Only a break reaches this line, so id names the first missing view. For example, if the
    // first eight views exist but dashLine does not, id is R.id.dashLine and the exception message
    // ends with its resource name in the package:id/dashLine form. getResourceName turns the int
    // into that readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
