/*
 * Holds typed references to the root ConstraintLayout of view_receipt_list_action and to six views
 * found under it by ID. Callers either inflate the layout, which hands the new tree to bind, or
 * call bind on a tree they already have. bind looks the views up in a fixed order and throws
 * NullPointerException naming the first ID it cannot find. As a result, every instance that is
 * created has all six fields set and never null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewReceiptListActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionBtn;

  @NonNull
  public final TextView actoinTitle;

  @NonNull
  public final ImageView refundBtnIcon;

  @NonNull
  public final TextView tvReceiptRefund;

  @NonNull
  public final TextView tvReceiptSubtitle;

  @NonNull
  public final TextView tvReceiptTitle;

  private ViewReceiptListActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionBtn, @NonNull TextView actoinTitle,
      @NonNull ImageView refundBtnIcon, @NonNull TextView tvReceiptRefund,
      @NonNull TextView tvReceiptSubtitle, @NonNull TextView tvReceiptTitle) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.actoinTitle = actoinTitle;
    this.refundBtnIcon = refundBtnIcon;
    this.tvReceiptRefund = tvReceiptRefund;
    this.tvReceiptSubtitle = tvReceiptSubtitle;
    this.tvReceiptTitle = tvReceiptTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptListActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptListActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies LayoutParams only; with attachToParent true and a null parent, addView below
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.view_receipt_list_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptListActionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.actionBtn;
      // findChildViewById searches the views below rootView, not rootView itself. The result is
      // cast to the declared type, so a view with this ID but another class throws
      // ClassCastException rather than breaking out.
      LinearLayout actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.actoinTitle;
      TextView actoinTitle = ViewBindings.findChildViewById(rootView, id);
      if (actoinTitle == null) {
        break missingId;
      }

      id = R.id.refundBtnIcon;
      ImageView refundBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (refundBtnIcon == null) {
        break missingId;
      }

      id = R.id.tvReceiptRefund;
      TextView tvReceiptRefund = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptRefund == null) {
        break missingId;
      }

      id = R.id.tvReceiptSubtitle;
      TextView tvReceiptSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptSubtitle == null) {
        break missingId;
      }

      id = R.id.tvReceiptTitle;
      TextView tvReceiptTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root cast throws ClassCastException unless
      // the layout's root is a ConstraintLayout.
      return new ViewReceiptListActionBinding((ConstraintLayout) rootView, actionBtn, actoinTitle,
          refundBtnIcon, tvReceiptRefund, tvReceiptSubtitle, tvReceiptTitle);
    }
    // Runs only after a break. getResourceName turns the int into a full name of the form
    // package:id/entry. For example, if refundBtnIcon and tvReceiptTitle are both absent, only
    // refundBtnIcon is reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
