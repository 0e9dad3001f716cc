/*
 * Binds R.layout.view_payment_card_info, a RelativeLayout with an edit button, a card icon, left
 * and right arrows, an editable bank field and a card number text. inflate builds the tree,
 * optionally attaches it, and calls bind. bind searches the six children in a fixed order and
 * builds the holder only when every one is found. A missing child raises a NullPointerException
 * naming its id.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.lib.R;

public final class ViewPaymentCardInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView btnEdit;

  @NonNull
  public final AppCompatImageView iconCard;

  @NonNull
  public final AppCompatImageView leftArrow;

  @NonNull
  public final AppCompatImageView rightArrow;

  /**
   * This field is an AppCompatEditText, unlike the same id in ViewPaymentCardBinding, so the bank
   * text can be edited in this layout.
   */
  @NonNull
  public final AppCompatEditText textCardBank;

  @NonNull
  public final AppCompatTextView textCardNumber;

  private ViewPaymentCardInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView btnEdit, @NonNull AppCompatImageView iconCard,
      @NonNull AppCompatImageView leftArrow, @NonNull AppCompatImageView rightArrow,
      @NonNull AppCompatEditText textCardBank, @NonNull AppCompatTextView textCardNumber) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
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
  public static ViewPaymentCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_payment_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentCardInfoBinding bind(@NonNull View rootView) {
    // id always matches the lookup in progress, so the message after the labelled block names the
    // view that broke the chain.
    int id;
    missingId: {
      // btnEdit is checked first. If it is missing, no other child is searched and the message
      // names btnEdit.
      id = R.id.btnEdit;
      AppCompatImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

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

      id = R.id.rightArrow;
      AppCompatImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.textCardBank;
      // findChildViewById is unchecked, so if the view with this id is not an AppCompatEditText
      // this line throws ClassCastException instead of reporting it as missing.
      AppCompatEditText textCardBank = ViewBindings.findChildViewById(rootView, id);
      if (textCardBank == null) {
        break missingId;
      }

      id = R.id.textCardNumber;
      AppCompatTextView textCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (textCardNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a RelativeLayout.
      return new ViewPaymentCardInfoBinding((RelativeLayout) rootView, btnEdit, iconCard, leftArrow,
          rightArrow, textCardBank, textCardNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
