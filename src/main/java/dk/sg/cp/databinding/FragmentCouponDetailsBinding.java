/*
 * Binds the coupon details layout, whose root is a FlingRelativeLayout, to one final field per
 * required child view, so screen code can reach price texts, buttons, the carousel, loaders and
 * the variant list without its own id lookups. Construction runs inflate, then bind, then the
 * private constructor. bind checks the required ids one after another in the same order as the
 * fields and builds a nested ViewCouponDiscountAlterBinding for the discount section. It throws on
 * the first id it cannot find, so a returned object never holds a null reference. Nothing is
 * static beyond the factory methods, and each call to bind creates a fresh holder for the root it
 * is given.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import dk.sg.cp.R;
import dk.sg.cp.components.FlingRelativeLayout;
import dk.sg.cp.components.OfferDetailsClubIndicator;
import dk.sg.cp.features.coupons.ui.widgets.CouponsCarouselView;
import dk.sg.cp.features.offers.ui.OffersVariantsList;

public final class FragmentCouponDetailsBinding implements ViewBinding {
  /**
   * The root handed to bind, kept private and returned by getRoot; it is the same object the
   * children were searched under.
   */
  @NonNull
  private final FlingRelativeLayout rootView;

  @NonNull
  public final ProgressBar activationLoader;

  @NonNull
  public final TextView activeCoupons;

  @NonNull
  public final TextView articleNumbersText;

  @NonNull
  public final FrameLayout badgeLayout;

  @NonNull
  public final OfferDetailsClubIndicator clubIndicator;

  @NonNull
  public final ImageView couponButtonIcon;

  @NonNull
  public final LinearLayout couponButtonLayout;

  @NonNull
  public final LinearLayout couponsPanel;

  /**
   * Filled from the layout id front_view, the only field here whose name differs from its id.
   */
  @NonNull
  public final RelativeLayout frontView;

  @NonNull
  public final LinearLayout gestureView;

  @NonNull
  public final FrameLayout icBtnCloseOfferDetails;

  /**
   * Holds the nested binding built from the view with id layoutCouponDiscountAlter, not the view
   * itself, so the section's own views are reached through that binding.
   */
  @NonNull
  public final ViewCouponDiscountAlterBinding layoutCouponDiscountAlter;

  @NonNull
  public final TextView nonMemberPriceLabelDetailedTxt;

  @NonNull
  public final TextView nonMemberPriceLabelPrUnitDetailedTxt;

  @NonNull
  public final LinearLayout offerVariantsContainer;

  @NonNull
  public final LinearLayout pricingContainer;

  @NonNull
  public final TextView purchaseApplicableText;

  @NonNull
  public final ConstraintLayout temp;

  @NonNull
  public final TextView viewBtnActivate;

  @NonNull
  public final FrameLayout viewBtnActivateLayout;

  @NonNull
  public final FrameLayout viewBtnCloseOfferDetails;

  @NonNull
  public final TextView viewBtnSeeAllArticleNumbers;

  @NonNull
  public final TextView viewBtnSeeAllOffers;

  @NonNull
  public final TextView viewBtnTerms;

  @NonNull
  public final TextView viewCarouselTitle;

  @NonNull
  public final TextView viewCouponExpirationInfo;

  @NonNull
  public final ImageView viewCouponImage;

  @NonNull
  public final TextView viewCouponTitle;

  @NonNull
  public final CouponsCarouselView viewCouponsList;

  /**
   * Each binding searches only under its own root, so reusing this id in another layout does not
   * make the lookups clash.
   */
  @NonNull
  public final NestedScrollView viewDetailsScroller;

  /**
   * A SpinKitView from the spinkit library, separate from the platform ProgressBar held in
   * activationLoader.
   */
  @NonNull
  public final SpinKitView viewLoadingSpinner;

  @NonNull
  public final TextView viewOfferPriceTitle;

  @NonNull
  public final TextView viewOfferUnitPriceTxt;

  @NonNull
  public final OffersVariantsList viewOfferVariantsList;

  @NonNull
  public final TextView viewOfferWeightInfo;

  @NonNull
  public final LinearLayout viewPriceRoot;

  @NonNull
  public final LinearLayout viewQualityStampsRoot;

  @NonNull
  public final TextView viewVariantsTitle;

  /**
   * Takes one argument per field in field order, and bind passes them positionally. Adding,
   * removing or reordering a field means changing the field list, this parameter list, the
   * assignments and the call in bind together.
   */
  private FragmentCouponDetailsBinding(@NonNull FlingRelativeLayout rootView,
      @NonNull ProgressBar activationLoader, @NonNull TextView activeCoupons,
      @NonNull TextView articleNumbersText, @NonNull FrameLayout badgeLayout,
      @NonNull OfferDetailsClubIndicator clubIndicator, @NonNull ImageView couponButtonIcon,
      @NonNull LinearLayout couponButtonLayout, @NonNull LinearLayout couponsPanel,
      @NonNull RelativeLayout frontView, @NonNull LinearLayout gestureView,
      @NonNull FrameLayout icBtnCloseOfferDetails,
      @NonNull ViewCouponDiscountAlterBinding layoutCouponDiscountAlter,
      @NonNull TextView nonMemberPriceLabelDetailedTxt,
      @NonNull TextView nonMemberPriceLabelPrUnitDetailedTxt,
      @NonNull LinearLayout offerVariantsContainer, @NonNull LinearLayout pricingContainer,
      @NonNull TextView purchaseApplicableText, @NonNull ConstraintLayout temp,
      @NonNull TextView viewBtnActivate, @NonNull FrameLayout viewBtnActivateLayout,
      @NonNull FrameLayout viewBtnCloseOfferDetails,
      @NonNull TextView viewBtnSeeAllArticleNumbers, @NonNull TextView viewBtnSeeAllOffers,
      @NonNull TextView viewBtnTerms, @NonNull TextView viewCarouselTitle,
      @NonNull TextView viewCouponExpirationInfo, @NonNull ImageView viewCouponImage,
      @NonNull TextView viewCouponTitle, @NonNull CouponsCarouselView viewCouponsList,
      @NonNull NestedScrollView viewDetailsScroller, @NonNull SpinKitView viewLoadingSpinner,
      @NonNull TextView viewOfferPriceTitle, @NonNull TextView viewOfferUnitPriceTxt,
      @NonNull OffersVariantsList viewOfferVariantsList, @NonNull TextView viewOfferWeightInfo,
      @NonNull LinearLayout viewPriceRoot, @NonNull LinearLayout viewQualityStampsRoot,
      @NonNull TextView viewVariantsTitle) {
    this.rootView = rootView;
    this.activationLoader = activationLoader;
    this.activeCoupons = activeCoupons;
    this.articleNumbersText = articleNumbersText;
    this.badgeLayout = badgeLayout;
    this.clubIndicator = clubIndicator;
    this.couponButtonIcon = couponButtonIcon;
    this.couponButtonLayout = couponButtonLayout;
    this.couponsPanel = couponsPanel;
    this.frontView = frontView;
    this.gestureView = gestureView;
    this.icBtnCloseOfferDetails = icBtnCloseOfferDetails;
    this.layoutCouponDiscountAlter = layoutCouponDiscountAlter;
    this.nonMemberPriceLabelDetailedTxt = nonMemberPriceLabelDetailedTxt;
    this.nonMemberPriceLabelPrUnitDetailedTxt = nonMemberPriceLabelPrUnitDetailedTxt;
    this.offerVariantsContainer = offerVariantsContainer;
    this.pricingContainer = pricingContainer;
    this.purchaseApplicableText = purchaseApplicableText;
    this.temp = temp;
    this.viewBtnActivate = viewBtnActivate;
    this.viewBtnActivateLayout = viewBtnActivateLayout;
    this.viewBtnCloseOfferDetails = viewBtnCloseOfferDetails;
    this.viewBtnSeeAllArticleNumbers = viewBtnSeeAllArticleNumbers;
    this.viewBtnSeeAllOffers = viewBtnSeeAllOffers;
    this.viewBtnTerms = viewBtnTerms;
    this.viewCarouselTitle = viewCarouselTitle;
    this.viewCouponExpirationInfo = viewCouponExpirationInfo;
    this.viewCouponImage = viewCouponImage;
    this.viewCouponTitle = viewCouponTitle;
    this.viewCouponsList = viewCouponsList;
    this.viewDetailsScroller = viewDetailsScroller;
    this.viewLoadingSpinner = viewLoadingSpinner;
    this.viewOfferPriceTitle = viewOfferPriceTitle;
    this.viewOfferUnitPriceTxt = viewOfferUnitPriceTxt;
    this.viewOfferVariantsList = viewOfferVariantsList;
    this.viewOfferWeightInfo = viewOfferWeightInfo;
    this.viewPriceRoot = viewPriceRoot;
    this.viewQualityStampsRoot = viewQualityStampsRoot;
    this.viewVariantsTitle = viewVariantsTitle;
  }

  /**
   * Returns the FlingRelativeLayout root itself, narrowed from View, so callers can use its own
   * methods without a cast.
   */
  @Override
  @NonNull
  public FlingRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so no parent is used to create the root's layout parameters
   * and the root stays detached until a caller adds it.
   */
  @NonNull
  public static FragmentCouponDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing parent only lets the inflater build matching
    // layout parameters, and attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_coupon_details, parent, false);
    // attachToParent true with a null parent fails on this call with NullPointerException, so it
    // is only valid together with a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required view is missing the exception is thrown even
    // though the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCouponDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's id.
    int id;
    // The block is left either by the return at its end, once every view has been found, or by a
    // break that falls through to the error path below. Each id assignment must stay before its
    // lookup; moving it after would report the previous view's id.
    missingId: {
      id = R.id.activationLoader;
      // Each lookup searches under rootView and yields null when no view has the id. The result is
      // cast to the local's declared type, so a view of the wrong class fails with
      // ClassCastException instead of reaching the null check.
      ProgressBar activationLoader = ViewBindings.findChildViewById(rootView, id);
      if (activationLoader == null) {
        break missingId;
      }

      id = R.id.activeCoupons;
      TextView activeCoupons = ViewBindings.findChildViewById(rootView, id);
      if (activeCoupons == null) {
        break missingId;
      }

      id = R.id.articleNumbersText;
      TextView articleNumbersText = ViewBindings.findChildViewById(rootView, id);
      if (articleNumbersText == null) {
        break missingId;
      }

      id = R.id.badgeLayout;
      FrameLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.clubIndicator;
      OfferDetailsClubIndicator clubIndicator = ViewBindings.findChildViewById(rootView, id);
      if (clubIndicator == null) {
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

      id = R.id.couponsPanel;
      LinearLayout couponsPanel = ViewBindings.findChildViewById(rootView, id);
      if (couponsPanel == null) {
        break missingId;
      }

      // The constant is front_view while the local and field are frontView; renaming the id in the
      // layout means changing this constant as well.
      id = R.id.front_view;
      RelativeLayout frontView = ViewBindings.findChildViewById(rootView, id);
      if (frontView == null) {
        break missingId;
      }

      id = R.id.gestureView;
      LinearLayout gestureView = ViewBindings.findChildViewById(rootView, id);
      if (gestureView == null) {
        break missingId;
      }

      id = R.id.icBtnCloseOfferDetails;
      FrameLayout icBtnCloseOfferDetails = ViewBindings.findChildViewById(rootView, id);
      if (icBtnCloseOfferDetails == null) {
        break missingId;
      }

      id = R.id.layoutCouponDiscountAlter;
      // Kept as a plain View because it is only handed on to ViewCouponDiscountAlterBinding.bind,
      // which types the section's own children.
      View layoutCouponDiscountAlter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCouponDiscountAlter == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found and before the remaining lookups,
      // so any exception from that bind surfaces before any later view is checked.
      ViewCouponDiscountAlterBinding binding_layoutCouponDiscountAlter = ViewCouponDiscountAlterBinding.bind(layoutCouponDiscountAlter);

      id = R.id.nonMemberPriceLabelDetailedTxt;
      TextView nonMemberPriceLabelDetailedTxt = ViewBindings.findChildViewById(rootView, id);
      if (nonMemberPriceLabelDetailedTxt == null) {
        break missingId;
      }

      id = R.id.nonMemberPriceLabelPrUnitDetailedTxt;
      TextView nonMemberPriceLabelPrUnitDetailedTxt = ViewBindings.findChildViewById(rootView, id);
      if (nonMemberPriceLabelPrUnitDetailedTxt == null) {
        break missingId;
      }

      id = R.id.offerVariantsContainer;
      LinearLayout offerVariantsContainer = ViewBindings.findChildViewById(rootView, id);
      if (offerVariantsContainer == null) {
        break missingId;
      }

      id = R.id.pricingContainer;
      LinearLayout pricingContainer = ViewBindings.findChildViewById(rootView, id);
      if (pricingContainer == null) {
        break missingId;
      }

      id = R.id.purchaseApplicableText;
      TextView purchaseApplicableText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseApplicableText == null) {
        break missingId;
      }

      // Required like every other view despite its name; removing the view with id temp from the
      // layout makes bind throw.
      id = R.id.temp;
      ConstraintLayout temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.viewBtnActivate;
      TextView viewBtnActivate = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnActivate == null) {
        break missingId;
      }

      id = R.id.viewBtnActivateLayout;
      FrameLayout viewBtnActivateLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnActivateLayout == null) {
        break missingId;
      }

      id = R.id.viewBtnCloseOfferDetails;
      FrameLayout viewBtnCloseOfferDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnCloseOfferDetails == null) {
        break missingId;
      }

      id = R.id.viewBtnSeeAllArticleNumbers;
      TextView viewBtnSeeAllArticleNumbers = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnSeeAllArticleNumbers == null) {
        break missingId;
      }

      id = R.id.viewBtnSeeAllOffers;
      TextView viewBtnSeeAllOffers = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnSeeAllOffers == null) {
        break missingId;
      }

      id = R.id.viewBtnTerms;
      TextView viewBtnTerms = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnTerms == null) {
        break missingId;
      }

      id = R.id.viewCarouselTitle;
      TextView viewCarouselTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewCarouselTitle == null) {
        break missingId;
      }

      id = R.id.viewCouponExpirationInfo;
      TextView viewCouponExpirationInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewCouponExpirationInfo == null) {
        break missingId;
      }

      id = R.id.viewCouponImage;
      ImageView viewCouponImage = ViewBindings.findChildViewById(rootView, id);
      if (viewCouponImage == null) {
        break missingId;
      }

      id = R.id.viewCouponTitle;
      TextView viewCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewCouponTitle == null) {
        break missingId;
      }

      id = R.id.viewCouponsList;
      CouponsCarouselView viewCouponsList = ViewBindings.findChildViewById(rootView, id);
      if (viewCouponsList == null) {
        break missingId;
      }

      id = R.id.viewDetailsScroller;
      NestedScrollView viewDetailsScroller = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsScroller == null) {
        break missingId;
      }

      // The third-party SpinKitView is looked up and null-checked the same way as the platform
      // widgets.
      id = R.id.viewLoadingSpinner;
      SpinKitView viewLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.viewOfferPriceTitle;
      TextView viewOfferPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferPriceTitle == null) {
        break missingId;
      }

      id = R.id.viewOfferUnitPriceTxt;
      TextView viewOfferUnitPriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferUnitPriceTxt == null) {
        break missingId;
      }

      id = R.id.viewOfferVariantsList;
      OffersVariantsList viewOfferVariantsList = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferVariantsList == null) {
        break missingId;
      }

      id = R.id.viewOfferWeightInfo;
      TextView viewOfferWeightInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferWeightInfo == null) {
        break missingId;
      }

      id = R.id.viewPriceRoot;
      LinearLayout viewPriceRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewPriceRoot == null) {
        break missingId;
      }

      id = R.id.viewQualityStampsRoot;
      LinearLayout viewQualityStampsRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewQualityStampsRoot == null) {
        break missingId;
      }

      id = R.id.viewVariantsTitle;
      TextView viewVariantsTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewVariantsTitle == null) {
        break missingId;
      }

      // Casting the root assumes the layout's root element is a FlingRelativeLayout. The arguments
      // must follow the constructor's parameter order exactly, and neighbours often share a type,
      // for example nonMemberPriceLabelDetailedTxt and nonMemberPriceLabelPrUnitDetailedTxt are
      // both TextView, so a swapped pair would still compile and bind the wrong views.
      return new FragmentCouponDetailsBinding((FlingRelativeLayout) rootView, activationLoader,
          activeCoupons, articleNumbersText, badgeLayout, clubIndicator, couponButtonIcon,
          couponButtonLayout, couponsPanel, frontView, gestureView, icBtnCloseOfferDetails,
          binding_layoutCouponDiscountAlter, nonMemberPriceLabelDetailedTxt,
          nonMemberPriceLabelPrUnitDetailedTxt, offerVariantsContainer, pricingContainer,
          purchaseApplicableText, temp, viewBtnActivate, viewBtnActivateLayout,
          viewBtnCloseOfferDetails, viewBtnSeeAllArticleNumbers, viewBtnSeeAllOffers, viewBtnTerms,
          viewCarouselTitle, viewCouponExpirationInfo, viewCouponImage, viewCouponTitle,
          viewCouponsList, viewDetailsScroller, viewLoadingSpinner, viewOfferPriceTitle,
          viewOfferUnitPriceTxt, viewOfferVariantsList, viewOfferWeightInfo, viewPriceRoot,
          viewQualityStampsRoot, viewVariantsTitle);
    }
    // Reached only through a break. For example, if the badge layout view is missing, id still
    // holds R.id.badgeLayout, getResourceName turns it into a package:type/entry name ending in
    // id/badgeLayout, and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so neither bind nor the inflate methods declare it; a
    // layout that lacks any required view fails on the first bind, naming only the first missing
    // id in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
