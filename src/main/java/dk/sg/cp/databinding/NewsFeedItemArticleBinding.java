/*
 * Binds the news_feed_item_article layout under a FrameLayout root: a Material ShapeableImageView,
 * a ConstraintLayout thumbnail container, and three text views for expiry, store and title.
 * inflate builds the tree and delegates to bind, which finds the five views in a fixed order. The
 * holder is created only when all five are found. The first absent view stops the search and is
 * named in the thrown exception.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import dk.sg.cp.R;

public final class NewsFeedItemArticleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field is typed as ShapeableImageView, so the view with this id must be of that class for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final ShapeableImageView ivNewsArticleImage;

  @NonNull
  public final ConstraintLayout layoutArticleThumbnail;

  @NonNull
  public final TextView tvNewsArticleExpiry;

  @NonNull
  public final TextView tvNewsArticleStore;

  @NonNull
  public final TextView tvNewsArticleTitle;

  private NewsFeedItemArticleBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView ivNewsArticleImage,
      @NonNull ConstraintLayout layoutArticleThumbnail, @NonNull TextView tvNewsArticleExpiry,
      @NonNull TextView tvNewsArticleStore, @NonNull TextView tvNewsArticleTitle) {
    this.rootView = rootView;
    this.ivNewsArticleImage = ivNewsArticleImage;
    this.layoutArticleThumbnail = layoutArticleThumbnail;
    this.tvNewsArticleExpiry = tvNewsArticleExpiry;
    this.tvNewsArticleStore = tvNewsArticleStore;
    this.tvNewsArticleTitle = tvNewsArticleTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFeedItemArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFeedItemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params, while attaching is left to the addView below. That
    // step dereferences parent, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.news_feed_item_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFeedItemArticleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The search order matches the fields. With the image and thumbnail container present but
    // tvNewsArticleExpiry absent, id ends at R.id.tvNewsArticleExpiry, and the store and title
    // views are never looked up.
    missingId: {
      id = R.id.ivNewsArticleImage;
      ShapeableImageView ivNewsArticleImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsArticleImage == null) {
        break missingId;
      }

      id = R.id.layoutArticleThumbnail;
      ConstraintLayout layoutArticleThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (layoutArticleThumbnail == null) {
        break missingId;
      }

      id = R.id.tvNewsArticleExpiry;
      TextView tvNewsArticleExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsArticleExpiry == null) {
        break missingId;
      }

      id = R.id.tvNewsArticleStore;
      TextView tvNewsArticleStore = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsArticleStore == null) {
        break missingId;
      }

      id = R.id.tvNewsArticleTitle;
      TextView tvNewsArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsArticleTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The root cast requires a FrameLayout.
      return new NewsFeedItemArticleBinding((FrameLayout) rootView, ivNewsArticleImage,
          layoutArticleThumbnail, tvNewsArticleExpiry, tvNewsArticleStore, tvNewsArticleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
