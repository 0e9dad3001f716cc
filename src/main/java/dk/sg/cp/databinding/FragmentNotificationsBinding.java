/*
 * Links the notifications layout to four views: a BackView, the emptyListMessage TextView, a
 * NotificationListView and a LinearLayout with id notifications. inflate creates the tree from
 * R.layout.fragment_notifications and passes its root to bind, which looks the four ids up in
 * order and casts the root to LinearLayout; only a complete set yields a binding.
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
import dk.sg.cp.components.BackView;
import dk.sg.cp.features.notifications.ui.widgets.NotificationListView;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BackView backView;

  @NonNull
  public final TextView emptyListMessage;

  @NonNull
  public final NotificationListView notificationList;

  /**
   * A separate view from rootView: it is found by id among the root's children, while rootView is
   * the inflated root itself.
   */
  @NonNull
  public final LinearLayout notifications;

  private FragmentNotificationsBinding(@NonNull LinearLayout rootView, @NonNull BackView backView,
      @NonNull TextView emptyListMessage, @NonNull NotificationListView notificationList,
      @NonNull LinearLayout notifications) {
    this.rootView = rootView;
    this.backView = backView;
    this.emptyListMessage = emptyListMessage;
    this.notificationList = notificationList;
    this.notifications = notifications;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and root layout parameters are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is this layout's own view, the one bind expects; the attach is
    // done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.backView;
      BackView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.emptyListMessage;
      TextView emptyListMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyListMessage == null) {
        break missingId;
      }

      id = R.id.notificationList;
      NotificationListView notificationList = ViewBindings.findChildViewById(rootView, id);
      if (notificationList == null) {
        break missingId;
      }

      id = R.id.notifications;
      LinearLayout notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root element is a LinearLayout.
      return new FragmentNotificationsBinding((LinearLayout) rootView, backView, emptyListMessage,
          notificationList, notifications);
    }
    // If backView, emptyListMessage and notificationList resolve but notifications does not, id is
    // R.id.notifications and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
