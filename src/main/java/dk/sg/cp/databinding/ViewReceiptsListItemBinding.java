/*
 * Wraps the receipts list item layout in typed references to its content text, icon, store name
 * and title. Both inflate methods end in bind, and a caller can also call bind directly on a root
 * that is already inflated. bind looks up the four children by id and stops at the first one that
 * is missing. An instance is built only after every lookup has succeeded, so none of its fields is
 * ever null.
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

public final class ViewReceiptsListItemBinding implements ViewBinding {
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
   * Private, so every instance passes through bind, which has already rejected null children.
   */
  private ViewReceiptsListItemBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewReceiptsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached; attaching happens below instead. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.view_receipts_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptsListItemBinding bind(@NonNull View rootView) {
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

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ViewReceiptsListItemBinding((ConstraintLayout) rootView, viewReceiptItemContent,
          viewReceiptItemIcon, viewReceiptItemStoreName, viewReceiptItemTitle);
    }
    // Reached only through a break; the resource name puts a readable id into the exception
    // message instead of the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
