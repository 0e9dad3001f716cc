/*
 * Wraps R.layout.view_scan_firsttime and exposes only its FrameLayout root, with no named
 * children. bind just checks the root for null and casts it.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.telvetro.scanandgo.lib.R;

public final class ViewScanFirsttimeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewScanFirsttimeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScanFirsttimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScanFirsttimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. It must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_scan_firsttime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScanFirsttimeBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException.
    return new ViewScanFirsttimeBinding((FrameLayout) rootView);
  }
}
