/*
 * Holds typed references to the seven required child views of the home_item_membership_offers
 * layout, plus its LinearLayout root. Callers either go through an inflate overload, which
 * delegates to bind, or call bind on a tree they already have. bind resolves the ids one by one
 * and constructs the object only when none is missing, so every public field is set and non-null
 * afterwards.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.features.offers.ui.OffersCarouselView;

public final class HomeItemMembershipOffersBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, the accessor that ViewBinding requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final TextView viewBtnSeeAllOffers;

  @NonNull
  public final TextView viewCarouselTitle;

  @NonNull
  public final TextView viewNoOffersMessage;

  @NonNull
  public final OffersCarouselView viewOffersList;

  private HomeItemMembershipOffersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorContainer, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvErrorTitle, @NonNull TextView viewBtnSeeAllOffers,
      @NonNull TextView viewCarouselTitle, @NonNull TextView viewNoOffersMessage,
      @NonNull OffersCarouselView viewOffersList) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.tvErrorMessage = tvErrorMessage;
    this.tvErrorTitle = tvErrorTitle;
    this.viewBtnSeeAllOffers = viewBtnSeeAllOffers;
    this.viewCarouselTitle = viewCarouselTitle;
    this.viewNoOffersMessage = viewNoOffersMessage;
    this.viewOffersList = viewOffersList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemMembershipOffersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which gives a detached root with no layout
    // params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemMembershipOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root here; parent, when given, only supplies the
    // layout params.
    View root = inflater.inflate(R.layout.home_item_membership_offers, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent combined with true throws
      // NullPointerException here.
      parent.addView(root);
    }
    // Binding runs after attaching, so a bind failure throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static HomeItemMembershipOffersBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    // A break from any lookup skips the constructor and falls through to the throw. Order matters
    // only for the report: with viewCarouselTitle and viewOffersList both absent, id holds
    // R.id.viewCarouselTitle at the first break, so that name appears in the message.
    missingId: {
      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.viewBtnSeeAllOffers;
      TextView viewBtnSeeAllOffers = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnSeeAllOffers == null) {
        break missingId;
      }

      id = R.id.viewCarouselTitle;
      TextView viewCarouselTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewCarouselTitle == null) {
        break missingId;
      }

      id = R.id.viewNoOffersMessage;
      TextView viewNoOffersMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewNoOffersMessage == null) {
        break missingId;
      }

      id = R.id.viewOffersList;
      OffersCarouselView viewOffersList = ViewBindings.findChildViewById(rootView, id);
      if (viewOffersList == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type raises
      // ClassCastException.
      return new HomeItemMembershipOffersBinding((LinearLayout) rootView, errorContainer,
          tvErrorMessage, tvErrorTitle, viewBtnSeeAllOffers, viewCarouselTitle,
          viewNoOffersMessage, viewOffersList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException whose message is the fixed prefix followed
    // by the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
