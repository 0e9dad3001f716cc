/*
 * Holds the refund header layout, whose root is a RelativeLayout and which has no child views
 * exposed as fields. inflate creates the view and bind checks only that it is non-null before
 * casting and wrapping it.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.sg.cp.R;

public final class ViewReceiptListRefundHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ViewReceiptListRefundHeaderBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptListRefundHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptListRefundHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached here, and addView performs any attaching afterwards, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_receipt_list_refund_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptListRefundHeaderBinding bind(@NonNull View rootView) {
    // A null view is rejected with a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is expected to be a RelativeLayout, and any other type throws ClassCastException at
    // this cast.
    return new ViewReceiptListRefundHeaderBinding((RelativeLayout) rootView);
  }
}
