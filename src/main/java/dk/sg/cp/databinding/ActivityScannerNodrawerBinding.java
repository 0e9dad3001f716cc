/*
 * Binds the activity_scanner_nodrawer layout with the same shape as ActivityScannerBinding. The
 * layout has a RelativeLayout root and three required descendants: a FrameLayout found by
 * MainScan_Container, a CoordinatorLayout and a BottomNavigationView. inflate creates the tree,
 * and bind checks the three in order, then stores the root twice, behind getRoot() and as
 * viewOffersScreenRoot. Any change to the ids or order should be kept in step with the scanner
 * binding if the two layouts are meant to be interchangeable.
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

public final class ActivityScannerNodrawerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the id MainScan_Container; the field name drops the underscore.
   */
  @NonNull
  public final FrameLayout MainScanContainer;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final BottomNavigationView viewNavbar;

  @NonNull
  public final RelativeLayout viewOffersScreenRoot;

  /**
   * Private; bind is the only caller and passes the root for both rootView and
   * viewOffersScreenRoot.
   */
  private ActivityScannerNodrawerBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityScannerNodrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from its XML until the caller adds it
    // with its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerNodrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself. Attaching happens below
    // only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_scanner_nodrawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerNodrawerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      FrameLayout MainScanContainer = ViewBindings.findChildViewById(rootView, R.id.MainScan_Container);
      if (MainScanContainer == null) {
        id = R.id.MainScan_Container;
        break missingId;
      }

      // Checked second. If MainScan_Container was missing, the block was already left and this
      // lookup does not run.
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

      // The root is reused as viewOffersScreenRoot without a lookup. The cast fails with
      // ClassCastException only once all three children were found.
      RelativeLayout viewOffersScreenRoot = (RelativeLayout) rootView;

      return new ActivityScannerNodrawerBinding((RelativeLayout) rootView, MainScanContainer,
          snackbarContainer, viewNavbar, viewOffersScreenRoot);
    }
    // The missing view's id becomes its resource name so the exception message points at the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
