/*
 * Holds typed references to the seven views of the news feed video layout: two ImageViews, a
 * LinearLayout, a SpinKitView, a SeekBar, a FrameLayout and a YouTubePlayerView. Either inflate
 * call builds the tree from R.layout.fragment_news_feed_video and passes its root to bind, which
 * resolves the views by id in a fixed order and returns a binding only when all are present;
 * getRoot returns the ConstraintLayout root.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import dk.sg.cp.R;

public final class FragmentNewsFeedVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMuteUnMute;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final LinearLayout layoutCustomControls;

  @NonNull
  public final SpinKitView progressView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final FrameLayout viewBtnCloseVideoPlayer;

  @NonNull
  public final YouTubePlayerView youTubePlayerView;

  private FragmentNewsFeedVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMuteUnMute, @NonNull ImageView ivPlayPause,
      @NonNull LinearLayout layoutCustomControls, @NonNull SpinKitView progressView,
      @NonNull SeekBar seekBar, @NonNull FrameLayout viewBtnCloseVideoPlayer,
      @NonNull YouTubePlayerView youTubePlayerView) {
    this.rootView = rootView;
    this.ivMuteUnMute = ivMuteUnMute;
    this.ivPlayPause = ivPlayPause;
    this.layoutCustomControls = layoutCustomControls;
    this.progressView = progressView;
    this.seekBar = seekBar;
    this.viewBtnCloseVideoPlayer = viewBtnCloseVideoPlayer;
    this.youTubePlayerView = youTubePlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsFeedVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsFeedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to size the root's layout parameters; attaching is left to addView
    // below so that root stays the inflated root rather than the parent, and that call needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_news_feed_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsFeedVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.ivMuteUnMute;
      // The result type is inferred from this local, so a view with this id but another class
      // throws ClassCastException here instead of breaking out.
      ImageView ivMuteUnMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteUnMute == null) {
        break missingId;
      }

      id = R.id.ivPlayPause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.layoutCustomControls;
      LinearLayout layoutCustomControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomControls == null) {
        break missingId;
      }

      id = R.id.progressView;
      SpinKitView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.viewBtnCloseVideoPlayer;
      FrameLayout viewBtnCloseVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnCloseVideoPlayer == null) {
        break missingId;
      }

      id = R.id.youTubePlayerView;
      YouTubePlayerView youTubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youTubePlayerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentNewsFeedVideoBinding((ConstraintLayout) rootView, ivMuteUnMute, ivPlayPause,
          layoutCustomControls, progressView, seekBar, viewBtnCloseVideoPlayer, youTubePlayerView);
    }
    // id still holds the failed lookup; if the first six views exist but youTubePlayerView does
    // not, the message names R.id.youTubePlayerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
