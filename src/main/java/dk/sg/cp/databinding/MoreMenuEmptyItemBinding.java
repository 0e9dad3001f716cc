/*
 * Wraps the more_menu_empty_item layout: inflate builds the tree and bind stores its root as-is,
 * with no cast and no child lookups, so any kind of non-null View is accepted.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.sg.cp.R;

public final class MoreMenuEmptyItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private MoreMenuEmptyItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreMenuEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreMenuEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; a requested attach uses addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.more_menu_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreMenuEmptyItemBinding bind(@NonNull View rootView) {
    // The one rule bind keeps is that rootView is not null; unlike the sibling item bindings, no
    // cast follows, so the root's type is never checked.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MoreMenuEmptyItemBinding(rootView);
  }
}
