/*
 * Binds the view_receipt_barcode layout. inflate creates the tree under a LinearLayout root, bind
 * finds its three text views and one image view by ID, and the binding then holds only those
 * references. Any missing child makes bind throw with that child's resource name.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.lib.R;

public final class ViewReceiptBarcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnShowTrxInfo;

  @NonNull
  public final AppCompatTextView textDetails;

  @NonNull
  public final AppCompatTextView textHeader;

  /**
   * Typed as AppCompatImageView, so the child with this ID must be an image view or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView textTrxBarcode;

  private ViewReceiptBarcodeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnShowTrxInfo, @NonNull AppCompatTextView textDetails,
      @NonNull AppCompatTextView textHeader, @NonNull AppCompatImageView textTrxBarcode) {
    this.rootView = rootView;
    this.btnShowTrxInfo = btnShowTrxInfo;
    this.textDetails = textDetails;
    this.textHeader = textHeader;
    this.textTrxBarcode = textTrxBarcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that inflate returns the new root; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.view_receipt_barcode, parent, false);
    // Requires a non-null parent when true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptBarcodeBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    // A failed lookup jumps past the return to the throw, with id set to the child just tried.
    // With four children checked in order, a missing textHeader is reported even if textTrxBarcode
    // is also missing.
    missingId: {
      id = R.id.btnShowTrxInfo;
      AppCompatTextView btnShowTrxInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnShowTrxInfo == null) {
        break missingId;
      }

      id = R.id.textDetails;
      AppCompatTextView textDetails = ViewBindings.findChildViewById(rootView, id);
      if (textDetails == null) {
        break missingId;
      }

      id = R.id.textHeader;
      AppCompatTextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.textTrxBarcode;
      AppCompatImageView textTrxBarcode = ViewBindings.findChildViewById(rootView, id);
      if (textTrxBarcode == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ViewReceiptBarcodeBinding((LinearLayout) rootView, btnShowTrxInfo, textDetails,
          textHeader, textTrxBarcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
