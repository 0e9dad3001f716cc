/*
 * Binds the dead switch layout, a FrameLayout root holding a title, message text, logo and page
 * container. The root also serves as the scrollView field. bind finds the four child views in
 * order, throws with the name of the first missing one, and otherwise builds the binding.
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

public final class FragmentDeadSwitchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView deadSwitchText;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout page;

  /**
   * Refers to the same FrameLayout as rootView, so it and getRoot return one object.
   */
  @NonNull
  public final FrameLayout scrollView;

  @NonNull
  public final TextView tvDeadTitle;

  private FragmentDeadSwitchBinding(@NonNull FrameLayout rootView,
      @NonNull TextView deadSwitchText, @NonNull ImageView logo, @NonNull LinearLayout page,
      @NonNull FrameLayout scrollView, @NonNull TextView tvDeadTitle) {
    this.rootView = rootView;
    this.deadSwitchText = deadSwitchText;
    this.logo = logo;
    this.page = page;
    this.scrollView = scrollView;
    this.tvDeadTitle = tvDeadTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeadSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeadSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; when attachToParent is true, the view is added to parent
    // before bind runs.
    View root = inflater.inflate(R.layout.fragment_dead_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeadSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.deadSwitchText;
      // findChildViewById searches only views below rootView, which is why the root-level
      // scrollView is not looked up this way.
      TextView deadSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (deadSwitchText == null) {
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

      // Taken from the root by a cast rather than a lookup, so this step cannot break out of the
      // block. It throws ClassCastException if the root is not a FrameLayout. id keeps R.id.page's
      // value here, but that value is never read unless tvDeadTitle is missing, and by then id has
      // been reassigned.
      FrameLayout scrollView = (FrameLayout) rootView;

      id = R.id.tvDeadTitle;
      TextView tvDeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadTitle == null) {
        break missingId;
      }

      return new FragmentDeadSwitchBinding((FrameLayout) rootView, deadSwitchText, logo, page,
          scrollView, tvDeadTitle);
    }
    // Only a break reaches here; for example, a tree without logo gives id R.id.logo and a message
    // ending in package:id/logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
