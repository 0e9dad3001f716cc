/*
 * Binds the grid variant of a list item: a FrameLayout root whose named children become final
 * fields. These include the quantity buttons, checkmark, image, offer logos and label, name,
 * quantity text and click area, and the cover and front views. bind looks them up one after
 * another and stops at the first missing id with a NullPointerException naming it. Unlike the list
 * row binding, frontView and quantityClickArea are typed as LinearLayout here, so the grid layout
 * must use that class under those ids.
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

public final class ShoppingListItemGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnDecrease;

  @NonNull
  public final ImageButton btnIncrease;

  @NonNull
  public final ImageView checkmark;

  /**
   * The root itself, the same object getRoot() returns, not a separate child.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View coverView;

  @NonNull
  public final LinearLayout frontView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView ivPOfferLogoBilka;

  @NonNull
  public final ImageView ivPOfferLogoFotex;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final LinearLayout quantityClickArea;

  @NonNull
  public final TextView tvPOfferLabel;

  private ShoppingListItemGridBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnDecrease, @NonNull ImageButton btnIncrease,
      @NonNull ImageView checkmark, @NonNull FrameLayout container, @NonNull View coverView,
      @NonNull LinearLayout frontView, @NonNull ImageView img,
      @NonNull ImageView ivPOfferLogoBilka, @NonNull ImageView ivPOfferLogoFotex,
      @NonNull TextView name, @NonNull TextView quantity,
      @NonNull LinearLayout quantityClickArea, @NonNull TextView tvPOfferLabel) {
    this.rootView = rootView;
    this.btnDecrease = btnDecrease;
    this.btnIncrease = btnIncrease;
    this.checkmark = checkmark;
    this.container = container;
    this.coverView = coverView;
    this.frontView = frontView;
    this.img = img;
    this.ivPOfferLogoBilka = ivPOfferLogoBilka;
    this.ivPOfferLogoFotex = ivPOfferLogoFotex;
    this.name = name;
    this.quantity = quantity;
    this.quantityClickArea = quantityClickArea;
    this.tvPOfferLabel = tvPOfferLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.shopping_list_item_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListItemGridBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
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

      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      // The cast root needs no lookup; a root that is not a FrameLayout throws ClassCastException
      // here rather than the missing-view error.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.coverView;
      View coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.frontView;
      // findChildViewById is generic, so a view of another class under this id throws
      // ClassCastException on assignment instead of breaking out of the block.
      LinearLayout frontView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.quantityClickArea;
      LinearLayout quantityClickArea = ViewBindings.findChildViewById(rootView, id);
      if (quantityClickArea == null) {
        break missingId;
      }

      id = R.id.tvPOfferLabel;
      TextView tvPOfferLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPOfferLabel == null) {
        break missingId;
      }

      // All lookups passed. The arguments follow the constructor's parameter order, which matches
      // the field order, so adding a view means adding it in both places.
      return new ShoppingListItemGridBinding((FrameLayout) rootView, btnDecrease, btnIncrease,
          checkmark, container, coverView, frontView, img, ivPOfferLogoBilka, ivPOfferLogoFotex,
          name, quantity, quantityClickArea, tvPOfferLabel);
    }
    // Example: if checkmark is absent, id is still R.id.checkmark when the block is left, so that
    // name appears in the message and coverView onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
