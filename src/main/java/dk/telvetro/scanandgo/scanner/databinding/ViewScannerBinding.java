/*
 * Binds the view_scanner layout into an existing container. Unlike a self-rooted layout, inflate
 * adds the layout's views directly into parent and then binds parent itself, so the binding's root
 * is the caller's ViewGroup rather than a view from the layout. bind resolves six child views,
 * among them a CamScannerView and an InterceptFrameLayout, and fails on the first one missing.
 */
package dk.telvetro.scanandgo.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.camscanner.CamScannerView;
import dk.telvetro.scanandgo.scanner.R;
import dk.telvetro.scanandgo.scanner.widget.InterceptFrameLayout;

public final class ViewScannerBinding implements ViewBinding {
  /**
   * This field is typed as a plain View because the root is whatever view was passed to bind, and
   * no cast is applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView cameraPreviewSettings;

  @NonNull
  public final CamScannerView cameraView;

  @NonNull
  public final InterceptFrameLayout container;

  @NonNull
  public final LinearLayout devsupportArea;

  @NonNull
  public final TextView saveBatteryView;

  @NonNull
  public final TextView scanManual;

  private ViewScannerBinding(@NonNull View rootView, @NonNull ImageView cameraPreviewSettings,
      @NonNull CamScannerView cameraView, @NonNull InterceptFrameLayout container,
      @NonNull LinearLayout devsupportArea, @NonNull TextView saveBatteryView,
      @NonNull TextView scanManual) {
    this.rootView = rootView;
    this.cameraPreviewSettings = cameraPreviewSettings;
    this.cameraView = cameraView;
    this.container = container;
    this.devsupportArea = devsupportArea;
    this.saveBatteryView = saveBatteryView;
    this.scanManual = scanManual;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation and is not enforced at run time, so a null parent is rejected
    // here, before inflation, with a NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent because a non-null root is given. The
    // inflated views therefore become part of parent, which is why parent, not a separate root, is
    // bound.
    inflater.inflate(R.layout.view_scanner, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewScannerBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declared order from cameraPreviewSettings to scanManual. When control
    // breaks out, id names the first view that is absent.
    missingId: {
      id = R.id.cameraPreviewSettings;
      ImageView cameraPreviewSettings = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewSettings == null) {
        break missingId;
      }

      id = R.id.cameraView;
      CamScannerView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.container;
      InterceptFrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.devsupportArea;
      LinearLayout devsupportArea = ViewBindings.findChildViewById(rootView, id);
      if (devsupportArea == null) {
        break missingId;
      }

      id = R.id.saveBatteryView;
      TextView saveBatteryView = ViewBindings.findChildViewById(rootView, id);
      if (saveBatteryView == null) {
        break missingId;
      }

      id = R.id.scanManual;
      TextView scanManual = ViewBindings.findChildViewById(rootView, id);
      if (scanManual == null) {
        break missingId;
      }

      // rootView is stored without any cast, so a root of any View type is accepted.
      return new ViewScannerBinding(rootView, cameraPreviewSettings, cameraView, container,
          devsupportArea, saveBatteryView, scanManual);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
