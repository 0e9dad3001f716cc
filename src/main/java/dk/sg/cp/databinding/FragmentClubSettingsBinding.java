/*
 * Binds the club settings layout, rooted at a FlingRelativeLayout, to eleven typed child views,
 * among them two Switch widgets and a NestedScrollView. inflate builds the tree and passes its
 * root to bind, which looks up the ids one by one in a fixed order and returns only once each has
 * been found. The private constructor takes every reference, so code holding a binding can read
 * any public field without a null check; a missing view instead stops bind with a
 * NullPointerException.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.BackView;
import dk.sg.cp.components.FlingRelativeLayout;

public final class FragmentClubSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as FlingRelativeLayout rather
   * than plain View.
   */
  @NonNull
  private final FlingRelativeLayout rootView;

  @NonNull
  public final BackView backView;

  @NonNull
  public final LinearLayout containerClubGroup;

  @NonNull
  public final RelativeLayout containerClubsBillies;

  @NonNull
  public final RelativeLayout containerClubsFFDS;

  @NonNull
  public final Switch switchClubsBillies;

  @NonNull
  public final Switch switchClubsFFDS;

  @NonNull
  public final NestedScrollView viewDetailsScroller;

  @NonNull
  public final TextView wineBillies;

  @NonNull
  public final TextView wineFFDS;

  @NonNull
  public final TextView wineFoother;

  @NonNull
  public final TextView wineSmallTitle;

  /**
   * Parameter order follows the lookup order in bind, the only caller; no argument is checked here
   * because bind has already rejected nulls.
   */
  private FragmentClubSettingsBinding(@NonNull FlingRelativeLayout rootView,
      @NonNull BackView backView, @NonNull LinearLayout containerClubGroup,
      @NonNull RelativeLayout containerClubsBillies, @NonNull RelativeLayout containerClubsFFDS,
      @NonNull Switch switchClubsBillies, @NonNull Switch switchClubsFFDS,
      @NonNull NestedScrollView viewDetailsScroller, @NonNull TextView wineBillies,
      @NonNull TextView wineFFDS, @NonNull TextView wineFoother, @NonNull TextView wineSmallTitle) {
    this.rootView = rootView;
    this.backView = backView;
    this.containerClubGroup = containerClubGroup;
    this.containerClubsBillies = containerClubsBillies;
    this.containerClubsFFDS = containerClubsFFDS;
    this.switchClubsBillies = switchClubsBillies;
    this.switchClubsFFDS = switchClubsFFDS;
    this.viewDetailsScroller = viewDetailsScroller;
    this.wineBillies = wineBillies;
    this.wineFFDS = wineFFDS;
    this.wineFoother = wineFoother;
    this.wineSmallTitle = wineSmallTitle;
  }

  @Override
  @NonNull
  public FlingRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is inflated without container layout params and is
   * not attached.
   */
  @NonNull
  public static FragmentClubSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root, which bind casts; with
    // attachToParent true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_club_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClubSettingsBinding bind(@NonNull View rootView) {
    // Remember the id being looked up so a missing view can be named in the exception.
    int id;
    // Each null result breaks out with id left at that lookup, so only the first missing view is
    // reported; if switchClubsBillies and wineFFDS were both absent, the message names
    // switchClubsBillies, as it is looked up fifth and wineFFDS ninth.
    missingId: {
      id = R.id.backView;
      BackView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.containerClubGroup;
      LinearLayout containerClubGroup = ViewBindings.findChildViewById(rootView, id);
      if (containerClubGroup == null) {
        break missingId;
      }

      id = R.id.containerClubsBillies;
      RelativeLayout containerClubsBillies = ViewBindings.findChildViewById(rootView, id);
      if (containerClubsBillies == null) {
        break missingId;
      }

      id = R.id.containerClubsFFDS;
      RelativeLayout containerClubsFFDS = ViewBindings.findChildViewById(rootView, id);
      if (containerClubsFFDS == null) {
        break missingId;
      }

      id = R.id.switchClubsBillies;
      Switch switchClubsBillies = ViewBindings.findChildViewById(rootView, id);
      if (switchClubsBillies == null) {
        break missingId;
      }

      id = R.id.switchClubsFFDS;
      Switch switchClubsFFDS = ViewBindings.findChildViewById(rootView, id);
      if (switchClubsFFDS == null) {
        break missingId;
      }

      id = R.id.viewDetailsScroller;
      NestedScrollView viewDetailsScroller = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsScroller == null) {
        break missingId;
      }

      id = R.id.wineBillies;
      TextView wineBillies = ViewBindings.findChildViewById(rootView, id);
      if (wineBillies == null) {
        break missingId;
      }

      id = R.id.wineFFDS;
      TextView wineFFDS = ViewBindings.findChildViewById(rootView, id);
      if (wineFFDS == null) {
        break missingId;
      }

      id = R.id.wineFoother;
      TextView wineFoother = ViewBindings.findChildViewById(rootView, id);
      if (wineFoother == null) {
        break missingId;
      }

      id = R.id.wineSmallTitle;
      TextView wineSmallTitle = ViewBindings.findChildViewById(rootView, id);
      if (wineSmallTitle == null) {
        break missingId;
      }

      // Reached only with all eleven views found; the cast needs the root to be a
      // FlingRelativeLayout, otherwise it throws ClassCastException.
      return new FragmentClubSettingsBinding((FlingRelativeLayout) rootView, backView,
          containerClubGroup, containerClubsBillies, containerClubsFFDS, switchClubsBillies,
          switchClubsFFDS, viewDetailsScroller, wineBillies, wineFFDS, wineFoother, wineSmallTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form, giving a readable
    // name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
