/*
 * Binds a grid item card that shows an offer image, title, price, regular price, a label and an
 * availability indicator made of a colour image and a text. Both inflate overloads build the card
 * and delegate to bind. bind looks up nine required children in a fixed order and either returns a
 * binding with all of them or throws naming the first absent id. The root CardView is exposed only
 * through getRoot, and the binding holds nothing beyond final view references.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import dk.sg.cp.R;

public final class ViewGridLprItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout amount;

  @NonNull
  public final ShapeableImageView availabilityRangeColor;

  @NonNull
  public final TextView availabilityRangeTxt;

  @NonNull
  public final RelativeLayout frontView;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final ImageView viewOfferImage;

  @NonNull
  public final TextView viewOfferPrice;

  @NonNull
  public final TextView viewOfferReguralPrice;

  @NonNull
  public final TextView viewOfferTitle;

  private ViewGridLprItemBinding(@NonNull CardView rootView, @NonNull LinearLayout amount,
      @NonNull ShapeableImageView availabilityRangeColor,
      @NonNull TextView availabilityRangeTxt, @NonNull RelativeLayout frontView,
      @NonNull TextView txtLabel, @NonNull ImageView viewOfferImage,
      @NonNull TextView viewOfferPrice, @NonNull TextView viewOfferReguralPrice,
      @NonNull TextView viewOfferTitle) {
    this.rootView = rootView;
    this.amount = amount;
    this.availabilityRangeColor = availabilityRangeColor;
    this.availabilityRangeTxt = availabilityRangeTxt;
    this.frontView = frontView;
    this.txtLabel = txtLabel;
    this.viewOfferImage = viewOfferImage;
    this.viewOfferPrice = viewOfferPrice;
    this.viewOfferReguralPrice = viewOfferReguralPrice;
    this.viewOfferTitle = viewOfferTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGridLprItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGridLprItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated detached, with parent supplying layout parameters. It is added only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_grid_lpr_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGridLprItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is reassigned before each lookup. The checks run from amount down to viewOfferTitle,
      // and the first null one decides the reported id.
      id = R.id.amount;
      LinearLayout amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.availabilityRangeColor;
      ShapeableImageView availabilityRangeColor = ViewBindings.findChildViewById(rootView, id);
      if (availabilityRangeColor == null) {
        break missingId;
      }

      id = R.id.availabilityRangeTxt;
      TextView availabilityRangeTxt = ViewBindings.findChildViewById(rootView, id);
      if (availabilityRangeTxt == null) {
        break missingId;
      }

      // The resource id is front_view while the field is frontView. Renaming the id in the layout
      // means changing R.id.front_view here as well.
      id = R.id.front_view;
      RelativeLayout frontView = ViewBindings.findChildViewById(rootView, id);
      if (frontView == null) {
        break missingId;
      }

      id = R.id.txtLabel;
      TextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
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

      id = R.id.viewOfferReguralPrice;
      TextView viewOfferReguralPrice = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferReguralPrice == null) {
        break missingId;
      }

      id = R.id.viewOfferTitle;
      TextView viewOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferTitle == null) {
        break missingId;
      }

      // The root is cast to CardView. A different root type throws ClassCastException here, after
      // every child lookup has passed.
      return new ViewGridLprItemBinding((CardView) rootView, amount, availabilityRangeColor,
          availabilityRangeTxt, frontView, txtLabel, viewOfferImage, viewOfferPrice,
          viewOfferReguralPrice, viewOfferTitle);
    }
    // Example: if viewOfferPrice and viewOfferTitle are both missing, seven lookups pass. The
    // block then breaks at viewOfferPrice, so that name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
