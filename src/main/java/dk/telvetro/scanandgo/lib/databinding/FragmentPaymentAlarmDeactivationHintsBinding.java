/*
 * Inflates fragment_payment_alarm_deactivation_hints and collects its title, continue button and
 * three numbered text rows into final fields for callers. Control always flows from inflate to
 * bind: inflate creates the ConstraintLayout root and optionally adds it to a parent, and bind
 * looks up each child by id in a fixed order. bind either returns a fully populated binding or
 * throws, so no field is null after construction.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.lib.R;

public final class FragmentPaymentAlarmDeactivationHintsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final TextView firstNumber;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondNumber;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdNumber;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which passes views it has already null-checked.
   */
  private FragmentPaymentAlarmDeactivationHintsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView continueButton, @NonNull TextView firstNumber,
      @NonNull TextView firstText, @NonNull TextView secondNumber, @NonNull TextView secondText,
      @NonNull TextView thirdNumber, @NonNull TextView thirdText, @NonNull TextView title) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.firstNumber = firstNumber;
    this.firstText = firstText;
    this.secondNumber = secondNumber;
    this.secondText = secondText;
    this.thirdNumber = thirdNumber;
    this.thirdText = thirdText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentAlarmDeactivationHintsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to build layout parameters for the root, so
    // the root's layout_ attributes are not applied until some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentAlarmDeactivationHintsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand afterwards, so the same root view
    // reaches bind in both cases; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_alarm_deactivation_hints, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentAlarmDeactivationHintsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup that finds nothing breaks out of this block with id still naming that view,
    // skipping the return below and falling through to the exception; the first missing view in
    // this order is the one reported.
    missingId: {
      id = R.id.continue_button;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.first_number;
      TextView firstNumber = ViewBindings.findChildViewById(rootView, id);
      if (firstNumber == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_number;
      TextView secondNumber = ViewBindings.findChildViewById(rootView, id);
      if (secondNumber == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_number;
      TextView thirdNumber = ViewBindings.findChildViewById(rootView, id);
      if (thirdNumber == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentPaymentAlarmDeactivationHintsBinding((ConstraintLayout) rootView,
          continueButton, firstNumber, firstText, secondNumber, secondText, thirdNumber, thirdText,
          title);
    }
    // Example: if second_number is absent, the first three lookups succeed, the fourth returns
    // null, and the message reads "Missing required view with ID: " followed by a name of the form
    // package:id/second_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
