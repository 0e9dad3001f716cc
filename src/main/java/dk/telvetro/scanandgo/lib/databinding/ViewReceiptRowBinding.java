/*
 * Wraps the view_receipt_row layout so callers reach its two LinearLayout sections and four text
 * views through typed final fields instead of repeated lookups. Both inflate overloads end in
 * bind, and bind is also the entry point when the row view already exists. bind resolves every
 * child before it builds the object, so a returned binding never holds a null field. The binding
 * keeps no state beyond these references.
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

public final class ViewReceiptRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loaderRcptRoot;

  @NonNull
  public final LinearLayout normalRcptRoot;

  @NonNull
  public final AppCompatTextView textDate;

  @NonNull
  public final AppCompatTextView textStoreAddress;

  @NonNull
  public final AppCompatTextView textStoreName;

  @NonNull
  public final AppCompatTextView textTotal;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check there.
   */
  private ViewReceiptRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loaderRcptRoot, @NonNull LinearLayout normalRcptRoot,
      @NonNull AppCompatTextView textDate, @NonNull AppCompatTextView textStoreAddress,
      @NonNull AppCompatTextView textStoreName, @NonNull AppCompatTextView textTotal) {
    this.rootView = rootView;
    this.loaderRcptRoot = loaderRcptRoot;
    this.normalRcptRoot = normalRcptRoot;
    this.textDate = textDate;
    this.textStoreAddress = textStoreAddress;
    this.textStoreName = textStoreName;
    this.textTotal = textTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for that
    // parent while leaving the adding to the next step, which runs only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_receipt_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so when one returns null the break leaves id naming
    // exactly that child. For example, if loaderRcptRoot is found but normalRcptRoot is not, the
    // exception names normalRcptRoot. The remaining lookups are never tried, so only the first
    // missing child is reported.
    missingId: {
      id = R.id.loaderRcptRoot;
      LinearLayout loaderRcptRoot = ViewBindings.findChildViewById(rootView, id);
      if (loaderRcptRoot == null) {
        break missingId;
      }

      id = R.id.normalRcptRoot;
      LinearLayout normalRcptRoot = ViewBindings.findChildViewById(rootView, id);
      if (normalRcptRoot == null) {
        break missingId;
      }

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

      id = R.id.textTotal;
      AppCompatTextView textTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTotal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ViewReceiptRowBinding((LinearLayout) rootView, loaderRcptRoot, normalRcptRoot,
          textDate, textStoreAddress, textStoreName, textTotal);
    }
    // getResourceName turns the saved int ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
