/*
 * Holds a receipts category row: a RelativeLayout root with a title text view and a content text
 * view. bind looks the children up content first and title second, returning a complete holder or
 * throwing for the first missing one. The inflate overloads build the row and hand it to bind, and
 * the caller never needs an id lookup.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewReceiptsListCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView viewCategoryContent;

  @NonNull
  public final TextView viewCategoryTitle;

  private ViewReceiptsListCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView viewCategoryContent, @NonNull TextView viewCategoryTitle) {
    this.rootView = rootView;
    this.viewCategoryContent = viewCategoryContent;
    this.viewCategoryTitle = viewCategoryTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptsListCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptsListCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; when attachToParent is true the row is added
    // afterwards, and a null parent then makes addView throw.
    View root = inflater.inflate(R.layout.view_receipts_list_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptsListCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource id.
    int id;
    // The content view is searched before the title. With both absent, the message names
    // viewCategoryContent.
    missingId: {
      TextView viewCategoryContent = ViewBindings.findChildViewById(rootView, R.id.viewCategoryContent);
      if (viewCategoryContent == null) {
        id = R.id.viewCategoryContent;
        break missingId;
      }

      TextView viewCategoryTitle = ViewBindings.findChildViewById(rootView, R.id.viewCategoryTitle);
      if (viewCategoryTitle == null) {
        id = R.id.viewCategoryTitle;
        break missingId;
      }

      // Both children exist here, and the root is cast to RelativeLayout, which throws
      // ClassCastException for any other root type.
      return new ViewReceiptsListCategoryBinding((RelativeLayout) rootView, viewCategoryContent,
          viewCategoryTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message names the missing view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
