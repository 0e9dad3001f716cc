/*
 * Wraps the refund footer layout, which exposes no child views, so the binding only carries its
 * LinearLayout root. bind does no lookups: it rejects a null view and casts the root.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.sg.cp.R;

public final class ViewReceiptListRefundFootherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewReceiptListRefundFootherBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptListRefundFootherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptListRefundFootherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; the view is added to it only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_receipt_list_refund_foother, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptListRefundFootherBinding bind(@NonNull View rootView) {
    // The explicit check throws with the message "rootView" even though the parameter is annotated
    // @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new ViewReceiptListRefundFootherBinding((LinearLayout) rootView);
  }
}
