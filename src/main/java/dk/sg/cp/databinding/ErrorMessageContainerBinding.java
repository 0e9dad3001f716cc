/*
 * Binds the error_message_container layout, a LinearLayout root holding the text views
 * tvErrorTitle and tvErrorMessage. The inflate overloads inflate that layout and hand its root to
 * bind. bind finds both text views by id and either returns a complete binding or throws naming
 * the first id it could not find.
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

public final class ErrorMessageContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id: findChildViewById searches only below the root, so the root is taken by
   * casting instead.
   */
  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvErrorTitle;

  private ErrorMessageContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorContainer, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.tvErrorMessage = tvErrorMessage;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorMessageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorMessageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_message_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorMessageContainerBinding bind(@NonNull View rootView) {
    // The root view itself serves as the error container.
    LinearLayout errorContainer = (LinearLayout) rootView;

    // Because the cast above runs before any lookup, a root of another class throws
    // ClassCastException before missing ids are checked.
    int id;
    missingId: {
      // tvErrorMessage is looked up first, so if both text views are absent the exception names
      // tvErrorMessage.
      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      return new ErrorMessageContainerBinding((LinearLayout) rootView, errorContainer,
          tvErrorMessage, tvErrorTitle);
    }
    // getResourceName turns the id held at the break into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
