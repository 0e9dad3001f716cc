/*
 * Wraps an inflated list-row layout, rooted at a RelativeLayout, in typed final fields for one
 * image and four text children, with the root exposed again as productOfferLayout. inflate creates
 * the row and passes its root to bind. bind looks up each child below the root in a fixed order
 * and returns a binding only when all five are present, so callers can use every field without
 * null checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewProductOfferListRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same view as rootView, because both come from casting the root in bind.
   */
  @NonNull
  public final RelativeLayout productOfferLayout;

  @NonNull
  public final TextView viewProductOfferExpiryTxt;

  @NonNull
  public final ImageView viewProductOfferImage;

  @NonNull
  public final TextView viewProductOfferPriceTxt;

  @NonNull
  public final TextView viewProductOfferSubTitle;

  @NonNull
  public final TextView viewProductOfferTitle;

  private ViewProductOfferListRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout productOfferLayout, @NonNull TextView viewProductOfferExpiryTxt,
      @NonNull ImageView viewProductOfferImage, @NonNull TextView viewProductOfferPriceTxt,
      @NonNull TextView viewProductOfferSubTitle, @NonNull TextView viewProductOfferTitle) {
    this.rootView = rootView;
    this.productOfferLayout = productOfferLayout;
    this.viewProductOfferExpiryTxt = viewProductOfferExpiryTxt;
    this.viewProductOfferImage = viewProductOfferImage;
    this.viewProductOfferPriceTxt = viewProductOfferPriceTxt;
    this.viewProductOfferSubTitle = viewProductOfferSubTitle;
    this.viewProductOfferTitle = viewProductOfferTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductOfferListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductOfferListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply the layout parameters, while the
    // method still returns the row's root instead of parent.
    View root = inflater.inflate(R.layout.view_product_offer_list_row, parent, false);
    if (attachToParent) {
      // Attaching is opt-in, and a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductOfferListRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // A root that is not a RelativeLayout throws ClassCastException here, before any child is
      // looked up.
      RelativeLayout productOfferLayout = (RelativeLayout) rootView;

      id = R.id.viewProductOfferExpiryTxt;
      // The generic lookup result is cast to TextView at this assignment, so a view with this ID
      // but an unrelated type throws ClassCastException rather than reaching the missing-view
      // path.
      TextView viewProductOfferExpiryTxt = ViewBindings.findChildViewById(rootView, id);
      if (viewProductOfferExpiryTxt == null) {
        break missingId;
      }

      id = R.id.viewProductOfferImage;
      ImageView viewProductOfferImage = ViewBindings.findChildViewById(rootView, id);
      if (viewProductOfferImage == null) {
        break missingId;
      }

      id = R.id.viewProductOfferPriceTxt;
      TextView viewProductOfferPriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (viewProductOfferPriceTxt == null) {
        break missingId;
      }

      id = R.id.viewProductOfferSubTitle;
      TextView viewProductOfferSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewProductOfferSubTitle == null) {
        break missingId;
      }

      id = R.id.viewProductOfferTitle;
      TextView viewProductOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewProductOfferTitle == null) {
        break missingId;
      }

      return new ViewProductOfferListRowBinding((RelativeLayout) rootView, productOfferLayout,
          viewProductOfferExpiryTxt, viewProductOfferImage, viewProductOfferPriceTxt,
          viewProductOfferSubTitle, viewProductOfferTitle);
    }
    // Reachable only by a break, with id naming the failed child. For example, a row missing
    // viewProductOfferSubTitle reports that ID even if viewProductOfferTitle is also missing,
    // because the lookups stop at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
