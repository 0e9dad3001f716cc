/*
 * Binds the remove-item dialog layout, a LinearLayout with cancel and remove button text views and
 * two text views. Both inflate overloads produce the root view and pass it to bind. bind finds the
 * four children in a fixed order, throws on the first missing one, and otherwise returns a binding
 * whose final fields point at those views for the caller's lifetime of the binding.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class SagCustomDialogRemoveItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnRemove;

  @NonNull
  public final TextView tvRemoveItemInfo;

  @NonNull
  public final TextView tvRemoveItemTitle;

  /**
   * Only bind calls this, with four non-null children and the root already cast.
   */
  private SagCustomDialogRemoveItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnRemove, @NonNull TextView tvRemoveItemInfo,
      @NonNull TextView tvRemoveItemTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRemove = btnRemove;
    this.tvRemoveItemInfo = tvRemoveItemInfo;
    this.tvRemoveItemTitle = tvRemoveItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SagCustomDialogRemoveItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SagCustomDialogRemoveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here; attaching is a separate step and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sag_custom_dialog_remove_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagCustomDialogRemoveItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Before each lookup id is updated, so a break leaves it pointing at the view that was not
      // found.
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      TextView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.tvRemoveItemInfo;
      TextView tvRemoveItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveItemInfo == null) {
        break missingId;
      }

      id = R.id.tvRemoveItemTitle;
      TextView tvRemoveItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveItemTitle == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a wrong root type raises ClassCastException only
      // after every child is present.
      return new SagCustomDialogRemoveItemBinding((LinearLayout) rootView, btnCancel, btnRemove,
          tvRemoveItemInfo, tvRemoveItemTitle);
    }
    // For example, with btnCancel found and btnRemove missing, the exception text ends with the
    // resource name for btnRemove.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
