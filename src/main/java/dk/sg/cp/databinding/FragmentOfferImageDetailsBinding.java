/*
 * Binds five child views of the fragment_offer_image_details layout. It follows the same
 * inflate-then-bind flow and the same stop-at-first-missing-id rule as the offer details binding.
 * Several ids, such as front_view, gestureView, viewBtnCloseOfferDetails and viewLoadingSpinner,
 * appear in both bindings under the same field names.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import dk.sg.cp.R;
import dk.sg.cp.components.FlingRelativeLayout;

public final class FragmentOfferImageDetailsBinding implements ViewBinding {
  @NonNull
  private final FlingRelativeLayout rootView;

  @NonNull
  public final RelativeLayout frontView;

  @NonNull
  public final LinearLayout gestureView;

  @NonNull
  public final FrameLayout viewBtnCloseOfferDetails;

  @NonNull
  public final SpinKitView viewLoadingSpinner;

  @NonNull
  public final ImageView zoomArea;

  /**
   * Only bind calls this constructor. The argument order in that call must match this parameter
   * list.
   */
  private FragmentOfferImageDetailsBinding(@NonNull FlingRelativeLayout rootView,
      @NonNull RelativeLayout frontView, @NonNull LinearLayout gestureView,
      @NonNull FrameLayout viewBtnCloseOfferDetails, @NonNull SpinKitView viewLoadingSpinner,
      @NonNull ImageView zoomArea) {
    this.rootView = rootView;
    this.frontView = frontView;
    this.gestureView = gestureView;
    this.viewBtnCloseOfferDetails = viewBtnCloseOfferDetails;
    this.viewLoadingSpinner = viewLoadingSpinner;
    this.zoomArea = zoomArea;
  }

  @Override
  @NonNull
  public FlingRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfferImageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfferImageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's LayoutParams. Attachment happens below, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_offer_image_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfferImageDetailsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id set.
    int id;
    // Ids are checked in the order front_view, gestureView, viewBtnCloseOfferDetails,
    // viewLoadingSpinner, zoomArea. The first one not found is reported, and the later ones are
    // never looked up.
    missingId: {
      id = R.id.front_view;
      RelativeLayout frontView = ViewBindings.findChildViewById(rootView, id);
      if (frontView == null) {
        break missingId;
      }

      id = R.id.gestureView;
      LinearLayout gestureView = ViewBindings.findChildViewById(rootView, id);
      if (gestureView == null) {
        break missingId;
      }

      id = R.id.viewBtnCloseOfferDetails;
      FrameLayout viewBtnCloseOfferDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnCloseOfferDetails == null) {
        break missingId;
      }

      id = R.id.viewLoadingSpinner;
      SpinKitView viewLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.zoomArea;
      ImageView zoomArea = ViewBindings.findChildViewById(rootView, id);
      if (zoomArea == null) {
        break missingId;
      }

      // Runs only when all five lookups succeed. The cast throws ClassCastException if the root is
      // not a FlingRelativeLayout.
      return new FragmentOfferImageDetailsBinding((FlingRelativeLayout) rootView, frontView,
          gestureView, viewBtnCloseOfferDetails, viewLoadingSpinner, zoomArea);
    }
    // Reached only through a break, with id set to the failed lookup. For a missing zoomArea the
    // message ends in id/zoomArea.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
