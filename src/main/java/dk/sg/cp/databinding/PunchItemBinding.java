/*
 * Binds a single punch item: a LinearLayout root holding one ImageView. bind looks up only the
 * image; punchView is the root itself, so getRoot and punchView refer to the same view.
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

public final class PunchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView punchImage;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout punchView;

  private PunchItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView punchImage,
      @NonNull LinearLayout punchView) {
    this.rootView = rootView;
    this.punchImage = punchImage;
    this.punchView = punchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PunchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PunchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Takes layout params from parent if one is given. Attaching is done by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.punch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PunchItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.punchImage;
      ImageView punchImage = ViewBindings.findChildViewById(rootView, id);
      if (punchImage == null) {
        break missingId;
      }

      // Reuses the root, so there is no lookup and no null check. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout punchView = (LinearLayout) rootView;

      return new PunchItemBinding((LinearLayout) rootView, punchImage, punchView);
    }
    // Reached only when punchImage is missing, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
