/*
 * Binds the catalog_page_item layout, a CardView root with one image view found by id. inflate
 * builds the views and passes the root to bind, which either returns the binding or throws naming
 * the missing id.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class CatalogPageItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView leafletImage;

  private CatalogPageItemBinding(@NonNull CardView rootView, @NonNull ImageView leafletImage) {
    this.rootView = rootView;
    this.leafletImage = leafletImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns this layout's root rather than parent, and bind then
    // casts it to CardView. Attaching happens only through addView, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.catalog_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogPageItemBinding bind(@NonNull View rootView) {
    // Records the id of the first missing view for the error message.
    int id;
    // Leaving this block through break skips the return and falls to the throw below, which
    // reports leafletImage by its resource name.
    missingId: {
      ImageView leafletImage = ViewBindings.findChildViewById(rootView, R.id.leafletImage);
      if (leafletImage == null) {
        id = R.id.leafletImage;
        break missingId;
      }
      return new CatalogPageItemBinding((CardView) rootView, leafletImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
