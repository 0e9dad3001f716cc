/*
 * Gives typed, non-null access to the views of the fragment_offer_details layout. Callers either
 * let inflate build the layout from resources or pass an existing root to bind, and both routes
 * end in bind. bind looks up thirty-two child ids in a fixed order and hands the views it finds to
 * the private constructor. The resulting object holds only final references, so it reflects the
 * view tree as it was at bind time. A single missing id stops the whole bind with an exception
 * that names that id.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import dk.sg.cp.features.offers.ui.OffersCarouselView;
import dk.sg.cp.features.offers.ui.OffersVariantsList;

/**
 * Every public field is final and is set once by the constructor. None can be null, because bind
 * never constructs the object unless all of its lookups have found a view.
 */
public final class FragmentOfferDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object that was passed to bind,
   * cast to FlingRelativeLayout.
   */
  @NonNull
  private final FlingRelativeLayout rootView;

  @NonNull
  public final RelativeLayout frontView;

  @NonNull
  public final LinearLayout gestureView;

  @NonNull
  public final TextView nonMemberPriceLabelDetailedTxt;

  @NonNull
  public final TextView nonMemberPriceLabelPrUnitDetailedTxt;

  @NonNull
  public final RelativeLayout offer42d;

  @NonNull
  public final LinearLayout offerVariantsContainer;

  @NonNull
  public final LinearLayout pcsInfoContainer;

  @NonNull
  public final ConstraintLayout temp;

  @NonNull
  public final TextView viewBtnAddToShoppingList;

  @NonNull
  public final FrameLayout viewBtnCloseOfferDetails;

  @NonNull
  public final TextView viewBtnSeeAllOffers;

  @NonNull
  public final TextView viewBtnTerms;

  @NonNull
  public final TextView viewCarouselTitle;

  @NonNull
  public final NestedScrollView viewDetailsScroller;

  @NonNull
  public final SpinKitView viewLoadingSpinner;

  @NonNull
  public final TextView viewOfferDiscountInfo;

  @NonNull
  public final TextView viewOfferDiscountInfo42d;

  @NonNull
  public final TextView viewOfferExpirationInfo;

  @NonNull
  public final ImageView viewOfferImage;

  @NonNull
  public final TextView viewOfferMaxPcsInfo;

  @NonNull
  public final TextView viewOfferMaxPcsInfoTxt;

  @NonNull
  public final TextView viewOfferPrice;

  @NonNull
  public final TextView viewOfferPriceTitle;

  @NonNull
  public final TextView viewOfferTitle;

  @NonNull
  public final OffersVariantsList viewOfferVariantsList;

  @NonNull
  public final TextView viewOfferWeightInfo;

  @NonNull
  public final TextView viewOfferWeightInfoExtra;

  @NonNull
  public final OffersCarouselView viewOffersList;

  @NonNull
  public final LinearLayout viewPriceRoot;

  @NonNull
  public final LinearLayout viewQualityStampsRoot;

  @NonNull
  public final TextView viewVariantsTitle;

  @NonNull
  public final LinearLayout weightLayout;

  /**
   * Only bind calls this constructor. Its parameters are positional and many share the TextView
   * type, so swapping two arguments in bind's call would still compile and would silently put the
   * wrong view in a field. Keep that call in the same order as this parameter list.
   */
  private FragmentOfferDetailsBinding(@NonNull FlingRelativeLayout rootView,
      @NonNull RelativeLayout frontView, @NonNull LinearLayout gestureView,
      @NonNull TextView nonMemberPriceLabelDetailedTxt,
      @NonNull TextView nonMemberPriceLabelPrUnitDetailedTxt,
      @NonNull RelativeLayout offer42d, @NonNull LinearLayout offerVariantsContainer,
      @NonNull LinearLayout pcsInfoContainer, @NonNull ConstraintLayout temp,
      @NonNull TextView viewBtnAddToShoppingList,
      @NonNull FrameLayout viewBtnCloseOfferDetails, @NonNull TextView viewBtnSeeAllOffers,
      @NonNull TextView viewBtnTerms, @NonNull TextView viewCarouselTitle,
      @NonNull NestedScrollView viewDetailsScroller, @NonNull SpinKitView viewLoadingSpinner,
      @NonNull TextView viewOfferDiscountInfo, @NonNull TextView viewOfferDiscountInfo42d,
      @NonNull TextView viewOfferExpirationInfo, @NonNull ImageView viewOfferImage,
      @NonNull TextView viewOfferMaxPcsInfo, @NonNull TextView viewOfferMaxPcsInfoTxt,
      @NonNull TextView viewOfferPrice, @NonNull TextView viewOfferPriceTitle,
      @NonNull TextView viewOfferTitle, @NonNull OffersVariantsList viewOfferVariantsList,
      @NonNull TextView viewOfferWeightInfo, @NonNull TextView viewOfferWeightInfoExtra,
      @NonNull OffersCarouselView viewOffersList, @NonNull LinearLayout viewPriceRoot,
      @NonNull LinearLayout viewQualityStampsRoot, @NonNull TextView viewVariantsTitle,
      @NonNull LinearLayout weightLayout) {
    this.rootView = rootView;
    this.frontView = frontView;
    this.gestureView = gestureView;
    this.nonMemberPriceLabelDetailedTxt = nonMemberPriceLabelDetailedTxt;
    this.nonMemberPriceLabelPrUnitDetailedTxt = nonMemberPriceLabelPrUnitDetailedTxt;
    this.offer42d = offer42d;
    this.offerVariantsContainer = offerVariantsContainer;
    this.pcsInfoContainer = pcsInfoContainer;
    this.temp = temp;
    this.viewBtnAddToShoppingList = viewBtnAddToShoppingList;
    this.viewBtnCloseOfferDetails = viewBtnCloseOfferDetails;
    this.viewBtnSeeAllOffers = viewBtnSeeAllOffers;
    this.viewBtnTerms = viewBtnTerms;
    this.viewCarouselTitle = viewCarouselTitle;
    this.viewDetailsScroller = viewDetailsScroller;
    this.viewLoadingSpinner = viewLoadingSpinner;
    this.viewOfferDiscountInfo = viewOfferDiscountInfo;
    this.viewOfferDiscountInfo42d = viewOfferDiscountInfo42d;
    this.viewOfferExpirationInfo = viewOfferExpirationInfo;
    this.viewOfferImage = viewOfferImage;
    this.viewOfferMaxPcsInfo = viewOfferMaxPcsInfo;
    this.viewOfferMaxPcsInfoTxt = viewOfferMaxPcsInfoTxt;
    this.viewOfferPrice = viewOfferPrice;
    this.viewOfferPriceTitle = viewOfferPriceTitle;
    this.viewOfferTitle = viewOfferTitle;
    this.viewOfferVariantsList = viewOfferVariantsList;
    this.viewOfferWeightInfo = viewOfferWeightInfo;
    this.viewOfferWeightInfoExtra = viewOfferWeightInfoExtra;
    this.viewOffersList = viewOffersList;
    this.viewPriceRoot = viewPriceRoot;
    this.viewQualityStampsRoot = viewQualityStampsRoot;
    this.viewVariantsTitle = viewVariantsTitle;
    this.weightLayout = weightLayout;
  }

  /**
   * Narrows ViewBinding's View return type to FlingRelativeLayout, so callers get that class's API
   * without casting.
   */
  @Override
  @NonNull
  public FlingRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the inflater has no parent type to
   * build LayoutParams from for the layout's root, and the view is left detached.
   */
  @NonNull
  public static FragmentOfferDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfferDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can generate LayoutParams for the root from the
    // parent's type. attachToRoot stays false so that inflate returns the layout's own root rather
    // than the parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_offer_details, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it. With
    // a null parent this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups in bind search below root, so they find the same views whether or not root was
    // just attached.
    return bind(root);
  }

  /**
   * Binds to an existing view tree. Lookups run in field order and the first missing id ends the
   * scan. For example, if front_view is present but gestureView is absent, the exception names
   * gestureView even when later ids are also missing. rootView must itself be a
   * FlingRelativeLayout. The cast in the final constructor call throws ClassCastException
   * otherwise, and it runs only after all thirty-two lookups have succeeded.
   */
  @NonNull
  public static FragmentOfferDetailsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id set.
    int id;
    // A labeled block used as an early exit. Each break lands just after the block with id still
    // holding the lookup that failed. Full success returns from inside the block, so the code
    // after it runs only on failure.
    missingId: {
      id = R.id.front_view;
      // findChildViewById is generic, so the view's class is checked only by the implicit cast at
      // this assignment. A layout that puts a different view type under this id fails here with
      // ClassCastException, not with the missing-view message.
      RelativeLayout frontView = ViewBindings.findChildViewById(rootView, id);
      if (frontView == null) {
        break missingId;
      }

      id = R.id.gestureView;
      LinearLayout gestureView = ViewBindings.findChildViewById(rootView, id);
      if (gestureView == null) {
        break missingId;
      }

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

      id = R.id.offer42d;
      RelativeLayout offer42d = ViewBindings.findChildViewById(rootView, id);
      if (offer42d == null) {
        break missingId;
      }

      id = R.id.offerVariantsContainer;
      LinearLayout offerVariantsContainer = ViewBindings.findChildViewById(rootView, id);
      if (offerVariantsContainer == null) {
        break missingId;
      }

      id = R.id.pcsInfoContainer;
      LinearLayout pcsInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (pcsInfoContainer == null) {
        break missingId;
      }

      id = R.id.temp;
      ConstraintLayout temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.viewBtnAddToShoppingList;
      TextView viewBtnAddToShoppingList = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnAddToShoppingList == null) {
        break missingId;
      }

      id = R.id.viewBtnCloseOfferDetails;
      FrameLayout viewBtnCloseOfferDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnCloseOfferDetails == null) {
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

      id = R.id.viewDetailsScroller;
      NestedScrollView viewDetailsScroller = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsScroller == null) {
        break missingId;
      }

      id = R.id.viewLoadingSpinner;
      SpinKitView viewLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.viewOfferDiscountInfo;
      TextView viewOfferDiscountInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferDiscountInfo == null) {
        break missingId;
      }

      id = R.id.viewOfferDiscountInfo42d;
      TextView viewOfferDiscountInfo42d = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferDiscountInfo42d == null) {
        break missingId;
      }

      id = R.id.viewOfferExpirationInfo;
      TextView viewOfferExpirationInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferExpirationInfo == null) {
        break missingId;
      }

      id = R.id.viewOfferImage;
      ImageView viewOfferImage = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferImage == null) {
        break missingId;
      }

      id = R.id.viewOfferMaxPcsInfo;
      TextView viewOfferMaxPcsInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferMaxPcsInfo == null) {
        break missingId;
      }

      id = R.id.viewOfferMaxPcsInfoTxt;
      TextView viewOfferMaxPcsInfoTxt = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferMaxPcsInfoTxt == null) {
        break missingId;
      }

      id = R.id.viewOfferPrice;
      TextView viewOfferPrice = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferPrice == null) {
        break missingId;
      }

      id = R.id.viewOfferPriceTitle;
      TextView viewOfferPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferPriceTitle == null) {
        break missingId;
      }

      id = R.id.viewOfferTitle;
      TextView viewOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferTitle == null) {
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

      id = R.id.viewOfferWeightInfoExtra;
      TextView viewOfferWeightInfoExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferWeightInfoExtra == null) {
        break missingId;
      }

      id = R.id.viewOffersList;
      OffersCarouselView viewOffersList = ViewBindings.findChildViewById(rootView, id);
      if (viewOffersList == null) {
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

      id = R.id.weightLayout;
      LinearLayout weightLayout = ViewBindings.findChildViewById(rootView, id);
      if (weightLayout == null) {
        break missingId;
      }

      // The root is cast here and not earlier. Each field receives exactly the object found by its
      // lookup, passed in constructor parameter order.
      return new FragmentOfferDetailsBinding((FlingRelativeLayout) rootView, frontView, gestureView,
          nonMemberPriceLabelDetailedTxt, nonMemberPriceLabelPrUnitDetailedTxt, offer42d,
          offerVariantsContainer, pcsInfoContainer, temp, viewBtnAddToShoppingList,
          viewBtnCloseOfferDetails, viewBtnSeeAllOffers, viewBtnTerms, viewCarouselTitle,
          viewDetailsScroller, viewLoadingSpinner, viewOfferDiscountInfo, viewOfferDiscountInfo42d,
          viewOfferExpirationInfo, viewOfferImage, viewOfferMaxPcsInfo, viewOfferMaxPcsInfoTxt,
          viewOfferPrice, viewOfferPriceTitle, viewOfferTitle, viewOfferVariantsList,
          viewOfferWeightInfo, viewOfferWeightInfoExtra, viewOffersList, viewPriceRoot,
          viewQualityStampsRoot, viewVariantsTitle, weightLayout);
    }
    // Reached only through a break. The String local shares its name with the label, which is
    // legal because labels have their own namespace. getResourceName returns the full
    // package:type/entry form, so a missing weightLayout gives a name ending in id/weightLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException signals a missing view, not a null dereference. Apart from parsing
    // this message, a caller cannot tell which field failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
