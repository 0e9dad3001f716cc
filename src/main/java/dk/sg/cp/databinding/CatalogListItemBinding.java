/*
 * Binds the catalog_list_item layout, a LinearLayout root holding an image view and a text view
 * that are each looked up by id. inflate creates the views and hands the root to bind. bind
 * resolves both children in order, then either builds the binding or throws naming the first id it
 * could not find.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class CatalogListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout catalogLayout;

  @NonNull
  public final ImageView titleImg;

  @NonNull
  public final TextView validDateTxt;

  private CatalogListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout catalogLayout, @NonNull ImageView titleImg,
      @NonNull TextView validDateTxt) {
    this.rootView = rootView;
    this.catalogLayout = catalogLayout;
    this.titleImg = titleImg;
    this.validDateTxt = validDateTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the item's own root, not parent; the manual addView below
    // then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.catalog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogListItemBinding bind(@NonNull View rootView) {
    // Records the id of the first missing view for the error message.
    int id;
    missingId: {
      // catalogLayout is the root itself, so it and getRoot return the same view. The cast runs
      // before any lookup and throws ClassCastException if the root is not a LinearLayout.
      LinearLayout catalogLayout = (LinearLayout) rootView;
      ImageView titleImg = ViewBindings.findChildViewById(rootView, R.id.titleImg);
      if (titleImg == null) {
        id = R.id.titleImg;
        break missingId;
      }
      TextView validDateTxt = ViewBindings.findChildViewById(rootView, R.id.validDateTxt);
      if (validDateTxt == null) {
        id = R.id.validDateTxt;
        break missingId;
      }
      return new CatalogListItemBinding((LinearLayout) rootView, catalogLayout, titleImg,
          validDateTxt);
    }
    // getResourceName turns the int id into its package:type/entry name. For example, if both
    // children are absent, only titleImg is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
