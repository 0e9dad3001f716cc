/*
 * Binds the email_idp_verification_activity layout, whose root must be a RelativeLayout, to a
 * FrameLayout content container and a SpinKitView. bind looks up viewContent first and
 * viewLoadingSpinner second. It returns a binding only when both exist, and otherwise throws a
 * NullPointerException that names the first missing id.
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

public final class EmailIdpVerificationActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout viewContent;

  @NonNull
  public final SpinKitView viewLoadingSpinner;

  private EmailIdpVerificationActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout viewContent, @NonNull SpinKitView viewLoadingSpinner) {
    this.rootView = rootView;
    this.viewContent = viewContent;
    this.viewLoadingSpinner = viewLoadingSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailIdpVerificationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailIdpVerificationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here; attaching waits for
    // attachToParent. Passing true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.email_idp_verification_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailIdpVerificationActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // Casts the root to RelativeLayout, so binding a view tree with a different root type throws
      // ClassCastException even though both children were found.
      return new EmailIdpVerificationActivityBinding((RelativeLayout) rootView, viewContent,
          viewLoadingSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
