/*
 * Wraps an inflated bottom-sheet layout, rooted at a LinearLayout, in typed final fields for three
 * action texts, a header text and an info text, with the root exposed again as layoutBottomSheet.
 * inflate creates the layout and passes its root to bind. bind must find all five text children
 * before the private constructor runs.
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

public final class ViewOpenShoppingListLinkBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnMergeLists;

  @NonNull
  public final TextView btnReplaceList;

  @NonNull
  public final TextView btnUndo;

  /**
   * Same object as rootView, because bind assigns both from casts of the one root view.
   */
  @NonNull
  public final LinearLayout layoutBottomSheet;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvInfo;

  private ViewOpenShoppingListLinkBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnMergeLists, @NonNull TextView btnReplaceList, @NonNull TextView btnUndo,
      @NonNull LinearLayout layoutBottomSheet, @NonNull TextView tvHeaderTitle,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.btnMergeLists = btnMergeLists;
    this.btnReplaceList = btnReplaceList;
    this.btnUndo = btnUndo;
    this.layoutBottomSheet = layoutBottomSheet;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOpenShoppingListLinkBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back unattached and without layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOpenShoppingListLinkBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_open_shopping_list_link_bottomsheet, parent, false);
    // A true flag needs a non-null parent; a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOpenShoppingListLinkBottomsheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.btnMergeLists;
      TextView btnMergeLists = ViewBindings.findChildViewById(rootView, id);
      if (btnMergeLists == null) {
        break missingId;
      }

      id = R.id.btnReplaceList;
      TextView btnReplaceList = ViewBindings.findChildViewById(rootView, id);
      if (btnReplaceList == null) {
        break missingId;
      }

      id = R.id.btnUndo;
      TextView btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      // This cast comes after the btnUndo lookup. So a missing btnMergeLists, btnReplaceList or
      // btnUndo is reported by name before a root of the wrong type can throw ClassCastException,
      // while a missing later text is reported only after the cast succeeds.
      LinearLayout layoutBottomSheet = (LinearLayout) rootView;

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new ViewOpenShoppingListLinkBottomsheetBinding((LinearLayout) rootView, btnMergeLists,
          btnReplaceList, btnUndo, layoutBottomSheet, tvHeaderTitle, tvInfo);
    }
    // For instance, a missing tvInfo leaves id = R.id.tvInfo from the last assignment, and
    // getResourceName turns it into the package:id/tvInfo form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
