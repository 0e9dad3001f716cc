/*
 * Binds the news_detail_item_video layout under a LinearLayout root: a play icon, a FeedImageView
 * thumbnail, a RelativeLayout with an expiry-date text view, a FrameLayout main area and a WebView
 * caption. The inflate overloads create the tree and pass it to bind, which searches for the six
 * views one after another. It returns a holder only when every view is present, and otherwise
 * throws naming the first absent id.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.features.newsfeed.ui.widgets.FeedImageView;

public final class NewsDetailItemVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPlayVideo;

  @NonNull
  public final FeedImageView ivVideoThumbnail;

  @NonNull
  public final RelativeLayout layoutExpiryDateVideo;

  @NonNull
  public final FrameLayout layoutVideoMain;

  @NonNull
  public final TextView tvExpiryDateVideo;

  @NonNull
  public final WebView wvVideoCaption;

  /**
   * The constructor is private, so instances come only from bind, and each field then holds a view
   * that was found.
   */
  private NewsDetailItemVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPlayVideo,
      @NonNull FeedImageView ivVideoThumbnail, @NonNull RelativeLayout layoutExpiryDateVideo,
      @NonNull FrameLayout layoutVideoMain, @NonNull TextView tvExpiryDateVideo,
      @NonNull WebView wvVideoCaption) {
    this.rootView = rootView;
    this.ivPlayVideo = ivPlayVideo;
    this.ivVideoThumbnail = ivVideoThumbnail;
    this.layoutExpiryDateVideo = layoutExpiryDateVideo;
    this.layoutVideoMain = layoutVideoMain;
    this.tvExpiryDateVideo = tvExpiryDateVideo;
    this.wvVideoCaption = wvVideoCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by the addView below, so a true
    // flag with a null parent cannot work.
    View root = inflater.inflate(R.layout.news_detail_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailItemVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Six lookups run in field order. If ivPlayVideo and ivVideoThumbnail are found but
    // layoutExpiryDateVideo is not, the block is left with id set to R.id.layoutExpiryDateVideo,
    // and the last three views are never searched.
    missingId: {
      id = R.id.ivPlayVideo;
      ImageView ivPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayVideo == null) {
        break missingId;
      }

      id = R.id.ivVideoThumbnail;
      FeedImageView ivVideoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoThumbnail == null) {
        break missingId;
      }

      id = R.id.layoutExpiryDateVideo;
      RelativeLayout layoutExpiryDateVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpiryDateVideo == null) {
        break missingId;
      }

      id = R.id.layoutVideoMain;
      // The FrameLayout type comes from this assignment, so a view with this id of another class
      // fails with a ClassCastException.
      FrameLayout layoutVideoMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoMain == null) {
        break missingId;
      }

      id = R.id.tvExpiryDateVideo;
      TextView tvExpiryDateVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryDateVideo == null) {
        break missingId;
      }

      id = R.id.wvVideoCaption;
      WebView wvVideoCaption = ViewBindings.findChildViewById(rootView, id);
      if (wvVideoCaption == null) {
        break missingId;
      }

      return new NewsDetailItemVideoBinding((LinearLayout) rootView, ivPlayVideo, ivVideoThumbnail,
          layoutExpiryDateVideo, layoutVideoMain, tvExpiryDateVideo, wvVideoCaption);
    }
    // The resource name is looked up only on the failure path, after a break has left the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
