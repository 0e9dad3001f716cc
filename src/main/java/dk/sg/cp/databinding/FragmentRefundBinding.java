/*
 * Binds a layout whose root must be a LinearLayout to an ImageView and three TextViews. inflate
 * inflates unattached and hands the root to bind, which finds each child by ID in turn and builds
 * the binding only once all four are present.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class FragmentRefundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView tvRefundMessage;

  @NonNull
  public final TextView tvRefundTitle;

  private FragmentRefundBinding(@NonNull LinearLayout rootView, @NonNull ImageView logo,
      @NonNull TextView okBtn, @NonNull TextView tvRefundMessage, @NonNull TextView tvRefundTitle) {
    this.rootView = rootView;
    this.logo = logo;
    this.okBtn = okBtn;
    this.tvRefundMessage = tvRefundMessage;
    this.tvRefundTitle = tvRefundTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefundBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root, not parent.
    View root = inflater.inflate(R.layout.fragment_refund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefundBinding bind(@NonNull View rootView) {
    int id;
    // On a break id still holds the ID being searched, so if okBtn is absent the message names
    // okBtn even when later views are absent too.
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.okBtn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.tvRefundMessage;
      TextView tvRefundMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundMessage == null) {
        break missingId;
      }

      id = R.id.tvRefundTitle;
      TextView tvRefundTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound root is not a LinearLayout.
      return new FragmentRefundBinding((LinearLayout) rootView, logo, okBtn, tvRefundMessage,
          tvRefundTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
