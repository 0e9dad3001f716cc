/*
 * Gives typed handles to the last-position notification layout in the receipts list: progress bar,
 * action, description and title texts, and a banner content LinearLayout under a LinearLayout
 * root. Calling inflate inflates the layout and then calls bind. bind may also be called with a
 * prepared root. Every field is final and non-null once bind returns. The first child that cannot
 * be found causes an exception instead.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewReceiptsListNotifLastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar activationLoader;

  @NonNull
  public final TextView notifAction;

  @NonNull
  public final TextView notifDesc;

  @NonNull
  public final TextView notifTitle;

  @NonNull
  public final LinearLayout viewReceiptsBannerContent;

  /**
   * Only bind calls this, after each child reference has passed its null check.
   */
  private ViewReceiptsListNotifLastBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar activationLoader, @NonNull TextView notifAction,
      @NonNull TextView notifDesc, @NonNull TextView notifTitle,
      @NonNull LinearLayout viewReceiptsBannerContent) {
    this.rootView = rootView;
    this.activationLoader = activationLoader;
    this.notifAction = notifAction;
    this.notifDesc = notifDesc;
    this.notifTitle = notifTitle;
    this.viewReceiptsBannerContent = viewReceiptsBannerContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptsListNotifLastBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptsListNotifLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are taken from parent while attachment waits for the check below. If
    // attachToParent is true, parent must be supplied.
    View root = inflater.inflate(R.layout.view_receipts_list_notif_last, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptsListNotifLastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activationLoader;
      ProgressBar activationLoader = ViewBindings.findChildViewById(rootView, id);
      if (activationLoader == null) {
        break missingId;
      }

      id = R.id.notifAction;
      TextView notifAction = ViewBindings.findChildViewById(rootView, id);
      if (notifAction == null) {
        break missingId;
      }

      id = R.id.notifDesc;
      TextView notifDesc = ViewBindings.findChildViewById(rootView, id);
      if (notifDesc == null) {
        break missingId;
      }

      id = R.id.notifTitle;
      TextView notifTitle = ViewBindings.findChildViewById(rootView, id);
      if (notifTitle == null) {
        break missingId;
      }

      id = R.id.viewReceiptsBannerContent;
      // The result is assigned to a LinearLayout variable, so the child with this id must be a
      // LinearLayout.
      LinearLayout viewReceiptsBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (viewReceiptsBannerContent == null) {
        break missingId;
      }

      // The root view is cast to LinearLayout, which the layout must satisfy.
      return new ViewReceiptsListNotifLastBinding((LinearLayout) rootView, activationLoader,
          notifAction, notifDesc, notifTitle, viewReceiptsBannerContent);
    }
    // Runs only after a failed lookup; the resource name is placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
