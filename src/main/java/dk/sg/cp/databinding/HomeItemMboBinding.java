/*
 * Wraps the views of the home_item_mbo layout in one object whose fields are typed and non-null.
 * Either inflate overload builds the view tree and passes its root to bind; a caller that already
 * holds an inflated tree calls bind directly. bind looks up six child views by id in a fixed order
 * and constructs an instance only when all are found, otherwise it throws naming the first missing
 * id.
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
import dk.sg.cp.features.mbo.ui.widget.MostBoughtOffersCarouselView;

public final class HomeItemMboBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final MostBoughtOffersCarouselView rvMostBoughtOffers;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final TextView tvMBOSeeAll;

  @NonNull
  public final TextView tvMBOTitle;

  private HomeItemMboBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorContainer, @NonNull MostBoughtOffersCarouselView rvMostBoughtOffers,
      @NonNull TextView tvErrorMessage, @NonNull TextView tvErrorTitle,
      @NonNull TextView tvMBOSeeAll, @NonNull TextView tvMBOTitle) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.rvMostBoughtOffers = rvMostBoughtOffers;
    this.tvErrorMessage = tvErrorMessage;
    this.tvErrorTitle = tvErrorTitle;
    this.tvMBOSeeAll = tvMBOSeeAll;
    this.tvMBOTitle = tvMBOTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemMboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemMboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive the root's layout params from parent
    // without adding the root to it; attaching is done separately below.
    View root = inflater.inflate(R.layout.home_item_mbo, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so that case needs a non-null parent, or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemMboBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below; reaching the return means all
    // six views exist. The checks run in field order, so if tvErrorTitle and tvMBOTitle are both
    // absent, tvErrorTitle is the one reported.
    missingId: {
      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.rvMostBoughtOffers;
      MostBoughtOffersCarouselView rvMostBoughtOffers = ViewBindings.findChildViewById(rootView, id);
      if (rvMostBoughtOffers == null) {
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

      id = R.id.tvMBOSeeAll;
      TextView tvMBOSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvMBOSeeAll == null) {
        break missingId;
      }

      id = R.id.tvMBOTitle;
      TextView tvMBOTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMBOTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type raises
      // ClassCastException here.
      return new HomeItemMboBinding((LinearLayout) rootView, errorContainer, rvMostBoughtOffers,
          tvErrorMessage, tvErrorTitle, tvMBOSeeAll, tvMBOTitle);
    }
    // Turns the recorded int id into its full resource name in package:type/entry form, for
    // example one ending in id/tvErrorMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
