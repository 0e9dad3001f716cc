/*
 * Binds the catalog pages layout, whose LinearLayout root holds pagesGrid and toolbar. inflate
 * builds the tree and passes its root to bind, which looks up pagesGrid and then toolbar by id and
 * builds a binding only when both are found, so callers can use the public fields without null
 * checks.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.Toolbar;
import dk.sg.cp.features.catalogs.ui.widgets.CatalogPagesGridView;

public final class FragmentCatalogPagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CatalogPagesGridView pagesGrid;

  @NonNull
  public final Toolbar toolbar;

  private FragmentCatalogPagesBinding(@NonNull LinearLayout rootView,
      @NonNull CatalogPagesGridView pagesGrid, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.pagesGrid = pagesGrid;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogPagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_catalog_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogPagesBinding bind(@NonNull View rootView) {
    // Remember the id being looked up so a missing view can be named in the exception.
    int id;
    // A break here skips the return and reaches the throw with id still set to the failed lookup;
    // with both views absent the message names pagesGrid, because it is searched first.
    missingId: {
      id = R.id.pagesGrid;
      CatalogPagesGridView pagesGrid = ViewBindings.findChildViewById(rootView, id);
      if (pagesGrid == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the root view is a LinearLayout; calling bind on any other root type ends
      // in a ClassCastException after both lookups succeed.
      return new FragmentCatalogPagesBinding((LinearLayout) rootView, pagesGrid, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
