/*
 * Turns the fragment_netto_stores_list_v2 layout into an object with typed references to its
 * RelativeLayout root and six child views. The inflate overloads create the view tree and delegate
 * to bind. bind may also be called on an existing tree. It resolves the children in a fixed order
 * and either builds the binding with all of them or throws naming the first id it could not find.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import dk.sg.cp.R;
import dk.sg.cp.features.stores.widgets.NettoStoresListViewV2;

/**
 * A view binding for {@link RelativeLayout}.
 */
public final class FragmentNettoStoresListV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView closeSearch;

  @NonNull
  public final LinearLayout layoutBottomHorizontal;

  @NonNull
  public final EditText searchField;

  /**
   * The lookup result is cast to NettoStoresListViewV2 at assignment, so another view class under
   * R.id.storesList throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final NettoStoresListViewV2 storesList;

  @NonNull
  public final TextView title;

  @NonNull
  public final SpinKitView viewSearchInProgressSpinner;

  private FragmentNettoStoresListV2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView closeSearch, @NonNull LinearLayout layoutBottomHorizontal,
      @NonNull EditText searchField, @NonNull NettoStoresListViewV2 storesList,
      @NonNull TextView title, @NonNull SpinKitView viewSearchInProgressSpinner) {
    this.rootView = rootView;
    this.closeSearch = closeSearch;
    this.layoutBottomHorizontal = layoutBottomHorizontal;
    this.searchField = searchField;
    this.storesList = storesList;
    this.title = title;
    this.viewSearchInProgressSpinner = viewSearchInProgressSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without layout params from a container.
   */
  @NonNull
  public static FragmentNettoStoresListV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNettoStoresListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_netto_stores_list_v2, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNettoStoresListV2Binding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks out of this block to the throw, with id left at the id that failed.
    missingId: {
      id = R.id.closeSearch;
      TextView closeSearch = ViewBindings.findChildViewById(rootView, id);
      if (closeSearch == null) {
        break missingId;
      }

      id = R.id.layoutBottomHorizontal;
      LinearLayout layoutBottomHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomHorizontal == null) {
        break missingId;
      }

      id = R.id.searchField;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.storesList;
      NettoStoresListViewV2 storesList = ViewBindings.findChildViewById(rootView, id);
      if (storesList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewSearchInProgressSpinner;
      SpinKitView viewSearchInProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchInProgressSpinner == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed; a non-RelativeLayout root throws
      // ClassCastException here.
      return new FragmentNettoStoresListV2Binding((RelativeLayout) rootView, closeSearch,
          layoutBottomHorizontal, searchField, storesList, title, viewSearchInProgressSpinner);
    }
    // Example: if title is missing, id equals R.id.title, the message ends with package:id/title,
    // and viewSearchInProgressSpinner is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
