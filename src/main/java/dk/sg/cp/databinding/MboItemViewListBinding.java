/*
 * Wraps the list form of the MBO item layout, binding the same five child ids and view types as
 * MboItemViewBinding but inflating mbo_item_view_list instead. bind looks up each child under a
 * FrameLayout root and passes them to the private constructor. Both inflate overloads end in bind,
 * so a built binding has every field filled.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class MboItemViewListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like the other four child fields, this stays non-null because bind fails before construction
   * if the view is absent.
   */
  @NonNull
  public final ImageView ivProductAdd;

  @NonNull
  public final ImageView ivProductIcon;

  @NonNull
  public final TextView tvProductDiscount;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvProductTitle;

  private MboItemViewListBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivProductAdd,
      @NonNull ImageView ivProductIcon, @NonNull TextView tvProductDiscount,
      @NonNull TextView tvProductPrice, @NonNull TextView tvProductTitle) {
    this.rootView = rootView;
    this.ivProductAdd = ivProductAdd;
    this.ivProductIcon = ivProductIcon;
    this.tvProductDiscount = tvProductDiscount;
    this.tvProductPrice = tvProductPrice;
    this.tvProductTitle = tvProductTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MboItemViewListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes yield no LayoutParams until the caller
    // sets them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MboItemViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource differs from MboItemViewBinding, so which binding class is chosen decides which
    // layout is inflated even though the fields match.
    View root = inflater.inflate(R.layout.mbo_item_view_list, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MboItemViewListBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // Lookups run in field order, so when several children are absent the earliest in this order
    // is the one reported.
    missingId: {
      id = R.id.ivProductAdd;
      ImageView ivProductAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivProductAdd == null) {
        break missingId;
      }

      id = R.id.ivProductIcon;
      ImageView ivProductIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProductIcon == null) {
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

      // Reached only when all five lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new MboItemViewListBinding((FrameLayout) rootView, ivProductAdd, ivProductIcon,
          tvProductDiscount, tvProductPrice, tvProductTitle);
    }
    // Example: if only ivProductAdd is missing, the first lookup breaks with id at
    // R.id.ivProductAdd and the other four are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
