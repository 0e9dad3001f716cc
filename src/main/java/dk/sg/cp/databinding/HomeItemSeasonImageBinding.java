/*
 * Binds the home_item_season_image layout, exposing its LinearLayout root and the single ImageView
 * it must contain. inflate creates the tree and bind looks up the image by id, throwing if it is
 * absent, so a returned instance always holds both views.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class HomeItemSeasonImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be an ImageView or subclass in the layout, or assigning the lookup result in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView seasonalImage;

  private HomeItemSeasonImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView seasonalImage) {
    this.rootView = rootView;
    this.seasonalImage = seasonalImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemSeasonImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemSeasonImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is returned and bound; a true
    // flag later needs a non-null parent.
    View root = inflater.inflate(R.layout.home_item_season_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one lookup, the id reported on failure can only be R.id.seasonalImage.
   */
  @NonNull
  public static HomeItemSeasonImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.seasonalImage;
      ImageView seasonalImage = ViewBindings.findChildViewById(rootView, id);
      if (seasonalImage == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root type throws ClassCastException here.
      return new HomeItemSeasonImageBinding((LinearLayout) rootView, seasonalImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
