/*
 * Wraps one inflated product item layout so callers reach each child through a typed final field
 * instead of repeated lookups. The children are a product icon, text views for title, brand,
 * weight, price and discount, a quantity label, four image buttons and a FrameLayout. Both inflate
 * overloads end in bind. bind resolves every child once, in a fixed order, and hands them to the
 * private constructor, and getRoot returns that same root. bind either returns a fully populated
 * binding or throws, so an instance never holds a null field.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewSearchMboItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final ImageButton btnDecrease;

  @NonNull
  public final ImageButton btnIncrease;

  @NonNull
  public final ImageButton btnLocation;

  /**
   * Holds the same object as rootView. bind casts the root itself into this field rather than
   * looking it up, so anything changed through container also shows on getRoot().
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout flActionBtn;

  @NonNull
  public final ImageView ivProductIcon;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView tvProductBrand;

  @NonNull
  public final TextView tvProductDiscount;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvProductTitle;

  @NonNull
  public final TextView tvProductWeight;

  private ViewSearchMboItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnAdd, @NonNull ImageButton btnDecrease,
      @NonNull ImageButton btnIncrease, @NonNull ImageButton btnLocation,
      @NonNull ConstraintLayout container, @NonNull FrameLayout flActionBtn,
      @NonNull ImageView ivProductIcon, @NonNull TextView quantity, @NonNull TextView tvProductBrand,
      @NonNull TextView tvProductDiscount, @NonNull TextView tvProductPrice,
      @NonNull TextView tvProductTitle, @NonNull TextView tvProductWeight) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnDecrease = btnDecrease;
    this.btnIncrease = btnIncrease;
    this.btnLocation = btnLocation;
    this.container = container;
    this.flActionBtn = flActionBtn;
    this.ivProductIcon = ivProductIcon;
    this.quantity = quantity;
    this.tvProductBrand = tvProductBrand;
    this.tvProductDiscount = tvProductDiscount;
    this.tvProductPrice = tvProductPrice;
    this.tvProductTitle = tvProductTitle;
    this.tvProductWeight = tvProductWeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchMboItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchMboItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to the
    // parent's type, while the adding is left to the step below. When attachToParent is true,
    // parent must be non-null, because addView is called on it directly. The view is added before
    // bind runs, so a failed bind still leaves it attached.
    View root = inflater.inflate(R.layout.view_search_mbo_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchMboItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup. When a lookup returns null, the break leaves id
    // holding that first missing child. For example, with btnAdd present but btnDecrease absent,
    // id ends as R.id.btnDecrease and the message names that view, not any later one.
    missingId: {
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

      // There is no lookup here and id is left unchanged. If the root is not a ConstraintLayout,
      // this cast throws ClassCastException instead of the missing-view exception.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.flActionBtn;
      FrameLayout flActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (flActionBtn == null) {
        break missingId;
      }

      id = R.id.ivProductIcon;
      ImageView ivProductIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProductIcon == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.tvProductBrand;
      TextView tvProductBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvProductBrand == null) {
        break missingId;
      }

      id = R.id.tvProductDiscount;
      TextView tvProductDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDiscount == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tvProductTitle;
      TextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      id = R.id.tvProductWeight;
      TextView tvProductWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvProductWeight == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as container, after the whole chain
      // has succeeded.
      return new ViewSearchMboItemViewBinding((ConstraintLayout) rootView, btnAdd, btnDecrease,
          btnIncrease, btnLocation, container, flActionBtn, ivProductIcon, quantity, tvProductBrand,
          tvProductDiscount, tvProductPrice, tvProductTitle, tvProductWeight);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
