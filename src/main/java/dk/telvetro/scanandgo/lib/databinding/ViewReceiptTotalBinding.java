/*
 * Wraps the view_receipt_total layout, exposing its two TableRow rows and nine text views as typed
 * final fields on a LinearLayout root. Callers reach it through inflate, which builds the layout
 * and hands it to bind, or through bind directly on an existing view. bind checks all eleven
 * children in field order and builds the object only after every one is found, so no field of a
 * returned binding is null.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.lib.R;

public final class ViewReceiptTotalBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view object bind was given, narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * digitalRefundRow and subtotalRow are exposed as whole TableRows rather than text, so a caller
   * can act on each row as a single view.
   */
  @NonNull
  public final TableRow digitalRefundRow;

  @NonNull
  public final TableRow subtotalRow;

  @NonNull
  public final AppCompatTextView textDigitalRefundAmount;

  @NonNull
  public final AppCompatTextView textPantAmount;

  @NonNull
  public final AppCompatTextView textRefundAmount;

  @NonNull
  public final AppCompatTextView textRefunded;

  @NonNull
  public final AppCompatTextView textSubTotalAmount;

  @NonNull
  public final AppCompatTextView textTotalAfterRefund;

  @NonNull
  public final AppCompatTextView textTotalAmount;

  @NonNull
  public final AppCompatTextView textTotalIncRefund;

  @NonNull
  public final AppCompatTextView textVATmount;

  /**
   * Private; only bind calls it, after every argument has passed its null check.
   */
  private ViewReceiptTotalBinding(@NonNull LinearLayout rootView,
      @NonNull TableRow digitalRefundRow, @NonNull TableRow subtotalRow,
      @NonNull AppCompatTextView textDigitalRefundAmount, @NonNull AppCompatTextView textPantAmount,
      @NonNull AppCompatTextView textRefundAmount, @NonNull AppCompatTextView textRefunded,
      @NonNull AppCompatTextView textSubTotalAmount,
      @NonNull AppCompatTextView textTotalAfterRefund,
      @NonNull AppCompatTextView textTotalAmount, @NonNull AppCompatTextView textTotalIncRefund,
      @NonNull AppCompatTextView textVATmount) {
    this.rootView = rootView;
    this.digitalRefundRow = digitalRefundRow;
    this.subtotalRow = subtotalRow;
    this.textDigitalRefundAmount = textDigitalRefundAmount;
    this.textPantAmount = textPantAmount;
    this.textRefundAmount = textRefundAmount;
    this.textRefunded = textRefunded;
    this.textSubTotalAmount = textSubTotalAmount;
    this.textTotalAfterRefund = textTotalAfterRefund;
    this.textTotalAmount = textTotalAmount;
    this.textTotalIncRefund = textTotalIncRefund;
    this.textVATmount = textVATmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptTotalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so the inflater uses parent only to build layout parameters.
    // Adding the view to parent happens on the next line, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_receipt_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptTotalBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one exit for any missing child. id is set before each lookup, so
    // after a break it still names the view that failed. For example, if the first seven lookups
    // succeed and textTotalAfterRefund returns null, id equals R.id.textTotalAfterRefund and the
    // exception names that resource. Later lookups are skipped, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.digitalRefundRow;
      // If the view with this ID is not a TableRow, the assignment throws ClassCastException
      // instead of taking the missing-view path.
      TableRow digitalRefundRow = ViewBindings.findChildViewById(rootView, id);
      if (digitalRefundRow == null) {
        break missingId;
      }

      id = R.id.subtotalRow;
      TableRow subtotalRow = ViewBindings.findChildViewById(rootView, id);
      if (subtotalRow == null) {
        break missingId;
      }

      id = R.id.textDigitalRefundAmount;
      AppCompatTextView textDigitalRefundAmount = ViewBindings.findChildViewById(rootView, id);
      if (textDigitalRefundAmount == null) {
        break missingId;
      }

      id = R.id.textPantAmount;
      AppCompatTextView textPantAmount = ViewBindings.findChildViewById(rootView, id);
      if (textPantAmount == null) {
        break missingId;
      }

      id = R.id.textRefundAmount;
      AppCompatTextView textRefundAmount = ViewBindings.findChildViewById(rootView, id);
      if (textRefundAmount == null) {
        break missingId;
      }

      id = R.id.textRefunded;
      AppCompatTextView textRefunded = ViewBindings.findChildViewById(rootView, id);
      if (textRefunded == null) {
        break missingId;
      }

      id = R.id.textSubTotalAmount;
      AppCompatTextView textSubTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (textSubTotalAmount == null) {
        break missingId;
      }

      id = R.id.textTotalAfterRefund;
      AppCompatTextView textTotalAfterRefund = ViewBindings.findChildViewById(rootView, id);
      if (textTotalAfterRefund == null) {
        break missingId;
      }

      id = R.id.textTotalAmount;
      AppCompatTextView textTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (textTotalAmount == null) {
        break missingId;
      }

      id = R.id.textTotalIncRefund;
      AppCompatTextView textTotalIncRefund = ViewBindings.findChildViewById(rootView, id);
      if (textTotalIncRefund == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, all eleven children are known to be non-null.
      id = R.id.textVATmount;
      AppCompatTextView textVATmount = ViewBindings.findChildViewById(rootView, id);
      if (textVATmount == null) {
        break missingId;
      }

      return new ViewReceiptTotalBinding((LinearLayout) rootView, digitalRefundRow, subtotalRow,
          textDigitalRefundAmount, textPantAmount, textRefundAmount, textRefunded,
          textSubTotalAmount, textTotalAfterRefund, textTotalAmount, textTotalIncRefund,
          textVATmount);
    }
    // getResourceName gives the package:type/entry form of the ID saved last. The failure is then
    // reported as a NullPointerException that carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
