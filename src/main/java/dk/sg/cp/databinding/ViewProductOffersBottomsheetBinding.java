/*
 * Wraps an inflated bottom-sheet layout, rooted at a LinearLayout, in typed final fields: a cancel
 * text, title and info texts, a progress bar, two LinearLayout containers and a
 * ProductOffersListView from the app's shopping-list widgets. inflate creates the layout and hands
 * its root to bind. bind resolves all seven children below the root before the private constructor
 * builds the binding. The root itself is kept only in rootView.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.features.shoppinglist.ui.widgets.ProductOffersListView;

public final class ViewProductOffersBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnProductOffersCancel;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar productOffersProgressLoader;

  @NonNull
  public final LinearLayout viewProductOfferLayout;

  /**
   * Typed as the app's own ProductOffersListView, so the layout must declare this ID with that
   * class or one of its subclasses, or bind throws ClassCastException.
   */
  @NonNull
  public final ProductOffersListView viewProductOfferList;

  @NonNull
  public final TextView viewProductOffersInfo;

  @NonNull
  public final TextView viewProductOffersTitle;

  private ViewProductOffersBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnProductOffersCancel, @NonNull LinearLayout contentLayout,
      @NonNull ProgressBar productOffersProgressLoader,
      @NonNull LinearLayout viewProductOfferLayout,
      @NonNull ProductOffersListView viewProductOfferList,
      @NonNull TextView viewProductOffersInfo, @NonNull TextView viewProductOffersTitle) {
    this.rootView = rootView;
    this.btnProductOffersCancel = btnProductOffersCancel;
    this.contentLayout = contentLayout;
    this.productOffersProgressLoader = productOffersProgressLoader;
    this.viewProductOfferLayout = viewProductOfferLayout;
    this.viewProductOfferList = viewProductOfferList;
    this.viewProductOffersInfo = viewProductOffersInfo;
    this.viewProductOffersTitle = viewProductOffersTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductOffersBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductOffersBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call yields the inflated root and not parent, while parent,
    // when given, still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.view_product_offers_bottomsheet, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductOffersBottomsheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.btnProductOffersCancel;
      TextView btnProductOffersCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnProductOffersCancel == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // contentLayout and viewProductOfferLayout may sit anywhere below the root, not only as
      // direct children, because each child's subtree is searched.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.productOffersProgressLoader;
      ProgressBar productOffersProgressLoader = ViewBindings.findChildViewById(rootView, id);
      if (productOffersProgressLoader == null) {
        break missingId;
      }

      id = R.id.viewProductOfferLayout;
      LinearLayout viewProductOfferLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewProductOfferLayout == null) {
        break missingId;
      }

      id = R.id.viewProductOfferList;
      // The generic result is cast to ProductOffersListView here, so a view with this ID of
      // another class throws ClassCastException instead of reaching the missing-view report.
      ProductOffersListView viewProductOfferList = ViewBindings.findChildViewById(rootView, id);
      if (viewProductOfferList == null) {
        break missingId;
      }

      id = R.id.viewProductOffersInfo;
      TextView viewProductOffersInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewProductOffersInfo == null) {
        break missingId;
      }

      id = R.id.viewProductOffersTitle;
      TextView viewProductOffersTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewProductOffersTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only now, after all seven lookups succeed, so a root of
      // another type throws ClassCastException after the child checks rather than before them.
      return new ViewProductOffersBottomsheetBinding((LinearLayout) rootView,
          btnProductOffersCancel, contentLayout, productOffersProgressLoader,
          viewProductOfferLayout, viewProductOfferList, viewProductOffersInfo,
          viewProductOffersTitle);
    }
    // For example, if viewProductOffersInfo is absent, id was set to R.id.viewProductOffersInfo
    // just before the null check that broke out, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
