/*
 * Wraps an inflated navigation screen layout so its thirteen child views can be reached as typed
 * final fields instead of repeated id lookups. Callers either use one of the two inflate
 * overloads, which both end in bind, or pass an already inflated tree to bind directly. bind
 * resolves every child before the private constructor runs, so a returned instance never holds a
 * null field. A layout lacking any child fails at once with a NullPointerException naming it, and
 * the root must be a LinearLayout because bind casts it to one.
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

import se.daltaria.lib_map.pub.view.MapView;

public final class IndoorMapNavigationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelScan;

  @NonNull
  public final TextView btnExitNavigation;

  @NonNull
  public final TextView btnStartScan;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final ImageView ivQRCode;

  @NonNull
  public final LinearLayout layoutInitializationInfo;

  @NonNull
  public final LinearLayout layoutProductInfo;

  /**
   * Declared as MapView, so a view of another class under this id would surface in bind as a
   * ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvInitializationMessage;

  @NonNull
  public final TextView tvOfferPrice;

  @NonNull
  public final TextView tvProductLabel;

  @NonNull
  public final TextView tvProductTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is already known to
   * be non-null.
   */
  private IndoorMapNavigationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelScan, @NonNull TextView btnExitNavigation,
      @NonNull TextView btnStartScan, @NonNull ImageView ivProductImage,
      @NonNull ImageView ivQRCode, @NonNull LinearLayout layoutInitializationInfo,
      @NonNull LinearLayout layoutProductInfo, @NonNull MapView mapView, @NonNull TextView tvBrand,
      @NonNull TextView tvInitializationMessage, @NonNull TextView tvOfferPrice,
      @NonNull TextView tvProductLabel, @NonNull TextView tvProductTitle) {
    this.rootView = rootView;
    this.btnCancelScan = btnCancelScan;
    this.btnExitNavigation = btnExitNavigation;
    this.btnStartScan = btnStartScan;
    this.ivProductImage = ivProductImage;
    this.ivQRCode = ivQRCode;
    this.layoutInitializationInfo = layoutInitializationInfo;
    this.layoutProductInfo = layoutProductInfo;
    this.mapView = mapView;
    this.tvBrand = tvBrand;
    this.tvInitializationMessage = tvInitializationMessage;
    this.tvOfferPrice = tvOfferPrice;
    this.tvProductLabel = tvProductLabel;
    this.tvProductTitle = tvProductTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndoorMapNavigationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached
    // until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndoorMapNavigationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without adding it; attaching happens below only on request.
    View root = inflater.inflate(R.layout.indoor_map_navigation_fragment, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndoorMapNavigationFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // id is reassigned before each lookup, so on a break it still holds the id that failed; if
    // btnCancelScan and btnExitNavigation resolve but btnStartScan does not, the exception names
    // btnStartScan and the remaining ten ids are never searched.
    missingId: {
      id = R.id.btnCancelScan;
      // findChildViewById returns null for a root that is not a ViewGroup, and otherwise searches
      // only the root's descendants, never the root itself.
      TextView btnCancelScan = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelScan == null) {
        break missingId;
      }

      id = R.id.btnExitNavigation;
      TextView btnExitNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnExitNavigation == null) {
        break missingId;
      }

      id = R.id.btnStartScan;
      TextView btnStartScan = ViewBindings.findChildViewById(rootView, id);
      if (btnStartScan == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      ImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.ivQRCode;
      ImageView ivQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQRCode == null) {
        break missingId;
      }

      id = R.id.layoutInitializationInfo;
      LinearLayout layoutInitializationInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInitializationInfo == null) {
        break missingId;
      }

      id = R.id.layoutProductInfo;
      LinearLayout layoutProductInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductInfo == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tvBrand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tvInitializationMessage;
      TextView tvInitializationMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvInitializationMessage == null) {
        break missingId;
      }

      id = R.id.tvOfferPrice;
      TextView tvOfferPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferPrice == null) {
        break missingId;
      }

      id = R.id.tvProductLabel;
      TextView tvProductLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvProductLabel == null) {
        break missingId;
      }

      id = R.id.tvProductTitle;
      TextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed.
      return new IndoorMapNavigationFragmentBinding((LinearLayout) rootView, btnCancelScan,
          btnExitNavigation, btnStartScan, ivProductImage, ivQRCode, layoutInitializationInfo,
          layoutProductInfo, mapView, tvBrand, tvInitializationMessage, tvOfferPrice,
          tvProductLabel, tvProductTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
