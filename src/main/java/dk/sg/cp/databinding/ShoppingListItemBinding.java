/*
 * Binds the list row layout: a FrameLayout root whose named children, plus a nested discount
 * section, are exposed as final fields. inflate builds the view tree and bind resolves each child
 * id in a fixed order. bind stops at the first id that is absent and throws with its resource
 * name. The discount child is not kept as a raw view but handed to
 * LayoutSuggestionDiscountBinding.bind, so that nested layout must also pass its own binding's
 * checks. container and getRoot() return the same FrameLayout.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ShoppingListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView brand;

  @NonNull
  public final ImageButton btnDecrease;

  @NonNull
  public final ImageButton btnIncrease;

  /**
   * Same object as rootView: bind assigns the cast root here rather than a looked-up child.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View coverLayout;

  @NonNull
  public final View coverView;

  /**
   * A nested binding rather than a view, so the views inside the discount section are reached
   * through its own fields.
   */
  @NonNull
  public final LayoutSuggestionDiscountBinding discount;

  @NonNull
  public final FrameLayout frontView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView ivPOfferLogoBilka;

  @NonNull
  public final ImageView ivPOfferLogoFotex;

  @NonNull
  public final LinearLayout layoutShoppingPriceDiscount;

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

  @NonNull
  public final TextView weight;

  private ShoppingListItemBinding(@NonNull FrameLayout rootView, @NonNull TextView brand,
      @NonNull ImageButton btnDecrease, @NonNull ImageButton btnIncrease,
      @NonNull FrameLayout container, @NonNull View coverLayout, @NonNull View coverView,
      @NonNull LayoutSuggestionDiscountBinding discount, @NonNull FrameLayout frontView,
      @NonNull ImageView img, @NonNull ImageView ivPOfferLogoBilka,
      @NonNull ImageView ivPOfferLogoFotex, @NonNull LinearLayout layoutShoppingPriceDiscount,
      @NonNull TextView name, @NonNull TextView price, @NonNull TextView quantity,
      @NonNull FrameLayout quantityClickArea, @NonNull TextView tvPOfferLabel,
      @NonNull TextView viewShoppinglistBadge, @NonNull TextView weight) {
    this.rootView = rootView;
    this.brand = brand;
    this.btnDecrease = btnDecrease;
    this.btnIncrease = btnIncrease;
    this.container = container;
    this.coverLayout = coverLayout;
    this.coverView = coverView;
    this.discount = discount;
    this.frontView = frontView;
    this.img = img;
    this.ivPOfferLogoBilka = ivPOfferLogoBilka;
    this.ivPOfferLogoFotex = ivPOfferLogoFotex;
    this.layoutShoppingPriceDiscount = layoutShoppingPriceDiscount;
    this.name = name;
    this.price = price;
    this.quantity = quantity;
    this.quantityClickArea = quantityClickArea;
    this.tvPOfferLabel = tvPOfferLabel;
    this.viewShoppinglistBadge = viewShoppinglistBadge;
    this.weight = weight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the root take layout params suited to parent while the attach
    // is done separately below. When attachToParent is true, parent must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.shopping_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.brand;
      TextView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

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

      // Taken from the root itself, so there is no lookup and no null check. A root that is not a
      // FrameLayout fails here with ClassCastException.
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
      // The discount view is found first and only then wrapped. A missing discount child is
      // reported by this method under R.id.discount, while a problem inside it comes out of
      // LayoutSuggestionDiscountBinding.bind.
      View discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }
      LayoutSuggestionDiscountBinding binding_discount = LayoutSuggestionDiscountBinding.bind(discount);

      id = R.id.frontView;
      FrameLayout frontView = ViewBindings.findChildViewById(rootView, id);
      if (frontView == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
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
      LinearLayout layoutShoppingPriceDiscount = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each constructor argument is non-null as the
      // annotations promise.
      return new ShoppingListItemBinding((FrameLayout) rootView, brand, btnDecrease, btnIncrease,
          container, coverLayout, coverView, binding_discount, frontView, img, ivPOfferLogoBilka,
          ivPOfferLogoFotex, layoutShoppingPriceDiscount, name, price, quantity, quantityClickArea,
          tvPOfferLabel, viewShoppinglistBadge, weight);
    }
    // Example: if brand and both buttons are found but coverLayout is not, the break leaves id at
    // R.id.coverLayout and the message names that resource. The lookups after it are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
