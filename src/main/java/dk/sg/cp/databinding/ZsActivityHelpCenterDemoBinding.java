/*
 * Binds a help center screen whose CoordinatorLayout root holds an app bar, a toolbar, a floating
 * contact button, a FrameLayout container for fragments, a loading view and a shadow view. Both
 * inflate overloads inflate the screen layout and end in bind. bind searches these six descendants
 * in a fixed order and builds the holder only when all six are present; otherwise it throws naming
 * the first absent one. Once an instance exists, its public fields are never null.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dk.sg.cp.R;

public final class ZsActivityHelpCenterDemoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarHelpCenter;

  @NonNull
  public final FloatingActionButton contactUsButton;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final View loadingView;

  @NonNull
  public final View supportCompatShadow;

  @NonNull
  public final Toolbar supportToolbar;

  private ZsActivityHelpCenterDemoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarHelpCenter, @NonNull FloatingActionButton contactUsButton,
      @NonNull FrameLayout fragmentContainer, @NonNull View loadingView,
      @NonNull View supportCompatShadow, @NonNull Toolbar supportToolbar) {
    this.rootView = rootView;
    this.appbarHelpCenter = appbarHelpCenter;
    this.contactUsButton = contactUsButton;
    this.fragmentContainer = fragmentContainer;
    this.loadingView = loadingView;
    this.supportCompatShadow = supportCompatShadow;
    this.supportToolbar = supportToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZsActivityHelpCenterDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZsActivityHelpCenterDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The explicit addView below handles attaching, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.zs_activity_help_center_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZsActivityHelpCenterDemoBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the error. If both contact_us_button and loading_view are absent, the
    // search stops at contact_us_button, since id was last set to it, and loading_view is never
    // looked up.
    missingId: {
      id = R.id.appbar_help_center;
      AppBarLayout appbarHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (appbarHelpCenter == null) {
        break missingId;
      }

      id = R.id.contact_us_button;
      FloatingActionButton contactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // Typed as a plain View, so any view class carrying loading_view is accepted; the same holds
      // for support_compat_shadow below.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.support_compat_shadow;
      View supportCompatShadow = ViewBindings.findChildViewById(rootView, id);
      if (supportCompatShadow == null) {
        break missingId;
      }

      id = R.id.support_toolbar;
      // The assignment casts the found view to the AndroidX appcompat Toolbar, so a view of any
      // other class with this id throws ClassCastException here.
      Toolbar supportToolbar = ViewBindings.findChildViewById(rootView, id);
      if (supportToolbar == null) {
        break missingId;
      }

      // Casting the root to CoordinatorLayout throws ClassCastException for any other root type,
      // even after all six children were found.
      return new ZsActivityHelpCenterDemoBinding((CoordinatorLayout) rootView, appbarHelpCenter,
          contactUsButton, fragmentContainer, loadingView, supportCompatShadow, supportToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
