/*
 * Wraps a layout that has no child views with ids, so the binding exposes only its LinearLayout
 * root. Both inflate methods end in bind, which checks the root and casts it without any lookups.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.sg.cp.R;

public final class FragmentNettStoresListFootherItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentNettStoresListFootherItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNettStoresListFootherItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNettStoresListFootherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below, so root is the inflated view; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_nett_stores_list_foother_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNettStoresListFootherItemBinding bind(@NonNull View rootView) {
    // With no views to look up, this is the only check bind makes; its exception message is the
    // parameter name rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws a ClassCastException here.
    return new FragmentNettStoresListFootherItemBinding((LinearLayout) rootView);
  }
}
