/*
 * Wraps an inflated layout rooted at a LinearLayout that holds one ImageView, discountLine.
 * inflate creates the layout and passes its root to bind, which needs that single child and
 * otherwise throws an exception that names its ID.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewReceiptDashedLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView discountLine;

  private ViewReceiptDashedLineBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView discountLine) {
    this.rootView = rootView;
    this.discountLine = discountLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptDashedLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptDashedLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned rather than parent. Any attaching is
    // done by the addView below, which throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.view_receipt_dashed_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptDashedLineBinding bind(@NonNull View rootView) {
    // With only one required child there is no labelled block; the ID is used directly in both the
    // lookup and the error message.
    ImageView discountLine = ViewBindings.findChildViewById(rootView, R.id.discountLine);
    if (discountLine == null) {
      String missingId = rootView.getResources().getResourceName(R.id.discountLine);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast after the lookup, so a root that is not a LinearLayout throws
    // ClassCastException only once discountLine has been found.
    return new ViewReceiptDashedLineBinding((LinearLayout) rootView, discountLine);
  }
}
