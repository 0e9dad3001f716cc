/*
 * Gives typed access to the four children of the view_receipts_list_item_last layout: content
 * text, icon, store name and title. Inflating through either inflate method, or passing an
 * existing root, always ends in bind. bind checks each id in turn and throws when one is absent.
 * Success yields an object whose public fields are final and non-null for its whole life.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewReceiptsListItemLastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView viewReceiptItemContent;

  @NonNull
  public final ImageView viewReceiptItemIcon;

  @NonNull
  public final TextView viewReceiptItemStoreName;

  @NonNull
  public final TextView viewReceiptItemTitle;

  /**
   * Only bind calls this, after every child reference has been checked for null.
   */
  private ViewReceiptsListItemLastBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView viewReceiptItemContent, @NonNull ImageView viewReceiptItemIcon,
      @NonNull TextView viewReceiptItemStoreName, @NonNull TextView viewReceiptItemTitle) {
    this.rootView = rootView;
    this.viewReceiptItemContent = viewReceiptItemContent;
    this.viewReceiptItemIcon = viewReceiptItemIcon;
    this.viewReceiptItemStoreName = viewReceiptItemStoreName;
    this.viewReceiptItemTitle = viewReceiptItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptsListItemLastBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the root then lacks container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptsListItemLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root correct layout params. Adding it
    // by hand afterwards keeps one code path for both values of attachToParent. attachToParent
    // true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.view_receipts_list_item_last, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptsListItemLastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewReceiptItemContent;
      TextView viewReceiptItemContent = ViewBindings.findChildViewById(rootView, id);
      if (viewReceiptItemContent == null) {
        break missingId;
      }

      id = R.id.viewReceiptItemIcon;
      ImageView viewReceiptItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewReceiptItemIcon == null) {
        break missingId;
      }

      id = R.id.viewReceiptItemStoreName;
      TextView viewReceiptItemStoreName = ViewBindings.findChildViewById(rootView, id);
      if (viewReceiptItemStoreName == null) {
        break missingId;
      }

      id = R.id.viewReceiptItemTitle;
      TextView viewReceiptItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewReceiptItemTitle == null) {
        break missingId;
      }

      // Casts the root, so the layout's top view must be a ConstraintLayout.
      return new ViewReceiptsListItemLastBinding((ConstraintLayout) rootView,
          viewReceiptItemContent, viewReceiptItemIcon, viewReceiptItemStoreName,
          viewReceiptItemTitle);
    }
    // getResourceName converts the failing id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
