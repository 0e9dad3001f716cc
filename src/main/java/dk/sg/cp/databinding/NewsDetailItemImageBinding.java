/*
 * Binds the news_detail_item_image layout under a LinearLayout root: a FeedImageView thumbnail, a
 * RelativeLayout holding an expiry-date text view, and a WebView caption. inflate creates the tree
 * and hands it to bind. bind finds the four views in declared order and either returns a holder
 * with all of them or throws, naming the first id it could not find.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.features.newsfeed.ui.widgets.FeedImageView;

public final class NewsDetailItemImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is typed as FeedImageView, so the view with this id must be that class or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final FeedImageView ivImageThumbnail;

  @NonNull
  public final RelativeLayout layoutExpiryDateImage;

  @NonNull
  public final TextView tvExpiryDateImage;

  @NonNull
  public final WebView wvImageCaption;

  private NewsDetailItemImageBinding(@NonNull LinearLayout rootView,
      @NonNull FeedImageView ivImageThumbnail, @NonNull RelativeLayout layoutExpiryDateImage,
      @NonNull TextView tvExpiryDateImage, @NonNull WebView wvImageCaption) {
    this.rootView = rootView;
    this.ivImageThumbnail = ivImageThumbnail;
    this.layoutExpiryDateImage = layoutExpiryDateImage;
    this.tvExpiryDateImage = tvExpiryDateImage;
    this.wvImageCaption = wvImageCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent never reaches the inflater. When true, the root is added to parent below, so
    // parent must not be null then.
    View root = inflater.inflate(R.layout.news_detail_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailItemImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step records the id before searching, so the exception after the block always names the
    // view that was absent. For example, it names R.id.tvExpiryDateImage when the thumbnail and
    // the expiry layout were both found.
    missingId: {
      id = R.id.ivImageThumbnail;
      FeedImageView ivImageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivImageThumbnail == null) {
        break missingId;
      }

      id = R.id.layoutExpiryDateImage;
      RelativeLayout layoutExpiryDateImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpiryDateImage == null) {
        break missingId;
      }

      id = R.id.tvExpiryDateImage;
      TextView tvExpiryDateImage = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryDateImage == null) {
        break missingId;
      }

      id = R.id.wvImageCaption;
      WebView wvImageCaption = ViewBindings.findChildViewById(rootView, id);
      if (wvImageCaption == null) {
        break missingId;
      }

      return new NewsDetailItemImageBinding((LinearLayout) rootView, ivImageThumbnail,
          layoutExpiryDateImage, tvExpiryDateImage, wvImageCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
