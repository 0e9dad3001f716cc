/*
 * Binds the receipts banner list, a LinearLayout root holding a ReceiptsBannersCarouselView. bind
 * locates the carousel by id and returns a holder through which callers reach it directly. The
 * inflate overloads create the layout and defer to bind for the check.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.features.receipts.ui.widgets.ReceiptsBannersCarouselView;

public final class ViewReceiptsBannersListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReceiptsBannersCarouselView viewReceiptBannerList;

  private ViewReceiptsBannersListBinding(@NonNull LinearLayout rootView,
      @NonNull ReceiptsBannersCarouselView viewReceiptBannerList) {
    this.rootView = rootView;
    this.viewReceiptBannerList = viewReceiptBannerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptsBannersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptsBannersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying a parent while leaving attachToParent false yields a detached list that already
    // carries layout params from that parent.
    View root = inflater.inflate(R.layout.view_receipts_banners_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptsBannersListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource id.
    int id;
    missingId: {
      // The generic lookup is cast to ReceiptsBannersCarouselView at this assignment, so a view of
      // another type with this id throws ClassCastException instead of taking the missing-view
      // path.
      ReceiptsBannersCarouselView viewReceiptBannerList = ViewBindings.findChildViewById(rootView, R.id.viewReceiptBannerList);
      if (viewReceiptBannerList == null) {
        id = R.id.viewReceiptBannerList;
        break missingId;
      }

      // Reaching this return means the carousel was found and the throw after the block is
      // skipped.
      return new ViewReceiptsBannersListBinding((LinearLayout) rootView, viewReceiptBannerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
