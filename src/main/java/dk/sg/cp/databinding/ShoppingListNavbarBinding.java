/*
 * Binds the shopping_list_navbar layout. inflate produces the view tree, and bind finds four image
 * views and two text views by id and passes them to the private constructor, which stores them.
 * The FrameLayout root is both getRoot and viewAppbar. bind checks ids in order and throws a
 * NullPointerException naming the first missing one, so callers get either every view or none.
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

public final class ShoppingListNavbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView btnSort;

  @NonNull
  public final TextView iconCounter;

  @NonNull
  public final ImageView iconShare;

  @NonNull
  public final TextView viewAppBarTitle;

  @NonNull
  public final FrameLayout viewAppbar;

  /**
   * Called only from bind, once all six lookups have returned non-null views.
   */
  private ShoppingListNavbarBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnDelete,
      @NonNull ImageView btnShare, @NonNull ImageView btnSort, @NonNull TextView iconCounter,
      @NonNull ImageView iconShare, @NonNull TextView viewAppBarTitle,
      @NonNull FrameLayout viewAppbar) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnShare = btnShare;
    this.btnSort = btnSort;
    this.iconCounter = iconCounter;
    this.iconShare = iconShare;
    this.viewAppBarTitle = viewAppBarTitle;
    this.viewAppbar = viewAppbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListNavbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListNavbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added to parent afterwards, so
    // the method always returns the inflated root rather than parent.
    View root = inflater.inflate(R.layout.shopping_list_navbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListNavbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labelled block lets each failed check jump straight to the error code below, with id
    // already naming the missing view.
    missingId: {
      id = R.id.btnDelete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ImageView btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.iconCounter;
      TextView iconCounter = ViewBindings.findChildViewById(rootView, id);
      if (iconCounter == null) {
        break missingId;
      }

      id = R.id.iconShare;
      ImageView iconShare = ViewBindings.findChildViewById(rootView, id);
      if (iconShare == null) {
        break missingId;
      }

      id = R.id.viewAppBarTitle;
      TextView viewAppBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBarTitle == null) {
        break missingId;
      }

      // The root stands in for viewAppbar and is cast only after all lookups, so a missing child
      // is reported before a wrong root type could raise ClassCastException.
      FrameLayout viewAppbar = (FrameLayout) rootView;

      return new ShoppingListNavbarBinding((FrameLayout) rootView, btnDelete, btnShare, btnSort,
          iconCounter, iconShare, viewAppBarTitle, viewAppbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
