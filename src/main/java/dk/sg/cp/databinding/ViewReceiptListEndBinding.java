/*
 * Binds the view_receipt_list_end layout: a LinearLayout root with two ImageView/TextView pairs,
 * one generic View and one more TextView, all found by ID. inflate creates the tree and delegates
 * to bind. bind walks the five IDs in order and throws NullPointerException for the first one
 * absent, so a returned binding never holds a null field.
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

public final class ViewReceiptListEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView barcode;

  @NonNull
  public final TextView barcodeText;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup and no cast can fail
   * for it.
   */
  @NonNull
  public final View dashLine;

  @NonNull
  public final TextView lowAction;

  @NonNull
  public final TextView tvNoteMessage;

  private ViewReceiptListEndBinding(@NonNull LinearLayout rootView, @NonNull ImageView barcode,
      @NonNull TextView barcodeText, @NonNull View dashLine, @NonNull TextView lowAction,
      @NonNull TextView tvNoteMessage) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.barcodeText = barcodeText;
    this.dashLine = dashLine;
    this.lowAction = lowAction;
    this.tvNoteMessage = tvNoteMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptListEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptListEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; attaching is done after inflating, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_receipt_list_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptListEndBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.barcode;
      // Each lookup covers the whole subtree under rootView. A match of the wrong class throws
      // ClassCastException at this assignment instead of leaving the block.
      ImageView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.barcodeText;
      TextView barcodeText = ViewBindings.findChildViewById(rootView, id);
      if (barcodeText == null) {
        break missingId;
      }

      id = R.id.dashLine;
      View dashLine = ViewBindings.findChildViewById(rootView, id);
      if (dashLine == null) {
        break missingId;
      }

      id = R.id.lowAction;
      TextView lowAction = ViewBindings.findChildViewById(rootView, id);
      if (lowAction == null) {
        break missingId;
      }

      id = R.id.tvNoteMessage;
      TextView tvNoteMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteMessage == null) {
        break missingId;
      }

      // Building the binding after all checks guarantees that no field is null. The root cast
      // requires the layout's top element to be a LinearLayout.
      return new ViewReceiptListEndBinding((LinearLayout) rootView, barcode, barcodeText, dashLine,
          lowAction, tvNoteMessage);
    }
    // Converts the int ID left by the last failed step into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
