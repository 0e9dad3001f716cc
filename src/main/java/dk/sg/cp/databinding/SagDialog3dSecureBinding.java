/*
 * Binds the 3-D Secure dialog layout, a FrameLayout root holding a close text view, a
 * ProgressWheel and a WebView. Both inflate overloads inflate the layout and call bind. bind
 * resolves the close button, treats the root itself as container, then finds the progress and web
 * views, throwing a NullPointerException naming the first missing id. The resulting binding
 * exposes final references to all of them.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;

import dk.sg.cp.R;

public final class SagDialog3dSecureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView closeBtn;

  /**
   * The same object as rootView; bind passes the root view for both.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressWheel viewProgress;

  @NonNull
  public final WebView viewWeb;

  /**
   * Reached only from bind once closeBtn, viewProgress and viewWeb are all non-null.
   */
  private SagDialog3dSecureBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView closeBtn, @NonNull FrameLayout container,
      @NonNull ProgressWheel viewProgress, @NonNull WebView viewWeb) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.container = container;
    this.viewProgress = viewProgress;
    this.viewWeb = viewWeb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SagDialog3dSecureBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SagDialog3dSecureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, then added only on request;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.sag_dialog_3d_secure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagDialog3dSecureBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.closeBtn;
      AppCompatTextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // The cast happens after the closeBtn lookup, so a missing closeBtn is reported before a
      // non-FrameLayout root would throw ClassCastException here.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.viewProgress;
      ProgressWheel viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      id = R.id.viewWeb;
      // The variable type requires a WebView under this id, or ClassCastException follows.
      WebView viewWeb = ViewBindings.findChildViewById(rootView, id);
      if (viewWeb == null) {
        break missingId;
      }

      return new SagDialog3dSecureBinding((FrameLayout) rootView, closeBtn, container, viewProgress,
          viewWeb);
    }
    // For example, if viewProgress is absent, id is R.id.viewProgress at the break and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
