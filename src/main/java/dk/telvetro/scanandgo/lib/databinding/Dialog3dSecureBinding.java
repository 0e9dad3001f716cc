/*
 * Binds an inflated dialog_3d_secure layout: a FrameLayout root with a close text view, a
 * ProgressWheel and a WebView. bind resolves the three children in turn and stops at the first
 * absent one; container is not looked up but is the root itself, so container and getRoot refer to
 * the same view. inflate builds the view tree and always finishes through bind.
 */
package dk.telvetro.scanandgo.lib.databinding;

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

import dk.telvetro.scanandgo.lib.R;

public final class Dialog3dSecureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView closeBtn;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressWheel viewProgress;

  @NonNull
  public final WebView viewWeb;

  private Dialog3dSecureBinding(@NonNull FrameLayout rootView,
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
  public static Dialog3dSecureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog3dSecureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent only supplies layout params, and a true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_3d_secure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dialog3dSecureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.closeBtn;
      AppCompatTextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // No lookup here: container is the root cast to FrameLayout, so it can never be the missing
      // view and id is left unchanged.
      FrameLayout container = (FrameLayout) rootView;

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

      return new Dialog3dSecureBinding((FrameLayout) rootView, closeBtn, container, viewProgress,
          viewWeb);
    }
    // id names the first of closeBtn, viewProgress, viewWeb that was not found, and the exception
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
