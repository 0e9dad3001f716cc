/*
 * Binds the sag_activity_default layout, a LinearLayout root holding a FrameLayout with id
 * content; inflate builds the tree and hands it to bind, which fails with a NullPointerException
 * if content is missing.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.lib.R;

public final class SagActivityDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout content;

  /**
   * Refers to the same LinearLayout as the private rootView, exposed publicly under its own name.
   */
  @NonNull
  public final LinearLayout root;

  private SagActivityDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout content, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.content = content;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SagActivityDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SagActivityDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.sag_activity_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagActivityDefaultBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root is taken from rootView itself rather than looked up by id, so it needs no missing
      // check; the cast throws ClassCastException for a non-LinearLayout root.
      LinearLayout root = (LinearLayout) rootView;

      return new SagActivityDefaultBinding((LinearLayout) rootView, content, root);
    }
    // Only content can be missing, so id here is always R.id.content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
