/*
 * Binds a rejected-refund bottom-sheet layout to five required TextViews: two named as cancel and
 * okay controls, a title, a message and a bold message view. Compared with
 * BottomsheetRefundItemRejectedBinding, it adds the cancel view and the bold message, and its bind
 * checks for both. inflate creates the tree and bind finds each child by ID. A missing child stops
 * the search with a NullPointerException that names it.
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

public final class BottomsheetRefundItemRejectedBilkaToGoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bntRefundRejectedCancel;

  @NonNull
  public final TextView btnRefundRejectedOkay;

  @NonNull
  public final TextView tvRefundRejectedMessage;

  @NonNull
  public final TextView tvRefundRejectedMessageBold;

  @NonNull
  public final TextView tvRefundRejectedTitle;

  /**
   * Argument order must line up with the call in bind. All five children are TextViews, so a
   * swapped pair would still compile.
   */
  private BottomsheetRefundItemRejectedBilkaToGoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bntRefundRejectedCancel, @NonNull TextView btnRefundRejectedOkay,
      @NonNull TextView tvRefundRejectedMessage, @NonNull TextView tvRefundRejectedMessageBold,
      @NonNull TextView tvRefundRejectedTitle) {
    this.rootView = rootView;
    this.bntRefundRejectedCancel = bntRefundRejectedCancel;
    this.btnRefundRejectedOkay = btnRefundRejectedOkay;
    this.tvRefundRejectedMessage = tvRefundRejectedMessage;
    this.tvRefundRejectedMessageBold = tvRefundRejectedMessageBold;
    this.tvRefundRejectedTitle = tvRefundRejectedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetRefundItemRejectedBilkaToGoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetRefundItemRejectedBilkaToGoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root. The parent only supplies layout
    // params, and addView then attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottomsheet_refund_item_rejected_bilka_to_go, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetRefundItemRejectedBilkaToGoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups start with the cancel view. A layout missing only tvRefundRejectedMessageBold
      // passes three lookups and leaves id at that bold-message ID.
      id = R.id.bntRefundRejectedCancel;
      TextView bntRefundRejectedCancel = ViewBindings.findChildViewById(rootView, id);
      if (bntRefundRejectedCancel == null) {
        break missingId;
      }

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

      id = R.id.tvRefundRejectedMessageBold;
      TextView tvRefundRejectedMessageBold = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundRejectedMessageBold == null) {
        break missingId;
      }

      id = R.id.tvRefundRejectedTitle;
      TextView tvRefundRejectedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundRejectedTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after every lookup, so a root of another type throws a
      // ClassCastException only once all children are found.
      return new BottomsheetRefundItemRejectedBilkaToGoBinding((LinearLayout) rootView,
          bntRefundRejectedCancel, btnRefundRejectedOkay, tvRefundRejectedMessage,
          tvRefundRejectedMessageBold, tvRefundRejectedTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
