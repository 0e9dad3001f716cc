/*
 * Binds the bottomsheet_refund_item_feedback layout, a LinearLayout root with an okay TextView and
 * title and message TextViews, so callers reach them by field instead of by ID lookup. inflate
 * creates the tree, and bind checks that all three children exist before it builds the holder.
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

public final class BottomsheetRefundItemFeedbackBinding implements ViewBinding {
  /**
   * Held private. getRoot returns it as a LinearLayout, narrowing the View type that ViewBinding
   * declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFeedbackOkay;

  @NonNull
  public final TextView tvFeedbackMessage;

  @NonNull
  public final TextView tvFeedbackTitle;

  private BottomsheetRefundItemFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnFeedbackOkay, @NonNull TextView tvFeedbackMessage,
      @NonNull TextView tvFeedbackTitle) {
    this.rootView = rootView;
    this.btnFeedbackOkay = btnFeedbackOkay;
    this.tvFeedbackMessage = tvFeedbackMessage;
    this.tvFeedbackTitle = tvFeedbackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetRefundItemFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root stays detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetRefundItemFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottomsheet_refund_item_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetRefundItemFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id before its lookup, so the shared failure path below can report
    // which child was absent.
    missingId: {
      id = R.id.btnFeedbackOkay;
      TextView btnFeedbackOkay = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedbackOkay == null) {
        break missingId;
      }

      id = R.id.tvFeedbackMessage;
      TextView tvFeedbackMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackMessage == null) {
        break missingId;
      }

      id = R.id.tvFeedbackTitle;
      TextView tvFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTitle == null) {
        break missingId;
      }

      return new BottomsheetRefundItemFeedbackBinding((LinearLayout) rootView, btnFeedbackOkay,
          tvFeedbackMessage, tvFeedbackTitle);
    }
    // Turns the failing numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
