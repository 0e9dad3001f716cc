/*
 * Builds a typed binding for the goldstamp_card_offer_item layout, whose RelativeLayout root
 * contains fourteen children found by id: a RelativeLayout, a ProgressBar, three ImageViews, eight
 * TextViews and a LinearLayout. Both inflate overloads create the tree and hand it to bind. bind
 * resolves each child in declaration order, throws on the first absent id, and otherwise passes
 * every reference to the private constructor, so a returned binding has no null fields. frontView
 * is not a separate child: bind gives it the root itself, so frontView and getRoot return the same
 * object.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class GoldstampCardOfferItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same reference as rootView, because bind passes the root for both; changing this view's layout
   * or visibility changes the whole item.
   */
  @NonNull
  public final RelativeLayout frontView;

  @NonNull
  public final RelativeLayout goldStamp;

  @NonNull
  public final ProgressBar goldStampActivationLoader;

  @NonNull
  public final ImageView goldStampImage;

  @NonNull
  public final ImageView goldStampInfo;

  @NonNull
  public final TextView viewBtnAddGoldStampOffer;

  @NonNull
  public final TextView viewBtnAddGoldStampOfferActivate;

  @NonNull
  public final TextView viewBtnAddGoldStampOfferActivated;

  @NonNull
  public final ImageView viewGoldStampOfferImage;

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
   * Private and called only from bind, after all fourteen lookups succeed; each field is set once.
   */
  private GoldstampCardOfferItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout frontView, @NonNull RelativeLayout goldStamp,
      @NonNull ProgressBar goldStampActivationLoader, @NonNull ImageView goldStampImage,
      @NonNull ImageView goldStampInfo, @NonNull TextView viewBtnAddGoldStampOffer,
      @NonNull TextView viewBtnAddGoldStampOfferActivate,
      @NonNull TextView viewBtnAddGoldStampOfferActivated, @NonNull ImageView viewGoldStampOfferImage,
      @NonNull TextView viewGoldStampOfferPlus, @NonNull TextView viewGoldStampOfferPrice,
      @NonNull LinearLayout viewGoldStampOfferPricePart,
      @NonNull TextView viewGoldStampOfferSavingTxt,
      @NonNull TextView viewGoldStampOfferStampsRequiredTxt,
      @NonNull TextView viewGoldStampOfferTitle) {
    this.rootView = rootView;
    this.frontView = frontView;
    this.goldStamp = goldStamp;
    this.goldStampActivationLoader = goldStampActivationLoader;
    this.goldStampImage = goldStampImage;
    this.goldStampInfo = goldStampInfo;
    this.viewBtnAddGoldStampOffer = viewBtnAddGoldStampOffer;
    this.viewBtnAddGoldStampOfferActivate = viewBtnAddGoldStampOfferActivate;
    this.viewBtnAddGoldStampOfferActivated = viewBtnAddGoldStampOfferActivated;
    this.viewGoldStampOfferImage = viewGoldStampOfferImage;
    this.viewGoldStampOfferPlus = viewGoldStampOfferPlus;
    this.viewGoldStampOfferPrice = viewGoldStampOfferPrice;
    this.viewGoldStampOfferPricePart = viewGoldStampOfferPricePart;
    this.viewGoldStampOfferSavingTxt = viewGoldStampOfferSavingTxt;
    this.viewGoldStampOfferStampsRequiredTxt = viewGoldStampOfferStampsRequiredTxt;
    this.viewGoldStampOfferTitle = viewGoldStampOfferTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoldstampCardOfferItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes give no layout params and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoldstampCardOfferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout params
    // and the returned view is the item root, not the parent.
    View root = inflater.inflate(R.layout.goldstamp_card_offer_item, parent, false);
    // A true flag calls addView on parent, so it requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoldstampCardOfferItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the thrown error.
    int id;
    missingId: {
      // Happens before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException here, before a missing child could be reported.
      RelativeLayout frontView = (RelativeLayout) rootView;

      // Lookups follow declaration order; with several ids absent, only the first in this order is
      // named in the error.
      id = R.id.goldStamp;
      // The generic result is cast on assignment, so a view of another type under this id throws
      // ClassCastException instead of reaching the null check.
      RelativeLayout goldStamp = ViewBindings.findChildViewById(rootView, id);
      if (goldStamp == null) {
        break missingId;
      }

      id = R.id.goldStampActivationLoader;
      ProgressBar goldStampActivationLoader = ViewBindings.findChildViewById(rootView, id);
      if (goldStampActivationLoader == null) {
        break missingId;
      }

      id = R.id.goldStampImage;
      ImageView goldStampImage = ViewBindings.findChildViewById(rootView, id);
      if (goldStampImage == null) {
        break missingId;
      }

      id = R.id.goldStampInfo;
      ImageView goldStampInfo = ViewBindings.findChildViewById(rootView, id);
      if (goldStampInfo == null) {
        break missingId;
      }

      // The three viewBtnAddGoldStampOffer ids are separate views, each checked on its own; all
      // three must be present for a binding to be built.
      id = R.id.viewBtnAddGoldStampOffer;
      TextView viewBtnAddGoldStampOffer = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnAddGoldStampOffer == null) {
        break missingId;
      }

      id = R.id.viewBtnAddGoldStampOfferActivate;
      TextView viewBtnAddGoldStampOfferActivate = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnAddGoldStampOfferActivate == null) {
        break missingId;
      }

      id = R.id.viewBtnAddGoldStampOfferActivated;
      TextView viewBtnAddGoldStampOfferActivated = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnAddGoldStampOfferActivated == null) {
        break missingId;
      }

      id = R.id.viewGoldStampOfferImage;
      ImageView viewGoldStampOfferImage = ViewBindings.findChildViewById(rootView, id);
      if (viewGoldStampOfferImage == null) {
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

      // Typed as LinearLayout, so a different container class under this id fails the cast on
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

      // rootView is cast again for the first argument; it is the same object already stored as
      // frontView.
      return new GoldstampCardOfferItemBinding((RelativeLayout) rootView, frontView, goldStamp,
          goldStampActivationLoader, goldStampImage, goldStampInfo, viewBtnAddGoldStampOffer,
          viewBtnAddGoldStampOfferActivate, viewBtnAddGoldStampOfferActivated,
          viewGoldStampOfferImage, viewGoldStampOfferPlus, viewGoldStampOfferPrice,
          viewGoldStampOfferPricePart, viewGoldStampOfferSavingTxt,
          viewGoldStampOfferStampsRequiredTxt, viewGoldStampOfferTitle);
    }
    // Example: if goldStampInfo is absent, the first three lookups pass and id holds
    // R.id.goldStampInfo, so the message names that id in package:id/goldStampInfo form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
