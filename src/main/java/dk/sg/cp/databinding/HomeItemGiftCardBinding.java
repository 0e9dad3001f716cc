/*
 * Binds home_item_gift_card: a LinearLayout root with a ProgressBar, a gift button made of a
 * LinearLayout with an icon and a label, three text views and a header. inflate builds the tree
 * and passes it to bind, which resolves the children by id in order. bind returns them together or
 * throws, naming the first id not found. Unlike the other fields, giftcards is not searched for:
 * it is the root view itself, so the giftcards field and getRoot() return the same object.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class HomeItemGiftCardBinding implements ViewBinding {
  /**
   * Same object as giftcards, since bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar clippingLoader;

  @NonNull
  public final LinearLayout giftButton;

  @NonNull
  public final ImageView giftButtonIcon;

  @NonNull
  public final TextView giftButtonText;

  @NonNull
  public final TextView giftContent;

  @NonNull
  public final TextView giftDescription;

  @NonNull
  public final TextView giftTitle;

  @NonNull
  public final LinearLayout giftcards;

  @NonNull
  public final TextView tvGiftHeader;

  private HomeItemGiftCardBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar clippingLoader, @NonNull LinearLayout giftButton,
      @NonNull ImageView giftButtonIcon, @NonNull TextView giftButtonText,
      @NonNull TextView giftContent, @NonNull TextView giftDescription,
      @NonNull TextView giftTitle, @NonNull LinearLayout giftcards,
      @NonNull TextView tvGiftHeader) {
    this.rootView = rootView;
    this.clippingLoader = clippingLoader;
    this.giftButton = giftButton;
    this.giftButtonIcon = giftButtonIcon;
    this.giftButtonText = giftButtonText;
    this.giftContent = giftContent;
    this.giftDescription = giftDescription;
    this.giftTitle = giftTitle;
    this.giftcards = giftcards;
    this.tvGiftHeader = tvGiftHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemGiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflated root, not parent, is what reaches bind; parent only
    // contributes layout parameters.
    View root = inflater.inflate(R.layout.home_item_gift_card, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemGiftCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.clippingLoader;
      ProgressBar clippingLoader = ViewBindings.findChildViewById(rootView, id);
      if (clippingLoader == null) {
        break missingId;
      }

      id = R.id.giftButton;
      LinearLayout giftButton = ViewBindings.findChildViewById(rootView, id);
      if (giftButton == null) {
        break missingId;
      }

      id = R.id.giftButtonIcon;
      ImageView giftButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftButtonIcon == null) {
        break missingId;
      }

      id = R.id.giftButtonText;
      TextView giftButtonText = ViewBindings.findChildViewById(rootView, id);
      if (giftButtonText == null) {
        break missingId;
      }

      id = R.id.giftContent;
      TextView giftContent = ViewBindings.findChildViewById(rootView, id);
      if (giftContent == null) {
        break missingId;
      }

      id = R.id.giftDescription;
      TextView giftDescription = ViewBindings.findChildViewById(rootView, id);
      if (giftDescription == null) {
        break missingId;
      }

      id = R.id.giftTitle;
      TextView giftTitle = ViewBindings.findChildViewById(rootView, id);
      if (giftTitle == null) {
        break missingId;
      }

      // giftcards is taken as the root rather than looked up, since findChildViewById searches
      // only the root's children and their descendants and could never return the root. No null
      // check is needed, but a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout giftcards = (LinearLayout) rootView;

      // id is reset just before this search, so if only the header is missing the error names
      // tvGiftHeader, not an earlier view.
      id = R.id.tvGiftHeader;
      TextView tvGiftHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftHeader == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding's root and once as the giftcards field.
      return new HomeItemGiftCardBinding((LinearLayout) rootView, clippingLoader, giftButton,
          giftButtonIcon, giftButtonText, giftContent, giftDescription, giftTitle, giftcards,
          tvGiftHeader);
    }
    // Turns the failing id into its qualified resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
