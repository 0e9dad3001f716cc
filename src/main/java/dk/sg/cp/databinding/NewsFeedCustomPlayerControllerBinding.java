/*
 * Binds the news_feed_custom_player_controller layout, whose RelativeLayout root must contain a
 * child with the id panel. Inflation goes through bind, which returns the holder or throws a
 * NullPointerException naming the id when that child is absent.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class NewsFeedCustomPlayerControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field is typed as plain View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View panel;

  private NewsFeedCustomPlayerControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull View panel) {
    this.rootView = rootView;
    this.panel = panel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFeedCustomPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFeedCustomPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call. A true attachToParent adds the root by hand below, so
    // the parent must then be non-null.
    View root = inflater.inflate(R.layout.news_feed_custom_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFeedCustomPlayerControllerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.panel;
      View panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, and the cast runs only after panel has been found.
      return new NewsFeedCustomPlayerControllerBinding((RelativeLayout) rootView, panel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
