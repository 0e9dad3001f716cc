/*
 * Holds typed references to the thirteen child views of the most-bought-offer detail layout, whose
 * root is a FlingRelativeLayout. Callers either inflate the layout through one of the two inflate
 * methods, which both finish in bind, or pass an inflated tree straight to bind. bind looks up the
 * views one at a time in a fixed order and builds the instance only after all thirteen are found.
 * When any view is missing, the lookup stops there and throws a NullPointerException with that
 * view's resource name, so a returned binding never holds a null field.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.FlingRelativeLayout;

public final class FragmentMostBoughtOffersDetailBinding implements ViewBinding {
  /**
   * Typed as FlingRelativeLayout, so getRoot gives callers that type directly; bind casts the view
   * it is given to it and throws a ClassCastException for any other root type.
   */
  @NonNull
  private final FlingRelativeLayout rootView;

  @NonNull
  public final TextView btnAddToShoppingList;

  @NonNull
  public final TextView btnViewTerms;

  @NonNull
  public final ImageView ivOfferImage;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvMBODManufacturer;

  @NonNull
  public final TextView tvMBODescription;

  @NonNull
  public final TextView tvMBOUnitsInfo;

  @NonNull
  public final TextView tvMBOUnitsPrice;

  @NonNull
  public final TextView tvOfferDescription;

  @NonNull
  public final TextView tvOfferPrice;

  @NonNull
  public final TextView tvOfferTitle;

  @NonNull
  public final FrameLayout viewBtnCloseOfferDetails;

  @NonNull
  public final NestedScrollView viewDetailsScroller;

  /**
   * Private, so bind is the only way in; the argument order must match the call in bind, because
   * most of the arguments share the TextView type and a swap would still compile.
   */
  private FragmentMostBoughtOffersDetailBinding(@NonNull FlingRelativeLayout rootView,
      @NonNull TextView btnAddToShoppingList, @NonNull TextView btnViewTerms,
      @NonNull ImageView ivOfferImage, @NonNull TextView tvBrand,
      @NonNull TextView tvMBODManufacturer, @NonNull TextView tvMBODescription,
      @NonNull TextView tvMBOUnitsInfo, @NonNull TextView tvMBOUnitsPrice,
      @NonNull TextView tvOfferDescription, @NonNull TextView tvOfferPrice,
      @NonNull TextView tvOfferTitle, @NonNull FrameLayout viewBtnCloseOfferDetails,
      @NonNull NestedScrollView viewDetailsScroller) {
    this.rootView = rootView;
    this.btnAddToShoppingList = btnAddToShoppingList;
    this.btnViewTerms = btnViewTerms;
    this.ivOfferImage = ivOfferImage;
    this.tvBrand = tvBrand;
    this.tvMBODManufacturer = tvMBODManufacturer;
    this.tvMBODescription = tvMBODescription;
    this.tvMBOUnitsInfo = tvMBOUnitsInfo;
    this.tvMBOUnitsPrice = tvMBOUnitsPrice;
    this.tvOfferDescription = tvOfferDescription;
    this.tvOfferPrice = tvOfferPrice;
    this.tvOfferTitle = tvOfferTitle;
    this.viewBtnCloseOfferDetails = viewBtnCloseOfferDetails;
    this.viewDetailsScroller = viewDetailsScroller;
  }

  @Override
  @NonNull
  public FlingRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes are not resolved, so whoever adds the root
   * later must set its layout params.
   */
  @NonNull
  public static FragmentMostBoughtOffersDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMostBoughtOffersDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to inflate, which keeps root as the inflated view instead
    // of parent when attaching is requested.
    View root = inflater.inflate(R.layout.fragment_most_bought_offers_detail, parent, false);
    // parent must be non-null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMostBoughtOffersDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before it searches, so leaving this labelled block by a break carries
    // the id of the first view not found to the error below; checks run in field order from
    // btnAddToShoppingList to viewDetailsScroller.
    missingId: {
      id = R.id.btnAddToShoppingList;
      TextView btnAddToShoppingList = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToShoppingList == null) {
        break missingId;
      }

      id = R.id.btnViewTerms;
      TextView btnViewTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnViewTerms == null) {
        break missingId;
      }

      id = R.id.ivOfferImage;
      ImageView ivOfferImage = ViewBindings.findChildViewById(rootView, id);
      if (ivOfferImage == null) {
        break missingId;
      }

      id = R.id.tvBrand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tvMBODManufacturer;
      TextView tvMBODManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (tvMBODManufacturer == null) {
        break missingId;
      }

      id = R.id.tvMBODescription;
      TextView tvMBODescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMBODescription == null) {
        break missingId;
      }

      id = R.id.tvMBOUnitsInfo;
      TextView tvMBOUnitsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMBOUnitsInfo == null) {
        break missingId;
      }

      id = R.id.tvMBOUnitsPrice;
      TextView tvMBOUnitsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMBOUnitsPrice == null) {
        break missingId;
      }

      id = R.id.tvOfferDescription;
      TextView tvOfferDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferDescription == null) {
        break missingId;
      }

      id = R.id.tvOfferPrice;
      TextView tvOfferPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferPrice == null) {
        break missingId;
      }

      id = R.id.tvOfferTitle;
      TextView tvOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferTitle == null) {
        break missingId;
      }

      id = R.id.viewBtnCloseOfferDetails;
      FrameLayout viewBtnCloseOfferDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnCloseOfferDetails == null) {
        break missingId;
      }

      id = R.id.viewDetailsScroller;
      NestedScrollView viewDetailsScroller = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsScroller == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have returned non-null views.
      return new FragmentMostBoughtOffersDetailBinding((FlingRelativeLayout) rootView,
          btnAddToShoppingList, btnViewTerms, ivOfferImage, tvBrand, tvMBODManufacturer,
          tvMBODescription, tvMBOUnitsInfo, tvMBOUnitsPrice, tvOfferDescription, tvOfferPrice,
          tvOfferTitle, viewBtnCloseOfferDetails, viewDetailsScroller);
    }
    // Example: if the first six views are found but tvMBOUnitsInfo is not, the seventh check
    // breaks with id equal to R.id.tvMBOUnitsInfo. The remaining six views are never searched, and
    // the message ends with tvMBOUnitsInfo's full resource name even if later views are missing
    // too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
