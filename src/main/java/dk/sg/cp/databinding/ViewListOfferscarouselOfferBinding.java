/*
 * Binds one offer card in the offers carousel, whose root is a CardView, to typed references for
 * its nine child views. inflate creates the view from the carousel offer layout and hands it to
 * bind, and bind can also take a view inflated elsewhere. bind looks up each child beneath the
 * root by id and builds the binding only when all nine are found. So every public field is
 * non-null once construction succeeds, and a missing child instead ends in an exception that names
 * it.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewListOfferscarouselOfferBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView discountLabelTxt;

  @NonNull
  public final RelativeLayout frontView;

  @NonNull
  public final TextView maxQuantityLabelTxt;

  @NonNull
  public final TextView nonMemberPriceLabelTxt;

  /**
   * Found by id beneath the root, so this is a card nested inside the root CardView, not the root
   * itself.
   */
  @NonNull
  public final CardView viewBtnAddOffer;

  @NonNull
  public final TextView viewOfferExpirationInfo;

  @NonNull
  public final ImageView viewOfferImage;

  @NonNull
  public final TextView viewOfferPrice;

  @NonNull
  public final TextView viewOfferTitle;

  private ViewListOfferscarouselOfferBinding(@NonNull CardView rootView,
      @NonNull TextView discountLabelTxt, @NonNull RelativeLayout frontView,
      @NonNull TextView maxQuantityLabelTxt, @NonNull TextView nonMemberPriceLabelTxt,
      @NonNull CardView viewBtnAddOffer, @NonNull TextView viewOfferExpirationInfo,
      @NonNull ImageView viewOfferImage, @NonNull TextView viewOfferPrice,
      @NonNull TextView viewOfferTitle) {
    this.rootView = rootView;
    this.discountLabelTxt = discountLabelTxt;
    this.frontView = frontView;
    this.maxQuantityLabelTxt = maxQuantityLabelTxt;
    this.nonMemberPriceLabelTxt = nonMemberPriceLabelTxt;
    this.viewBtnAddOffer = viewBtnAddOffer;
    this.viewOfferExpirationInfo = viewOfferExpirationInfo;
    this.viewOfferImage = viewOfferImage;
    this.viewOfferPrice = viewOfferPrice;
    this.viewOfferTitle = viewOfferTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListOfferscarouselOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the result is detached and carries no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListOfferscarouselOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false lets the parent's layout parameters apply.
    // Attaching is left to the next step, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_list_offerscarousel_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListOfferscarouselOfferBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step assigns id before searching, so at the break id is the view that failed. For
    // example, if only viewOfferPrice is absent, the block is left after seven successful lookups
    // with id equal to R.id.viewOfferPrice. findChildViewById returns the requested type, so a
    // view of another class under one of these ids throws ClassCastException instead of being
    // reported as missing.
    missingId: {
      id = R.id.discountLabelTxt;
      TextView discountLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (discountLabelTxt == null) {
        break missingId;
      }

      id = R.id.front_view;
      RelativeLayout frontView = ViewBindings.findChildViewById(rootView, id);
      if (frontView == null) {
        break missingId;
      }

      id = R.id.maxQuantityLabelTxt;
      TextView maxQuantityLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (maxQuantityLabelTxt == null) {
        break missingId;
      }

      id = R.id.nonMemberPriceLabelTxt;
      TextView nonMemberPriceLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (nonMemberPriceLabelTxt == null) {
        break missingId;
      }

      id = R.id.viewBtnAddOffer;
      CardView viewBtnAddOffer = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnAddOffer == null) {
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

      id = R.id.viewOfferPrice;
      TextView viewOfferPrice = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferPrice == null) {
        break missingId;
      }

      id = R.id.viewOfferTitle;
      TextView viewOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferTitle == null) {
        break missingId;
      }

      // This cast is the only type check on the root. It runs after all nine lookups succeed, and
      // a root of another class throws ClassCastException here.
      return new ViewListOfferscarouselOfferBinding((CardView) rootView, discountLabelTxt,
          frontView, maxQuantityLabelTxt, nonMemberPriceLabelTxt, viewBtnAddOffer,
          viewOfferExpirationInfo, viewOfferImage, viewOfferPrice, viewOfferTitle);
    }
    // getResourceName turns the failing id into its resource name, so the NullPointerException
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
