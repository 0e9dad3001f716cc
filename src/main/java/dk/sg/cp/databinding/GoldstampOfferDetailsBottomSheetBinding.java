/*
 * Builds a typed binding for the goldstamp_offer_details_bottom_sheet layout, whose LinearLayout
 * root contains twelve children found by id: seven TextViews, a plain View, a RelativeLayout, two
 * ImageViews and a LinearLayout. Both inflate overloads create the tree and pass it to bind, which
 * resolves the children in declaration order and throws on the first missing id. frontView is the
 * root itself, but its cast comes after the first two lookups, so a missing btnCancel or
 * close_handle is reported before a wrong root type would be.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class GoldstampOfferDetailsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  /**
   * Typed as plain View, so any view class under close_handle satisfies bind; the field name is
   * the camel-case form of that id.
   */
  @NonNull
  public final View closeHandle;

  /**
   * Same reference as rootView, because bind passes the root for both.
   */
  @NonNull
  public final LinearLayout frontView;

  @NonNull
  public final RelativeLayout goldStamp;

  @NonNull
  public final ImageView goldStampImage;

  @NonNull
  public final ImageView viewGoldStampOfferImage;

  @NonNull
  public final TextView viewGoldStampOfferInfoPoints;

  @NonNull
  public final TextView viewGoldStampOfferPlus;

  @NonNull
  public final TextView viewGoldStampOfferPrice;

  @NonNull
  public final LinearLayout viewGoldStampOfferPricePart;

  @NonNull
  public final TextView viewGoldStampOfferSavingTxt;

  @NonNull
  public final TextView viewGoldStampOfferStampsRequiredTxt;

  @NonNull
  public final TextView viewGoldStampOfferTitle;

  /**
   * Private and called only from bind, once all twelve lookups succeed; each field is assigned
   * once.
   */
  private GoldstampOfferDetailsBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull View closeHandle, @NonNull LinearLayout frontView,
      @NonNull RelativeLayout goldStamp, @NonNull ImageView goldStampImage,
      @NonNull ImageView viewGoldStampOfferImage, @NonNull TextView viewGoldStampOfferInfoPoints,
      @NonNull TextView viewGoldStampOfferPlus, @NonNull TextView viewGoldStampOfferPrice,
      @NonNull LinearLayout viewGoldStampOfferPricePart,
      @NonNull TextView viewGoldStampOfferSavingTxt,
      @NonNull TextView viewGoldStampOfferStampsRequiredTxt,
      @NonNull TextView viewGoldStampOfferTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.closeHandle = closeHandle;
    this.frontView = frontView;
    this.goldStamp = goldStamp;
    this.goldStampImage = goldStampImage;
    this.viewGoldStampOfferImage = viewGoldStampOfferImage;
    this.viewGoldStampOfferInfoPoints = viewGoldStampOfferInfoPoints;
    this.viewGoldStampOfferPlus = viewGoldStampOfferPlus;
    this.viewGoldStampOfferPrice = viewGoldStampOfferPrice;
    this.viewGoldStampOfferPricePart = viewGoldStampOfferPricePart;
    this.viewGoldStampOfferSavingTxt = viewGoldStampOfferSavingTxt;
    this.viewGoldStampOfferStampsRequiredTxt = viewGoldStampOfferStampsRequiredTxt;
    this.viewGoldStampOfferTitle = viewGoldStampOfferTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoldstampOfferDetailsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes give no layout params and the sheet
    // content stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoldstampOfferDetailsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a parent only supplies layout params and the returned view is the
    // layout root; attaching is done below.
    View root = inflater.inflate(R.layout.goldstamp_offer_details_bottom_sheet, parent, false);
    // A true flag calls addView on parent, so it needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoldstampOfferDetailsBottomSheetBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the thrown error.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // The generic result is cast on assignment, so a view under this id that is not a TextView
      // throws ClassCastException rather than the missing-id error.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The resource id is close_handle, while the field is closeHandle; renaming the id in the
      // layout means changing this line, not the field.
      id = R.id.close_handle;
      View closeHandle = ViewBindings.findChildViewById(rootView, id);
      if (closeHandle == null) {
        break missingId;
      }

      // Placed after two lookups, so with a non-LinearLayout root, a missing btnCancel or
      // close_handle still gives the missing-id error; otherwise ClassCastException is thrown
      // here.
      LinearLayout frontView = (LinearLayout) rootView;

      id = R.id.goldStamp;
      RelativeLayout goldStamp = ViewBindings.findChildViewById(rootView, id);
      if (goldStamp == null) {
        break missingId;
      }

      id = R.id.goldStampImage;
      ImageView goldStampImage = ViewBindings.findChildViewById(rootView, id);
      if (goldStampImage == null) {
        break missingId;
      }

      id = R.id.viewGoldStampOfferImage;
      ImageView viewGoldStampOfferImage = ViewBindings.findChildViewById(rootView, id);
      if (viewGoldStampOfferImage == null) {
        break missingId;
      }

      // Looked up like the others; if this id is absent, the binding fails even when every later
      // view is present.
      id = R.id.viewGoldStampOfferInfoPoints;
      TextView viewGoldStampOfferInfoPoints = ViewBindings.findChildViewById(rootView, id);
      if (viewGoldStampOfferInfoPoints == null) {
        break missingId;
      }

      id = R.id.viewGoldStampOfferPlus;
      TextView viewGoldStampOfferPlus = ViewBindings.findChildViewById(rootView, id);
      if (viewGoldStampOfferPlus == null) {
        break missingId;
      }

      id = R.id.viewGoldStampOfferPrice;
      TextView viewGoldStampOfferPrice = ViewBindings.findChildViewById(rootView, id);
      if (viewGoldStampOfferPrice == null) {
        break missingId;
      }

      // Typed as LinearLayout, so another container class under this id fails the cast on
      // assignment.
      id = R.id.viewGoldStampOfferPricePart;
      LinearLayout viewGoldStampOfferPricePart = ViewBindings.findChildViewById(rootView, id);
      if (viewGoldStampOfferPricePart == null) {
        break missingId;
      }

      id = R.id.viewGoldStampOfferSavingTxt;
      TextView viewGoldStampOfferSavingTxt = ViewBindings.findChildViewById(rootView, id);
      if (viewGoldStampOfferSavingTxt == null) {
        break missingId;
      }

      id = R.id.viewGoldStampOfferStampsRequiredTxt;
      TextView viewGoldStampOfferStampsRequiredTxt = ViewBindings.findChildViewById(rootView, id);
      if (viewGoldStampOfferStampsRequiredTxt == null) {
        break missingId;
      }

      id = R.id.viewGoldStampOfferTitle;
      TextView viewGoldStampOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewGoldStampOfferTitle == null) {
        break missingId;
      }

      // rootView is cast again for the first argument; it is the same object already held as
      // frontView.
      return new GoldstampOfferDetailsBottomSheetBinding((LinearLayout) rootView, btnCancel,
          closeHandle, frontView, goldStamp, goldStampImage, viewGoldStampOfferImage,
          viewGoldStampOfferInfoPoints, viewGoldStampOfferPlus, viewGoldStampOfferPrice,
          viewGoldStampOfferPricePart, viewGoldStampOfferSavingTxt, viewGoldStampOfferStampsRequiredTxt,
          viewGoldStampOfferTitle);
    }
    // Example: with a LinearLayout root where btnCancel exists but close_handle does not, the
    // second lookup breaks out with id set to R.id.close_handle, so the message names close_handle
    // and the frontView cast is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
