/*
 * Gives callers typed, non-null references to the views of the mbo_layout_part layout so they need
 * no repeated lookups. Both inflate overloads build the view tree and hand its root to bind. bind
 * finds six required child views by id and passes them to the private constructor, or throws if
 * any one is absent. A binding can only be made through bind, so every field it exposes refers to
 * a view that was found.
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

public final class MboLayoutPartBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the given view to LinearLayout, so a
   * root of any other type fails there with ClassCastException.
   */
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

  private MboLayoutPartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorContainer,
      @NonNull MostBoughtOffersCarouselView rvMostBoughtOffers,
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
  public static MboLayoutPartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build LayoutParams for the root, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MboLayoutPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater create the root's LayoutParams
    // from parent and still return the layout root rather than parent, which is what bind needs;
    // with attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.mbo_layout_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MboLayoutPartBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first absent view
    // in this order; e.g. if tvErrorTitle and tvMBOTitle are both missing, the first three lookups
    // pass and only tvErrorTitle is reported.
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

      return new MboLayoutPartBinding((LinearLayout) rootView, errorContainer, rvMostBoughtOffers,
          tvErrorMessage, tvErrorTitle, tvMBOSeeAll, tvMBOTitle);
    }
    // Converts the numeric id into its resource name, of the form package:id/entry, so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
