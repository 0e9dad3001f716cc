/*
 * Binds the bottomsheet_refund_item_aproved layout to three required TextViews: one named as an
 * okay button, plus a refund-approved title and message. inflate builds the view tree, and bind
 * finds each child by ID. If a child is missing, bind throws a NullPointerException that names the
 * first missing one.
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

public final class BottomsheetRefundItemAprovedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRefundApprovedOkay;

  @NonNull
  public final TextView tvRefundApprovedMessage;

  @NonNull
  public final TextView tvRefundApprovedTitle;

  /**
   * Private, so callers can only get an instance whose views were all found by bind.
   */
  private BottomsheetRefundItemAprovedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnRefundApprovedOkay, @NonNull TextView tvRefundApprovedMessage,
      @NonNull TextView tvRefundApprovedTitle) {
    this.rootView = rootView;
    this.btnRefundApprovedOkay = btnRefundApprovedOkay;
    this.tvRefundApprovedMessage = tvRefundApprovedMessage;
    this.tvRefundApprovedTitle = tvRefundApprovedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetRefundItemAprovedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetRefundItemAprovedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not the parent, because attaching is left to addView below. When
    // attachToParent is true, the parent argument must be non-null.
    View root = inflater.inflate(R.layout.bottomsheet_refund_item_aproved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetRefundItemAprovedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go button, message, title. If the button is found but the message is not, id still
    // holds tvRefundApprovedMessage when the block is left.
    missingId: {
      id = R.id.btnRefundApprovedOkay;
      TextView btnRefundApprovedOkay = ViewBindings.findChildViewById(rootView, id);
      if (btnRefundApprovedOkay == null) {
        break missingId;
      }

      id = R.id.tvRefundApprovedMessage;
      TextView tvRefundApprovedMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundApprovedMessage == null) {
        break missingId;
      }

      id = R.id.tvRefundApprovedTitle;
      TextView tvRefundApprovedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundApprovedTitle == null) {
        break missingId;
      }

      // The cast of the root runs only after all three children are found, so a wrong root type
      // fails here with a ClassCastException rather than in the missing-ID path.
      return new BottomsheetRefundItemAprovedBinding((LinearLayout) rootView,
          btnRefundApprovedOkay, tvRefundApprovedMessage, tvRefundApprovedTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
