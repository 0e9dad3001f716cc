/*
 * Holds references to the views of the manual barcode entry dialog layout, whose root is a
 * LinearLayout: two button text views, a TextInputEditText, a ValidateEditText, and message and
 * title texts. Both inflate overloads inflate the layout and pass the result to bind. bind
 * resolves the six child ids in a fixed order and either returns an instance through the private
 * constructor or throws, naming the first id it could not find. The views are stored in final
 * fields, so callers read them directly instead of repeating lookups.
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

import com.google.android.material.textfield.TextInputEditText;

import dk.telvetro.scanandgo.scanner.widget.ValidateEditText;
import dk.sg.cp.R;

public final class SagCustomDialogEnterBarcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAddInput;

  @NonNull
  public final TextView btnCancel;

  /**
   * Manual barcode entering ui
   */
  @NonNull
  public final TextInputEditText tvBarcodeInput;

  /**
   * Typed as ValidateEditText, so the view with id tvBarcodeInputLayout must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ValidateEditText tvBarcodeInputLayout;

  @NonNull
  public final TextView tvEnterCodeMessage;

  @NonNull
  public final TextView tvEnterCodeTitle;

  /**
   * Reached only from bind, once all six views are non-null.
   */
  private SagCustomDialogEnterBarcodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAddInput, @NonNull TextView btnCancel,
      @NonNull TextInputEditText tvBarcodeInput,
      @NonNull ValidateEditText tvBarcodeInputLayout, @NonNull TextView tvEnterCodeMessage,
      @NonNull TextView tvEnterCodeTitle) {
    this.rootView = rootView;
    this.btnAddInput = btnAddInput;
    this.btnCancel = btnCancel;
    this.tvBarcodeInput = tvBarcodeInput;
    this.tvBarcodeInputLayout = tvBarcodeInputLayout;
    this.tvEnterCodeMessage = tvEnterCodeMessage;
    this.tvEnterCodeTitle = tvEnterCodeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SagCustomDialogEnterBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the result is detached and has no container-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SagCustomDialogEnterBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root LayoutParams that suit the
    // parent. Attaching happens only through the addView call below, which needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sag_custom_dialog_enter_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagCustomDialogEnterBarcodeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order and the first null ends the block. If both btnCancel and
      // tvEnterCodeTitle are missing, only btnCancel is reported.
      id = R.id.btnAddInput;
      TextView btnAddInput = ViewBindings.findChildViewById(rootView, id);
      if (btnAddInput == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.tvBarcodeInput;
      TextInputEditText tvBarcodeInput = ViewBindings.findChildViewById(rootView, id);
      if (tvBarcodeInput == null) {
        break missingId;
      }

      id = R.id.tvBarcodeInputLayout;
      // findChildViewById returns whatever type the variable asks for, so a view of another class
      // under this id fails here with ClassCastException.
      ValidateEditText tvBarcodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvBarcodeInputLayout == null) {
        break missingId;
      }

      id = R.id.tvEnterCodeMessage;
      TextView tvEnterCodeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterCodeMessage == null) {
        break missingId;
      }

      id = R.id.tvEnterCodeTitle;
      TextView tvEnterCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterCodeTitle == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, so a root of the wrong type surfaces as
      // ClassCastException only when every child was found.
      return new SagCustomDialogEnterBarcodeBinding((LinearLayout) rootView, btnAddInput, btnCancel,
          tvBarcodeInput, tvBarcodeInputLayout, tvEnterCodeMessage, tvEnterCodeTitle);
    }
    // Converts the failed id into its resource name, so the NullPointerException names the missing
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
