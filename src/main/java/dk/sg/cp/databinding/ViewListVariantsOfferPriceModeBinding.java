/*
 * Wraps one inflated row layout, rooted at a RelativeLayout, in typed final fields for its two
 * images, two title texts and a price text. Both inflate methods create the layout and pass its
 * root to bind. A caller that already holds an inflated view can call bind directly. bind checks
 * each child before it calls the private constructor, so every field of a returned binding is
 * non-null.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewListVariantsOfferPriceModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind takes both from one cast of the root.
   */
  @NonNull
  public final RelativeLayout frontView;

  @NonNull
  public final ImageView viewBtnAddOffer;

  @NonNull
  public final ImageView viewOfferImage;

  @NonNull
  public final AppCompatTextView viewOfferPrice;

  @NonNull
  public final TextView viewOfferPriceTitle;

  @NonNull
  public final TextView viewOfferTitle;

  private ViewListVariantsOfferPriceModeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout frontView, @NonNull ImageView viewBtnAddOffer,
      @NonNull ImageView viewOfferImage, @NonNull AppCompatTextView viewOfferPrice,
      @NonNull TextView viewOfferPriceTitle, @NonNull TextView viewOfferTitle) {
    this.rootView = rootView;
    this.frontView = frontView;
    this.viewBtnAddOffer = viewBtnAddOffer;
    this.viewOfferImage = viewOfferImage;
    this.viewOfferPrice = viewOfferPrice;
    this.viewOfferPriceTitle = viewOfferPriceTitle;
    this.viewOfferTitle = viewOfferTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListVariantsOfferPriceModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListVariantsOfferPriceModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this call returns the new root rather than parent, while a
    // non-null parent still supplies its layout parameters; the attaching is done below.
    View root = inflater.inflate(R.layout.view_list_variants_offer_price_mode, parent, false);
    // With a null parent and a true flag, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListVariantsOfferPriceModeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when every child exists.
      RelativeLayout frontView = (RelativeLayout) rootView;

      id = R.id.viewBtnAddOffer;
      ImageView viewBtnAddOffer = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnAddOffer == null) {
        break missingId;
      }

      id = R.id.viewOfferImage;
      ImageView viewOfferImage = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferImage == null) {
        break missingId;
      }

      id = R.id.viewOfferPrice;
      AppCompatTextView viewOfferPrice = ViewBindings.findChildViewById(rootView, id);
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

      return new ViewListVariantsOfferPriceModeBinding((RelativeLayout) rootView, frontView,
          viewBtnAddOffer, viewOfferImage, viewOfferPrice, viewOfferPriceTitle, viewOfferTitle);
    }
    // id still holds the ID whose lookup returned null. For example, a missing viewOfferPrice
    // breaks out with id = R.id.viewOfferPrice, and the message ends in a name of the form
    // package:id/viewOfferPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
