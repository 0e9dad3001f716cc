/*
 * Wraps R.layout.view_empty_list, whose root is itself the TextView. bind therefore does no child
 * lookup and cannot fail on a missing id, only on a null or wrongly typed root.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.telvetro.scanandgo.lib.R;

public final class ViewEmptyListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This refers to the very same TextView object as rootView; the two names are interchangeable.
   */
  @NonNull
  public final TextView empty;

  private ViewEmptyListBinding(@NonNull TextView rootView, @NonNull TextView empty) {
    this.rootView = rootView;
    this.empty = empty;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_empty_list, parent, false);
    // When attachToParent is true, the parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyListBinding bind(@NonNull View rootView) {
    // Casting null succeeds silently, so this check is what stops a binding from holding a null
    // root. The exception message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView empty = (TextView) rootView;

    return new ViewEmptyListBinding((TextView) rootView, empty);
  }
}
