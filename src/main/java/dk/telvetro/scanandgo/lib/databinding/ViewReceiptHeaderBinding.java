/*
 * Binds the view_receipt_header layout. inflate builds a LinearLayout tree, and bind resolves
 * textDate, textStoreAddress and textStoreName by ID before constructing the binding, which holds
 * only those references. A missing child makes bind throw with its resource name.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.lib.R;

public final class ViewReceiptHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView textDate;

  @NonNull
  public final AppCompatTextView textStoreAddress;

  @NonNull
  public final AppCompatTextView textStoreName;

  private ViewReceiptHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView textDate, @NonNull AppCompatTextView textStoreAddress,
      @NonNull AppCompatTextView textStoreName) {
    this.rootView = rootView;
    this.textDate = textDate;
    this.textStoreAddress = textStoreAddress;
    this.textStoreName = textStoreName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; the separate addView keeps inflate's return value as
    // the new root.
    View root = inflater.inflate(R.layout.view_receipt_header, parent, false);
    // parent must be non-null when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    // Lookups run in the order textDate, textStoreAddress, textStoreName, and the first null
    // breaks out with id still set to it. So a missing textDate is reported even if the others are
    // also missing.
    missingId: {
      id = R.id.textDate;
      AppCompatTextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textStoreAddress;
      AppCompatTextView textStoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (textStoreAddress == null) {
        break missingId;
      }

      id = R.id.textStoreName;
      AppCompatTextView textStoreName = ViewBindings.findChildViewById(rootView, id);
      if (textStoreName == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, matching getRoot's type.
      return new ViewReceiptHeaderBinding((LinearLayout) rootView, textDate, textStoreAddress,
          textStoreName);
    }
    // The failed ID is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
