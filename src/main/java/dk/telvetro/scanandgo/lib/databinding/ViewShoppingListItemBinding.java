/*
 * Wraps the view_shopping_list_item layout, whose root is a FrameLayout, exposing two text views,
 * a checkbox and two container views as typed final fields. inflate builds the layout and passes
 * it to bind. bind finds all five children before it constructs the object, so no field of a
 * returned binding is null.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.lib.R;

public final class ViewShoppingListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView qty;

  @NonNull
  public final AppCompatCheckBox selectItemCb;

  /**
   * viewFront and viewRear have different types, LinearLayout and FrameLayout. The layout must
   * declare matching views, or the lookup assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout viewFront;

  @NonNull
  public final FrameLayout viewRear;

  /**
   * Private; only bind calls it, once all five children are known to be non-null.
   */
  private ViewShoppingListItemBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView qty, @NonNull AppCompatCheckBox selectItemCb,
      @NonNull LinearLayout viewFront, @NonNull FrameLayout viewRear) {
    this.rootView = rootView;
    this.name = name;
    this.qty = qty;
    this.selectItemCb = selectItemCb;
    this.viewFront = viewFront;
    this.viewRear = viewRear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShoppingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShoppingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout parameters; the view is added on the
    // next line only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_shopping_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShoppingListItemBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in field order and stop at the first null, with id naming that child.
    // For example, in a layout that lacks selectItemCb, name and qty are found first, then id is
    // left equal to R.id.selectItemCb and the exception names it.
    missingId: {
      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.qty;
      AppCompatTextView qty = ViewBindings.findChildViewById(rootView, id);
      if (qty == null) {
        break missingId;
      }

      id = R.id.selectItemCb;
      AppCompatCheckBox selectItemCb = ViewBindings.findChildViewById(rootView, id);
      if (selectItemCb == null) {
        break missingId;
      }

      id = R.id.viewFront;
      LinearLayout viewFront = ViewBindings.findChildViewById(rootView, id);
      if (viewFront == null) {
        break missingId;
      }

      id = R.id.viewRear;
      FrameLayout viewRear = ViewBindings.findChildViewById(rootView, id);
      if (viewRear == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a FrameLayout.
      return new ViewShoppingListItemBinding((FrameLayout) rootView, name, qty, selectItemCb,
          viewFront, viewRear);
    }
    // getResourceName converts the saved ID into its package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
