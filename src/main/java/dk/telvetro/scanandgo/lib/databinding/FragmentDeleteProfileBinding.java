/*
 * Wraps the fragment_delete_profile layout, a FrameLayout root holding a DsgToolbar, a
 * ProgressWheel and a WebView. inflate builds the tree and calls bind. bind finds the three
 * children by id and constructs the holder only when all are present, otherwise it throws naming
 * the missing one.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;

import dk.telvetro.scanandgo.kt.widget.DsgToolbar;
import dk.telvetro.scanandgo.lib.R;

public final class FragmentDeleteProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DsgToolbar toolbar;

  @NonNull
  public final ProgressWheel viewProgress;

  @NonNull
  public final WebView viewWeb;

  private FragmentDeleteProfileBinding(@NonNull FrameLayout rootView, @NonNull DsgToolbar toolbar,
      @NonNull ProgressWheel viewProgress, @NonNull WebView viewWeb) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.viewProgress = viewProgress;
    this.viewWeb = viewWeb;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached, and the optional parent only supplies layout params. Passing
    // attachToParent true with a null parent fails at the addView call below.
    View root = inflater.inflate(R.layout.fragment_delete_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Order matters for the error message: the toolbar is checked first, so a layout missing
      // both toolbar and viewWeb reports the toolbar.
      id = R.id.toolbar;
      DsgToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      ProgressWheel viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      id = R.id.viewWeb;
      WebView viewWeb = ViewBindings.findChildViewById(rootView, id);
      if (viewWeb == null) {
        break missingId;
      }

      // All three views were found. The root cast throws ClassCastException if bind receives a
      // view whose root is not a FrameLayout.
      return new FragmentDeleteProfileBinding((FrameLayout) rootView, toolbar, viewProgress,
          viewWeb);
    }
    // Reached only after a break; id still names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
