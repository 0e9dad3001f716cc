/*
 * Inflates a bottom-sheet layout and binds its LinearLayout root and seven TextView children to
 * final fields. inflate always builds the view detached, optionally adds it to a parent, and then
 * hands it to bind. bind resolves all seven children before constructing, so every public field is
 * non-null once an instance exists.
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
 * Holds no state beyond the view references, which are assigned once in the constructor and never
 * reassigned.
 */
public final class SagDialogHardtagitemscannedBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView htItemName;

  @NonNull
  public final TextView htItemPrice;

  @NonNull
  public final TextView htItemQty;

  @NonNull
  public final TextView htItemSpaceer;

  @NonNull
  public final TextView tvNoScannedItemInfo;

  @NonNull
  public final TextView tvNoScannedItemTitle;

  /**
   * Arguments arrive in the same order bind looks the views up; the constructor only stores them.
   */
  private SagDialogHardtagitemscannedBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnClose, @NonNull TextView htItemName, @NonNull TextView htItemPrice,
      @NonNull TextView htItemQty, @NonNull TextView htItemSpaceer,
      @NonNull TextView tvNoScannedItemInfo, @NonNull TextView tvNoScannedItemTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.htItemName = htItemName;
    this.htItemPrice = htItemPrice;
    this.htItemQty = htItemQty;
    this.htItemSpaceer = htItemSpaceer;
    this.tvNoScannedItemInfo = tvNoScannedItemInfo;
    this.tvNoScannedItemTitle = tvNoScannedItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SagDialogHardtagitemscannedBottomsheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calls inflater.inflate with attachToRoot false even when attachToParent is true, then adds the
   * view itself; this keeps the returned view as the inflated layout rather than the parent, which
   * is what bind needs.
   */
  @NonNull
  public static SagDialogHardtagitemscannedBottomsheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sag_dialog_hardtagitemscanned_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagDialogHardtagitemscannedBottomsheetBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The seven lookups run top to bottom, so when several children are absent only the first is
    // reported, btnClose ahead of htItemName and so on.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.htItemName;
      TextView htItemName = ViewBindings.findChildViewById(rootView, id);
      if (htItemName == null) {
        break missingId;
      }

      id = R.id.htItemPrice;
      TextView htItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (htItemPrice == null) {
        break missingId;
      }

      id = R.id.htItemQty;
      TextView htItemQty = ViewBindings.findChildViewById(rootView, id);
      if (htItemQty == null) {
        break missingId;
      }

      id = R.id.htItemSpaceer;
      TextView htItemSpaceer = ViewBindings.findChildViewById(rootView, id);
      if (htItemSpaceer == null) {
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

      // Reached only when all seven lookups returned views; the root is cast rather than looked
      // up, because findChildViewById searches only below the root.
      return new SagDialogHardtagitemscannedBottomsheetBinding((LinearLayout) rootView, btnClose,
          htItemName, htItemPrice, htItemQty, htItemSpaceer, tvNoScannedItemInfo,
          tvNoScannedItemTitle);
    }
    // Only reached through a break, with id holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
