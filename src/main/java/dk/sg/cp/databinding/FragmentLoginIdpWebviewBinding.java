/*
 * Binds a layout whose root is a FrameLayout to an InterceptingWebView and a SpinKitView, kept in
 * final fields. The inflate overloads read the layout resource and pass the root to bind. bind
 * finds both children by id and builds the instance through the private constructor only if both
 * exist.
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
import dk.sg.cp.components.InterceptingWebView;

public final class FragmentLoginIdpWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final InterceptingWebView idpWebView;

  @NonNull
  public final SpinKitView viewLoginLoadingSpinner;

  private FragmentLoginIdpWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull InterceptingWebView idpWebView, @NonNull SpinKitView viewLoginLoadingSpinner) {
    this.rootView = rootView;
    this.idpWebView = idpWebView;
    this.viewLoginLoadingSpinner = viewLoginLoadingSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginIdpWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginIdpWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, while attachToRoot false keeps the inflated root as the value
    // passed to bind.
    View root = inflater.inflate(R.layout.fragment_login_idp_webview, parent, false);
    // True requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginIdpWebviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.idpWebView;
      InterceptingWebView idpWebView = ViewBindings.findChildViewById(rootView, id);
      if (idpWebView == null) {
        break missingId;
      }

      // Runs only after idpWebView was found, so with both children absent the exception names
      // idpWebView.
      id = R.id.viewLoginLoadingSpinner;
      SpinKitView viewLoginLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewLoginLoadingSpinner == null) {
        break missingId;
      }

      // A root other than a FrameLayout fails this cast with ClassCastException.
      return new FragmentLoginIdpWebviewBinding((FrameLayout) rootView, idpWebView,
          viewLoginLoadingSpinner);
    }
    // Example: a missing viewLoginLoadingSpinner gives a message ending in
    // package:id/viewLoginLoadingSpinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
