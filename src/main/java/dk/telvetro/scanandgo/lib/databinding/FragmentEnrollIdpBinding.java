/*
 * Binds the fragment_enroll_idp layout: a LinearLayout root that doubles as the container field,
 * with a DsgToolbar and a WebView inside it. The inflate overloads inflate the layout and call
 * bind. bind takes container from the root by a cast and looks up the other two children by ID,
 * throwing a NullPointerException that names the first one missing.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.kt.widget.DsgToolbar;
import dk.telvetro.scanandgo.lib.R;

/**
 * FragmentEnrollIdpBinding
 * View binding for layout: fragment_enroll_idp
 */
@SuppressWarnings("all")
public final class FragmentEnrollIdpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Points at the same object as the root, because the container ID sits on the root itself.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final DsgToolbar toolbar;

  @NonNull
  public final WebView viewWeb;

  private FragmentEnrollIdpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull DsgToolbar toolbar, @NonNull WebView viewWeb) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
    this.viewWeb = viewWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnrollIdpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnrollIdpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is always the layout's LinearLayout, never the
    // parent.
    View root = inflater.inflate(R.layout.fragment_enroll_idp, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnrollIdpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches only below the root, so the root-level container comes from
      // this cast. It can never cause the missing-ID path.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.toolbar;
      DsgToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewWeb;
      WebView viewWeb = ViewBindings.findChildViewById(rootView, id);
      if (viewWeb == null) {
        break missingId;
      }

      return new FragmentEnrollIdpBinding((LinearLayout) rootView, container, toolbar, viewWeb);
    }
    // Since container is never looked up, the only IDs this message can name are toolbar and
    // viewWeb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
