/*
 * Binds the secure-tag basket-control dialog layout, a RelativeLayout root with a single main text
 * view. Both inflate overloads inflate it and pass the root to bind, which resolves mainTxt,
 * throwing a NullPointerException naming it if absent, and otherwise returns a binding with final
 * references to root and text.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class SagDialogBasketControlSecuretagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView mainTxt;

  /**
   * Reached only from bind with a non-null mainTxt.
   */
  private SagDialogBasketControlSecuretagBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView mainTxt) {
    this.rootView = rootView;
    this.mainTxt = mainTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SagDialogBasketControlSecuretagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the caller to attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SagDialogBasketControlSecuretagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching sets suitable LayoutParams; the addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sag_dialog_basket_control_securetag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagDialogBasketControlSecuretagBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The single required child; if it is missing, the break goes straight to the exception.
      id = R.id.mainTxt;
      AppCompatTextView mainTxt = ViewBindings.findChildViewById(rootView, id);
      if (mainTxt == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException for any other root type, checked only
      // once mainTxt exists.
      return new SagDialogBasketControlSecuretagBinding((RelativeLayout) rootView, mainTxt);
    }
    // id can only be R.id.mainTxt here, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
