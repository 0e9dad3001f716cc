/*
 * Wraps the more_menu_category_item layout, whose root is itself the only view exposed: inflate
 * builds it, bind checks it is non-null and casts it to TextView, and getRoot hands it back.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.sg.cp.R;

public final class MoreMenuCategoryItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private MoreMenuCategoryItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreMenuCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreMenuCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the layout root the returned view; it is attached to
    // parent only on request, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.more_menu_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreMenuCategoryItemBinding bind(@NonNull View rootView) {
    // No children are looked up, so the only check is that a view was supplied; the cast below
    // throws ClassCastException if that view is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MoreMenuCategoryItemBinding((TextView) rootView);
  }
}
