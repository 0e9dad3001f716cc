/*
 * Binds a layout whose root is a LinearLayout to five children, kept in final fields: a BackView,
 * two text views, a ProgressBar and an InterceptingWebView. Each inflate overload reads the layout
 * resource and forwards its root to bind. bind looks up the children by id in field order and
 * calls the private constructor only after all five are found.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.BackView;
import dk.sg.cp.components.InterceptingWebView;

public final class FragmentInputCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BackView backView;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final TextView title;

  @NonNull
  public final InterceptingWebView webView;

  private FragmentInputCardBinding(@NonNull LinearLayout rootView, @NonNull BackView backView,
      @NonNull TextView message, @NonNull ProgressBar progressView, @NonNull TextView title,
      @NonNull InterceptingWebView webView) {
    this.rootView = rootView;
    this.backView = backView;
    this.message = message;
    this.progressView = progressView;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from one; the caller attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the inflated root for bind, while parent still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_input_card, parent, false);
    // When true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // backView is checked first; one missing child stops the search, so later children go
      // unchecked.
      id = R.id.backView;
      BackView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webView;
      InterceptingWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Every child is non-null here; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new FragmentInputCardBinding((LinearLayout) rootView, backView, message, progressView,
          title, webView);
    }
    // Example: if message is missing and backView is present, id is left at R.id.message, so the
    // text ends with package:id/message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
