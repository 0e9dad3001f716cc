/*
 * Binds an inflated alert_dialog_title layout, a LinearLayout root holding a title text view and
 * an icon image view. inflate creates the views and hands the root to bind, which resolves both
 * children in order, title first, and throws on the first one absent, so callers get either both
 * views or an exception.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.lib.R;

public final class AlertDialogTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView alertTitle;

  @NonNull
  public final AppCompatImageView icon;

  private AlertDialogTitleBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView alertTitle, @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so the inflater only uses parent for layout params; a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.alert_dialog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.alertTitle;
      AppCompatTextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new AlertDialogTitleBinding((LinearLayout) rootView, alertTitle, icon);
    }
    // id still holds the lookup that failed, so if both views are missing the message names
    // alertTitle, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
