/*
 * Wraps the refund row, exposing an action text view and a content text view under a LinearLayout
 * root. bind resolves screenAction and then screenContent, either returning a full holder or
 * throwing for the first absent child. Both inflate overloads produce the view first and then
 * delegate to bind.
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

public final class ViewReceiptListRefundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView screenAction;

  @NonNull
  public final TextView screenContent;

  private ViewReceiptListRefundBinding(@NonNull LinearLayout rootView,
      @NonNull TextView screenAction, @NonNull TextView screenContent) {
    this.rootView = rootView;
    this.screenAction = screenAction;
    this.screenContent = screenContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptListRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptListRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException after inflation.
    View root = inflater.inflate(R.layout.view_receipt_list_refund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptListRefundBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource id.
    int id;
    // Order matters only for the error text: if screenAction and screenContent are both missing,
    // the message names screenAction.
    missingId: {
      TextView screenAction = ViewBindings.findChildViewById(rootView, R.id.screenAction);
      if (screenAction == null) {
        id = R.id.screenAction;
        break missingId;
      }

      // Reached only after screenAction was found, so a failure here names screenContent.
      TextView screenContent = ViewBindings.findChildViewById(rootView, R.id.screenContent);
      if (screenContent == null) {
        id = R.id.screenContent;
        break missingId;
      }

      // Reaching this return means both lookups found a view, and the throw below is skipped.
      return new ViewReceiptListRefundBinding((LinearLayout) rootView, screenAction, screenContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
