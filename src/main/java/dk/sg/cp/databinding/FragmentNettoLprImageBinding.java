/*
 * Turns the fragment_netto_lpr_image layout into an object with typed references to its
 * FlingRelativeLayout root and five child views. The inflate overloads build the view tree and
 * pass it to bind. bind looks up each child by id and constructs the binding only when all five
 * are present. If one is absent, it throws an exception naming the first missing id.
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

/**
 * A view binding for {@link FlingRelativeLayout}.
 */
public final class FragmentNettoLprImageBinding implements ViewBinding {
  @NonNull
  private final FlingRelativeLayout rootView;

  /**
   * Looked up under R.id.front_view; declared as RelativeLayout, so the layout may place any
   * RelativeLayout subclass under that id.
   */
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
   * Reached only from bind, once every view argument is known to be non-null.
   */
  private FragmentNettoLprImageBinding(@NonNull FlingRelativeLayout rootView,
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
  public static FragmentNettoLprImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNettoLprImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's own root, not the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_netto_lpr_image, parent, false);
    // The parent must be non-null when attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNettoLprImageBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block to the throw below, leaving id at the id that was
    // not found.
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

      // The cast to FlingRelativeLayout runs only after all five lookups succeed, and throws
      // ClassCastException if the root is of another type.
      return new FragmentNettoLprImageBinding((FlingRelativeLayout) rootView, frontView,
          gestureView, viewBtnCloseOfferDetails, viewLoadingSpinner, zoomArea);
    }
    // For example, a missing zoomArea leaves id equal to R.id.zoomArea, and the message ends with
    // its resource name in package:id/zoomArea form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
