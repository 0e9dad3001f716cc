/*
 * Binds the stamp_item layout, a LinearLayout root holding a single ImageView found by the id
 * stampImage. bind throws a NullPointerException naming that id when the image is missing.
 * Otherwise the root is stored twice, as the private rootView and as the public stampView.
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

public final class StampItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null whenever a binding exists, since bind returns one only after finding this view.
   */
  @NonNull
  public final ImageView stampImage;

  @NonNull
  public final LinearLayout stampView;

  private StampItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView stampImage,
      @NonNull LinearLayout stampView) {
    this.rootView = rootView;
    this.stampImage = stampImage;
    this.stampView = stampView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StampItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StampItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; the item is attached to it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.stamp_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StampItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.stampImage;
      ImageView stampImage = ViewBindings.findChildViewById(rootView, id);
      if (stampImage == null) {
        break missingId;
      }

      // The stamp view is the root, taken by a cast; a root that is not a LinearLayout throws
      // ClassCastException here, after the image was found.
      LinearLayout stampView = (LinearLayout) rootView;

      return new StampItemBinding((LinearLayout) rootView, stampImage, stampView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
