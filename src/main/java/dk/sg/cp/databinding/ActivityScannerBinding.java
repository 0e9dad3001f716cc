/*
 * Binds the activity_scanner layout. bind finds three children below a RelativeLayout root: a
 * FrameLayout, a CoordinatorLayout and a BottomNavigationView. It stores the root both as
 * getRoot() and as viewOffersScreenRoot. Fields, lookups and order match
 * ActivityScannerNodrawerBinding exactly; only the inflated layout resource differs.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import dk.sg.cp.R;

public final class ActivityScannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field is named MainScanContainer but is found through the id MainScan_Container, so the
   * layout must keep that id for bind to succeed.
   */
  @NonNull
  public final FrameLayout MainScanContainer;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final BottomNavigationView viewNavbar;

  @NonNull
  public final RelativeLayout viewOffersScreenRoot;

  private ActivityScannerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout MainScanContainer, @NonNull CoordinatorLayout snackbarContainer,
      @NonNull BottomNavigationView viewNavbar, @NonNull RelativeLayout viewOffersScreenRoot) {
    this.rootView = rootView;
    this.MainScanContainer = MainScanContainer;
    this.snackbarContainer = snackbarContainer;
    this.viewNavbar = viewNavbar;
    this.viewOffersScreenRoot = viewOffersScreenRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not turned into LayoutParams; the
    // caller sets them when adding getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the returned view is the layout root that bind needs. With
    // attachToParent true the parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Looked up first, so if it and snackbarContainer are both absent, the message names
      // MainScan_Container.
      FrameLayout MainScanContainer = ViewBindings.findChildViewById(rootView, R.id.MainScan_Container);
      if (MainScanContainer == null) {
        id = R.id.MainScan_Container;
        break missingId;
      }

      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, R.id.snackbarContainer);
      if (snackbarContainer == null) {
        id = R.id.snackbarContainer;
        break missingId;
      }

      BottomNavigationView viewNavbar = ViewBindings.findChildViewById(rootView, R.id.viewNavbar);
      if (viewNavbar == null) {
        id = R.id.viewNavbar;
        break missingId;
      }

      // Reached only after all three lookups succeed. A root that is not a RelativeLayout then
      // throws ClassCastException instead of the missing-view exception.
      RelativeLayout viewOffersScreenRoot = (RelativeLayout) rootView;

      return new ActivityScannerBinding((RelativeLayout) rootView, MainScanContainer,
          snackbarContainer, viewNavbar, viewOffersScreenRoot);
    }
    // getResourceName turns the stored id into a readable name for the message, e.g. its
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
