/*
 * Binds the views of the sag_fragment_payment_confirmation layout to typed final fields, so
 * callers can reach them without looking them up. Both inflate overloads build the layout's view
 * tree and pass its root to bind. bind looks up the nine required children by id in a fixed order
 * and builds the instance only when all of them are found. At the first child that is missing,
 * bind stops and throws a NullPointerException naming that id. The root must be a LinearLayout,
 * because bind casts it to one.
 */
package dk.sg.cp.databinding;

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
import dk.sg.cp.R;

public final class SagFragmentPaymentConfirmationBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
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
   * Private, so instances come only from bind. Its arguments follow the order in which bind looks
   * the views up.
   */
  private SagFragmentPaymentConfirmationBinding(@NonNull LinearLayout rootView,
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
  public static SagFragmentPaymentConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SagFragmentPaymentConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater would otherwise return
    // the parent rather than the layout's own root. Passing parent still lets the root get layout
    // params that suit it. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.sag_fragment_payment_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagFragmentPaymentConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the throw.
    // At that point id still holds the id whose lookup failed.
    missingId: {
      id = R.id.btnConfirmPayment;
      // findChildViewById returns null when no child of rootView carries the id, and that null is
      // what triggers each break.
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

      // The cast throws ClassCastException if the root isn't a LinearLayout. It runs only after
      // all nine lookups have succeeded.
      return new SagFragmentPaymentConfirmationBinding((LinearLayout) rootView, btnConfirmPayment,
          closeBtn, discountLayout, listCards, textAmount, textPriceTitle,
          textPriceWithoutDiscount, textSubAmount, viewRefresher);
    }
    // Example: if closeBtn is absent, btnConfirmPayment is found first, then the break leaves id
    // at R.id.closeBtn. The message then ends with closeBtn's full resource name, and the seven
    // later lookups are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
