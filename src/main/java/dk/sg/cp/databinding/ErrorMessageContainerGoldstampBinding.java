/*
 * Binds the error_message_container_goldstamp layout, a LinearLayout root holding the text views
 * errorGoldstampTitle and errorGoldstampMessage. Callers either use an inflate overload, which
 * inflates the layout and passes its root to bind, or call bind on an existing tree. bind returns
 * a binding only when both text views are found; otherwise it throws naming the first missing id.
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

public final class ErrorMessageContainerGoldstampBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorGoldstampMessage;

  @NonNull
  public final TextView errorGoldstampTitle;

  /**
   * Holds the same LinearLayout as rootView; bind passes one object for both, since
   * findChildViewById never matches the root itself.
   */
  @NonNull
  public final LinearLayout goldstampErrorContainer;

  private ErrorMessageContainerGoldstampBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorGoldstampMessage, @NonNull TextView errorGoldstampTitle,
      @NonNull LinearLayout goldstampErrorContainer) {
    this.rootView = rootView;
    this.errorGoldstampMessage = errorGoldstampMessage;
    this.errorGoldstampTitle = errorGoldstampTitle;
    this.goldstampErrorContainer = goldstampErrorContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorMessageContainerGoldstampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorMessageContainerGoldstampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. With attachToParent true it must be
    // non-null, as addView is called on it.
    View root = inflater.inflate(R.layout.error_message_container_goldstamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorMessageContainerGoldstampBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The message view is looked up before the title, so with both absent the exception names
      // errorGoldstampMessage.
      id = R.id.errorGoldstampMessage;
      TextView errorGoldstampMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorGoldstampMessage == null) {
        break missingId;
      }

      id = R.id.errorGoldstampTitle;
      TextView errorGoldstampTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorGoldstampTitle == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root of another class passes the missing-id checks
      // and throws ClassCastException here.
      LinearLayout goldstampErrorContainer = (LinearLayout) rootView;
      return new ErrorMessageContainerGoldstampBinding(goldstampErrorContainer,
          errorGoldstampMessage, errorGoldstampTitle, goldstampErrorContainer);
    }
    // The id left by the failed lookup becomes its package:id/name text in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
