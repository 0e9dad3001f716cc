/*
 * Binds the fragment_dev_support layout: a RelativeLayout root holding a DeveloperOptionsList and
 * a DsgToolbar. Both inflate overloads and direct calls to bind end in the same lookup, which
 * returns the binding or throws a NullPointerException naming whichever of the two IDs it failed
 * to find first.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.kt.screen.dev.DeveloperOptionsList;
import dk.telvetro.scanandgo.kt.widget.DsgToolbar;
import dk.telvetro.scanandgo.lib.R;

/**
 * FragmentDevSupportBinding
 * View binding for layout: fragment_dev_support
 */
@SuppressWarnings("all")
public final class FragmentDevSupportBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind, so a root that is not a RelativeLayout fails with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DeveloperOptionsList listActions;

  @NonNull
  public final DsgToolbar toolbar;

  private FragmentDevSupportBinding(@NonNull RelativeLayout rootView,
      @NonNull DeveloperOptionsList listActions, @NonNull DsgToolbar toolbar) {
    this.rootView = rootView;
    this.listActions = listActions;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach the result anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so bind gets the RelativeLayout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_dev_support, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevSupportBinding bind(@NonNull View rootView) {
    // Holds the ID being searched, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.listActions;
      DeveloperOptionsList listActions = ViewBindings.findChildViewById(rootView, id);
      if (listActions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DsgToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentDevSupportBinding((RelativeLayout) rootView, listActions, toolbar);
    }
    // listActions is checked first, so if both views are absent only listActions is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
