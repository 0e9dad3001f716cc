/*
 * Wraps the more_menu_hint_item layout, which consists of a single TextView: inflate creates it,
 * bind checks it is non-null and casts it, and getRoot returns it typed as TextView.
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

public final class MoreMenuHintItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private MoreMenuHintItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreMenuHintItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreMenuHintItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the TextView root; parent only supplies
    // LayoutParams unless attaching is requested, in which case it must not be null.
    View root = inflater.inflate(R.layout.more_menu_hint_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreMenuHintItemBinding bind(@NonNull View rootView) {
    // The root is the only view bound, so no ids are looked up; a non-TextView root throws
    // ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MoreMenuHintItemBinding((TextView) rootView);
  }
}
