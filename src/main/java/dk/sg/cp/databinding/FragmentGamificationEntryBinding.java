/*
 * Binds the fragment_gamification_entry layout, whose root is a FlingRelativeLayout, to three
 * typed child fields. inflate creates the tree and delegates to bind. bind searches for logo,
 * viewBtnPlayGame and viewDetailsScroller in that order and throws with the name of the first
 * missing ID.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.FlingRelativeLayout;

public final class FragmentGamificationEntryBinding implements ViewBinding {
  /**
   * Typed as FlingRelativeLayout, so getRoot returns that class and callers can use its own
   * methods without casting.
   */
  @NonNull
  private final FlingRelativeLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView viewBtnPlayGame;

  @NonNull
  public final NestedScrollView viewDetailsScroller;

  private FragmentGamificationEntryBinding(@NonNull FlingRelativeLayout rootView,
      @NonNull ImageView logo, @NonNull TextView viewBtnPlayGame,
      @NonNull NestedScrollView viewDetailsScroller) {
    this.rootView = rootView;
    this.logo = logo;
    this.viewBtnPlayGame = viewBtnPlayGame;
    this.viewDetailsScroller = viewDetailsScroller;
  }

  @Override
  @NonNull
  public FlingRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamificationEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamificationEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind casts to
    // FlingRelativeLayout. The parent, when given, only provides layout parameters.
    View root = inflater.inflate(R.layout.fragment_gamification_entry, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent. The one-argument inflate always passes false and so
      // never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamificationEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.viewBtnPlayGame;
      TextView viewBtnPlayGame = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnPlayGame == null) {
        break missingId;
      }

      id = R.id.viewDetailsScroller;
      NestedScrollView viewDetailsScroller = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsScroller == null) {
        break missingId;
      }

      // All three children are found before the root is cast, so a root of another class is
      // reported by ClassCastException rather than by the missing-ID message.
      return new FragmentGamificationEntryBinding((FlingRelativeLayout) rootView, logo,
          viewBtnPlayGame, viewDetailsScroller);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
