/*
 * Holds direct references to the views of the dead-switch dialog layout, whose root is a
 * RelativeLayout containing an image, a message and a title. Both inflate overloads end in bind,
 * which resolves the child views and builds the instance through the private constructor; bind can
 * also be given a view inflated elsewhere. All fields are final, so the references stay fixed once
 * bind succeeds.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class SagCustomDialogDeadSwitchBinding implements ViewBinding {
  /**
   * Holds the same object as deadSwitchRoot, because bind passes the one root view for both
   * parameters.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root relative layout itself
   */
  @NonNull
  public final RelativeLayout deadSwitchRoot;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Only bind calls this, and only after every child lookup has returned a non-null view.
   */
  private SagCustomDialogDeadSwitchBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout deadSwitchRoot, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView message, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.deadSwitchRoot = deadSwitchRoot;
    this.image = image;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SagCustomDialogDeadSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SagCustomDialogDeadSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's LayoutParams from the parent
    // without attaching it. The attach is done separately, so attachToParent true needs a non-null
    // parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sag_custom_dialog_dead_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagCustomDialogDeadSwitchBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException instead of the missing-view exception.
      RelativeLayout deadSwitchRoot = (RelativeLayout) rootView;

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SagCustomDialogDeadSwitchBinding((RelativeLayout) rootView, deadSwitchRoot, image,
          message, title);
    }
    // id still holds the lookup that failed. For example, if image is found but message is
    // missing, id is R.id.message and the text ends with a resource name of the form
    // package:id/message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
