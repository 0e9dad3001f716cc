/*
 * Turns the fragment_netto_local_price_reduction_detail layout into an object holding typed
 * references to its FlingRelativeLayout root and sixteen views. Either inflate overload builds the
 * view tree and hands it to bind. bind resolves every child by id and only then calls the private
 * constructor, so no instance exists with a missing view. bind can also be called directly on a
 * tree inflated elsewhere. The root fills the closeDetailDialog field too, so that field and
 * getRoot return the same object.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import dk.sg.cp.R;
import dk.sg.cp.components.FlingRelativeLayout;

/**
 * A view binding for {@link FlingRelativeLayout}.
 */
public final class FragmentNettoLocalPriceReductionDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so the ViewBinding method can return the concrete
   * FlingRelativeLayout type instead of a plain View.
   */
  @NonNull
  private final FlingRelativeLayout rootView;

  @NonNull
  public final ShapeableImageView availabilityRangeColor;

  @NonNull
  public final TextView availabilityRangeLabelTxt;

  @NonNull
  public final TextView availabilityRangeTxt;

  /**
   * Not found by a child lookup: bind stores the root view itself here, so this is the same object
   * as rootView.
   */
  @NonNull
  public final FlingRelativeLayout closeDetailDialog;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView createdTimeTxt;

  @NonNull
  public final TextView disclaimerTxt;

  /**
   * Resolved from R.id.front_view; it has the same class as the root but is a separate child view.
   */
  @NonNull
  public final FlingRelativeLayout frontView;

  @NonNull
  public final TextView lastUpdateTxt;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout pricePanel;

  @NonNull
  public final TextView regularPrice;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView viewOfferExpirationInfo;

  @NonNull
  public final ImageView viewOfferImage;

  @NonNull
  public final TextView viewOfferTitle;

  private FragmentNettoLocalPriceReductionDetailBinding(@NonNull FlingRelativeLayout rootView,
      @NonNull ShapeableImageView availabilityRangeColor,
      @NonNull TextView availabilityRangeLabelTxt, @NonNull TextView availabilityRangeTxt,
      @NonNull FlingRelativeLayout closeDetailDialog, @NonNull ImageView closeDialog,
      @NonNull TextView createdTimeTxt, @NonNull TextView disclaimerTxt,
      @NonNull FlingRelativeLayout frontView, @NonNull TextView lastUpdateTxt,
      @NonNull TextView price, @NonNull LinearLayout pricePanel, @NonNull TextView regularPrice,
      @NonNull TextView txtLabel, @NonNull TextView viewOfferExpirationInfo,
      @NonNull ImageView viewOfferImage, @NonNull TextView viewOfferTitle) {
    this.rootView = rootView;
    this.availabilityRangeColor = availabilityRangeColor;
    this.availabilityRangeLabelTxt = availabilityRangeLabelTxt;
    this.availabilityRangeTxt = availabilityRangeTxt;
    this.closeDetailDialog = closeDetailDialog;
    this.closeDialog = closeDialog;
    this.createdTimeTxt = createdTimeTxt;
    this.disclaimerTxt = disclaimerTxt;
    this.frontView = frontView;
    this.lastUpdateTxt = lastUpdateTxt;
    this.price = price;
    this.pricePanel = pricePanel;
    this.regularPrice = regularPrice;
    this.txtLabel = txtLabel;
    this.viewOfferExpirationInfo = viewOfferExpirationInfo;
    this.viewOfferImage = viewOfferImage;
    this.viewOfferTitle = viewOfferTitle;
  }

  @Override
  @NonNull
  public FlingRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout params are not resolved against any container
   * and the view is left detached for the caller to add.
   */
  @NonNull
  public static FragmentNettoLocalPriceReductionDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNettoLocalPriceReductionDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, because inflating with true would return
    // the parent instead of the layout's root; the parent only supplies layout params here, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_netto_local_price_reduction_detail, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a child is missing the exception is thrown while
    // the root may already be added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNettoLocalPriceReductionDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and falling
    // through to the throw with id still set to the id that was not found; reaching the end of the
    // block means all lookups succeeded.
    missingId: {
      id = R.id.availabilityRangeColor;
      ShapeableImageView availabilityRangeColor = ViewBindings.findChildViewById(rootView, id);
      if (availabilityRangeColor == null) {
        break missingId;
      }

      id = R.id.availabilityRangeLabelTxt;
      TextView availabilityRangeLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (availabilityRangeLabelTxt == null) {
        break missingId;
      }

      id = R.id.availabilityRangeTxt;
      TextView availabilityRangeTxt = ViewBindings.findChildViewById(rootView, id);
      if (availabilityRangeTxt == null) {
        break missingId;
      }

      // The root doubles as closeDetailDialog. If the given view is not a FlingRelativeLayout,
      // this cast throws ClassCastException rather than the missing-view exception, and only after
      // the first three lookups have succeeded.
      FlingRelativeLayout closeDetailDialog = (FlingRelativeLayout) rootView;

      id = R.id.closeDialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.createdTimeTxt;
      TextView createdTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (createdTimeTxt == null) {
        break missingId;
      }

      id = R.id.disclaimerTxt;
      TextView disclaimerTxt = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerTxt == null) {
        break missingId;
      }

      id = R.id.front_view;
      FlingRelativeLayout frontView = ViewBindings.findChildViewById(rootView, id);
      if (frontView == null) {
        break missingId;
      }

      id = R.id.lastUpdateTxt;
      TextView lastUpdateTxt = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateTxt == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.pricePanel;
      LinearLayout pricePanel = ViewBindings.findChildViewById(rootView, id);
      if (pricePanel == null) {
        break missingId;
      }

      id = R.id.regularPrice;
      TextView regularPrice = ViewBindings.findChildViewById(rootView, id);
      if (regularPrice == null) {
        break missingId;
      }

      id = R.id.txtLabel;
      TextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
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

      id = R.id.viewOfferTitle;
      TextView viewOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferTitle == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through closeDetailDialog, as a field, so both
      // references point at one view.
      return new FragmentNettoLocalPriceReductionDetailBinding((FlingRelativeLayout) rootView,
          availabilityRangeColor, availabilityRangeLabelTxt, availabilityRangeTxt,
          closeDetailDialog, closeDialog, createdTimeTxt, disclaimerTxt, frontView, lastUpdateTxt,
          price, pricePanel, regularPrice, txtLabel, viewOfferExpirationInfo, viewOfferImage,
          viewOfferTitle);
    }
    // Example: if regularPrice is absent, the ten lookups before it succeeded, id still equals
    // R.id.regularPrice, and getResourceName returns a name of the form package:id/regularPrice
    // for the message; txtLabel and later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
