/*
 * Binds the news_store_item_finder layout, whose FrameLayout root holds a store image, a thumbnail
 * layout, a container and a title. inflate builds the tree and passes its root to bind, which
 * looks up the four children in order and throws naming the first one absent. The binding keeps
 * only final references into that tree.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import dk.sg.cp.R;

public final class NewsStoreItemFinderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView ivStoreImage;

  @NonNull
  public final LinearLayout layoutThumbnail;

  @NonNull
  public final ConstraintLayout storeFinderContainer;

  @NonNull
  public final TextView tvStoreTitle;

  private NewsStoreItemFinderBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView ivStoreImage, @NonNull LinearLayout layoutThumbnail,
      @NonNull ConstraintLayout storeFinderContainer, @NonNull TextView tvStoreTitle) {
    this.rootView = rootView;
    this.ivStoreImage = ivStoreImage;
    this.layoutThumbnail = layoutThumbnail;
    this.storeFinderContainer = storeFinderContainer;
    this.tvStoreTitle = tvStoreTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsStoreItemFinderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsStoreItemFinderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.news_store_item_finder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsStoreItemFinderBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves it at the missing view's id; a layout
    // lacking storeFinderContainer exits with id equal to R.id.storeFinderContainer.
    missingId: {
      id = R.id.ivStoreImage;
      ShapeableImageView ivStoreImage = ViewBindings.findChildViewById(rootView, id);
      if (ivStoreImage == null) {
        break missingId;
      }

      id = R.id.layoutThumbnail;
      LinearLayout layoutThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (layoutThumbnail == null) {
        break missingId;
      }

      id = R.id.storeFinderContainer;
      ConstraintLayout storeFinderContainer = ViewBindings.findChildViewById(rootView, id);
      if (storeFinderContainer == null) {
        break missingId;
      }

      id = R.id.tvStoreTitle;
      TextView tvStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new NewsStoreItemFinderBinding((FrameLayout) rootView, ivStoreImage, layoutThumbnail,
          storeFinderContainer, tvStoreTitle);
    }
    // The resource name, ending in id/storeFinderContainer for the example above, makes the
    // message name the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
