/*
 * Wraps the sag_profile_title layout, whose root is a single TextView with no child views to look
 * up. inflate builds that view and bind stores it after a null check and a cast.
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

public final class SagProfileTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SagProfileTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SagProfileTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SagProfileTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so bind receives the TextView root, not the parent. attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.sag_profile_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagProfileTitleBinding bind(@NonNull View rootView) {
    // An explicit check, since there are no child lookups to fail. A null root throws with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TextView throws ClassCastException here.
    return new SagProfileTitleBinding((TextView) rootView);
  }
}
