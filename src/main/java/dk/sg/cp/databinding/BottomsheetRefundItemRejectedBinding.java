/*
 * Binds the bottomsheet_refund_item_rejected layout to three required TextViews (an okay button, a
 * message and a title), exposed as final fields beside the LinearLayout root. inflate builds the
 * tree and hands its root to bind. bind looks up each child by ID and throws a
 * NullPointerException with the resource name of the first one it cannot find.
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

public final class BottomsheetRefundItemRejectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRefundRejectedOkay;

  @NonNull
  public final TextView tvRefundRejectedMessage;

  @NonNull
  public final TextView tvRefundRejectedTitle;

  private BottomsheetRefundItemRejectedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnRefundRejectedOkay, @NonNull TextView tvRefundRejectedMessage,
      @NonNull TextView tvRefundRejectedTitle) {
    this.rootView = rootView;
    this.btnRefundRejectedOkay = btnRefundRejectedOkay;
    this.tvRefundRejectedMessage = tvRefundRejectedMessage;
    this.tvRefundRejectedTitle = tvRefundRejectedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetRefundItemRejectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetRefundItemRejectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root. Any attaching happens next through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottomsheet_refund_item_rejected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetRefundItemRejectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup. For example, if the okay view is present and the message is
      // absent, the block is left with id equal to tvRefundRejectedMessage.
      id = R.id.btnRefundRejectedOkay;
      TextView btnRefundRejectedOkay = ViewBindings.findChildViewById(rootView, id);
      if (btnRefundRejectedOkay == null) {
        break missingId;
      }

      id = R.id.tvRefundRejectedMessage;
      TextView tvRefundRejectedMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundRejectedMessage == null) {
        break missingId;
      }

      id = R.id.tvRefundRejectedTitle;
      TextView tvRefundRejectedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundRejectedTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new BottomsheetRefundItemRejectedBinding((LinearLayout) rootView,
          btnRefundRejectedOkay, tvRefundRejectedMessage, tvRefundRejectedTitle);
    }
    // The shared failure path for every break in the block above. The numeric ID becomes its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
