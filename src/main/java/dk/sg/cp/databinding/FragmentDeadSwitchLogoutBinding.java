/*
 * Binds the views of the fragment_dead_switch_logout layout to typed, final fields. Both inflate
 * variants build the view tree and pass its root to bind. bind looks up each required child by
 * resource ID in a fixed order and throws with the name of the first one that is missing.
 * Instances hold only these references and are created only through bind.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class FragmentDeadSwitchLogoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout page;

  /**
   * Not found by ID: bind stores the root itself here, so this is the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout scrollView;

  @NonNull
  public final TextView tvLoginMessage;

  @NonNull
  public final TextView tvLoginTitle;

  private FragmentDeadSwitchLogoutBinding(@NonNull FrameLayout rootView, @NonNull TextView btnAction,
      @NonNull ImageView logo, @NonNull LinearLayout page, @NonNull FrameLayout scrollView,
      @NonNull TextView tvLoginMessage, @NonNull TextView tvLoginTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.logo = logo;
    this.page = page;
    this.scrollView = scrollView;
    this.tvLoginMessage = tvLoginMessage;
    this.tvLoginTitle = tvLoginTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeadSwitchLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeadSwitchLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because true would make inflate return the parent instead of the
    // layout root that bind needs. The parent still supplies layout parameters, and attaching is
    // done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dead_switch_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeadSwitchLogoutBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block. id is assigned before each search, so
    // afterwards it still holds the ID that was not found.
    missingId: {
      id = R.id.btnAction;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.page;
      LinearLayout page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      FrameLayout scrollView = (FrameLayout) rootView;

      id = R.id.tvLoginMessage;
      TextView tvLoginMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginMessage == null) {
        break missingId;
      }

      id = R.id.tvLoginTitle;
      TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      return new FragmentDeadSwitchLogoutBinding((FrameLayout) rootView, btnAction, logo, page,
          scrollView, tvLoginMessage, tvLoginTitle);
    }
    // Example: if tvLoginTitle is absent, id is R.id.tvLoginTitle here and the message ends with
    // that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
