/*
 * Binds the fragment_video layout, whose root is a FrameLayout, to a back view, a progress spinner
 * and a video grid. The inflate overloads inflate that layout and pass its root to bind. bind
 * resolves the three children by id in order and throws a NullPointerException naming the first
 * absent one.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import dk.sg.cp.R;
import dk.sg.cp.components.BackView;
import dk.sg.cp.features.customerservice.ui.widgets.VideoGridView;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BackView backView;

  @NonNull
  public final SpinKitView progressView;

  @NonNull
  public final VideoGridView viewVideoGrid;

  private FragmentVideoBinding(@NonNull FrameLayout rootView, @NonNull BackView backView,
      @NonNull SpinKitView progressView, @NonNull VideoGridView viewVideoGrid) {
    this.rootView = rootView;
    this.backView = backView;
    this.progressView = progressView;
    this.viewVideoGrid = viewVideoGrid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root that bind needs; the parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the message after the labeled block names the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.backView;
      // A child under this id that is not a BackView throws ClassCastException instead of breaking
      // to the error path.
      BackView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.progressView;
      SpinKitView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.viewVideoGrid;
      VideoGridView viewVideoGrid = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoGrid == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the unchecked cast throws if the root is not
      // a FrameLayout.
      return new FragmentVideoBinding((FrameLayout) rootView, backView, progressView,
          viewVideoGrid);
    }
    // For example, a missing viewVideoGrid yields a message ending in id/viewVideoGrid; no binding
    // is returned in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
