/*
 * Wraps the receipts list message layout, a LinearLayout root holding one banner text view. Both
 * inflate methods pass the inflated root to bind. bind finds the text view by id and either
 * returns a binding or throws with the missing id's name.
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

public final class ViewReceiptsListMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView viewReceiptsBannerMessage;

  /**
   * Kept private so bind is the only way to create an instance, after the child is known to exist.
   */
  private ViewReceiptsListMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView viewReceiptsBannerMessage) {
    this.rootView = rootView;
    this.viewReceiptsBannerMessage = viewReceiptsBannerMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptsListMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptsListMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching is deferred so it happens only when
    // attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.view_receipts_list_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptsListMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewReceiptsBannerMessage;
      TextView viewReceiptsBannerMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewReceiptsBannerMessage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast fails.
      return new ViewReceiptsListMessageBinding((LinearLayout) rootView, viewReceiptsBannerMessage);
    }
    // Only runs after the break; the resource name makes the exception say which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
