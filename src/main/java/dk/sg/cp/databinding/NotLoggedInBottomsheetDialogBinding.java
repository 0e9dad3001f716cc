/*
 * Binds the not_logged_in_bottomsheet_dialog layout, a LinearLayout root holding a title, a
 * message, four message lines and two TextViews used as cancel and update controls. inflate builds
 * the tree and passes its root to bind, which looks up all eight TextViews by id in a fixed order.
 * The first one not found stops the lookup and raises an exception naming it; otherwise the
 * binding holds final references to every view.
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

public final class NotLoggedInBottomsheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView, not a Button; the layout gives it the btn role only by name, and any click
   * handling must be set on it by the caller.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageLine1;

  @NonNull
  public final TextView tvMessageLine2;

  @NonNull
  public final TextView tvMessageLine3;

  @NonNull
  public final TextView tvMessageLine4;

  @NonNull
  public final TextView tvTitle;

  private NotLoggedInBottomsheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnUpdate, @NonNull TextView tvMessage,
      @NonNull TextView tvMessageLine1, @NonNull TextView tvMessageLine2,
      @NonNull TextView tvMessageLine3, @NonNull TextView tvMessageLine4,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUpdate = btnUpdate;
    this.tvMessage = tvMessage;
    this.tvMessageLine1 = tvMessageLine1;
    this.tvMessageLine2 = tvMessageLine2;
    this.tvMessageLine3 = tvMessageLine3;
    this.tvMessageLine4 = tvMessageLine4;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotLoggedInBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotLoggedInBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attachToParent is applied
    // below by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.not_logged_in_bottomsheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotLoggedInBottomsheetDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so a break leaves id at the first missing view; the order
    // is btnCancel, btnUpdate, tvMessage, the four message lines, then tvTitle, and a layout
    // missing both tvMessageLine2 and tvTitle reports only tvMessageLine2.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageLine1;
      TextView tvMessageLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageLine1 == null) {
        break missingId;
      }

      id = R.id.tvMessageLine2;
      TextView tvMessageLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageLine2 == null) {
        break missingId;
      }

      id = R.id.tvMessageLine3;
      TextView tvMessageLine3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageLine3 == null) {
        break missingId;
      }

      id = R.id.tvMessageLine4;
      TextView tvMessageLine4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageLine4 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new NotLoggedInBottomsheetDialogBinding((LinearLayout) rootView, btnCancel, btnUpdate,
          tvMessage, tvMessageLine1, tvMessageLine2, tvMessageLine3, tvMessageLine4, tvTitle);
    }
    // The resource name, ending in id/tvMessageLine2 in the example above, goes into the message
    // so the missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
