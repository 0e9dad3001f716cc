/*
 * Binds the view_stores_list layout: a LinearLayout root holding a StoresList and an
 * AppCompatEditText search field. inflate builds the view and hands it to bind, which finds both
 * children by id and fails with the missing id's resource name.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.kt.screen.store.StoresList;
import dk.telvetro.scanandgo.lib.R;

public final class ViewStoresListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StoresList listStores;

  @NonNull
  public final AppCompatEditText searchField;

  private ViewStoresListBinding(@NonNull LinearLayout rootView, @NonNull StoresList listStores,
      @NonNull AppCompatEditText searchField) {
    this.rootView = rootView;
    this.listStores = listStores;
    this.searchField = searchField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStoresListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStoresListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root, not the parent. A null parent with
    // attachToParent true would throw.
    View root = inflater.inflate(R.layout.view_stores_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStoresListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order: listStores, then searchField. The first one that fails breaks out with
    // its id kept for the error message.
    missingId: {
      id = R.id.listStores;
      StoresList listStores = ViewBindings.findChildViewById(rootView, id);
      if (listStores == null) {
        break missingId;
      }

      id = R.id.searchField;
      AppCompatEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a LinearLayout.
      return new ViewStoresListBinding((LinearLayout) rootView, listStores, searchField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
