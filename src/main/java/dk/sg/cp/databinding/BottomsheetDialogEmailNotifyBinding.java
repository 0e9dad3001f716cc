/*
 * Builds one object that holds the inflated bottomsheet_dialog_email_notify layout's root
 * LinearLayout and its four TextViews, so callers need no id lookups of their own. Both inflate
 * overloads end in bind, and only bind calls the private constructor, so every instance has all
 * four views non-null. getRoot returns the root for the caller to show or attach.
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

public final class BottomsheetDialogEmailNotifyBinding implements ViewBinding {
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

  private BottomsheetDialogEmailNotifyBinding(@NonNull LinearLayout rootView,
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
  public static BottomsheetDialogEmailNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and asks for no attaching, so the root comes back detached and the caller
    // must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetDialogEmailNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true the root is added
    // afterwards, and a null parent then throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottomsheet_dialog_email_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetDialogEmailNotifyBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first missing
    // view in check order; with both the cancel button and the title absent, the cancel button's
    // id is reported.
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

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new BottomsheetDialogEmailNotifyBinding((LinearLayout) rootView, btnEmailNotifyCancel,
          btnEmailNotifyOK, tvEmailNotifyMessage, tvEmailNotifyTitle);
    }
    // getResourceName turns the numeric id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
