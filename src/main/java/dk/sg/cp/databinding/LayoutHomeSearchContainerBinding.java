/*
 * Turns the home search container layout into typed view references: both inflate overloads build
 * the view tree and then call bind, which looks up thirteen required children under the root and
 * passes them, with the root, to the private constructor. The constructor is reached only through
 * bind, and bind returns only after every lookup has succeeded, so no field of a built binding is
 * null. The fields are final and set once. The binding keeps no other state, so callers read views
 * from it directly after inflation.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.features.search.ui.widgets.SearchFacetChips;
import dk.sg.cp.features.search.ui.widgets.SearchMostBoughtOffersListView;
import dk.sg.cp.features.search.ui.widgets.SearchSuggestionChips;
import dk.sg.cp.features.shoppinglist.v2.ui.widgets.SuggestionsListView;

public final class LayoutHomeSearchContainerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as LinearLayoutCompat so callers
   * need no cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SearchFacetChips chipsSearchFacets;

  @NonNull
  public final SearchSuggestionChips chipsSearchSuggestions;

  @NonNull
  public final EditText etSearchField;

  @NonNull
  public final AppCompatImageView ivSearchClear;

  @NonNull
  public final LinearLayoutCompat layoutChipsSearchSuggestions;

  @NonNull
  public final LinearLayoutCompat layoutSearchFacetsFilter;

  @NonNull
  public final LinearLayoutCompat layoutSearchHeader;

  @NonNull
  public final LinearLayoutCompat layoutSearchMBOList;

  @NonNull
  public final LinearLayoutCompat layoutSearchSuggestions;

  @NonNull
  public final SearchMostBoughtOffersListView rvSearchMBOList;

  @NonNull
  public final SuggestionsListView rvSearchSuggestionsList;

  @NonNull
  public final TextView tvSearchCancel;

  @NonNull
  public final TextView tvSearchMBOTitle;

  private LayoutHomeSearchContainerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SearchFacetChips chipsSearchFacets, @NonNull SearchSuggestionChips chipsSearchSuggestions,
      @NonNull EditText etSearchField, @NonNull AppCompatImageView ivSearchClear,
      @NonNull LinearLayoutCompat layoutChipsSearchSuggestions,
      @NonNull LinearLayoutCompat layoutSearchFacetsFilter,
      @NonNull LinearLayoutCompat layoutSearchHeader,
      @NonNull LinearLayoutCompat layoutSearchMBOList,
      @NonNull LinearLayoutCompat layoutSearchSuggestions,
      @NonNull SearchMostBoughtOffersListView rvSearchMBOList,
      @NonNull SuggestionsListView rvSearchSuggestionsList, @NonNull TextView tvSearchCancel,
      @NonNull TextView tvSearchMBOTitle) {
    this.rootView = rootView;
    this.chipsSearchFacets = chipsSearchFacets;
    this.chipsSearchSuggestions = chipsSearchSuggestions;
    this.etSearchField = etSearchField;
    this.ivSearchClear = ivSearchClear;
    this.layoutChipsSearchSuggestions = layoutChipsSearchSuggestions;
    this.layoutSearchFacetsFilter = layoutSearchFacetsFilter;
    this.layoutSearchHeader = layoutSearchHeader;
    this.layoutSearchMBOList = layoutSearchMBOList;
    this.layoutSearchSuggestions = layoutSearchSuggestions;
    this.rvSearchMBOList = rvSearchMBOList;
    this.rvSearchSuggestionsList = rvSearchSuggestionsList;
    this.tvSearchCancel = tvSearchCancel;
    this.tvSearchMBOTitle = tvSearchMBOTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeSearchContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build LayoutParams for the root, so the
    // root's layout_ attributes are dropped until a caller supplies params when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeSearchContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams built from its layout_ attributes, but
    // attaching is done by hand below; inflating with attach set to true would return the parent
    // instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.layout_home_search_container, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so callers that
    // attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a child is missing the exception is thrown while the
    // root is already inside the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutHomeSearchContainerBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // Each failed lookup breaks out of this block and skips the constructor; id always holds the
    // id of the last lookup tried, which is the one that failed.
    missingId: {
      id = R.id.chipsSearchFacets;
      // The lookup runs over the root's children and their descendants, so an id that belongs only
      // to the root view itself is not found.
      SearchFacetChips chipsSearchFacets = ViewBindings.findChildViewById(rootView, id);
      if (chipsSearchFacets == null) {
        break missingId;
      }

      id = R.id.chipsSearchSuggestions;
      SearchSuggestionChips chipsSearchSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (chipsSearchSuggestions == null) {
        break missingId;
      }

      id = R.id.etSearchField;
      EditText etSearchField = ViewBindings.findChildViewById(rootView, id);
      if (etSearchField == null) {
        break missingId;
      }

      id = R.id.ivSearchClear;
      AppCompatImageView ivSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchClear == null) {
        break missingId;
      }

      id = R.id.layoutChipsSearchSuggestions;
      LinearLayoutCompat layoutChipsSearchSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (layoutChipsSearchSuggestions == null) {
        break missingId;
      }

      id = R.id.layoutSearchFacetsFilter;
      LinearLayoutCompat layoutSearchFacetsFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchFacetsFilter == null) {
        break missingId;
      }

      id = R.id.layoutSearchHeader;
      LinearLayoutCompat layoutSearchHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchHeader == null) {
        break missingId;
      }

      id = R.id.layoutSearchMBOList;
      LinearLayoutCompat layoutSearchMBOList = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchMBOList == null) {
        break missingId;
      }

      id = R.id.layoutSearchSuggestions;
      LinearLayoutCompat layoutSearchSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchSuggestions == null) {
        break missingId;
      }

      id = R.id.rvSearchMBOList;
      SearchMostBoughtOffersListView rvSearchMBOList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchMBOList == null) {
        break missingId;
      }

      id = R.id.rvSearchSuggestionsList;
      SuggestionsListView rvSearchSuggestionsList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchSuggestionsList == null) {
        break missingId;
      }

      id = R.id.tvSearchCancel;
      TextView tvSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchCancel == null) {
        break missingId;
      }

      id = R.id.tvSearchMBOTitle;
      TextView tvSearchMBOTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchMBOTitle == null) {
        break missingId;
      }

      // The cast runs only after all thirteen lookups have passed, so a missing child is reported
      // before a root of the wrong type; a root that is not a LinearLayoutCompat throws
      // ClassCastException here.
      return new LayoutHomeSearchContainerBinding((LinearLayoutCompat) rootView, chipsSearchFacets,
          chipsSearchSuggestions, etSearchField, ivSearchClear, layoutChipsSearchSuggestions,
          layoutSearchFacetsFilter, layoutSearchHeader, layoutSearchMBOList,
          layoutSearchSuggestions, rvSearchMBOList, rvSearchSuggestionsList, tvSearchCancel,
          tvSearchMBOTitle);
    }
    // Example: if the layout has the first three children but no ivSearchClear, id is
    // R.id.ivSearchClear at the break, getResourceName gives its full package:id/ivSearchClear
    // form, and that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
