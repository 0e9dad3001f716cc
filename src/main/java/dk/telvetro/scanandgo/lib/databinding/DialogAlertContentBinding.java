/*
 * Binds an inflated dialog_alert_content layout whose root is itself a TextView, with no child
 * lookups; bind just checks and casts the root.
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

public final class DialogAlertContentBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DialogAlertContentBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so parent only provides layout params; a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_alert_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertContentBinding bind(@NonNull View rootView) {
    // With no children to look up, the root itself is the only thing checked; a view that is not a
    // TextView fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogAlertContentBinding((TextView) rootView);
  }
}
