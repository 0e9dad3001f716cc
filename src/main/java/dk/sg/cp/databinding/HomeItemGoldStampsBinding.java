/*
 * Binds home_item_gold_stamps: a LinearLayout root with an error block and a GoldstampView. The
 * error block is a container plus title and message text. inflate builds the tree and passes it to
 * bind, which resolves the four children by id in order. bind returns them together or throws a
 * NullPointerException naming the first id it could not find.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.GoldstampView;

public final class HomeItemGoldStampsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorGoldstampMessage;

  @NonNull
  public final TextView errorGoldstampTitle;

  @NonNull
  public final LinearLayout goldstampErrorContainer;

  /**
   * Typed as the custom GoldstampView; the only check that the layout really holds that class is
   * the cast made when bind assigns it.
   */
  @NonNull
  public final GoldstampView viewGoldStamp;

  private HomeItemGoldStampsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorGoldstampMessage, @NonNull TextView errorGoldstampTitle,
      @NonNull LinearLayout goldstampErrorContainer, @NonNull GoldstampView viewGoldStamp) {
    this.rootView = rootView;
    this.errorGoldstampMessage = errorGoldstampMessage;
    this.errorGoldstampTitle = errorGoldstampTitle;
    this.goldstampErrorContainer = goldstampErrorContainer;
    this.viewGoldStamp = viewGoldStamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemGoldStampsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemGoldStampsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the layout root for bind; parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.home_item_gold_stamps, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemGoldStampsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The error texts are checked before their container, so if the whole error block is absent
    // the exception names errorGoldstampMessage.
    missingId: {
      id = R.id.errorGoldstampMessage;
      TextView errorGoldstampMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorGoldstampMessage == null) {
        break missingId;
      }

      id = R.id.errorGoldstampTitle;
      TextView errorGoldstampTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorGoldstampTitle == null) {
        break missingId;
      }

      id = R.id.goldstampErrorContainer;
      LinearLayout goldstampErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (goldstampErrorContainer == null) {
        break missingId;
      }

      id = R.id.viewGoldStamp;
      // A view of another class under this id throws ClassCastException here instead of the
      // missing-view error.
      GoldstampView viewGoldStamp = ViewBindings.findChildViewById(rootView, id);
      if (viewGoldStamp == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new HomeItemGoldStampsBinding((LinearLayout) rootView, errorGoldstampMessage,
          errorGoldstampTitle, goldstampErrorContainer, viewGoldStamp);
    }
    // The message carries the qualified resource name of the first failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
