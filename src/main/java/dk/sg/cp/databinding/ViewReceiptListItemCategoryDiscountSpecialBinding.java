/*
 * Binds view_receipt_list_item_category_discount_special, whose LinearLayout root holds three
 * RelativeLayouts and six TextViews, each found by ID. inflate creates the tree and passes it to
 * bind. bind checks all nine IDs in a fixed order and throws NullPointerException for the first
 * one absent. Every binding it returns therefore has all nine fields non-null. Lookups search the
 * whole subtree below the root, so a view's position in the hierarchy does not affect whether it
 * is found.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewReceiptListItemCategoryDiscountSpecialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * RelativeLayout fields require the view with that ID to be a RelativeLayout or a subclass; any
   * other class throws ClassCastException during bind.
   */
  @NonNull
  public final RelativeLayout belowDescription;

  @NonNull
  public final RelativeLayout belowDescriptionTwo;

  @NonNull
  public final TextView categoryDescription;

  @NonNull
  public final TextView categoryDescriptionBelow;

  @NonNull
  public final TextView categoryDescriptionBelowTwo;

  @NonNull
  public final TextView categoryPrice;

  @NonNull
  public final TextView categoryPriceBelow;

  @NonNull
  public final TextView categoryPriceBelowTwo;

  /**
   * Declared last and looked up last. If it and an earlier view are both missing, only the earlier
   * one is reported.
   */
  @NonNull
  public final RelativeLayout firstDescription;

  private ViewReceiptListItemCategoryDiscountSpecialBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout belowDescription, @NonNull RelativeLayout belowDescriptionTwo,
      @NonNull TextView categoryDescription, @NonNull TextView categoryDescriptionBelow,
      @NonNull TextView categoryDescriptionBelowTwo, @NonNull TextView categoryPrice,
      @NonNull TextView categoryPriceBelow, @NonNull TextView categoryPriceBelowTwo,
      @NonNull RelativeLayout firstDescription) {
    this.rootView = rootView;
    this.belowDescription = belowDescription;
    this.belowDescriptionTwo = belowDescriptionTwo;
    this.categoryDescription = categoryDescription;
    this.categoryDescriptionBelow = categoryDescriptionBelow;
    this.categoryDescriptionBelowTwo = categoryDescriptionBelowTwo;
    this.categoryPrice = categoryPrice;
    this.categoryPriceBelow = categoryPriceBelow;
    this.categoryPriceBelowTwo = categoryPriceBelowTwo;
    this.firstDescription = firstDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptListItemCategoryDiscountSpecialBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptListItemCategoryDiscountSpecialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for LayoutParams. Attachment is done separately, so attachToParent
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.view_receipt_list_item_category_discount_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptListItemCategoryDiscountSpecialBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.belowDescription;
      // findChildViewById returns null for an absent ID; a present view of another class fails the
      // cast here with ClassCastException.
      RelativeLayout belowDescription = ViewBindings.findChildViewById(rootView, id);
      if (belowDescription == null) {
        break missingId;
      }

      id = R.id.belowDescriptionTwo;
      RelativeLayout belowDescriptionTwo = ViewBindings.findChildViewById(rootView, id);
      if (belowDescriptionTwo == null) {
        break missingId;
      }

      // Lookup order runs through the RelativeLayouts first, then the descriptions, then the
      // prices, ending with firstDescription. The order decides which ID an error reports when
      // several views are missing.
      id = R.id.categoryDescription;
      TextView categoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (categoryDescription == null) {
        break missingId;
      }

      id = R.id.categoryDescriptionBelow;
      TextView categoryDescriptionBelow = ViewBindings.findChildViewById(rootView, id);
      if (categoryDescriptionBelow == null) {
        break missingId;
      }

      id = R.id.categoryDescriptionBelowTwo;
      TextView categoryDescriptionBelowTwo = ViewBindings.findChildViewById(rootView, id);
      if (categoryDescriptionBelowTwo == null) {
        break missingId;
      }

      id = R.id.categoryPrice;
      TextView categoryPrice = ViewBindings.findChildViewById(rootView, id);
      if (categoryPrice == null) {
        break missingId;
      }

      id = R.id.categoryPriceBelow;
      TextView categoryPriceBelow = ViewBindings.findChildViewById(rootView, id);
      if (categoryPriceBelow == null) {
        break missingId;
      }

      id = R.id.categoryPriceBelowTwo;
      TextView categoryPriceBelowTwo = ViewBindings.findChildViewById(rootView, id);
      if (categoryPriceBelowTwo == null) {
        break missingId;
      }

      id = R.id.firstDescription;
      RelativeLayout firstDescription = ViewBindings.findChildViewById(rootView, id);
      if (firstDescription == null) {
        break missingId;
      }

      // Reached only after all nine checks pass. The root cast requires a LinearLayout at the top
      // of the layout.
      return new ViewReceiptListItemCategoryDiscountSpecialBinding((LinearLayout) rootView,
          belowDescription, belowDescriptionTwo, categoryDescription, categoryDescriptionBelow,
          categoryDescriptionBelowTwo, categoryPrice, categoryPriceBelow, categoryPriceBelowTwo,
          firstDescription);
    }
    // For example, if belowDescriptionTwo is the first absent view, the message ends with a name
    // of the form package:id/belowDescriptionTwo, and later IDs are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
