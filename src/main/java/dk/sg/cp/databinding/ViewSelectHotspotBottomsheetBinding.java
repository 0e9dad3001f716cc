/*
 * Binds a bottom sheet layout whose LinearLayout root holds a cancel label, a title label, a
 * content layout, an OffersListView and a divider view, each exposed as a final field. inflate
 * builds the layout and delegates to bind. bind looks up the five children in a fixed order and
 * fails on the first one absent, so a returned binding always has all of them.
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
import dk.sg.cp.features.catalogs.ui.widgets.OffersListView;

public final class ViewSelectHotspotBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final OffersListView offersList;

  /**
   * Declared as a plain View, so only View methods are reachable on it without a cast.
   */
  @NonNull
  public final View topDelimeter;

  @NonNull
  public final TextView tvChooseOffers;

  private ViewSelectHotspotBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel, @NonNull LinearLayout contentLayout,
      @NonNull OffersListView offersList, @NonNull View topDelimeter,
      @NonNull TextView tvChooseOffers) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.contentLayout = contentLayout;
    this.offersList = offersList;
    this.topDelimeter = topDelimeter;
    this.tvChooseOffers = tvChooseOffers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectHotspotBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectHotspotBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed at false and attaching is done by hand below. That means a null
    // parent together with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_select_hotspot_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectHotspotBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it identifies the first child not
    // found, and that id feeds the exception text below.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.offersList;
      // The generic lookup is assigned straight to OffersListView. A view with this id of another
      // type therefore fails with ClassCastException rather than the missing-view error.
      OffersListView offersList = ViewBindings.findChildViewById(rootView, id);
      if (offersList == null) {
        break missingId;
      }

      id = R.id.topDelimeter;
      View topDelimeter = ViewBindings.findChildViewById(rootView, id);
      if (topDelimeter == null) {
        break missingId;
      }

      id = R.id.tvChooseOffers;
      TextView tvChooseOffers = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseOffers == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException only after all five children were found.
      return new ViewSelectHotspotBottomsheetBinding((LinearLayout) rootView, cancel, contentLayout,
          offersList, topDelimeter, tvChooseOffers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
