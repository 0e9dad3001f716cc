/*
 * Inflates fragment_payment_confirmation, whose LinearLayout root holds a SlideToActView confirm
 * control, a close button, a ConfirmList, a discount layout, several amount and price text views
 * and a SwipeRefreshLayout, and exposes each as a final field. Both inflate overloads hand the
 * inflated root to bind, which resolves all nine children by id in a fixed order and either builds
 * the binding or throws, naming the first missing id. Callers read the fields after construction;
 * nothing here sets text or listeners.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.kt.screen.payment.ConfirmList;
import dk.telvetro.scanandgo.kt.widget.SlideToActView;
import dk.telvetro.scanandgo.lib.R;

public final class FragmentPaymentConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlideToActView btnConfirmPayment;

  @NonNull
  public final AppCompatTextView closeBtn;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final ConfirmList listCards;

  @NonNull
  public final AppCompatTextView textAmount;

  @NonNull
  public final AppCompatTextView textPriceTitle;

  @NonNull
  public final AppCompatTextView textPriceWithoutDiscount;

  @NonNull
  public final AppCompatTextView textSubAmount;

  @NonNull
  public final SwipeRefreshLayout viewRefresher;

  /**
   * Reached only from bind, after every argument has passed its null check.
   */
  private FragmentPaymentConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull SlideToActView btnConfirmPayment, @NonNull AppCompatTextView closeBtn,
      @NonNull LinearLayout discountLayout, @NonNull ConfirmList listCards,
      @NonNull AppCompatTextView textAmount, @NonNull AppCompatTextView textPriceTitle,
      @NonNull AppCompatTextView textPriceWithoutDiscount, @NonNull AppCompatTextView textSubAmount,
      @NonNull SwipeRefreshLayout viewRefresher) {
    this.rootView = rootView;
    this.btnConfirmPayment = btnConfirmPayment;
    this.closeBtn = closeBtn;
    this.discountLayout = discountLayout;
    this.listCards = listCards;
    this.textAmount = textAmount;
    this.textPriceTitle = textPriceTitle;
    this.textPriceWithoutDiscount = textPriceWithoutDiscount;
    this.textSubAmount = textSubAmount;
    this.viewRefresher = viewRefresher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root is returned free for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when attachToParent is true and is added afterwards, so
    // bind always gets the layout's root rather than the parent; a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.fragment_payment_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentConfirmationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks out of this block with id left on that view's id, so
    // control skips the return and reaches the exception below.
    missingId: {
      id = R.id.btnConfirmPayment;
      // findChildViewById is generic, so the cast to SlideToActView happens at this assignment; a
      // view with this id but of another class throws ClassCastException rather than breaking out.
      SlideToActView btnConfirmPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmPayment == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      AppCompatTextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.discountLayout;
      LinearLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.listCards;
      ConfirmList listCards = ViewBindings.findChildViewById(rootView, id);
      if (listCards == null) {
        break missingId;
      }

      id = R.id.textAmount;
      AppCompatTextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.textPriceTitle;
      AppCompatTextView textPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPriceTitle == null) {
        break missingId;
      }

      id = R.id.textPriceWithoutDiscount;
      AppCompatTextView textPriceWithoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textPriceWithoutDiscount == null) {
        break missingId;
      }

      id = R.id.textSubAmount;
      AppCompatTextView textSubAmount = ViewBindings.findChildViewById(rootView, id);
      if (textSubAmount == null) {
        break missingId;
      }

      id = R.id.viewRefresher;
      SwipeRefreshLayout viewRefresher = ViewBindings.findChildViewById(rootView, id);
      if (viewRefresher == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException here.
      return new FragmentPaymentConfirmationBinding((LinearLayout) rootView, btnConfirmPayment,
          closeBtn, discountLayout, listCards, textAmount, textPriceTitle,
          textPriceWithoutDiscount, textSubAmount, viewRefresher);
    }
    // Example: if a layout lacks textPriceTitle, the lookups for btnConfirmPayment through
    // textAmount succeed, textPriceTitle returns null, and the message names it as
    // package:id/textPriceTitle; the later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
