/*
 * Binds a layout whose root is a FrameLayout to its InterceptingWebView and a text view, held in
 * final fields. Inflation reads the layout resource and passes the root to bind, which looks up
 * both children by id and constructs the instance only if both exist.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.InterceptingWebView;

public final class FragmentIdpAgeVerificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final InterceptingWebView idpWebView;

  @NonNull
  public final TextView tvCancel;

  private FragmentIdpAgeVerificationBinding(@NonNull FrameLayout rootView,
      @NonNull InterceptingWebView idpWebView, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.idpWebView = idpWebView;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdpAgeVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdpAgeVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false supplies layout params but returns the inflated root
    // itself, which bind needs.
    View root = inflater.inflate(R.layout.fragment_idp_age_verification, parent, false);
    // True needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdpAgeVerificationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.idpWebView;
      InterceptingWebView idpWebView = ViewBindings.findChildViewById(rootView, id);
      if (idpWebView == null) {
        break missingId;
      }

      // Only reached when idpWebView was found; if both are missing, idpWebView is the one
      // reported.
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentIdpAgeVerificationBinding((FrameLayout) rootView, idpWebView, tvCancel);
    }
    // Example: a missing tvCancel yields a message ending in a name like package:id/tvCancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
