/*
 * Binds the fragment_game_player layout, a LinearLayout root with a WebView and a SpinKitView.
 * inflate builds the tree and calls bind, which looks up both children by ID and returns a binding
 * only when both exist.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import dk.sg.cp.R;

public final class FragmentGamePlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView gameWebView;

  @NonNull
  public final SpinKitView progressView;

  private FragmentGamePlayerBinding(@NonNull LinearLayout rootView, @NonNull WebView gameWebView,
      @NonNull SpinKitView progressView) {
    this.rootView = rootView;
    this.gameWebView = gameWebView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not applied, and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_game_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamePlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gameWebView;
      WebView gameWebView = ViewBindings.findChildViewById(rootView, id);
      if (gameWebView == null) {
        break missingId;
      }

      // Reached only after gameWebView is found. If progressView is missing, id now names it for
      // the error below.
      id = R.id.progressView;
      SpinKitView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      return new FragmentGamePlayerBinding((LinearLayout) rootView, gameWebView, progressView);
    }
    // Example: a layout lacking gameWebView breaks out at the first check, so the message ends
    // with the resource name of R.id.gameWebView and progressView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
