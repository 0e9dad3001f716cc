/*
 * Binds the offers screen layout. Around a root RelativeLayout it holds two overlay TextViews, a
 * CoordinatorLayout named snackbarContainer, a content FrameLayout, a BottomNavigationView and a
 * ProgressBar. inflate creates the tree, and bind resolves six children in a fixed order, creating
 * the holder only when all exist and otherwise throwing with the first missing id's resource name.
 * viewOffersScreenRoot and getRoot() return the same root object.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import dk.sg.cp.R;

public final class ActivityOffersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView canaryOverlay;

  @NonNull
  public final TextView germanOverlay;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final FrameLayout viewContent;

  @NonNull
  public final BottomNavigationView viewNavbar;

  @NonNull
  public final RelativeLayout viewOffersScreenRoot;

  @NonNull
  public final ProgressBar viewProgressSpinner;

  /**
   * Private, so every instance comes from bind. By then each argument has passed a null check or
   * is the cast root.
   */
  private ActivityOffersBinding(@NonNull RelativeLayout rootView, @NonNull TextView canaryOverlay,
      @NonNull TextView germanOverlay, @NonNull CoordinatorLayout snackbarContainer,
      @NonNull FrameLayout viewContent, @NonNull BottomNavigationView viewNavbar,
      @NonNull RelativeLayout viewOffersScreenRoot, @NonNull ProgressBar viewProgressSpinner) {
    this.rootView = rootView;
    this.canaryOverlay = canaryOverlay;
    this.germanOverlay = germanOverlay;
    this.snackbarContainer = snackbarContainer;
    this.viewContent = viewContent;
    this.viewNavbar = viewNavbar;
    this.viewOffersScreenRoot = viewOffersScreenRoot;
    this.viewProgressSpinner = viewProgressSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOffersBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's XML layout_* attributes are not applied and the caller
    // supplies LayoutParams when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root for bind. Attaching is done
    // separately, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOffersBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The order of these checks decides which id is named when several are missing. For example,
      // a layout lacking both germanOverlay and viewNavbar reports germanOverlay.
      TextView canaryOverlay = ViewBindings.findChildViewById(rootView, R.id.canaryOverlay);
      if (canaryOverlay == null) {
        id = R.id.canaryOverlay;
        break missingId;
      }

      TextView germanOverlay = ViewBindings.findChildViewById(rootView, R.id.germanOverlay);
      if (germanOverlay == null) {
        id = R.id.germanOverlay;
        break missingId;
      }

      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, R.id.snackbarContainer);
      if (snackbarContainer == null) {
        id = R.id.snackbarContainer;
        break missingId;
      }

      FrameLayout viewContent = ViewBindings.findChildViewById(rootView, R.id.viewContent);
      if (viewContent == null) {
        id = R.id.viewContent;
        break missingId;
      }

      BottomNavigationView viewNavbar = ViewBindings.findChildViewById(rootView, R.id.viewNavbar);
      if (viewNavbar == null) {
        id = R.id.viewNavbar;
        break missingId;
      }

      // The root is reused instead of being looked up. The cast runs only after the five checks
      // above pass, so earlier missing views are reported first.
      RelativeLayout viewOffersScreenRoot = (RelativeLayout) rootView;

      // Checked last, so a layout lacking only the spinner passes every earlier lookup and the
      // root cast before failing here.
      ProgressBar viewProgressSpinner = ViewBindings.findChildViewById(rootView, R.id.viewProgressSpinner);
      if (viewProgressSpinner == null) {
        id = R.id.viewProgressSpinner;
        break missingId;
      }

      return new ActivityOffersBinding((RelativeLayout) rootView, canaryOverlay, germanOverlay,
          snackbarContainer, viewContent, viewNavbar, viewOffersScreenRoot, viewProgressSpinner);
    }
    // The id set before the break is converted to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
