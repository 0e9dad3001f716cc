/*
 * Holds typed references to the views of the dialog_dead_switch layout, so callers reach them
 * without repeated lookups. Either inflate overload inflates the layout and passes the root to
 * bind, which finds the image, message and title children by id and builds the instance. bind can
 * also be called directly on a view inflated elsewhere. Lookups run in the order image, message,
 * title, and the first absent child ends them with a NullPointerException that names it.
 */
package dk.telvetro.scanandgo.lib.databinding;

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

import dk.telvetro.scanandgo.lib.R;

public final class DialogDeadSwitchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root view: bind fills this field by casting the root itself, not by looking
   * up a child.
   */
  @NonNull
  public final RelativeLayout deadSwitchRoot;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView title;

  private DialogDeadSwitchBinding(@NonNull RelativeLayout rootView,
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
  public static DialogDeadSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeadSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing parent while forcing attach to false lets the inflater give the root the parent's
    // layout params without adding it yet; attachToRoot true then needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.dialog_dead_switch, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeadSwitchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The cast throws ClassCastException if the given view is not a RelativeLayout.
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

      return new DialogDeadSwitchBinding((RelativeLayout) rootView, deadSwitchRoot, image, message,
          title);
    }
    // Reached only after a break, when id still holds the last id tried, e.g. R.id.message if
    // image was found but message was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
