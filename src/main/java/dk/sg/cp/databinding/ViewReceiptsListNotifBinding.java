/*
 * Binds the receipts list notification layout: a LinearLayout root with a progress bar, action,
 * description and title texts, and an inner LinearLayout for banner content. Either inflate path
 * hands the root to bind, which resolves the five children in order. A binding exists only if all
 * five are found, so its fields can be used without null checks. Any absent child aborts with an
 * exception naming it.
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

public final class ViewReceiptsListNotifBinding implements ViewBinding {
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
   * Reached only from bind, once every argument has been checked for null.
   */
  private ViewReceiptsListNotifBinding(@NonNull LinearLayout rootView,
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
  public static ViewReceiptsListNotifBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptsListNotifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; the explicit addView below attaches when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_receipts_list_notif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptsListNotifBinding bind(@NonNull View rootView) {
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
      // The inner layout is found by the same generic lookup, so the declared LinearLayout type
      // must match the child's real class.
      LinearLayout viewReceiptsBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (viewReceiptsBannerContent == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayout.
      return new ViewReceiptsListNotifBinding((LinearLayout) rootView, activationLoader,
          notifAction, notifDesc, notifTitle, viewReceiptsBannerContent);
    }
    // Formats the failing id as a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
