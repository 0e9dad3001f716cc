/*
 * Turns the fragment_news_feed_details layout into an object with typed references to its
 * FlingRelativeLayout root and ten views. The inflate overloads build the tree and hand it to
 * bind. bind checks each child id in order, throws at the first one missing and otherwise calls
 * the private constructor. The root is not found by id. It is cast and stored both as the root and
 * as layoutMainNewsDetail, so those two references always point at the same view.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import dk.sg.cp.R;
import dk.sg.cp.components.FlingRelativeLayout;
import dk.sg.cp.features.newsfeed.ui.widgets.FeedImageView;
import dk.sg.cp.features.newsfeed.ui.widgets.NewsFeedDetailsView;

/**
 * A view binding for {@link FlingRelativeLayout}.
 */
public final class FragmentNewsFeedDetailsBinding implements ViewBinding {
  /**
   * Kept private behind getRoot, which returns it typed as FlingRelativeLayout.
   */
  @NonNull
  private final FlingRelativeLayout rootView;

  @NonNull
  public final FeedImageView ivNewsFeedImage;

  @NonNull
  public final ConstraintLayout layoutArticleHeader;

  @NonNull
  public final RelativeLayout layoutExpiryDateHeader;

  /**
   * Set from the root view itself in bind, not from a child lookup, so it is identical to
   * rootView.
   */
  @NonNull
  public final FlingRelativeLayout layoutMainNewsDetail;

  @NonNull
  public final NewsFeedDetailsView newsFeedDetailView;

  @NonNull
  public final NestedScrollView nsvNewsDetailScroller;

  @NonNull
  public final SpinKitView progressView;

  @NonNull
  public final TextView tvExpiryDateHeader;

  @NonNull
  public final TextView tvStoreTitle;

  @NonNull
  public final FrameLayout viewBtnCloseNewsDeedDetails;

  /**
   * Private, so every instance comes from bind with every reference already checked to be
   * non-null.
   */
  private FragmentNewsFeedDetailsBinding(@NonNull FlingRelativeLayout rootView,
      @NonNull FeedImageView ivNewsFeedImage, @NonNull ConstraintLayout layoutArticleHeader,
      @NonNull RelativeLayout layoutExpiryDateHeader,
      @NonNull FlingRelativeLayout layoutMainNewsDetail,
      @NonNull NewsFeedDetailsView newsFeedDetailView,
      @NonNull NestedScrollView nsvNewsDetailScroller, @NonNull SpinKitView progressView,
      @NonNull TextView tvExpiryDateHeader, @NonNull TextView tvStoreTitle,
      @NonNull FrameLayout viewBtnCloseNewsDeedDetails) {
    this.rootView = rootView;
    this.ivNewsFeedImage = ivNewsFeedImage;
    this.layoutArticleHeader = layoutArticleHeader;
    this.layoutExpiryDateHeader = layoutExpiryDateHeader;
    this.layoutMainNewsDetail = layoutMainNewsDetail;
    this.newsFeedDetailView = newsFeedDetailView;
    this.nsvNewsDetailScroller = nsvNewsDetailScroller;
    this.progressView = progressView;
    this.tvExpiryDateHeader = tvExpiryDateHeader;
    this.tvStoreTitle = tvStoreTitle;
    this.viewBtnCloseNewsDeedDetails = viewBtnCloseNewsDeedDetails;
  }

  @Override
  @NonNull
  public FlingRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached for
   * the caller to add.
   */
  @NonNull
  public static FragmentNewsFeedDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsFeedDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return this layout's root rather than the parent,
    // which bind needs; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_news_feed_details, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsFeedDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    // Each null lookup breaks out of this labelled block to the throw after it, with id still
    // holding the id that failed; reaching the return means every view was found.
    missingId: {
      id = R.id.ivNewsFeedImage;
      FeedImageView ivNewsFeedImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsFeedImage == null) {
        break missingId;
      }

      id = R.id.layoutArticleHeader;
      ConstraintLayout layoutArticleHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutArticleHeader == null) {
        break missingId;
      }

      id = R.id.layoutExpiryDateHeader;
      RelativeLayout layoutExpiryDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpiryDateHeader == null) {
        break missingId;
      }

      // This cast happens after the first three lookups. If the root is not a FlingRelativeLayout,
      // it throws ClassCastException rather than the missing-view exception.
      FlingRelativeLayout layoutMainNewsDetail = (FlingRelativeLayout) rootView;

      id = R.id.newsFeedDetailView;
      NewsFeedDetailsView newsFeedDetailView = ViewBindings.findChildViewById(rootView, id);
      if (newsFeedDetailView == null) {
        break missingId;
      }

      id = R.id.nsvNewsDetailScroller;
      NestedScrollView nsvNewsDetailScroller = ViewBindings.findChildViewById(rootView, id);
      if (nsvNewsDetailScroller == null) {
        break missingId;
      }

      id = R.id.progressView;
      SpinKitView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tvExpiryDateHeader;
      TextView tvExpiryDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryDateHeader == null) {
        break missingId;
      }

      id = R.id.tvStoreTitle;
      TextView tvStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreTitle == null) {
        break missingId;
      }

      id = R.id.viewBtnCloseNewsDeedDetails;
      FrameLayout viewBtnCloseNewsDeedDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnCloseNewsDeedDetails == null) {
        break missingId;
      }

      // The root is passed again here, so the binding's root and layoutMainNewsDetail are one
      // object.
      return new FragmentNewsFeedDetailsBinding((FlingRelativeLayout) rootView, ivNewsFeedImage,
          layoutArticleHeader, layoutExpiryDateHeader, layoutMainNewsDetail, newsFeedDetailView,
          nsvNewsDetailScroller, progressView, tvExpiryDateHeader, tvStoreTitle,
          viewBtnCloseNewsDeedDetails);
    }
    // Example: if progressView is missing, the five earlier lookups succeeded and id equals
    // R.id.progressView. The message then ends with package:id/progressView, and
    // tvExpiryDateHeader and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
