/*
 * Binds the notification_item layout, a RelativeLayout root holding age, title and text TextViews
 * and a read-status image. inflate builds the tree and passes its root to bind, which looks up the
 * four children in order and throws naming the first one absent. The root is exposed both through
 * getRoot() and through notificationLayout.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView notificationAge;

  /**
   * Refers to the same RelativeLayout as rootView, since the root itself carries this id.
   */
  @NonNull
  public final RelativeLayout notificationLayout;

  @NonNull
  public final TextView notificationText;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final ImageView readStatus;

  private NotificationItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView notificationAge, @NonNull RelativeLayout notificationLayout,
      @NonNull TextView notificationText, @NonNull TextView notificationTitle,
      @NonNull ImageView readStatus) {
    this.rootView = rootView;
    this.notificationAge = notificationAge;
    this.notificationLayout = notificationLayout;
    this.notificationText = notificationText;
    this.notificationTitle = notificationTitle;
    this.readStatus = readStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view; a layout
    // lacking readStatus exits with id equal to R.id.readStatus.
    missingId: {
      id = R.id.notificationAge;
      TextView notificationAge = ViewBindings.findChildViewById(rootView, id);
      if (notificationAge == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root is taken by cast; id is not
      // changed here, and a root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout notificationLayout = (RelativeLayout) rootView;

      id = R.id.notificationText;
      TextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.readStatus;
      ImageView readStatus = ViewBindings.findChildViewById(rootView, id);
      if (readStatus == null) {
        break missingId;
      }

      return new NotificationItemBinding((RelativeLayout) rootView, notificationAge,
          notificationLayout, notificationText, notificationTitle, readStatus);
    }
    // Resolves the id to its resource name, ending in id/readStatus in the example above, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
