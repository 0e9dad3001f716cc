/*
 * Builds a typed binding for the goldstamp_item layout, whose CardView root contains seven
 * children found by id: GoldstampCardOfferListView, GoldstampCollectionGridView, two TextViews, a
 * RelativeLayout, a FrameLayout and an ImageView. Both inflate overloads create the tree and pass
 * it to bind, which resolves the seven ids in a fixed order and throws on the first one missing.
 * frontView is the CardView root itself, not a looked-up child, so it and getRoot return the same
 * object.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.features.goldstamps.ui.widgets.GoldstampCardOfferListView;
import dk.sg.cp.features.goldstamps.ui.widgets.GoldstampCollectionGridView;

public final class GoldstampItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same reference as rootView, because bind passes the root for both.
   */
  @NonNull
  public final CardView frontView;

  @NonNull
  public final GoldstampCardOfferListView goldStampCards;

  @NonNull
  public final TextView goldstampCardCollectionStatusTxt;

  @NonNull
  public final RelativeLayout goldstampCardHeader;

  @NonNull
  public final TextView goldstampCardTitle;

  @NonNull
  public final FrameLayout viewBtnGoldstampChevron;

  @NonNull
  public final GoldstampCollectionGridView viewGoldstampCardCollection;

  @NonNull
  public final ImageView viewImgGoldstampChevron;

  /**
   * Private and reached only through bind, after all seven lookups succeed; each field is set
   * once.
   */
  private GoldstampItemBinding(@NonNull CardView rootView, @NonNull CardView frontView,
      @NonNull GoldstampCardOfferListView goldStampCards,
      @NonNull TextView goldstampCardCollectionStatusTxt,
      @NonNull RelativeLayout goldstampCardHeader, @NonNull TextView goldstampCardTitle,
      @NonNull FrameLayout viewBtnGoldstampChevron,
      @NonNull GoldstampCollectionGridView viewGoldstampCardCollection,
      @NonNull ImageView viewImgGoldstampChevron) {
    this.rootView = rootView;
    this.frontView = frontView;
    this.goldStampCards = goldStampCards;
    this.goldstampCardCollectionStatusTxt = goldstampCardCollectionStatusTxt;
    this.goldstampCardHeader = goldstampCardHeader;
    this.goldstampCardTitle = goldstampCardTitle;
    this.viewBtnGoldstampChevron = viewBtnGoldstampChevron;
    this.viewGoldstampCardCollection = viewGoldstampCardCollection;
    this.viewImgGoldstampChevron = viewImgGoldstampChevron;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GoldstampItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes give no layout params and the card
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoldstampItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, because attachToRoot is false; attaching is
    // done below so that bind gets the card root and not the parent.
    View root = inflater.inflate(R.layout.goldstamp_item, parent, false);
    // A true flag calls addView on parent, so a non-null parent is required.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoldstampItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the thrown error.
    int id;
    missingId: {
      // Runs before any lookup, so a root that is not a CardView throws ClassCastException before
      // any missing child can be named.
      CardView frontView = (CardView) rootView;

      id = R.id.goldStampCards;
      // The generic result is cast to the custom widget type on assignment, so a layout placing
      // another view class under this id fails with ClassCastException here instead of the
      // missing-id error.
      GoldstampCardOfferListView goldStampCards = ViewBindings.findChildViewById(rootView, id);
      if (goldStampCards == null) {
        break missingId;
      }

      id = R.id.goldstampCardCollectionStatusTxt;
      TextView goldstampCardCollectionStatusTxt = ViewBindings.findChildViewById(rootView, id);
      if (goldstampCardCollectionStatusTxt == null) {
        break missingId;
      }

      id = R.id.goldstampCardHeader;
      RelativeLayout goldstampCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (goldstampCardHeader == null) {
        break missingId;
      }

      id = R.id.goldstampCardTitle;
      TextView goldstampCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (goldstampCardTitle == null) {
        break missingId;
      }

      id = R.id.viewBtnGoldstampChevron;
      FrameLayout viewBtnGoldstampChevron = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnGoldstampChevron == null) {
        break missingId;
      }

      id = R.id.viewGoldstampCardCollection;
      // Same rule for the second custom widget: the id must exist and hold a
      // GoldstampCollectionGridView.
      GoldstampCollectionGridView viewGoldstampCardCollection = ViewBindings.findChildViewById(rootView, id);
      if (viewGoldstampCardCollection == null) {
        break missingId;
      }

      id = R.id.viewImgGoldstampChevron;
      ImageView viewImgGoldstampChevron = ViewBindings.findChildViewById(rootView, id);
      if (viewImgGoldstampChevron == null) {
        break missingId;
      }

      // rootView is cast again for the first argument; it is the same object as frontView.
      return new GoldstampItemBinding((CardView) rootView, frontView, goldStampCards,
          goldstampCardCollectionStatusTxt, goldstampCardHeader, goldstampCardTitle,
          viewBtnGoldstampChevron, viewGoldstampCardCollection, viewImgGoldstampChevron);
    }
    // Example: if goldstampCardHeader and viewImgGoldstampChevron are both absent, the loop stops
    // at the header because it is checked first, so only that id appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
