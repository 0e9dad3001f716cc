/*
 * Binds a card layout whose CardView root holds a RelativeLayout front view, a ShapeableImageView
 * background, an ImageView and two TextViews, exposing each as a final field. inflate produces the
 * view tree and bind fills the fields. bind checks all five ids in order and throws a
 * NullPointerException with the first unresolved resource name. Because the fields are assigned
 * once in the private constructor, a binding never changes which views it points at.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import dk.sg.cp.R;

public final class LayoutBannerItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Looked up under R.id.front_view, the only id in this binding whose name differs from its
   * field.
   */
  @NonNull
  public final RelativeLayout frontView;

  @NonNull
  public final ShapeableImageView viewBannerBackground;

  @NonNull
  public final TextView viewBannerHeader;

  @NonNull
  public final ImageView viewBannerImage;

  @NonNull
  public final TextView viewBannerLink;

  private LayoutBannerItemBinding(@NonNull CardView rootView, @NonNull RelativeLayout frontView,
      @NonNull ShapeableImageView viewBannerBackground, @NonNull TextView viewBannerHeader,
      @NonNull ImageView viewBannerImage, @NonNull TextView viewBannerLink) {
    this.rootView = rootView;
    this.frontView = frontView;
    this.viewBannerBackground = viewBannerBackground;
    this.viewBannerHeader = viewBannerHeader;
    this.viewBannerImage = viewBannerImage;
    this.viewBannerLink = viewBannerLink;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it;
    // passing parent to the inflater only sets the root's layout params.
    View root = inflater.inflate(R.layout.layout_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBannerItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // front_view is looked up first, so a card lacking both it and viewBannerLink is reported as
      // missing front_view.
      id = R.id.front_view;
      RelativeLayout frontView = ViewBindings.findChildViewById(rootView, id);
      if (frontView == null) {
        break missingId;
      }

      id = R.id.viewBannerBackground;
      ShapeableImageView viewBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBannerBackground == null) {
        break missingId;
      }

      id = R.id.viewBannerHeader;
      TextView viewBannerHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewBannerHeader == null) {
        break missingId;
      }

      id = R.id.viewBannerImage;
      ImageView viewBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (viewBannerImage == null) {
        break missingId;
      }

      id = R.id.viewBannerLink;
      TextView viewBannerLink = ViewBindings.findChildViewById(rootView, id);
      if (viewBannerLink == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast fails if the root is not a CardView.
      return new LayoutBannerItemBinding((CardView) rootView, frontView, viewBannerBackground,
          viewBannerHeader, viewBannerImage, viewBannerLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
