/*
 * Binds the receipts list notification header layout: a LinearLayout root and a single title text
 * view. inflate builds the view tree and delegates to bind. bind either returns the binding or
 * throws naming the missing id.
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

public final class ViewReceiptsListNotifHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNotifyHeaderTitle;

  /**
   * Private so bind remains the only factory, after the title view has been found.
   */
  private ViewReceiptsListNotifHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNotifyHeaderTitle) {
    this.rootView = rootView;
    this.tvNotifyHeaderTitle = tvNotifyHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptsListNotifHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptsListNotifHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only to build layout params; attaching is done manually and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_receipts_list_notif_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptsListNotifHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvNotifyHeaderTitle;
      TextView tvNotifyHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyHeaderTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new ViewReceiptsListNotifHeaderBinding((LinearLayout) rootView, tvNotifyHeaderTitle);
    }
    // Resolves the id to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
