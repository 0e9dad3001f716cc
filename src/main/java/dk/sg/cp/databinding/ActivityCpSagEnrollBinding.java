/*
 * Binds the activity_cp_sag_enroll layout: a LinearLayout root holding a FrameLayout content area
 * and a BottomNavigationView. inflate builds the tree, and bind resolves the two children and
 * throws if either is missing. bind stores the root both as rootView and as the public root field.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import dk.sg.cp.R;

public final class ActivityCpSagEnrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout content;

  /**
   * The same LinearLayout that getRoot returns, reachable also as a field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final BottomNavigationView viewNavbar;

  private ActivityCpSagEnrollBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout content,
      @NonNull LinearLayout root, @NonNull BottomNavigationView viewNavbar) {
    this.rootView = rootView;
    this.content = content;
    this.root = root;
    this.viewNavbar = viewNavbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCpSagEnrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCpSagEnrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the new root, not the parent, because attach is false; attaching is done afterwards
    // if asked.
    View root = inflater.inflate(R.layout.activity_cp_sag_enroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCpSagEnrollBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, since findChildViewById does not match the root
      // itself. This step sets no id because it cannot come back empty.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.viewNavbar;
      BottomNavigationView viewNavbar = ViewBindings.findChildViewById(rootView, id);
      if (viewNavbar == null) {
        break missingId;
      }

      return new ActivityCpSagEnrollBinding((LinearLayout) rootView, content, root, viewNavbar);
    }
    // Reached only after a break. id then holds R.id.content or R.id.viewNavbar, whichever lookup
    // came back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
