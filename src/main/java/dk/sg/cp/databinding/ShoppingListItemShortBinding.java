/*
 * Binds the shopping_list_item_short layout to typed view references. inflate turns the layout
 * into a view tree and hands its root to bind, which looks up each required child by id and feeds
 * the results to the private constructor. The root must be a FrameLayout; getRoot returns it and
 * container exposes it too, so both refer to the same object. The nested discount layout is
 * wrapped in its own LayoutSuggestionDiscountBinding. A missing child ends binding with a
 * NullPointerException naming that id, so no partly filled instance is ever created.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ShoppingListItemShortBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnDecrease;

  @NonNull
  public final ImageButton btnIncrease;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View coverLayout;

  @NonNull
  public final View coverView;

  /**
   * Holds a binding for the included discount layout rather than a raw view, so its children are
   * reached through that binding's own fields.
   */
  @NonNull
  public final LayoutSuggestionDiscountBinding discount;

  @NonNull
  public final RelativeLayout frontView;

  @NonNull
  public final ImageView ivPOfferLogoBilka;

  @NonNull
  public final ImageView ivPOfferLogoFotex;

  @NonNull
  public final LinearLayoutCompat layoutShoppingPriceDiscount;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final FrameLayout quantityClickArea;

  @NonNull
  public final TextView tvPOfferLabel;

  @NonNull
  public final TextView viewShoppinglistBadge;

  /**
   * Only bind calls this, and only after every lookup has succeeded, which is why each argument
   * can be marked non-null.
   */
  private ShoppingListItemShortBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnDecrease, @NonNull ImageButton btnIncrease,
      @NonNull FrameLayout container, @NonNull View coverLayout, @NonNull View coverView,
      @NonNull LayoutSuggestionDiscountBinding discount, @NonNull RelativeLayout frontView,
      @NonNull ImageView ivPOfferLogoBilka, @NonNull ImageView ivPOfferLogoFotex,
      @NonNull LinearLayoutCompat layoutShoppingPriceDiscount, @NonNull TextView name,
      @NonNull TextView price, @NonNull TextView quantity, @NonNull FrameLayout quantityClickArea,
      @NonNull TextView tvPOfferLabel, @NonNull TextView viewShoppinglistBadge) {
    this.rootView = rootView;
    this.btnDecrease = btnDecrease;
    this.btnIncrease = btnIncrease;
    this.container = container;
    this.coverLayout = coverLayout;
    this.coverView = coverView;
    this.discount = discount;
    this.frontView = frontView;
    this.ivPOfferLogoBilka = ivPOfferLogoBilka;
    this.ivPOfferLogoFotex = ivPOfferLogoFotex;
    this.layoutShoppingPriceDiscount = layoutShoppingPriceDiscount;
    this.name = name;
    this.price = price;
    this.quantity = quantity;
    this.quantityClickArea = quantityClickArea;
    this.tvPOfferLabel = tvPOfferLabel;
    this.viewShoppinglistBadge = viewShoppinglistBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent container; same as
   * inflate(inflater, null, false).
   */
  @NonNull
  public static ShoppingListItemShortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListItemShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned view is the layout's own root
    // rather than parent; parent is still used to build layout params for that root.
    View root = inflater.inflate(R.layout.shopping_list_item_short, parent, false);
    // Attaches by hand after inflation; if attachToParent is true while parent is null, addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of a shopping_list_item_short tree. The lookups run in a fixed order and the
   * first one that returns null decides which id is reported; for example, if both name and price
   * are absent, the error names name.
   */
  @NonNull
  public static ShoppingListItemShortBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnDecrease;
      ImageButton btnDecrease = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrease == null) {
        break missingId;
      }

      id = R.id.btnIncrease;
      ImageButton btnIncrease = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrease == null) {
        break missingId;
      }

      // The root itself doubles as container, so it is cast rather than looked up; a root of any
      // other type fails here with a ClassCastException before the later ids are checked.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.coverLayout;
      View coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.coverView;
      View coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.discount;
      View discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }
      // Wraps the found view in its own binding type; this happens before frontView and the
      // remaining ids are checked.
      LayoutSuggestionDiscountBinding binding_discount = LayoutSuggestionDiscountBinding.bind(discount);

      id = R.id.frontView;
      RelativeLayout frontView = ViewBindings.findChildViewById(rootView, id);
      if (frontView == null) {
        break missingId;
      }

      id = R.id.ivPOfferLogoBilka;
      ImageView ivPOfferLogoBilka = ViewBindings.findChildViewById(rootView, id);
      if (ivPOfferLogoBilka == null) {
        break missingId;
      }

      id = R.id.ivPOfferLogoFotex;
      ImageView ivPOfferLogoFotex = ViewBindings.findChildViewById(rootView, id);
      if (ivPOfferLogoFotex == null) {
        break missingId;
      }

      id = R.id.layoutShoppingPriceDiscount;
      LinearLayoutCompat layoutShoppingPriceDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutShoppingPriceDiscount == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.quantityClickArea;
      FrameLayout quantityClickArea = ViewBindings.findChildViewById(rootView, id);
      if (quantityClickArea == null) {
        break missingId;
      }

      id = R.id.tvPOfferLabel;
      TextView tvPOfferLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPOfferLabel == null) {
        break missingId;
      }

      id = R.id.viewShoppinglistBadge;
      TextView viewShoppinglistBadge = ViewBindings.findChildViewById(rootView, id);
      if (viewShoppinglistBadge == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again for the root field, which
      // gives the same object as container.
      return new ShoppingListItemShortBinding((FrameLayout) rootView, btnDecrease, btnIncrease,
          container, coverLayout, coverView, binding_discount, frontView, ivPOfferLogoBilka,
          ivPOfferLogoFotex, layoutShoppingPriceDiscount, name, price, quantity, quantityClickArea,
          tvPOfferLabel, viewShoppinglistBadge);
    }
    // id still holds the value set just before the failing lookup, so getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
