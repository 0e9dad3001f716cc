/*
 * Binds the fragment_enroll_progress layout, whose root is a FrameLayout, to typed fields. Both
 * inflate overloads lead into bind, which needs no child lookups because the one exposed view is
 * the root itself.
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

public final class FragmentEnrollProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root in for both constructor arguments.
   */
  @NonNull
  public final FrameLayout viewProgress;

  private FragmentEnrollProgressBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout viewProgress) {
    this.rootView = rootView;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnrollProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnrollProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params. Attaching is done
    // next via addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_enroll_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnrollProgressBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout viewProgress = (FrameLayout) rootView;

    return new FragmentEnrollProgressBinding((FrameLayout) rootView, viewProgress);
  }
}
