/*
 * Turns the fragment_netto_stores_list layout into an object with typed references to its
 * LinearLayout root and nine child views. Callers use one of the inflate overloads, or bind for a
 * view tree they already hold. bind checks each id in a fixed order, stops at the first one it
 * cannot find and throws, so a returned binding always has every field set. The root is never
 * looked up by id, only cast.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import dk.sg.cp.R;
import dk.sg.cp.features.stores.widgets.CPStoresListView;

/**
 * A view binding for {@link LinearLayout}.
 */
public final class FragmentNettoStoresListBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; it is the view passed to bind, not a child found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnHelp;

  @NonNull
  public final TextView closeSearch;

  @NonNull
  public final LinearLayout layoutBottomHorizontal;

  @NonNull
  public final EditText searchField;

  /**
   * findChildViewById is generic, so its result is cast to CPStoresListView at this assignment. A
   * different view class under R.id.storesList would fail with ClassCastException rather than the
   * missing-view message.
   */
  @NonNull
  public final CPStoresListView storesList;

  @NonNull
  public final TextView viewAppBarTitle;

  @NonNull
  public final LinearLayout viewAppbar;

  @NonNull
  public final SpinKitView viewSearchInProgressSpinner;

  /**
   * Private so that instances come only from bind, after every reference has been checked to be
   * non-null.
   */
  private FragmentNettoStoresListBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnHelp, @NonNull TextView closeSearch,
      @NonNull LinearLayout layoutBottomHorizontal, @NonNull EditText searchField,
      @NonNull CPStoresListView storesList, @NonNull TextView viewAppBarTitle,
      @NonNull LinearLayout viewAppbar, @NonNull SpinKitView viewSearchInProgressSpinner) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.closeSearch = closeSearch;
    this.layoutBottomHorizontal = layoutBottomHorizontal;
    this.searchField = searchField;
    this.storesList = storesList;
    this.viewAppBarTitle = viewAppBarTitle;
    this.viewAppbar = viewAppbar;
    this.viewSearchInProgressSpinner = viewSearchInProgressSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout params from the layout are not resolved against a
   * container, and the view stays detached.
   */
  @NonNull
  public static FragmentNettoStoresListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNettoStoresListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's root; with true the inflater would
    // return the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_netto_stores_list, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNettoStoresListBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup breaks to the code after this block, where id holds the id that was not
    // found; only a full pass reaches the return.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ImageView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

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
      CPStoresListView storesList = ViewBindings.findChildViewById(rootView, id);
      if (storesList == null) {
        break missingId;
      }

      id = R.id.viewAppBarTitle;
      TextView viewAppBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBarTitle == null) {
        break missingId;
      }

      id = R.id.viewAppbar;
      LinearLayout viewAppbar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppbar == null) {
        break missingId;
      }

      id = R.id.viewSearchInProgressSpinner;
      SpinKitView viewSearchInProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchInProgressSpinner == null) {
        break missingId;
      }

      // The root cast runs last, so a missing child is reported before a wrong root type, which
      // would raise ClassCastException.
      return new FragmentNettoStoresListBinding((LinearLayout) rootView, btnBack, btnHelp,
          closeSearch, layoutBottomHorizontal, searchField, storesList, viewAppBarTitle,
          viewAppbar, viewSearchInProgressSpinner);
    }
    // Example: if searchField is missing, btnBack through layoutBottomHorizontal were found and id
    // equals R.id.searchField, so the message names searchField. storesList and the later ids are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
