/*
 * Wraps the add_offer_bottomsheet_dialog layout: a LinearLayout root with two text buttons, an
 * image overlay, a title and an OfferVariantsLIstView. Calls flow from inflate to bind to the
 * private constructor. bind checks the five children in declaration order and stops at the first
 * one it cannot find. A returned instance therefore has every field non-null, and none of them can
 * be reassigned.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.features.offers.ui.widgets.OfferVariantsLIstView;

public final class AddOfferBottomsheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final ImageView gradientOverlay;

  @NonNull
  public final TextView tvTitle;

  /**
   * This field holds the custom offer list view. The view under R.id.variantsList must be of this
   * class for bind to succeed.
   */
  @NonNull
  public final OfferVariantsLIstView variantsList;

  private AddOfferBottomsheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnUpdate, @NonNull ImageView gradientOverlay,
      @NonNull TextView tvTitle, @NonNull OfferVariantsLIstView variantsList) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUpdate = btnUpdate;
    this.gradientOverlay = gradientOverlay;
    this.tvTitle = tvTitle;
    this.variantsList = variantsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddOfferBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the returned root is unattached and has no container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddOfferBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point. Adding it to parent is a separate
    // step taken on request, and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.add_offer_bottomsheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddOfferBottomsheetDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.gradientOverlay;
      ImageView gradientOverlay = ViewBindings.findChildViewById(rootView, id);
      if (gradientOverlay == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.variantsList;
      // Assigning the lookup result to OfferVariantsLIstView throws ClassCastException if the view
      // with this ID has a different class.
      OfferVariantsLIstView variantsList = ViewBindings.findChildViewById(rootView, id);
      if (variantsList == null) {
        break missingId;
      }

      // This line is reached only when all five lookups returned views. A root that is not a
      // LinearLayout fails the cast.
      return new AddOfferBottomsheetDialogBinding((LinearLayout) rootView, btnCancel, btnUpdate,
          gradientOverlay, tvTitle, variantsList);
    }
    // The id variable is whatever was assigned before the break. For example, if tvTitle is
    // missing, the three earlier views were found, and variantsList is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
