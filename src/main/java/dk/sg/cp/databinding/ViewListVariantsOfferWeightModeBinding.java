/*
 * Wraps an inflated RelativeLayout-rooted row in typed final fields for two images, a title text
 * and a weight text. inflate creates the layout and passes its root to bind. bind looks up each
 * child and, if all are present, builds the binding through the private constructor; frontView and
 * rootView end up as the same object.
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

public final class ViewListVariantsOfferWeightModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout frontView;

  @NonNull
  public final ImageView viewBtnAddOffer;

  @NonNull
  public final ImageView viewOfferImage;

  @NonNull
  public final TextView viewOfferTitle;

  @NonNull
  public final TextView viewWeightTxt;

  private ViewListVariantsOfferWeightModeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout frontView, @NonNull ImageView viewBtnAddOffer,
      @NonNull ImageView viewOfferImage, @NonNull TextView viewOfferTitle,
      @NonNull TextView viewWeightTxt) {
    this.rootView = rootView;
    this.frontView = frontView;
    this.viewBtnAddOffer = viewBtnAddOffer;
    this.viewOfferImage = viewOfferImage;
    this.viewOfferTitle = viewOfferTitle;
    this.viewWeightTxt = viewWeightTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListVariantsOfferWeightModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from the root's layout_
    // attributes, so the returned root has none until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListVariantsOfferWeightModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout parameters here; the addView below does the attaching, so the
    // returned root is the inflated view rather than parent.
    View root = inflater.inflate(R.layout.view_list_variants_offer_weight_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListVariantsOfferWeightModeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      RelativeLayout frontView = (RelativeLayout) rootView;

      id = R.id.viewBtnAddOffer;
      // findChildViewById searches below rootView, and its generic result is cast at this
      // assignment. A view with this ID but another type therefore throws ClassCastException
      // rather than counting as missing.
      ImageView viewBtnAddOffer = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnAddOffer == null) {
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

      id = R.id.viewWeightTxt;
      TextView viewWeightTxt = ViewBindings.findChildViewById(rootView, id);
      if (viewWeightTxt == null) {
        break missingId;
      }

      return new ViewListVariantsOfferWeightModeBinding((RelativeLayout) rootView, frontView,
          viewBtnAddOffer, viewOfferImage, viewOfferTitle, viewWeightTxt);
    }
    // Reached only through a break. For example, when viewWeightTxt is the first lookup to fail,
    // id equals R.id.viewWeightTxt here and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
