/*
 * Wraps the more_menu_header_item layout, whose root is a BackViewTransparent. inflate builds the
 * tree and bind casts the root once, storing the same object both as the root and as backView.
 * getRoot and backView therefore always return the same view, so a change made through one shows
 * through the other.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.sg.cp.R;
import dk.sg.cp.components.BackViewTransparent;

public final class MoreMenuHeaderItemBinding implements ViewBinding {
  @NonNull
  private final BackViewTransparent rootView;

  @NonNull
  public final BackViewTransparent backView;

  private MoreMenuHeaderItemBinding(@NonNull BackViewTransparent rootView,
      @NonNull BackViewTransparent backView) {
    this.rootView = rootView;
    this.backView = backView;
  }

  @Override
  @NonNull
  public BackViewTransparent getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreMenuHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreMenuHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent because attachToRoot is false; attaching
    // afterwards with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.more_menu_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreMenuHeaderItemBinding bind(@NonNull View rootView) {
    // Only nullness is checked; a root that is not a BackViewTransparent fails at the cast below
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // backView is not searched for among children: it is the root itself, since the id and the
    // root are the same view.
    BackViewTransparent backView = (BackViewTransparent) rootView;

    return new MoreMenuHeaderItemBinding((BackViewTransparent) rootView, backView);
  }
}
