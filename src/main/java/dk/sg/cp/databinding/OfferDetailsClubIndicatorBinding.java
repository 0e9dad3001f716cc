/*
 * Binds the club indicator part of an offer detail view: a RelativeLayout root holding two
 * ImageViews. bind looks up both images and reuses the root itself as clubIndicatorContainer, so
 * that field and getRoot return the same object.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class OfferDetailsClubIndicatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView clubIndicatorBillies;

  /**
   * Same object as rootView; bind sets it without any lookup.
   */
  @NonNull
  public final RelativeLayout clubIndicatorContainer;

  @NonNull
  public final ImageView clubIndicatorFFDS;

  private OfferDetailsClubIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView clubIndicatorBillies, @NonNull RelativeLayout clubIndicatorContainer,
      @NonNull ImageView clubIndicatorFFDS) {
    this.rootView = rootView;
    this.clubIndicatorBillies = clubIndicatorBillies;
    this.clubIndicatorContainer = clubIndicatorContainer;
    this.clubIndicatorFFDS = clubIndicatorFFDS;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferDetailsClubIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferDetailsClubIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Takes layout params from parent when one is given. Attaching is left to the addView call,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.offer_details_club_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferDetailsClubIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a failed lookup leaves id naming the absent view. The
    // checks stop at the first missing one.
    missingId: {
      id = R.id.clubIndicatorBillies;
      ImageView clubIndicatorBillies = ViewBindings.findChildViewById(rootView, id);
      if (clubIndicatorBillies == null) {
        break missingId;
      }

      // The container is the root view itself, so no lookup is needed. The cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout clubIndicatorContainer = (RelativeLayout) rootView;

      id = R.id.clubIndicatorFFDS;
      ImageView clubIndicatorFFDS = ViewBindings.findChildViewById(rootView, id);
      if (clubIndicatorFFDS == null) {
        break missingId;
      }

      return new OfferDetailsClubIndicatorBinding((RelativeLayout) rootView, clubIndicatorBillies,
          clubIndicatorContainer, clubIndicatorFFDS);
    }
    // getResourceName gives the full "package:id/name" form, so the message ends in
    // ":id/clubIndicatorFFDS" when only the second image is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
