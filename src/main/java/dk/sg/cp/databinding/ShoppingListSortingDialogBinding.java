/*
 * Binds the views of the shopping_list_sorting_dialog layout to typed fields, so callers can reach
 * its buttons, radio controls, switch and text views without repeated lookups. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up each required child by
 * id in a fixed order and builds the binding only when every one is present. A missing child stops
 * the lookups and raises a NullPointerException naming that id, so a returned binding never holds
 * a null field. The root must be a RoundedFrameLayout, which getRoot returns typed as such.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.RoundedFrameLayout;

/**
 * Holds one final reference per bound view; instances come only from bind, through the private
 * constructor.
 */
public final class ShoppingListSortingDialogBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed through getRoot with its concrete type.
   */
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final LinearLayout btnChangeStore;

  @NonNull
  public final LinearLayout btnRerank;

  @NonNull
  public final View changeStoreDelimeter;

  @NonNull
  public final Switch estimateTotalBtn;

  @NonNull
  public final ImageButton fullViewBtn;

  @NonNull
  public final ImageButton gridViewBtn;

  @NonNull
  public final ImageButton shortViewBtn;

  @NonNull
  public final RadioButton sortCategories;

  @NonNull
  public final RadioButton sortDateTime;

  @NonNull
  public final RadioGroup sortingRadio;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final TextView tvEstimatedTotal;

  @NonNull
  public final TextView tvPriceForm;

  @NonNull
  public final TextView tvRanking;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the references as given; bind has already checked each one for null before calling
   * this.
   */
  private ShoppingListSortingDialogBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull LinearLayout btnChangeStore, @NonNull LinearLayout btnRerank,
      @NonNull View changeStoreDelimeter, @NonNull Switch estimateTotalBtn,
      @NonNull ImageButton fullViewBtn, @NonNull ImageButton gridViewBtn,
      @NonNull ImageButton shortViewBtn, @NonNull RadioButton sortCategories,
      @NonNull RadioButton sortDateTime, @NonNull RadioGroup sortingRadio,
      @NonNull TextView storeName, @NonNull TextView tvEstimatedTotal,
      @NonNull TextView tvPriceForm, @NonNull TextView tvRanking, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnChangeStore = btnChangeStore;
    this.btnRerank = btnRerank;
    this.changeStoreDelimeter = changeStoreDelimeter;
    this.estimateTotalBtn = estimateTotalBtn;
    this.fullViewBtn = fullViewBtn;
    this.gridViewBtn = gridViewBtn;
    this.shortViewBtn = shortViewBtn;
    this.sortCategories = sortCategories;
    this.sortDateTime = sortDateTime;
    this.sortingRadio = sortingRadio;
    this.storeName = storeName;
    this.tvEstimatedTotal = tvEstimatedTotal;
    this.tvPriceForm = tvPriceForm;
    this.tvRanking = tvRanking;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static ShoppingListSortingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListSortingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while returning the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.shopping_list_sorting_dialog, parent, false);
    // Attaching happens after inflation, so the root is already a child of parent by the time bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from any source, such as a view inflated elsewhere, and fails fast instead of
   * returning a partial binding.
   */
  @NonNull
  public static ShoppingListSortingDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id first and breaks out of this block on null, so the code after the block
    // sees the id of the first missing view; if btnRerank and tvTitle were both absent, the search
    // stops at btnRerank and only that id is reported.
    missingId: {
      id = R.id.btnChangeStore;
      // findChildViewById is generic, so the result is cast to LinearLayout on assignment; a view
      // of another type under this id throws ClassCastException instead of returning null.
      LinearLayout btnChangeStore = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeStore == null) {
        break missingId;
      }

      id = R.id.btnRerank;
      LinearLayout btnRerank = ViewBindings.findChildViewById(rootView, id);
      if (btnRerank == null) {
        break missingId;
      }

      id = R.id.changeStoreDelimeter;
      View changeStoreDelimeter = ViewBindings.findChildViewById(rootView, id);
      if (changeStoreDelimeter == null) {
        break missingId;
      }

      id = R.id.estimateTotalBtn;
      Switch estimateTotalBtn = ViewBindings.findChildViewById(rootView, id);
      if (estimateTotalBtn == null) {
        break missingId;
      }

      id = R.id.fullViewBtn;
      ImageButton fullViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (fullViewBtn == null) {
        break missingId;
      }

      id = R.id.gridViewBtn;
      ImageButton gridViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (gridViewBtn == null) {
        break missingId;
      }

      id = R.id.shortViewBtn;
      ImageButton shortViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (shortViewBtn == null) {
        break missingId;
      }

      id = R.id.sortCategories;
      RadioButton sortCategories = ViewBindings.findChildViewById(rootView, id);
      if (sortCategories == null) {
        break missingId;
      }

      id = R.id.sortDateTime;
      RadioButton sortDateTime = ViewBindings.findChildViewById(rootView, id);
      if (sortDateTime == null) {
        break missingId;
      }

      id = R.id.sortingRadio;
      RadioGroup sortingRadio = ViewBindings.findChildViewById(rootView, id);
      if (sortingRadio == null) {
        break missingId;
      }

      id = R.id.storeName;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      id = R.id.tvEstimatedTotal;
      TextView tvEstimatedTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedTotal == null) {
        break missingId;
      }

      id = R.id.tvPriceForm;
      TextView tvPriceForm = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceForm == null) {
        break missingId;
      }

      id = R.id.tvRanking;
      TextView tvRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvRanking == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast of the root comes last, so a root that is not a RoundedFrameLayout throws
      // ClassCastException only after every child has been found.
      return new ShoppingListSortingDialogBinding((RoundedFrameLayout) rootView, btnChangeStore,
          btnRerank, changeStoreDelimeter, estimateTotalBtn, fullViewBtn, gridViewBtn,
          shortViewBtn, sortCategories, sortDateTime, sortingRadio, storeName, tvEstimatedTotal,
          tvPriceForm, tvRanking, tvTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
