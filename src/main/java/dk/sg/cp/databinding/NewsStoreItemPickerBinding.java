/*
 * Binds the news_store_item_picker layout, whose FrameLayout root carries two groups: views used
 * when no store is selected and views for a selected store with its status, hours and image. Both
 * groups must exist in the layout at once; bind requires every one of the thirteen child views and
 * fails on the first absent one. inflate builds the tree and calls bind, and the root is exposed
 * both through getRoot() and through layoutStorePicker.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class NewsStoreItemPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout layoutNoStoreSelected;

  @NonNull
  public final ConstraintLayout layoutSelectedStore;

  /**
   * Refers to the same FrameLayout as rootView, because the root itself carries this id.
   */
  @NonNull
  public final FrameLayout layoutStorePicker;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final TextView tvNoStoreSelect;

  @NonNull
  public final TextView tvNoStoreSubTitle;

  @NonNull
  public final TextView tvNoStoreTitle;

  @NonNull
  public final TextView tvSelectedCurrentWorkingHours;

  /**
   * Holds an ImageView, not a TextView, though its name starts with tv.
   */
  @NonNull
  public final ImageView tvSelectedGraphImage;

  @NonNull
  public final TextView tvSelectedNetto;

  @NonNull
  public final TextView tvSelectedNextWorkingHours;

  @NonNull
  public final TextView tvSelectedStoreStatus;

  @NonNull
  public final TextView tvSelectedStoreTitle;

  @NonNull
  public final LinearLayout viewDividerWhite;

  private NewsStoreItemPickerBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout layoutNoStoreSelected,
      @NonNull ConstraintLayout layoutSelectedStore, @NonNull FrameLayout layoutStorePicker,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull TextView tvNoStoreSelect,
      @NonNull TextView tvNoStoreSubTitle, @NonNull TextView tvNoStoreTitle,
      @NonNull TextView tvSelectedCurrentWorkingHours, @NonNull ImageView tvSelectedGraphImage,
      @NonNull TextView tvSelectedNetto, @NonNull TextView tvSelectedNextWorkingHours,
      @NonNull TextView tvSelectedStoreStatus, @NonNull TextView tvSelectedStoreTitle,
      @NonNull LinearLayout viewDividerWhite) {
    this.rootView = rootView;
    this.layoutNoStoreSelected = layoutNoStoreSelected;
    this.layoutSelectedStore = layoutSelectedStore;
    this.layoutStorePicker = layoutStorePicker;
    this.linearLayoutCompat = linearLayoutCompat;
    this.tvNoStoreSelect = tvNoStoreSelect;
    this.tvNoStoreSubTitle = tvNoStoreSubTitle;
    this.tvNoStoreTitle = tvNoStoreTitle;
    this.tvSelectedCurrentWorkingHours = tvSelectedCurrentWorkingHours;
    this.tvSelectedGraphImage = tvSelectedGraphImage;
    this.tvSelectedNetto = tvSelectedNetto;
    this.tvSelectedNextWorkingHours = tvSelectedNextWorkingHours;
    this.tvSelectedStoreStatus = tvSelectedStoreStatus;
    this.tvSelectedStoreTitle = tvSelectedStoreTitle;
    this.viewDividerWhite = viewDividerWhite;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsStoreItemPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsStoreItemPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is done by addView below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.news_store_item_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsStoreItemPickerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break from this labeled block leaves id at the first
    // view not found in this order; if both tvNoStoreTitle and viewDividerWhite are absent, only
    // tvNoStoreTitle is reported because its lookup comes first.
    missingId: {
      id = R.id.layoutNoStoreSelected;
      ConstraintLayout layoutNoStoreSelected = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoStoreSelected == null) {
        break missingId;
      }

      id = R.id.layoutSelectedStore;
      ConstraintLayout layoutSelectedStore = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectedStore == null) {
        break missingId;
      }

      // findChildViewById searches only the descendants of rootView, so the root, which carries
      // this id, is taken by cast instead; id stays at the previous lookup's value and a
      // non-FrameLayout root throws ClassCastException here.
      FrameLayout layoutStorePicker = (FrameLayout) rootView;

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.tvNoStoreSelect;
      TextView tvNoStoreSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvNoStoreSelect == null) {
        break missingId;
      }

      id = R.id.tvNoStoreSubTitle;
      TextView tvNoStoreSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoStoreSubTitle == null) {
        break missingId;
      }

      id = R.id.tvNoStoreTitle;
      TextView tvNoStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoStoreTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectedCurrentWorkingHours;
      TextView tvSelectedCurrentWorkingHours = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCurrentWorkingHours == null) {
        break missingId;
      }

      // findChildViewById returns the type expected by the assignment, so a view with this id that
      // is not an ImageView fails with ClassCastException here rather than reaching the null
      // check.
      id = R.id.tvSelectedGraphImage;
      ImageView tvSelectedGraphImage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedGraphImage == null) {
        break missingId;
      }

      id = R.id.tvSelectedNetto;
      TextView tvSelectedNetto = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedNetto == null) {
        break missingId;
      }

      id = R.id.tvSelectedNextWorkingHours;
      TextView tvSelectedNextWorkingHours = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedNextWorkingHours == null) {
        break missingId;
      }

      id = R.id.tvSelectedStoreStatus;
      TextView tvSelectedStoreStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedStoreStatus == null) {
        break missingId;
      }

      id = R.id.tvSelectedStoreTitle;
      TextView tvSelectedStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedStoreTitle == null) {
        break missingId;
      }

      id = R.id.viewDividerWhite;
      LinearLayout viewDividerWhite = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerWhite == null) {
        break missingId;
      }

      // rootView and layoutStorePicker arguments are the same object, so the constructor receives
      // the root twice.
      return new NewsStoreItemPickerBinding((FrameLayout) rootView, layoutNoStoreSelected,
          layoutSelectedStore, layoutStorePicker, linearLayoutCompat, tvNoStoreSelect,
          tvNoStoreSubTitle, tvNoStoreTitle, tvSelectedCurrentWorkingHours, tvSelectedGraphImage,
          tvSelectedNetto, tvSelectedNextWorkingHours, tvSelectedStoreStatus, tvSelectedStoreTitle,
          viewDividerWhite);
    }
    // The resource name, which ends in id/tvNoStoreTitle for the example above, is what the
    // exception message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
