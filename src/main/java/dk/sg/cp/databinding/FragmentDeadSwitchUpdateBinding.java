/*
 * Holds typed references to the views of the fragment_dead_switch_update layout. Inflating goes
 * through the three-argument inflate, which creates the tree and calls bind. bind checks for each
 * required child in turn and stops at the first absent one with an exception naming its ID. The
 * top view is a FrameLayout, returned by getRoot and also exposed as scrollView.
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

public final class FragmentDeadSwitchUpdateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout page;

  /**
   * Assigned in bind from a cast of the root, not from a child lookup.
   */
  @NonNull
  public final FrameLayout scrollView;

  @NonNull
  public final TextView tvUpdateMessage;

  @NonNull
  public final TextView tvUpdateTitle;

  private FragmentDeadSwitchUpdateBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnAction, @NonNull ImageView logo, @NonNull LinearLayout page,
      @NonNull FrameLayout scrollView, @NonNull TextView tvUpdateMessage,
      @NonNull TextView tvUpdateTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.logo = logo;
    this.page = page;
    this.scrollView = scrollView;
    this.tvUpdateMessage = tvUpdateMessage;
    this.tvUpdateTitle = tvUpdateTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeadSwitchUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout attributes are not turned into layout parameters,
    // and the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeadSwitchUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching here would make inflate return the parent, so attaching is done below instead.
    View root = inflater.inflate(R.layout.fragment_dead_switch_update, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeadSwitchUpdateBinding bind(@NonNull View rootView) {
    int id;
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

      // If the root is not a FrameLayout, this cast throws ClassCastException before
      // tvUpdateMessage and tvUpdateTitle are searched.
      FrameLayout scrollView = (FrameLayout) rootView;

      id = R.id.tvUpdateMessage;
      TextView tvUpdateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateMessage == null) {
        break missingId;
      }

      id = R.id.tvUpdateTitle;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      return new FragmentDeadSwitchUpdateBinding((FrameLayout) rootView, btnAction, logo, page,
          scrollView, tvUpdateMessage, tvUpdateTitle);
    }
    // id holds the last ID assigned, which is the one whose lookup returned null. getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
