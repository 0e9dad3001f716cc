/*
 * Binds the view_scan_totals layout, rooted in a LinearLayout, to four text views and a nested
 * LinearLayout. inflate builds the tree and passes it to bind. bind resolves the children by ID in
 * declaration order and either returns a binding holding all five or throws on the first one
 * missing.
 */
package dk.telvetro.scanandgo.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.scanner.R;

public final class ViewScanTotalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field names drop the underscores of the layout IDs: this field is filled from
   * R.id.Scan_PaymentButton, and the same holds for the other three text views. ScanTotalLayout
   * uses its ID unchanged.
   */
  @NonNull
  public final AppCompatTextView ScanPaymentButton;

  @NonNull
  public final AppCompatTextView ScanPaymentTotal;

  @NonNull
  public final AppCompatTextView ScanPaymentTotalItems1;

  @NonNull
  public final AppCompatTextView ScanPaymentTotalItems2;

  @NonNull
  public final LinearLayout ScanTotalLayout;

  private ViewScanTotalsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView ScanPaymentButton, @NonNull AppCompatTextView ScanPaymentTotal,
      @NonNull AppCompatTextView ScanPaymentTotalItems1,
      @NonNull AppCompatTextView ScanPaymentTotalItems2,
      @NonNull LinearLayout ScanTotalLayout) {
    this.rootView = rootView;
    this.ScanPaymentButton = ScanPaymentButton;
    this.ScanPaymentTotal = ScanPaymentTotal;
    this.ScanPaymentTotalItems1 = ScanPaymentTotalItems1;
    this.ScanPaymentTotalItems2 = ScanPaymentTotalItems2;
    this.ScanTotalLayout = ScanTotalLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScanTotalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScanTotalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the parent only supplies layout parameters.
    // When attachToParent is true the root is added afterwards, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_scan_totals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScanTotalsBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup. For example, if the first three views are found and
    // Scan_PaymentTotalItems2 is missing, control reaches the throw with id equal to
    // R.id.Scan_PaymentTotalItems2.
    missingId: {
      id = R.id.Scan_PaymentButton;
      AppCompatTextView ScanPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (ScanPaymentButton == null) {
        break missingId;
      }

      id = R.id.Scan_PaymentTotal;
      AppCompatTextView ScanPaymentTotal = ViewBindings.findChildViewById(rootView, id);
      if (ScanPaymentTotal == null) {
        break missingId;
      }

      id = R.id.Scan_PaymentTotalItems1;
      AppCompatTextView ScanPaymentTotalItems1 = ViewBindings.findChildViewById(rootView, id);
      if (ScanPaymentTotalItems1 == null) {
        break missingId;
      }

      id = R.id.Scan_PaymentTotalItems2;
      AppCompatTextView ScanPaymentTotalItems2 = ViewBindings.findChildViewById(rootView, id);
      if (ScanPaymentTotalItems2 == null) {
        break missingId;
      }

      id = R.id.ScanTotalLayout;
      LinearLayout ScanTotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (ScanTotalLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all five lookups
      // have passed.
      return new ViewScanTotalsBinding((LinearLayout) rootView, ScanPaymentButton, ScanPaymentTotal,
          ScanPaymentTotalItems1, ScanPaymentTotalItems2, ScanTotalLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
