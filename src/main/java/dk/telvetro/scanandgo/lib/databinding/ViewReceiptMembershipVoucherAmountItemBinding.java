/*
 * Binds the view_receipt_membership_voucher_amount_item layout with the same field names, view
 * types and lookup order as ViewReceiptDetailBinding; only the inflated layout differs. inflate
 * builds a FrameLayout tree, bind resolves seven children by ID and reuses the root as
 * viewReceiptRowRoot, and the binding then holds only those references. Any missing child makes
 * bind throw with its resource name.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.lib.R;
import dk.telvetro.scanandgo.scanner.widget.AutofitTextView;

public final class ViewReceiptMembershipVoucherAmountItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView textEan;

  @NonNull
  public final AppCompatTextView textItemAmount;

  @NonNull
  public final AppCompatTextView textItemAmountDiscount;

  @NonNull
  public final AppCompatTextView textItemName;

  @NonNull
  public final AutofitTextView textItemQty;

  @NonNull
  public final AppCompatTextView textPantAmount;

  @NonNull
  public final View viewDivider;

  /**
   * Refers to the root view itself, so it is never null once bind succeeds and needs no lookup.
   */
  @NonNull
  public final FrameLayout viewReceiptRowRoot;

  private ViewReceiptMembershipVoucherAmountItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView textEan, @NonNull AppCompatTextView textItemAmount,
      @NonNull AppCompatTextView textItemAmountDiscount, @NonNull AppCompatTextView textItemName,
      @NonNull AutofitTextView textItemQty, @NonNull AppCompatTextView textPantAmount,
      @NonNull View viewDivider, @NonNull FrameLayout viewReceiptRowRoot) {
    this.rootView = rootView;
    this.textEan = textEan;
    this.textItemAmount = textItemAmount;
    this.textItemAmountDiscount = textItemAmountDiscount;
    this.textItemName = textItemName;
    this.textItemQty = textItemQty;
    this.textPantAmount = textPantAmount;
    this.viewDivider = viewDivider;
    this.viewReceiptRowRoot = viewReceiptRowRoot;
  }

  /**
   * Same object as viewReceiptRowRoot.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching: the root gets no container layout params and must be added to a
   * view tree by the caller.
   */
  @NonNull
  public static ViewReceiptMembershipVoucherAmountItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptMembershipVoucherAmountItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params; attaching afterwards keeps the returned view as the new
    // root.
    View root = inflater.inflate(R.layout.view_receipt_membership_voucher_amount_item, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptMembershipVoucherAmountItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    // A break leaves the block with id holding the child just tried. If textEan is missing, none
    // of the six later lookups run and textEan is named in the exception.
    missingId: {
      id = R.id.textEan;
      AppCompatTextView textEan = ViewBindings.findChildViewById(rootView, id);
      if (textEan == null) {
        break missingId;
      }

      id = R.id.textItemAmount;
      AppCompatTextView textItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (textItemAmount == null) {
        break missingId;
      }

      id = R.id.textItemAmountDiscount;
      AppCompatTextView textItemAmountDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textItemAmountDiscount == null) {
        break missingId;
      }

      id = R.id.textItemName;
      AppCompatTextView textItemName = ViewBindings.findChildViewById(rootView, id);
      if (textItemName == null) {
        break missingId;
      }

      id = R.id.textItemQty;
      // Must be an AutofitTextView; another class fails with ClassCastException at this assignment
      // rather than with the missing-view error.
      AutofitTextView textItemQty = ViewBindings.findChildViewById(rootView, id);
      if (textItemQty == null) {
        break missingId;
      }

      id = R.id.textPantAmount;
      AppCompatTextView textPantAmount = ViewBindings.findChildViewById(rootView, id);
      if (textPantAmount == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The row root is the binding's root view itself.
      FrameLayout viewReceiptRowRoot = (FrameLayout) rootView;

      // The root must be a FrameLayout; the earlier cast for viewReceiptRowRoot already fails
      // otherwise.
      return new ViewReceiptMembershipVoucherAmountItemBinding((FrameLayout) rootView, textEan,
          textItemAmount, textItemAmountDiscount, textItemName, textItemQty, textPantAmount,
          viewDivider, viewReceiptRowRoot);
    }
    // getResourceName gives the readable name of the failed ID used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
