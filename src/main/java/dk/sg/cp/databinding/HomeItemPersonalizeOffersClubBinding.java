/*
 * Wraps the home_item_personalize_offers_club layout so callers reach its child views through
 * typed fields. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up seven required children by id and passes them, with the root, to the private
 * constructor. bind can also be called on a tree inflated elsewhere. The constructor is reached
 * only after every lookup succeeds, so an instance never holds a null field; a missing child makes
 * bind throw instead.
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
import dk.sg.cp.features.coupons.ui.widgets.CouponsCarouselView;

public final class HomeItemPersonalizeOffersClubBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts it to LinearLayout, so the layout's top view must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activeClubCoupons;

  @NonNull
  public final LinearLayout clubCouponsAddCardBlur;

  @NonNull
  public final TextView clubCouponsAddCardBlurText;

  @NonNull
  public final TextView viewBtnClubCouponScanCard;

  @NonNull
  public final TextView viewBtnSeeAllClubCoupons;

  /**
   * The view found under this id must be a CouponsCarouselView or a subclass, or assigning the
   * lookup result in bind throws ClassCastException.
   */
  @NonNull
  public final CouponsCarouselView viewClubCouponsList;

  @NonNull
  public final TextView viewClubCouponsTitle;

  private HomeItemPersonalizeOffersClubBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activeClubCoupons, @NonNull LinearLayout clubCouponsAddCardBlur,
      @NonNull TextView clubCouponsAddCardBlurText, @NonNull TextView viewBtnClubCouponScanCard,
      @NonNull TextView viewBtnSeeAllClubCoupons, @NonNull CouponsCarouselView viewClubCouponsList,
      @NonNull TextView viewClubCouponsTitle) {
    this.rootView = rootView;
    this.activeClubCoupons = activeClubCoupons;
    this.clubCouponsAddCardBlur = clubCouponsAddCardBlur;
    this.clubCouponsAddCardBlurText = clubCouponsAddCardBlurText;
    this.viewBtnClubCouponScanCard = viewBtnClubCouponScanCard;
    this.viewBtnSeeAllClubCoupons = viewBtnSeeAllClubCoupons;
    this.viewClubCouponsList = viewClubCouponsList;
    this.viewClubCouponsTitle = viewClubCouponsTitle;
  }

  /**
   * Returns the LinearLayout given to the constructor, narrowed from the View type that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and stays detached.
   */
  @NonNull
  public static HomeItemPersonalizeOffersClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemPersonalizeOffersClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, which bind needs,
    // rather than the parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.home_item_personalize_offers_club, parent, false);
    // Passing true requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if activeClubCoupons is found but clubCouponsAddCardBlur is not, id still holds
   * R.id.clubCouponsAddCardBlur when the block is left, and the five later lookups never run.
   */
  @NonNull
  public static HomeItemPersonalizeOffersClubBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activeClubCoupons;
      TextView activeClubCoupons = ViewBindings.findChildViewById(rootView, id);
      if (activeClubCoupons == null) {
        break missingId;
      }

      id = R.id.clubCouponsAddCardBlur;
      LinearLayout clubCouponsAddCardBlur = ViewBindings.findChildViewById(rootView, id);
      if (clubCouponsAddCardBlur == null) {
        break missingId;
      }

      id = R.id.clubCouponsAddCardBlurText;
      TextView clubCouponsAddCardBlurText = ViewBindings.findChildViewById(rootView, id);
      if (clubCouponsAddCardBlurText == null) {
        break missingId;
      }

      id = R.id.viewBtnClubCouponScanCard;
      TextView viewBtnClubCouponScanCard = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnClubCouponScanCard == null) {
        break missingId;
      }

      id = R.id.viewBtnSeeAllClubCoupons;
      TextView viewBtnSeeAllClubCoupons = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnSeeAllClubCoupons == null) {
        break missingId;
      }

      id = R.id.viewClubCouponsList;
      CouponsCarouselView viewClubCouponsList = ViewBindings.findChildViewById(rootView, id);
      if (viewClubCouponsList == null) {
        break missingId;
      }

      id = R.id.viewClubCouponsTitle;
      TextView viewClubCouponsTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewClubCouponsTitle == null) {
        break missingId;
      }

      return new HomeItemPersonalizeOffersClubBinding((LinearLayout) rootView, activeClubCoupons,
          clubCouponsAddCardBlur, clubCouponsAddCardBlurText, viewBtnClubCouponScanCard,
          viewBtnSeeAllClubCoupons, viewClubCouponsList, viewClubCouponsTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
