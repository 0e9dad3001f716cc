/*
 * Binds a bottom sheet with a title, a message and three TextView actions: cancel, delete and
 * enroll. The inflate overloads inflate that layout and feed its root to bind. bind checks five
 * children in declaration order and builds the binding only when all five exist. Otherwise it
 * throws a NullPointerException carrying the missing view's resource name.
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

public final class ViewEnrollDeleteCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewBtnCancel;

  @NonNull
  public final TextView viewBtnDelete;

  @NonNull
  public final TextView viewBtnEnroll;

  /**
   * Private so that instances come only from bind, which has already verified each reference.
   */
  private ViewEnrollDeleteCardBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull TextView title, @NonNull TextView viewBtnCancel, @NonNull TextView viewBtnDelete,
      @NonNull TextView viewBtnEnroll) {
    this.rootView = rootView;
    this.message = message;
    this.title = title;
    this.viewBtnCancel = viewBtnCancel;
    this.viewBtnDelete = viewBtnDelete;
    this.viewBtnEnroll = viewBtnEnroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEnrollDeleteCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEnrollDeleteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attach stays false. The explicit addView that
    // follows is the only step that attaches, and it runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_enroll_delete_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEnrollDeleteCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is updated before every lookup so that the exit path can report which view was absent.
      // The order is message, title, viewBtnCancel, viewBtnDelete, viewBtnEnroll.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewBtnCancel;
      TextView viewBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnCancel == null) {
        break missingId;
      }

      id = R.id.viewBtnDelete;
      TextView viewBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnDelete == null) {
        break missingId;
      }

      id = R.id.viewBtnEnroll;
      TextView viewBtnEnroll = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnEnroll == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here. A layout whose root is another type throws
      // ClassCastException even when all five children were found.
      return new ViewEnrollDeleteCardBinding((LinearLayout) rootView, message, title, viewBtnCancel,
          viewBtnDelete, viewBtnEnroll);
    }
    // Example: if only viewBtnEnroll is missing, four lookups succeed, the fifth breaks, and the
    // message names viewBtnEnroll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
