/*
 * Binds the views of the fragment_shopping_list_v2 layout to typed final fields, so callers can
 * reach them without repeating id lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each required child by id in a fixed order and throws on the first
 * one that is absent. Seven of the fields are nested bindings for included layouts, each built by
 * that layout's own bind. The root is a CoordinatorLayout, returned by getRoot and also stored in
 * the container field.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import dk.sg.cp.R;
import dk.sg.cp.features.search.ui.widgets.SearchFacetChips;
import dk.sg.cp.features.shoppinglist.v2.ui.widgets.ShoppingListView;

/**
 * The constructor is private, so instances come only from bind, and every field is then final and
 * non-null.
 */
public final class FragmentShoppingListV2Binding implements ViewBinding {
  /**
   * Holds the same object as container and is exposed through getRoot to satisfy ViewBinding.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final SearchFacetChips chipsSearchFacets;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final LinearLayoutCompat layoutSearchFacetsFilter;

  /**
   * Nested binding wrapping an included layout; the other layout* binding fields follow the same
   * pattern, while layoutSearchFacetsFilter is a plain view.
   */
  @NonNull
  public final ShoppingListCoverBinding layoutShoppingListCover;

  @NonNull
  public final ShoppingListEmptyStateBinding layoutShoppingListEmptyState;

  @NonNull
  public final ShoppingListNavbarBinding layoutShoppingListNavbar;

  @NonNull
  public final ShoppingListSearchbarBinding layoutShoppingListSearchbar;

  @NonNull
  public final ShoppingListSuggestionsContainerBinding layoutShoppingListSuggestionsContainer;

  @NonNull
  public final ShoppingListTotalsBinding layoutShoppingListTotals;

  @NonNull
  public final ShoppingListMboContainerBinding layoutShoppingMBOContainer;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final ShoppingListView shoppingList;

  /**
   * Only stores references; every null check has already happened in bind before this runs.
   */
  private FragmentShoppingListV2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull SearchFacetChips chipsSearchFacets,
      @NonNull CoordinatorLayout container, @NonNull LinearLayoutCompat layoutSearchFacetsFilter,
      @NonNull ShoppingListCoverBinding layoutShoppingListCover,
      @NonNull ShoppingListEmptyStateBinding layoutShoppingListEmptyState,
      @NonNull ShoppingListNavbarBinding layoutShoppingListNavbar,
      @NonNull ShoppingListSearchbarBinding layoutShoppingListSearchbar,
      @NonNull ShoppingListSuggestionsContainerBinding layoutShoppingListSuggestionsContainer,
      @NonNull ShoppingListTotalsBinding layoutShoppingListTotals,
      @NonNull ShoppingListMboContainerBinding layoutShoppingMBOContainer,
      @NonNull FrameLayout listContainer, @NonNull ShoppingListView shoppingList) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.chipsSearchFacets = chipsSearchFacets;
    this.container = container;
    this.layoutSearchFacetsFilter = layoutSearchFacetsFilter;
    this.layoutShoppingListCover = layoutShoppingListCover;
    this.layoutShoppingListEmptyState = layoutShoppingListEmptyState;
    this.layoutShoppingListNavbar = layoutShoppingListNavbar;
    this.layoutShoppingListSearchbar = layoutShoppingListSearchbar;
    this.layoutShoppingListSuggestionsContainer = layoutShoppingListSuggestionsContainer;
    this.layoutShoppingListTotals = layoutShoppingListTotals;
    this.layoutShoppingMBOContainer = layoutShoppingMBOContainer;
    this.listContainer = listContainer;
    this.shoppingList = shoppingList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingListV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the returned view is the layout
    // root that bind needs rather than the parent; a non-null parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_shopping_list_v2, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingListV2Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the labeled block can name the
    // view that was not found.
    int id;
    // Each failed lookup breaks out of this block, and a full match returns from inside it, so
    // reaching the code after it always means a view was absent.
    missingId: {
      id = R.id.appbarLayout;
      // Searches below the root for the id; a view of another class under that id fails with
      // ClassCastException instead of yielding null.
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.chipsSearchFacets;
      SearchFacetChips chipsSearchFacets = ViewBindings.findChildViewById(rootView, id);
      if (chipsSearchFacets == null) {
        break missingId;
      }

      // The root view itself is the container, so it is cast instead of looked up; a root that is
      // not a CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.layoutSearchFacetsFilter;
      LinearLayoutCompat layoutSearchFacetsFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchFacetsFilter == null) {
        break missingId;
      }

      id = R.id.layoutShoppingListCover;
      // Included layouts are first found as plain Views and then wrapped by their own binding's
      // bind, which applies the same missing-view check to their children.
      View layoutShoppingListCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutShoppingListCover == null) {
        break missingId;
      }
      ShoppingListCoverBinding binding_layoutShoppingListCover = ShoppingListCoverBinding.bind(layoutShoppingListCover);

      id = R.id.layoutShoppingListEmptyState;
      View layoutShoppingListEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (layoutShoppingListEmptyState == null) {
        break missingId;
      }
      ShoppingListEmptyStateBinding binding_layoutShoppingListEmptyState = ShoppingListEmptyStateBinding.bind(layoutShoppingListEmptyState);

      id = R.id.layoutShoppingListNavbar;
      View layoutShoppingListNavbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutShoppingListNavbar == null) {
        break missingId;
      }
      ShoppingListNavbarBinding binding_layoutShoppingListNavbar = ShoppingListNavbarBinding.bind(layoutShoppingListNavbar);

      id = R.id.layoutShoppingListSearchbar;
      View layoutShoppingListSearchbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutShoppingListSearchbar == null) {
        break missingId;
      }
      ShoppingListSearchbarBinding binding_layoutShoppingListSearchbar = ShoppingListSearchbarBinding.bind(layoutShoppingListSearchbar);

      id = R.id.layoutShoppingListSuggestionsContainer;
      View layoutShoppingListSuggestionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutShoppingListSuggestionsContainer == null) {
        break missingId;
      }
      ShoppingListSuggestionsContainerBinding binding_layoutShoppingListSuggestionsContainer = ShoppingListSuggestionsContainerBinding.bind(layoutShoppingListSuggestionsContainer);

      id = R.id.layoutShoppingListTotals;
      View layoutShoppingListTotals = ViewBindings.findChildViewById(rootView, id);
      if (layoutShoppingListTotals == null) {
        break missingId;
      }
      ShoppingListTotalsBinding binding_layoutShoppingListTotals = ShoppingListTotalsBinding.bind(layoutShoppingListTotals);

      id = R.id.layoutShoppingMBOContainer;
      View layoutShoppingMBOContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutShoppingMBOContainer == null) {
        break missingId;
      }
      ShoppingListMboContainerBinding binding_layoutShoppingMBOContainer = ShoppingListMboContainerBinding.bind(layoutShoppingMBOContainer);

      id = R.id.listContainer;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.shoppingList;
      ShoppingListView shoppingList = ViewBindings.findChildViewById(rootView, id);
      if (shoppingList == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again for the root field, so
      // getRoot() and container return the same object.
      return new FragmentShoppingListV2Binding((CoordinatorLayout) rootView, appbarLayout,
          chipsSearchFacets, container, layoutSearchFacetsFilter,
          binding_layoutShoppingListCover, binding_layoutShoppingListEmptyState,
          binding_layoutShoppingListNavbar, binding_layoutShoppingListSearchbar,
          binding_layoutShoppingListSuggestionsContainer, binding_layoutShoppingListTotals,
          binding_layoutShoppingMBOContainer, listContainer, shoppingList);
    }
    // Turns the id of the first failed lookup into its resource name; for example, a missing
    // listContainer gives a message ending in id/listContainer, and no later lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers get either a fully populated binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
