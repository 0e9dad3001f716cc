/*
 * Binds a list row layout whose FrameLayout root holds a front LinearLayout and two rear
 * RelativeLayouts. Below the root it also holds title, quantity and badge text views, a badge
 * container and a status image. bind resolves all eight children in a fixed order, stops at the
 * first absent one, and only then builds the instance, so every field is set on a returned
 * binding. inflate creates the row, optionally adds it to a parent, then binds it.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewShoppinglistListRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by R.id.front_view. The field name is the camelCase form of that id, and the two
   * rear fields follow the same pattern with their own ids.
   */
  @NonNull
  public final LinearLayout frontView;

  @NonNull
  public final RelativeLayout rearLeftView;

  @NonNull
  public final RelativeLayout rearRightView;

  @NonNull
  public final TextView viewShoppinglistBadge;

  /**
   * A FrameLayout distinct from the root, found by its own id. viewShoppinglistBadge is resolved
   * separately and is not assumed to sit inside it.
   */
  @NonNull
  public final FrameLayout viewShoppinglistBadgeContainer;

  @NonNull
  public final TextView viewShoppinglistQty;

  @NonNull
  public final ImageView viewShoppinglistStatus;

  @NonNull
  public final TextView viewShoppinglistTitle;

  private ViewShoppinglistListRowBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout frontView, @NonNull RelativeLayout rearLeftView,
      @NonNull RelativeLayout rearRightView, @NonNull TextView viewShoppinglistBadge,
      @NonNull FrameLayout viewShoppinglistBadgeContainer, @NonNull TextView viewShoppinglistQty,
      @NonNull ImageView viewShoppinglistStatus, @NonNull TextView viewShoppinglistTitle) {
    this.rootView = rootView;
    this.frontView = frontView;
    this.rearLeftView = rearLeftView;
    this.rearRightView = rearRightView;
    this.viewShoppinglistBadge = viewShoppinglistBadge;
    this.viewShoppinglistBadgeContainer = viewShoppinglistBadgeContainer;
    this.viewShoppinglistQty = viewShoppinglistQty;
    this.viewShoppinglistStatus = viewShoppinglistStatus;
    this.viewShoppinglistTitle = viewShoppinglistTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShoppinglistListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the row has no parent layout params until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShoppinglistListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false and attaching is done below. A null parent with attachToParent true
    // therefore throws at addView, and a successful add happens before bind runs.
    View root = inflater.inflate(R.layout.view_shoppinglist_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShoppinglistListRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first. After a break, id names the first child missing in this order.
    // For example, if front_view exists but rear_left_view does not, id is R.id.rear_left_view and
    // the later ids are never checked.
    missingId: {
      id = R.id.front_view;
      LinearLayout frontView = ViewBindings.findChildViewById(rootView, id);
      if (frontView == null) {
        break missingId;
      }

      id = R.id.rear_left_view;
      // The lookup result is assigned to RelativeLayout, so a view with this id of another type
      // throws ClassCastException rather than the missing-view error. The same holds for each
      // typed lookup here.
      RelativeLayout rearLeftView = ViewBindings.findChildViewById(rootView, id);
      if (rearLeftView == null) {
        break missingId;
      }

      id = R.id.rear_right_view;
      RelativeLayout rearRightView = ViewBindings.findChildViewById(rootView, id);
      if (rearRightView == null) {
        break missingId;
      }

      id = R.id.viewShoppinglistBadge;
      TextView viewShoppinglistBadge = ViewBindings.findChildViewById(rootView, id);
      if (viewShoppinglistBadge == null) {
        break missingId;
      }

      id = R.id.viewShoppinglistBadgeContainer;
      // Checked after the badge text view. If both are missing, only viewShoppinglistBadge is
      // reported.
      FrameLayout viewShoppinglistBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewShoppinglistBadgeContainer == null) {
        break missingId;
      }

      id = R.id.viewShoppinglistQty;
      TextView viewShoppinglistQty = ViewBindings.findChildViewById(rootView, id);
      if (viewShoppinglistQty == null) {
        break missingId;
      }

      id = R.id.viewShoppinglistStatus;
      ImageView viewShoppinglistStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewShoppinglistStatus == null) {
        break missingId;
      }

      id = R.id.viewShoppinglistTitle;
      TextView viewShoppinglistTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewShoppinglistTitle == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeeded. The root is cast to FrameLayout without a
      // check and throws ClassCastException for any other type.
      return new ViewShoppinglistListRowBinding((FrameLayout) rootView, frontView, rearLeftView,
          rearRightView, viewShoppinglistBadge, viewShoppinglistBadgeContainer, viewShoppinglistQty,
          viewShoppinglistStatus, viewShoppinglistTitle);
    }
    // Reached only through a break. getResourceName gives the readable name of the id left by the
    // failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
