/*
 * Binds the basket-control dialog variant whose RelativeLayout root holds a checkout text view, a
 * main text and a subtitle. The inflate overloads inflate the layout and pass it to bind. bind
 * looks up the three children in order and returns a binding with final references, or throws a
 * NullPointerException naming the first id not found.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class SagDialogBasketControlAllowpayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView checkout;

  @NonNull
  public final AppCompatTextView mainTxt;

  @NonNull
  public final AppCompatTextView subtitle;

  /**
   * Called only by bind after all three lookups succeed.
   */
  private SagDialogBasketControlAllowpayBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView checkout, @NonNull AppCompatTextView mainTxt,
      @NonNull AppCompatTextView subtitle) {
    this.rootView = rootView;
    this.checkout = checkout;
    this.mainTxt = mainTxt;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SagDialogBasketControlAllowpayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SagDialogBasketControlAllowpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching gives the root parent-suited LayoutParams;
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.sag_dialog_basket_control_allowpay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagDialogBasketControlAllowpayBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // id tracks the current lookup so the exception below can name it; the order is checkout,
      // mainTxt, subtitle.
      id = R.id.checkout;
      TextView checkout = ViewBindings.findChildViewById(rootView, id);
      if (checkout == null) {
        break missingId;
      }

      id = R.id.mainTxt;
      AppCompatTextView mainTxt = ViewBindings.findChildViewById(rootView, id);
      if (mainTxt == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root is
      // another type; it runs only after all three children exist.
      return new SagDialogBasketControlAllowpayBinding((RelativeLayout) rootView, checkout, mainTxt,
          subtitle);
    }
    // If checkout is missing, the method stops at the first lookup and the message names checkout
    // without trying the other two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
