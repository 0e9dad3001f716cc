/*
 * Gives typed access to the email_notify_sheet_fragment layout: two button TextViews and two text
 * TextViews under a LinearLayout root. Either inflate overload creates the tree and passes its
 * root to bind, and bind may also be called directly on an existing tree with the same ids. Every
 * lookup must succeed before an instance is built, so its four fields are never null.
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

public final class EmailNotifySheetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnEmailNotifyCancel;

  @NonNull
  public final TextView btnEmailNotifyOK;

  @NonNull
  public final TextView tvEmailNotifyMessage;

  @NonNull
  public final TextView tvEmailNotifyTitle;

  /**
   * Only bind calls this, after checking each argument for null.
   */
  private EmailNotifySheetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnEmailNotifyCancel, @NonNull TextView btnEmailNotifyOK,
      @NonNull TextView tvEmailNotifyMessage, @NonNull TextView tvEmailNotifyTitle) {
    this.rootView = rootView;
    this.btnEmailNotifyCancel = btnEmailNotifyCancel;
    this.btnEmailNotifyOK = btnEmailNotifyOK;
    this.tvEmailNotifyMessage = tvEmailNotifyMessage;
    this.tvEmailNotifyTitle = tvEmailNotifyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailNotifySheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailNotifySheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.email_notify_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailNotifySheetFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below, with id naming
    // the culprit at that moment. For example, it holds R.id.btnEmailNotifyOK if the cancel button
    // was found but the OK button was not.
    missingId: {
      id = R.id.btnEmailNotifyCancel;
      TextView btnEmailNotifyCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailNotifyCancel == null) {
        break missingId;
      }

      id = R.id.btnEmailNotifyOK;
      TextView btnEmailNotifyOK = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailNotifyOK == null) {
        break missingId;
      }

      id = R.id.tvEmailNotifyMessage;
      TextView tvEmailNotifyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailNotifyMessage == null) {
        break missingId;
      }

      id = R.id.tvEmailNotifyTitle;
      TextView tvEmailNotifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailNotifyTitle == null) {
        break missingId;
      }

      return new EmailNotifySheetFragmentBinding((LinearLayout) rootView, btnEmailNotifyCancel,
          btnEmailNotifyOK, tvEmailNotifyMessage, tvEmailNotifyTitle);
    }
    // Builds the message from the resource name rather than the raw integer, so it stays readable
    // in logs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
