/*
 * Gives typed access to the home_item_personalize_offers layout: a LinearLayout root and eleven
 * required children of five view types, among them a FrameLayout, a RelativeLayout, a second
 * LinearLayout and a CouponsCarouselView. inflate creates the tree and passes its root to bind,
 * and bind resolves all eleven ids in the order the fields are declared. An instance exists only
 * when every lookup succeeded; otherwise bind throws NullPointerException naming the first missing
 * id.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.features.coupons.ui.widgets.CouponsCarouselView;

public final class HomeItemPersonalizeOffersBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView couponErrorContent;

  @NonNull
  public final TextView couponErrorTitle;

  @NonNull
  public final LinearLayout couponsAddCardBlur;

  @NonNull
  public final RelativeLayout couponsErrorMessage;

  @NonNull
  public final FrameLayout layoutPersonalizeOffers;

  @NonNull
  public final TextView tvActiveCouponsCount;

  @NonNull
  public final TextView tvCardMessage;

  @NonNull
  public final TextView viewBtnScanCard;

  @NonNull
  public final TextView viewBtnSeeAllCoupons;

  @NonNull
  public final CouponsCarouselView viewCouponsList;

  @NonNull
  public final TextView viewCouponsTitle;

  /**
   * Takes the root first, then the eleven children in the order bind finds them. The call in bind
   * must list them in exactly this order, because several share the TextView type and a swap would
   * still compile.
   */
  private HomeItemPersonalizeOffersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView couponErrorContent, @NonNull TextView couponErrorTitle,
      @NonNull LinearLayout couponsAddCardBlur, @NonNull RelativeLayout couponsErrorMessage,
      @NonNull FrameLayout layoutPersonalizeOffers, @NonNull TextView tvActiveCouponsCount,
      @NonNull TextView tvCardMessage, @NonNull TextView viewBtnScanCard,
      @NonNull TextView viewBtnSeeAllCoupons, @NonNull CouponsCarouselView viewCouponsList,
      @NonNull TextView viewCouponsTitle) {
    this.rootView = rootView;
    this.couponErrorContent = couponErrorContent;
    this.couponErrorTitle = couponErrorTitle;
    this.couponsAddCardBlur = couponsAddCardBlur;
    this.couponsErrorMessage = couponsErrorMessage;
    this.layoutPersonalizeOffers = layoutPersonalizeOffers;
    this.tvActiveCouponsCount = tvActiveCouponsCount;
    this.tvCardMessage = tvCardMessage;
    this.viewBtnScanCard = viewBtnScanCard;
    this.viewBtnSeeAllCoupons = viewBtnSeeAllCoupons;
    this.viewCouponsList = viewCouponsList;
    this.viewCouponsTitle = viewCouponsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemPersonalizeOffersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemPersonalizeOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; a given parent only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.home_item_personalize_offers, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which therefore needs a non-null parent or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws while the root is already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static HomeItemPersonalizeOffersBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    // Any null result breaks to the throw after this block. For example, if couponsErrorMessage
    // and viewCouponsList are both absent, id is R.id.couponsErrorMessage at the first break, and
    // the later lookups never run.
    missingId: {
      id = R.id.couponErrorContent;
      TextView couponErrorContent = ViewBindings.findChildViewById(rootView, id);
      if (couponErrorContent == null) {
        break missingId;
      }

      id = R.id.couponErrorTitle;
      TextView couponErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (couponErrorTitle == null) {
        break missingId;
      }

      id = R.id.couponsAddCardBlur;
      LinearLayout couponsAddCardBlur = ViewBindings.findChildViewById(rootView, id);
      if (couponsAddCardBlur == null) {
        break missingId;
      }

      id = R.id.couponsErrorMessage;
      RelativeLayout couponsErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (couponsErrorMessage == null) {
        break missingId;
      }

      id = R.id.layoutPersonalizeOffers;
      FrameLayout layoutPersonalizeOffers = ViewBindings.findChildViewById(rootView, id);
      if (layoutPersonalizeOffers == null) {
        break missingId;
      }

      id = R.id.tvActiveCouponsCount;
      TextView tvActiveCouponsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveCouponsCount == null) {
        break missingId;
      }

      id = R.id.tvCardMessage;
      TextView tvCardMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCardMessage == null) {
        break missingId;
      }

      id = R.id.viewBtnScanCard;
      TextView viewBtnScanCard = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnScanCard == null) {
        break missingId;
      }

      id = R.id.viewBtnSeeAllCoupons;
      TextView viewBtnSeeAllCoupons = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnSeeAllCoupons == null) {
        break missingId;
      }

      id = R.id.viewCouponsList;
      // findChildViewById hands back the found view as the declared type, so a view with this id
      // but an unrelated class fails with ClassCastException on this assignment.
      CouponsCarouselView viewCouponsList = ViewBindings.findChildViewById(rootView, id);
      if (viewCouponsList == null) {
        break missingId;
      }

      id = R.id.viewCouponsTitle;
      TextView viewCouponsTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewCouponsTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type raises
      // ClassCastException here.
      return new HomeItemPersonalizeOffersBinding((LinearLayout) rootView, couponErrorContent,
          couponErrorTitle, couponsAddCardBlur, couponsErrorMessage, layoutPersonalizeOffers,
          tvActiveCouponsCount, tvCardMessage, viewBtnScanCard, viewBtnSeeAllCoupons,
          viewCouponsList, viewCouponsTitle);
    }
    // Resolves the int id recorded before the failed lookup into its full package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException, with the fixed prefix followed by that
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
