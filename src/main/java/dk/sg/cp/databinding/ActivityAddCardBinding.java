/*
 * Wraps the activity_add_card layout, whose root is a RelativeLayout, in three typed fields: a
 * BackView, a FrameLayout content area and a SpinKitView loading spinner. inflate creates the tree
 * and bind resolves the three children. bind throws if any child is absent, so every built
 * instance has all of them.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import dk.sg.cp.R;
import dk.sg.cp.components.BackView;

public final class ActivityAddCardBinding implements ViewBinding {
  /**
   * The same object that bind receives, cast to RelativeLayout; a root of another class fails the
   * cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BackView backView;

  @NonNull
  public final FrameLayout viewContent;

  @NonNull
  public final SpinKitView viewLoadingSpinner;

  private ActivityAddCardBinding(@NonNull RelativeLayout rootView, @NonNull BackView backView,
      @NonNull FrameLayout viewContent, @NonNull SpinKitView viewLoadingSpinner) {
    this.rootView = rootView;
    this.backView = backView;
    this.viewContent = viewContent;
    this.viewLoadingSpinner = viewLoadingSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching is done below, so the returned view is
    // the new root.
    View root = inflater.inflate(R.layout.activity_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.backView;
      BackView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.viewContent;
      FrameLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.viewLoadingSpinner;
      SpinKitView viewLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingSpinner == null) {
        break missingId;
      }

      return new ActivityAddCardBinding((RelativeLayout) rootView, backView, viewContent,
          viewLoadingSpinner);
    }
    // Runs only after a break out of the block above, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
