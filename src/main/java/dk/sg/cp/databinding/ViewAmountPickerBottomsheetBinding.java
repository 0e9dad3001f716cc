/*
 * Binds the amount picker bottom sheet: a LinearLayout root holding a title, two NumberPickers for
 * amount and unit, add and cancel text views and an inner content layout. inflate builds the tree
 * and defers to bind, which looks up the six children in a fixed order. It stops at the first
 * absent one and throws a NullPointerException with that id's resource name; the binding is built
 * only when all six are found.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewAmountPickerBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Title;

  @NonNull
  public final NumberPicker amountPicker;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NumberPicker unitPicker;

  private ViewAmountPickerBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView Title, @NonNull NumberPicker amountPicker, @NonNull TextView btnAdd,
      @NonNull TextView btnCancel, @NonNull LinearLayout contentLayout,
      @NonNull NumberPicker unitPicker) {
    this.rootView = rootView;
    this.Title = Title;
    this.amountPicker = amountPicker;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.contentLayout = contentLayout;
    this.unitPicker = unitPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAmountPickerBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAmountPickerBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the root handed to bind is the layout's LinearLayout and not the
    // parent.
    View root = inflater.inflate(R.layout.view_amount_picker_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAmountPickerBottomsheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      // Because the checks run in sequence, a layout missing both amountPicker and unitPicker
      // reports amountPicker; unitPicker surfaces only once that one is present.
      id = R.id.amountPicker;
      NumberPicker amountPicker = ViewBindings.findChildViewById(rootView, id);
      if (amountPicker == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // contentLayout is typed LinearLayout, so a view with this id of another type fails the
      // assignment with ClassCastException.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.unitPicker;
      NumberPicker unitPicker = ViewBindings.findChildViewById(rootView, id);
      if (unitPicker == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a missing child is
      // reported before any root type mismatch.
      return new ViewAmountPickerBottomsheetBinding((LinearLayout) rootView, Title, amountPicker,
          btnAdd, btnCancel, contentLayout, unitPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
