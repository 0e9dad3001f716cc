/*
 * Holds typed references to the four views of the money back layout, with no back view among them.
 * The inflate methods and direct calls all go through bind. bind checks each view in turn and
 * returns a filled instance only when all are found. Otherwise it throws a NullPointerException
 * that names the first missing id.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class FragmentMoneyBackBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a root of any other type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView animationView;

  @NonNull
  public final TextView showReceiptBtn;

  @NonNull
  public final TextView tvMoneyBackMessage;

  @NonNull
  public final TextView tvMoneyBackTitle;

  private FragmentMoneyBackBinding(@NonNull LinearLayout rootView, @NonNull ImageView animationView,
      @NonNull TextView showReceiptBtn, @NonNull TextView tvMoneyBackMessage,
      @NonNull TextView tvMoneyBackTitle) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.showReceiptBtn = showReceiptBtn;
    this.tvMoneyBackMessage = tvMoneyBackMessage;
    this.tvMoneyBackTitle = tvMoneyBackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoneyBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoneyBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate never attaches, so root is the layout's own top view; a true attachToParent with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_money_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoneyBackBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order animationView, showReceiptBtn, tvMoneyBackMessage,
    // tvMoneyBackTitle, and each one sets id first, so a break leaves id naming the first view
    // that is absent.
    missingId: {
      id = R.id.animationView;
      ImageView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.showReceiptBtn;
      TextView showReceiptBtn = ViewBindings.findChildViewById(rootView, id);
      if (showReceiptBtn == null) {
        break missingId;
      }

      id = R.id.tvMoneyBackMessage;
      TextView tvMoneyBackMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyBackMessage == null) {
        break missingId;
      }

      id = R.id.tvMoneyBackTitle;
      TextView tvMoneyBackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyBackTitle == null) {
        break missingId;
      }

      return new FragmentMoneyBackBinding((LinearLayout) rootView, animationView, showReceiptBtn,
          tvMoneyBackMessage, tvMoneyBackTitle);
    }
    // Example: if only tvMoneyBackTitle is missing, the first three checks pass and the message
    // names tvMoneyBackTitle's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
