/*
 * Gives typed access to the download_app_btn layout, whose root is itself the text view. inflate
 * builds the layout and calls bind, which casts the root instead of searching it for children.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import dk.telvetro.scanandgo.lib.R;

public final class DownloadAppBtnBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView downloadApp;

  private DownloadAppBtnBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView downloadApp) {
    this.rootView = rootView;
    this.downloadApp = downloadApp;
  }

  @NonNull
  @Override
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadAppBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadAppBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.download_app_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadAppBtnBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly, so the failure names the argument instead of surfacing later
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup: downloadApp and rootView end up as the same object. A root of any
    // other type throws ClassCastException here.
    AppCompatTextView downloadApp = (AppCompatTextView) rootView;

    return new DownloadAppBtnBinding((AppCompatTextView) rootView, downloadApp);
  }
}
