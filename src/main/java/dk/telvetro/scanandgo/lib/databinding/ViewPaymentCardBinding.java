/*
 * Binds R.layout.view_payment_card, a RelativeLayout holding a card icon, left and right arrow
 * images, and two AppCompatTextView fields for bank and card number. inflate builds the tree,
 * optionally attaches it, and calls bind. bind looks up the five children in declaration order and
 * returns a holder only when all are present. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.lib.R;

public final class ViewPaymentCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView iconCard;

  @NonNull
  public final AppCompatImageView leftArrow;

  @NonNull
  public final AppCompatImageView rightArrow;

  /**
   * ViewPaymentCardInfoBinding uses the same id, textCardBank, for an AppCompatEditText. Here it
   * is bound as a plain AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView textCardBank;

  @NonNull
  public final AppCompatTextView textCardNumber;

  private ViewPaymentCardBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView iconCard, @NonNull AppCompatImageView leftArrow,
      @NonNull AppCompatImageView rightArrow, @NonNull AppCompatTextView textCardBank,
      @NonNull AppCompatTextView textCardNumber) {
    this.rootView = rootView;
    this.iconCard = iconCard;
    this.leftArrow = leftArrow;
    this.rightArrow = rightArrow;
    this.textCardBank = textCardBank;
    this.textCardNumber = textCardNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. With attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.view_payment_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentCardBinding bind(@NonNull View rootView) {
    // id keeps the id being searched so the code after the labelled block knows which view was
    // missing.
    int id;
    missingId: {
      id = R.id.iconCard;
      AppCompatImageView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.leftArrow;
      AppCompatImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      // Example: a layout lacking rightArrow leaves the block with id equal to R.id.rightArrow.
      // The text views are not searched, and the message names rightArrow.
      id = R.id.rightArrow;
      AppCompatImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.textCardBank;
      AppCompatTextView textCardBank = ViewBindings.findChildViewById(rootView, id);
      if (textCardBank == null) {
        break missingId;
      }

      id = R.id.textCardNumber;
      AppCompatTextView textCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (textCardNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ViewPaymentCardBinding((RelativeLayout) rootView, iconCard, leftArrow, rightArrow,
          textCardBank, textCardNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
