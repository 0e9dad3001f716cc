/*
 * Binds the receipts list top header layout: a FrameLayout root and one title text view. The
 * inflate methods inflate the layout and pass the root to bind, which looks up the title and
 * returns the binding or throws.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewReceiptsListTopheaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView viewReceiptTitle;

  /**
   * Private, leaving bind as the only constructor path once the title is confirmed present.
   */
  private ViewReceiptsListTopheaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView viewReceiptTitle) {
    this.rootView = rootView;
    this.viewReceiptTitle = viewReceiptTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptsListTopheaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptsListTopheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent provides layout params only; addView below attaches when requested and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_receipts_list_topheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptsListTopheaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewReceiptTitle;
      TextView viewReceiptTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewReceiptTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws.
      return new ViewReceiptsListTopheaderBinding((FrameLayout) rootView, viewReceiptTitle);
    }
    // Turns the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
