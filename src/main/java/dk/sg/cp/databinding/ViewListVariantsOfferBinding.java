/*
 * Binds one variant offer row whose root is a RelativeLayout. The root doubles as mainPanel, and
 * five other children are looked up by id. bind runs the lookups in order, stops at the first
 * absent one and throws with its resource name; otherwise it builds the holder, whose public
 * fields are then all non-null.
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

public final class ViewListVariantsOfferBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView discountLabelTxt;

  /**
   * This is the same object as the root, not a separate child, and bind takes it from the root
   * instead of looking it up.
   */
  @NonNull
  public final RelativeLayout mainPanel;

  @NonNull
  public final ImageView viewOfferCheckMark;

  @NonNull
  public final ImageView viewOfferImage;

  /**
   * The view with this id must be an AppCompatTextView or a subclass. Otherwise the typed lookup
   * in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView viewOfferPrice;

  @NonNull
  public final TextView viewOfferTitle;

  private ViewListVariantsOfferBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView discountLabelTxt, @NonNull RelativeLayout mainPanel,
      @NonNull ImageView viewOfferCheckMark, @NonNull ImageView viewOfferImage,
      @NonNull AppCompatTextView viewOfferPrice, @NonNull TextView viewOfferTitle) {
    this.rootView = rootView;
    this.discountLabelTxt = discountLabelTxt;
    this.mainPanel = mainPanel;
    this.viewOfferCheckMark = viewOfferCheckMark;
    this.viewOfferImage = viewOfferImage;
    this.viewOfferPrice = viewOfferPrice;
    this.viewOfferTitle = viewOfferTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListVariantsOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListVariantsOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. A true attachToParent needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.view_list_variants_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListVariantsOfferBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.discountLabelTxt;
      TextView discountLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (discountLabelTxt == null) {
        break missingId;
      }

      // The panel is the root itself, and findChildViewById searches beneath the root, so it would
      // not match the root. Because this cast comes after the first lookup, a root that is not a
      // RelativeLayout fails before viewOfferCheckMark is searched.
      RelativeLayout mainPanel = (RelativeLayout) rootView;

      id = R.id.viewOfferCheckMark;
      ImageView viewOfferCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferCheckMark == null) {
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

      // This is the last required lookup. If only viewOfferTitle is absent, four lookups succeed
      // and id still holds R.id.viewOfferTitle at the break.
      id = R.id.viewOfferTitle;
      TextView viewOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferTitle == null) {
        break missingId;
      }

      return new ViewListVariantsOfferBinding((RelativeLayout) rootView, discountLabelTxt,
          mainPanel, viewOfferCheckMark, viewOfferImage, viewOfferPrice, viewOfferTitle);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
