/*
 * Binds the receipt list's top header, a FrameLayout root holding the title text view. inflate and
 * bind cooperate as usual: the layout is inflated, then bind finds the title and returns the
 * holder or throws naming the missing id.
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

public final class ViewReceiptListTopheaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView viewReceiptTitle;

  private ViewReceiptListTopheaderBinding(@NonNull FrameLayout rootView,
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
  public static ViewReceiptListTopheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptListTopheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, provides layout params; it receives the header only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_receipt_list_topheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptListTopheaderBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource id.
    int id;
    // A missing title leaves the block by break with its id set, and the code below turns that id
    // into a resource name for the exception.
    missingId: {
      TextView viewReceiptTitle = ViewBindings.findChildViewById(rootView, R.id.viewReceiptTitle);
      if (viewReceiptTitle == null) {
        id = R.id.viewReceiptTitle;
        break missingId;
      }

      // The root is cast to FrameLayout, so inflating a layout with another root type fails here.
      return new ViewReceiptListTopheaderBinding((FrameLayout) rootView, viewReceiptTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
