/*
 * Binds the error_message_container_punch_card layout, a LinearLayout root holding the text views
 * errorPunchcardTitle and errorPunchcardMessage. Callers either use an inflate overload, which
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

public final class ErrorMessageContainerPunchCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorPunchcardMessage;

  @NonNull
  public final TextView errorPunchcardTitle;

  /**
   * Holds the same LinearLayout as rootView; bind passes one object for both, since
   * findChildViewById never matches the root itself.
   */
  @NonNull
  public final LinearLayout punchCardErrorContainer;

  private ErrorMessageContainerPunchCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorPunchcardMessage, @NonNull TextView errorPunchcardTitle,
      @NonNull LinearLayout punchCardErrorContainer) {
    this.rootView = rootView;
    this.errorPunchcardMessage = errorPunchcardMessage;
    this.errorPunchcardTitle = errorPunchcardTitle;
    this.punchCardErrorContainer = punchCardErrorContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorMessageContainerPunchCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorMessageContainerPunchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. With attachToParent true it must be
    // non-null, as addView is called on it.
    View root = inflater.inflate(R.layout.error_message_container_punch_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorMessageContainerPunchCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The message view is looked up before the title, so with both absent the exception names
      // errorPunchcardMessage.
      id = R.id.errorPunchcardMessage;
      TextView errorPunchcardMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorPunchcardMessage == null) {
        break missingId;
      }

      id = R.id.errorPunchcardTitle;
      TextView errorPunchcardTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorPunchcardTitle == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root of another class passes the missing-id checks
      // and throws ClassCastException here.
      LinearLayout punchCardErrorContainer = (LinearLayout) rootView;
      return new ErrorMessageContainerPunchCardBinding(punchCardErrorContainer,
          errorPunchcardMessage, errorPunchcardTitle, punchCardErrorContainer);
    }
    // The id left by the failed lookup becomes its package:id/name text in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
