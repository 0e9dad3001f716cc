/*
 * Builds a typed binding for the fragment_web layout, whose LinearLayout root holds a BackView, a
 * FrameLayout, a LinearLayoutCompat, a SpinKitView and a WebView. Both inflate overloads end in
 * bind, which resolves the five children in declaration order and throws on the first id it cannot
 * find. Only a fully resolved set reaches the private constructor, so the public fields of a
 * returned binding are never null.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import dk.sg.cp.R;
import dk.sg.cp.components.BackView;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BackView backView;

  @NonNull
  public final FrameLayout btnClose;

  @NonNull
  public final LinearLayoutCompat layoutCrossButton;

  @NonNull
  public final SpinKitView progressView;

  @NonNull
  public final WebView webView;

  private FragmentWebBinding(@NonNull LinearLayout rootView, @NonNull BackView backView,
      @NonNull FrameLayout btnClose, @NonNull LinearLayoutCompat layoutCrossButton,
      @NonNull SpinKitView progressView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backView = backView;
    this.btnClose = btnClose;
    this.layoutCrossButton = layoutCrossButton;
    this.progressView = progressView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes produce no layout params, and the view stays
   * detached until the caller adds it.
   */
  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent passed with attachToRoot false only shapes the root's layout params; the view is
    // attached separately below, so the returned root is the layout's own view.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    // A true flag calls addView on parent, so it needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the thrown error.
    int id;
    // Lookups run in a fixed order, so if both btnClose and webView are missing, only btnClose is
    // named in the error.
    missingId: {
      id = R.id.backView;
      BackView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.btnClose;
      FrameLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layoutCrossButton;
      LinearLayoutCompat layoutCrossButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutCrossButton == null) {
        break missingId;
      }

      id = R.id.progressView;
      SpinKitView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.webView;
      // The generic lookup result is cast on assignment, so a view under this id that is not a
      // WebView throws ClassCastException instead of reaching the null check.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root; any other type throws ClassCastException after
      // all five lookups have passed.
      return new FragmentWebBinding((LinearLayout) rootView, backView, btnClose, layoutCrossButton,
          progressView, webView);
    }
    // Example: if progressView is absent, id holds R.id.progressView when the block is left, so
    // the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
