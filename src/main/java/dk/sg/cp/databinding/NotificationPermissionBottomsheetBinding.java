/*
 * Wraps an inflated notification-permission bottom sheet, a LinearLayout root holding two action
 * TextViews and five text TextViews, so callers can use the public fields instead of searching the
 * view tree. An instance comes either from inflate, which builds the root and passes it to bind,
 * or from bind on a view the caller already has. bind resolves every child once, or throws.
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

public final class NotificationPermissionBottomsheetBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot, which narrows ViewBinding's View return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAllowNotifications;

  @NonNull
  public final TextView btnCancelNotifications;

  @NonNull
  public final TextView tvNotificationMessage;

  @NonNull
  public final TextView tvNotificationMessage1;

  @NonNull
  public final TextView tvNotificationMessage2;

  @NonNull
  public final TextView tvNotificationMessage3;

  @NonNull
  public final TextView tvNotificationTitle;

  /**
   * Private, so every instance comes from bind, which calls this only after all seven lookups
   * found a view.
   */
  private NotificationPermissionBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAllowNotifications, @NonNull TextView btnCancelNotifications,
      @NonNull TextView tvNotificationMessage, @NonNull TextView tvNotificationMessage1,
      @NonNull TextView tvNotificationMessage2, @NonNull TextView tvNotificationMessage3,
      @NonNull TextView tvNotificationTitle) {
    this.rootView = rootView;
    this.btnAllowNotifications = btnAllowNotifications;
    this.btnCancelNotifications = btnCancelNotifications;
    this.tvNotificationMessage = tvNotificationMessage;
    this.tvNotificationMessage1 = tvNotificationMessage1;
    this.tvNotificationMessage2 = tvNotificationMessage2;
    this.tvNotificationMessage3 = tvNotificationMessage3;
    this.tvNotificationTitle = tvNotificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationPermissionBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationPermissionBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // left to the addView below. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.notification_permission_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPermissionBottomsheetBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the labelled block is left early it still holds the id
    // of the first view not found. The order of the lookups therefore decides which id the
    // exception names.
    int id;
    missingId: {
      id = R.id.btnAllowNotifications;
      TextView btnAllowNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowNotifications == null) {
        break missingId;
      }

      id = R.id.btnCancelNotifications;
      TextView btnCancelNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelNotifications == null) {
        break missingId;
      }

      id = R.id.tvNotificationMessage;
      TextView tvNotificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationMessage == null) {
        break missingId;
      }

      id = R.id.tvNotificationMessage1;
      TextView tvNotificationMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationMessage1 == null) {
        break missingId;
      }

      id = R.id.tvNotificationMessage2;
      TextView tvNotificationMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationMessage2 == null) {
        break missingId;
      }

      id = R.id.tvNotificationMessage3;
      TextView tvNotificationMessage3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationMessage3 == null) {
        break missingId;
      }

      id = R.id.tvNotificationTitle;
      TextView tvNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      // Assumes the layout's root is a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new NotificationPermissionBottomsheetBinding((LinearLayout) rootView,
          btnAllowNotifications, btnCancelNotifications, tvNotificationMessage,
          tvNotificationMessage1, tvNotificationMessage2, tvNotificationMessage3,
          tvNotificationTitle);
    }
    // getResourceName turns the int id into a "package:type/entry" name, so a missing title gives
    // a message ending in ":id/tvNotificationTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
