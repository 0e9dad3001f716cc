/*
 * Wraps the inflated consents activity layout, whose root must be a ConstraintLayout, and exposes
 * only that root because no child views are bound; inflate builds the view tree and hands it to
 * bind.
 */
package com.belbebex.mobileconsents.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belbebex.mobileconsents.sdk.ui.R;

public final class ActivityConsentsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private ActivityConsentsBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityConsentsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityConsentsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent without attaching still lets the inflater give the root layout params for
    // that parent; attaching when asked then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_consents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityConsentsBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityConsentsBinding((ConstraintLayout) rootView);
  }
}
