/*
 * Holds the views of a store list item: a FrameLayout root with name and address TextViews. The
 * inflate overloads inflate the item layout and hand it to bind. bind looks up address, then name,
 * below the root, and exposes the root twice: once through getRoot and once as
 * storePickerItemRoot.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewStoreItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView name;

  @NonNull
  public final FrameLayout storePickerItemRoot;

  private ViewStoreItemBinding(@NonNull FrameLayout rootView, @NonNull TextView address,
      @NonNull TextView name, @NonNull FrameLayout storePickerItemRoot) {
    this.rootView = rootView;
    this.address = address;
    this.name = name;
    this.storePickerItemRoot = storePickerItemRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the view is added to it
    // explicitly below rather than by the inflater.
    View root = inflater.inflate(R.layout.view_store_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStoreItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // storePickerItemRoot is the root view itself, cast rather than searched for. It and
      // getRoot() therefore return the same object, and no missing-id check applies to it.
      FrameLayout storePickerItemRoot = (FrameLayout) rootView;

      return new ViewStoreItemBinding((FrameLayout) rootView, address, name, storePickerItemRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
