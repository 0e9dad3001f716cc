/*
 * Binds the home_item_soft_update layout to a title and two answer TextViews under a LinearLayout
 * root. inflate builds the view tree and delegates to bind. bind finds each child by id and throws
 * on the first one missing. Construction happens only after all three lookups succeed, so no field
 * of a returned instance is null.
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

public final class HomeItemSoftUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the three TextView fields must exist under its id in the layout for bind to succeed.
   */
  @NonNull
  public final TextView softUpdateNo;

  @NonNull
  public final TextView softUpdateTitle;

  @NonNull
  public final TextView softUpdateYes;

  private HomeItemSoftUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView softUpdateNo, @NonNull TextView softUpdateTitle,
      @NonNull TextView softUpdateYes) {
    this.rootView = rootView;
    this.softUpdateNo = softUpdateNo;
    this.softUpdateTitle = softUpdateTitle;
    this.softUpdateYes = softUpdateYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to bind, typed as LinearLayout rather than View.
    return rootView;
  }

  @NonNull
  public static HomeItemSoftUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemSoftUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the inflated root is what bind receives; the parent,
    // when non-null, only supplies layout params at this step.
    View root = inflater.inflate(R.layout.home_item_soft_update, parent, false);
    // When true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a layout lacking softUpdateNo fails on the very first lookup, so id is
   * R.id.softUpdateNo and the other two views are never searched for.
   */
  @NonNull
  public static HomeItemSoftUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.softUpdateNo;
      TextView softUpdateNo = ViewBindings.findChildViewById(rootView, id);
      if (softUpdateNo == null) {
        break missingId;
      }

      id = R.id.softUpdateTitle;
      TextView softUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (softUpdateTitle == null) {
        break missingId;
      }

      id = R.id.softUpdateYes;
      TextView softUpdateYes = ViewBindings.findChildViewById(rootView, id);
      if (softUpdateYes == null) {
        break missingId;
      }

      return new HomeItemSoftUpdateBinding((LinearLayout) rootView, softUpdateNo, softUpdateTitle,
          softUpdateYes);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
