/*
 * Gives typed access to the eight TextViews of the add_card_info_bottomsheet layout under a
 * LinearLayout root. Both inflate overloads end in bind, which checks every child before any
 * binding object exists. As a result, a caller gets either a fully populated instance or a
 * NullPointerException naming a missing view. Every field is final and is set once by the private
 * constructor, and the class holds no other state.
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

public final class AddCardInfoBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvMessage1;

  @NonNull
  public final TextView tvMessage2;

  @NonNull
  public final TextView tvMessage3;

  @NonNull
  public final TextView tvMessage4;

  @NonNull
  public final TextView tvRegisterInfoTitle;

  /**
   * This field is typed TextView, so only TextView methods are available on it without a cast.
   */
  @NonNull
  public final TextView viewBtnScanCard;

  @NonNull
  public final TextView viewBtnUndo;

  private AddCardInfoBottomsheetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHint,
      @NonNull TextView tvMessage1, @NonNull TextView tvMessage2, @NonNull TextView tvMessage3,
      @NonNull TextView tvMessage4, @NonNull TextView tvRegisterInfoTitle,
      @NonNull TextView viewBtnScanCard, @NonNull TextView viewBtnUndo) {
    this.rootView = rootView;
    this.tvHint = tvHint;
    this.tvMessage1 = tvMessage1;
    this.tvMessage2 = tvMessage2;
    this.tvMessage3 = tvMessage3;
    this.tvMessage4 = tvMessage4;
    this.tvRegisterInfoTitle = tvRegisterInfoTitle;
    this.viewBtnScanCard = viewBtnScanCard;
    this.viewBtnUndo = viewBtnUndo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCardInfoBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the no-parent case: the inflated view is detached, and its layout params come from
    // no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCardInfoBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to size the layout params, and adding happens on the next line if
    // attachToParent is set. A null parent combined with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.add_card_info_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCardInfoBottomsheetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The lookups run in this fixed order, and each null result breaks out at once. When several
      // views are missing, only the first in this order is reported.
      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvMessage1;
      TextView tvMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage1 == null) {
        break missingId;
      }

      id = R.id.tvMessage2;
      TextView tvMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage2 == null) {
        break missingId;
      }

      id = R.id.tvMessage3;
      TextView tvMessage3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage3 == null) {
        break missingId;
      }

      id = R.id.tvMessage4;
      TextView tvMessage4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage4 == null) {
        break missingId;
      }

      id = R.id.tvRegisterInfoTitle;
      TextView tvRegisterInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterInfoTitle == null) {
        break missingId;
      }

      id = R.id.viewBtnScanCard;
      TextView viewBtnScanCard = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnScanCard == null) {
        break missingId;
      }

      id = R.id.viewBtnUndo;
      TextView viewBtnUndo = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnUndo == null) {
        break missingId;
      }

      // This line runs only when all eight lookups succeeded. The cast fails with
      // ClassCastException if the layout's root is not a LinearLayout.
      return new AddCardInfoBottomsheetBinding((LinearLayout) rootView, tvHint, tvMessage1,
          tvMessage2, tvMessage3, tvMessage4, tvRegisterInfoTitle, viewBtnScanCard, viewBtnUndo);
    }
    // The id variable keeps the value of the lookup that broke out. For example, if tvMessage3 is
    // absent, tvHint, tvMessage1 and tvMessage2 were found, and the message reports tvMessage3's
    // resource name. tvMessage4, tvRegisterInfoTitle, viewBtnScanCard and viewBtnUndo are left
    // unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
