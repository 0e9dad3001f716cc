/*
 * Inflates one layout and keeps typed references to its LinearLayout root and four TextView
 * children, so callers avoid repeated findViewById calls. Both inflate overloads end in bind,
 * which resolves every child before the private constructor runs, so a returned binding never
 * holds a null field.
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

/**
 * Instances come only from bind, either directly or through inflate.
 */
public final class SagDialogClearallbasketbottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView tvNoScannedItemInfo;

  @NonNull
  public final TextView tvNoScannedItemTitle;

  private SagDialogClearallbasketbottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnClear,
      @NonNull TextView tvNoScannedItemInfo, @NonNull TextView tvNoScannedItemTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClear = btnClear;
    this.tvNoScannedItemInfo = tvNoScannedItemInfo;
    this.tvNoScannedItemTitle = tvNoScannedItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SagDialogClearallbasketbottomsheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater with attachToRoot false lets the parent build layout params for
   * the root without adding it; the view is added afterwards only on request. When attachToParent
   * is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static SagDialogClearallbasketbottomsheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sag_dialog_clearallbasketbottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagDialogClearallbasketbottomsheetBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id is assigned before each lookup, so after a break it still holds the ID that failed; for
    // example, if btnCancel is found but btnClear is not, the message names btnClear.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.tvNoScannedItemInfo;
      TextView tvNoScannedItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNoScannedItemInfo == null) {
        break missingId;
      }

      id = R.id.tvNoScannedItemTitle;
      TextView tvNoScannedItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoScannedItemTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a LinearLayout.
      return new SagDialogClearallbasketbottomsheetBinding((LinearLayout) rootView, btnCancel,
          btnClear, tvNoScannedItemInfo, tvNoScannedItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
