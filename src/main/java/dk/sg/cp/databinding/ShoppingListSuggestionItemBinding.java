/*
 * Binds the views of the shopping_list_suggestion_item layout, whose root is a ConstraintLayout,
 * to typed fields for the item's text, image and buttons. The inflate overloads create the tree
 * and pass its root to bind. bind finds each required child by id in order and throws a
 * NullPointerException naming the first id it cannot find. The root is held twice, as the private
 * rootView returned by getRoot and as the public container field, so both name the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

/**
 * Every public field is non-null once built, because bind constructs an instance only after all
 * lookups succeed.
 */
public final class ShoppingListSuggestionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView brand;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final ImageButton btnDecrease;

  @NonNull
  public final ImageButton btnIncrease;

  @NonNull
  public final ImageButton btnLocation;

  /**
   * Refers to the same view as rootView; bind assigns both from the root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout flActionBtn;

  @NonNull
  public final ImageView img;

  @NonNull
  public final LinearLayout layoutSuggestionItem;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView weight;

  private ShoppingListSuggestionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView brand, @NonNull ImageButton btnAdd, @NonNull ImageButton btnDecrease,
      @NonNull ImageButton btnIncrease, @NonNull ImageButton btnLocation,
      @NonNull ConstraintLayout container, @NonNull FrameLayout flActionBtn,
      @NonNull ImageView img, @NonNull LinearLayout layoutSuggestionItem, @NonNull TextView name,
      @NonNull TextView price, @NonNull TextView quantity, @NonNull TextView weight) {
    this.rootView = rootView;
    this.brand = brand;
    this.btnAdd = btnAdd;
    this.btnDecrease = btnDecrease;
    this.btnIncrease = btnIncrease;
    this.btnLocation = btnLocation;
    this.container = container;
    this.flActionBtn = flActionBtn;
    this.img = img;
    this.layoutSuggestionItem = layoutSuggestionItem;
    this.name = name;
    this.price = price;
    this.quantity = quantity;
    this.weight = weight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListSuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately below, so the
    // inflated item root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.shopping_list_suggestion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, not only on ones produced by inflate.
   */
  @NonNull
  public static ShoppingListSuggestionItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order; any null breaks out with id still set to the view that failed,
    // which the code after the block reports.
    missingId: {
      id = R.id.brand;
      TextView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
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

      id = R.id.btnLocation;
      ImageButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      // container is the root itself, taken by a cast rather than a lookup; findChildViewById
      // searches only below the root, so the root's own id would not be found that way. A root of
      // another type throws ClassCastException here, after the first five lookups have succeeded.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.flActionBtn;
      FrameLayout flActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (flActionBtn == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.layoutSuggestionItem;
      LinearLayout layoutSuggestionItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuggestionItem == null) {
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

      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, giving the same object as container.
      return new ShoppingListSuggestionItemBinding((ConstraintLayout) rootView, brand, btnAdd,
          btnDecrease, btnIncrease, btnLocation, container, flActionBtn, img,
          layoutSuggestionItem, name, price, quantity, weight);
    }
    // Reached only by a break; id still holds the failing lookup, for example R.id.price when
    // every earlier view was found but price was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
