/*
 * Binds a dialog layout with a LinearLayout root holding cancel and confirm button text views and
 * two text views. inflate inflates the layout and hands the root to bind, or callers pass an
 * existing view to bind directly. bind checks the four children in declaration order and either
 * builds the binding through the private constructor or throws a NullPointerException naming the
 * first id it could not resolve. The final fields let callers set texts and click listeners
 * without their own lookups.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class SagCustomDialogMitidVerifyCheckoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvRemoveItemInfo;

  @NonNull
  public final TextView tvRemoveItemTitle;

  /**
   * Private so that instances exist only after bind has verified every view.
   */
  private SagCustomDialogMitidVerifyCheckoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm,
      @NonNull TextView tvRemoveItemInfo, @NonNull TextView tvRemoveItemTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvRemoveItemInfo = tvRemoveItemInfo;
    this.tvRemoveItemTitle = tvRemoveItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SagCustomDialogMitidVerifyCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SagCustomDialogMitidVerifyCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up the parent's LayoutParams
    // type; the later addView attaches it only on request. attachToParent true with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.sag_custom_dialog_mitid_verify_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagCustomDialogMitidVerifyCheckoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Checks stop at the first null in this order: btnCancel, btnConfirm, tvRemoveItemInfo,
      // tvRemoveItemTitle.
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tvRemoveItemInfo;
      TextView tvRemoveItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveItemInfo == null) {
        break missingId;
      }

      id = R.id.tvRemoveItemTitle;
      TextView tvRemoveItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveItemTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the inflated root is another type;
      // that check runs only after all four children are found.
      return new SagCustomDialogMitidVerifyCheckoutBinding((LinearLayout) rootView, btnCancel,
          btnConfirm, tvRemoveItemInfo, tvRemoveItemTitle);
    }
    // id holds the failed lookup; if only tvRemoveItemTitle is absent, the three earlier lookups
    // pass and the message names tvRemoveItemTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
