/*
 * Gives callers typed, non-null references to the views of the menu_item_select_bottom_dialog
 * layout. inflate creates the view tree and forwards its root to bind, which looks up seven
 * required child views by id. Only when every lookup succeeds does bind call the private
 * constructor, so the fields of any binding are all filled. A missing view ends binding with a
 * NullPointerException that names the view's id.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class MenuItemSelectBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomHint;

  @NonNull
  public final LinearLayoutCompat layoutCheckPriceItem;

  @NonNull
  public final LinearLayoutCompat layoutSAGItem;

  @NonNull
  public final AppCompatCheckBox saveSelectionCb;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView tvItemCheckPriceTitle;

  @NonNull
  public final AppCompatTextView tvItemSAGTitle;

  private MenuItemSelectBottomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomHint, @NonNull LinearLayoutCompat layoutCheckPriceItem,
      @NonNull LinearLayoutCompat layoutSAGItem, @NonNull AppCompatCheckBox saveSelectionCb,
      @NonNull TextView title, @NonNull AppCompatTextView tvItemCheckPriceTitle,
      @NonNull AppCompatTextView tvItemSAGTitle) {
    this.rootView = rootView;
    this.bottomHint = bottomHint;
    this.layoutCheckPriceItem = layoutCheckPriceItem;
    this.layoutSAGItem = layoutSAGItem;
    this.saveSelectionCb = saveSelectionCb;
    this.title = title;
    this.tvItemCheckPriceTitle = tvItemCheckPriceTitle;
    this.tvItemSAGTitle = tvItemSAGTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemSelectBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent is given, so nothing is attached and the root gets no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemSelectBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind needs, while
    // parent still supplies LayoutParams; attaching is then done by hand, and a null parent with
    // attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.menu_item_select_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemSelectBottomDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each writes its id first, so a break carries the first
    // absent view's id out of the block; e.g. with saveSelectionCb and title both missing, the
    // error names saveSelectionCb because it is checked earlier.
    missingId: {
      id = R.id.bottomHint;
      TextView bottomHint = ViewBindings.findChildViewById(rootView, id);
      if (bottomHint == null) {
        break missingId;
      }

      id = R.id.layoutCheckPriceItem;
      LinearLayoutCompat layoutCheckPriceItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckPriceItem == null) {
        break missingId;
      }

      id = R.id.layoutSAGItem;
      LinearLayoutCompat layoutSAGItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutSAGItem == null) {
        break missingId;
      }

      id = R.id.saveSelectionCb;
      AppCompatCheckBox saveSelectionCb = ViewBindings.findChildViewById(rootView, id);
      if (saveSelectionCb == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvItemCheckPriceTitle;
      AppCompatTextView tvItemCheckPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCheckPriceTitle == null) {
        break missingId;
      }

      id = R.id.tvItemSAGTitle;
      AppCompatTextView tvItemSAGTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSAGTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups have returned non-null views.
      return new MenuItemSelectBottomDialogBinding((LinearLayout) rootView, bottomHint,
          layoutCheckPriceItem, layoutSAGItem, saveSelectionCb, title, tvItemCheckPriceTitle,
          tvItemSAGTitle);
    }
    // getResourceName gives the readable package:id/entry form of the id recorded before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
