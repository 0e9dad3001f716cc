/*
 * Binds the indoor_map_guide_fragment layout, whose root is a RelativeLayout rather than the
 * LinearLayout used by the other bindings. It exposes a close container, an accept TextView, and
 * title and message texts. inflate builds the tree and bind resolves the four children by id in
 * order, throwing on the first missing one. A returned instance therefore has every field set, and
 * getRoot yields the RelativeLayout itself.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class IndoorMapGuideFragmentBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the root to that class; a layout with another root
   * type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnS44PopupAccept;

  /**
   * Held as a FrameLayout, so the view under this id must be a FrameLayout or subclass, or bind
   * throws ClassCastException when assigning it.
   */
  @NonNull
  public final FrameLayout flCloseIndoorMapGuideScreen;

  @NonNull
  public final TextView tvS44Message;

  @NonNull
  public final TextView tvS44Title;

  private IndoorMapGuideFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnS44PopupAccept, @NonNull FrameLayout flCloseIndoorMapGuideScreen,
      @NonNull TextView tvS44Message, @NonNull TextView tvS44Title) {
    this.rootView = rootView;
    this.btnS44PopupAccept = btnS44PopupAccept;
    this.flCloseIndoorMapGuideScreen = flCloseIndoorMapGuideScreen;
    this.tvS44Message = tvS44Message;
    this.tvS44Title = tvS44Title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndoorMapGuideFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the full overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndoorMapGuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated RelativeLayout, not the parent, is returned and passed
    // to bind.
    View root = inflater.inflate(R.layout.indoor_map_guide_fragment, parent, false);
    // A true flag requires a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if btnS44PopupAccept exists but flCloseIndoorMapGuideScreen does not, id holds
   * R.id.flCloseIndoorMapGuideScreen at the break, and the two text lookups are skipped.
   */
  @NonNull
  public static IndoorMapGuideFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnS44PopupAccept;
      TextView btnS44PopupAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnS44PopupAccept == null) {
        break missingId;
      }

      id = R.id.flCloseIndoorMapGuideScreen;
      FrameLayout flCloseIndoorMapGuideScreen = ViewBindings.findChildViewById(rootView, id);
      if (flCloseIndoorMapGuideScreen == null) {
        break missingId;
      }

      id = R.id.tvS44Message;
      TextView tvS44Message = ViewBindings.findChildViewById(rootView, id);
      if (tvS44Message == null) {
        break missingId;
      }

      id = R.id.tvS44Title;
      TextView tvS44Title = ViewBindings.findChildViewById(rootView, id);
      if (tvS44Title == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast needs the root to be a
      // RelativeLayout.
      return new IndoorMapGuideFragmentBinding((RelativeLayout) rootView, btnS44PopupAccept,
          flCloseIndoorMapGuideScreen, tvS44Message, tvS44Title);
    }
    // getResourceName maps the failing id to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
