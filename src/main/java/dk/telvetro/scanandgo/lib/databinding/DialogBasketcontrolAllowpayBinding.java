/*
 * Binds an inflated dialog_basketcontrol_allowpay layout, a RelativeLayout root with two required
 * text views, checkout and mainTxt. inflate builds the tree and delegates to bind, which finds
 * checkout, then mainTxt, and throws on the first absent one, so a returned binding always has
 * both.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.lib.R;

public final class DialogBasketcontrolAllowpayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView checkout;

  @NonNull
  public final AppCompatTextView mainTxt;

  private DialogBasketcontrolAllowpayBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView checkout, @NonNull AppCompatTextView mainTxt) {
    this.rootView = rootView;
    this.checkout = checkout;
    this.mainTxt = mainTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBasketcontrolAllowpayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBasketcontrolAllowpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching at inflate time lets parent give layout params while attachment stays under
    // attachToParent; true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_basketcontrol_allowpay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBasketcontrolAllowpayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run checkout then mainTxt, each setting id first; if both are missing the message
    // names checkout.
    missingId: {
      id = R.id.checkout;
      AppCompatTextView checkout = ViewBindings.findChildViewById(rootView, id);
      if (checkout == null) {
        break missingId;
      }

      id = R.id.mainTxt;
      AppCompatTextView mainTxt = ViewBindings.findChildViewById(rootView, id);
      if (mainTxt == null) {
        break missingId;
      }

      return new DialogBasketcontrolAllowpayBinding((RelativeLayout) rootView, checkout, mainTxt);
    }
    // getResourceName turns the numeric id into its resource name so the message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
