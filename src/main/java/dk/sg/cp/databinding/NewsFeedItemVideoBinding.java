/*
 * Holds typed references to the views of the news_feed_item_video layout so callers use fields
 * instead of repeated id lookups. Both inflate methods build the view tree and hand its root to
 * bind, which finds each required child by id and builds the binding only when all five are
 * present. Every field then points into that one tree.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import dk.sg.cp.R;

public final class NewsFeedItemVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView ivNewsVideoImage;

  @NonNull
  public final ImageView ivNewsVideoPlay;

  @NonNull
  public final ConstraintLayout layoutVideoThumbnail;

  @NonNull
  public final TextView tvNewsVideoStore;

  @NonNull
  public final TextView tvNewsVideoTitle;

  private NewsFeedItemVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView ivNewsVideoImage, @NonNull ImageView ivNewsVideoPlay,
      @NonNull ConstraintLayout layoutVideoThumbnail, @NonNull TextView tvNewsVideoStore,
      @NonNull TextView tvNewsVideoTitle) {
    this.rootView = rootView;
    this.ivNewsVideoImage = ivNewsVideoImage;
    this.ivNewsVideoPlay = ivNewsVideoPlay;
    this.layoutVideoThumbnail = layoutVideoThumbnail;
    this.tvNewsVideoStore = tvNewsVideoStore;
    this.tvNewsVideoTitle = tvNewsVideoTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the root receives no layout params from a parent.
   */
  @NonNull
  public static NewsFeedItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFeedItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it, and attaching is done
    // by addView below; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.news_feed_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFeedItemVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup, so breaking out of this labeled block
    // leaves id naming the first view not found; a layout without tvNewsVideoStore exits with id
    // equal to R.id.tvNewsVideoStore.
    missingId: {
      id = R.id.ivNewsVideoImage;
      ShapeableImageView ivNewsVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsVideoImage == null) {
        break missingId;
      }

      id = R.id.ivNewsVideoPlay;
      ImageView ivNewsVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsVideoPlay == null) {
        break missingId;
      }

      id = R.id.layoutVideoThumbnail;
      ConstraintLayout layoutVideoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoThumbnail == null) {
        break missingId;
      }

      id = R.id.tvNewsVideoStore;
      TextView tvNewsVideoStore = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsVideoStore == null) {
        break missingId;
      }

      id = R.id.tvNewsVideoTitle;
      TextView tvNewsVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsVideoTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new NewsFeedItemVideoBinding((FrameLayout) rootView, ivNewsVideoImage, ivNewsVideoPlay,
          layoutVideoThumbnail, tvNewsVideoStore, tvNewsVideoTitle);
    }
    // Turns the id into its full resource name, which ends in id/tvNewsVideoStore in the example
    // above, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
