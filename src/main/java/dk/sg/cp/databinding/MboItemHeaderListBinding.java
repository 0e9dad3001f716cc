/*
 * Wraps the MBO list header layout: bind finds one required title TextView under a LinearLayout
 * root and builds the binding from the pair. Both inflate overloads end in bind.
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

public final class MboItemHeaderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView viewAppBarTitle;

  private MboItemHeaderListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView viewAppBarTitle) {
    this.rootView = rootView;
    this.viewAppBarTitle = viewAppBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MboItemHeaderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MboItemHeaderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mbo_item_header_list, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MboItemHeaderListBinding bind(@NonNull View rootView) {
    // The child view is required; its id is reported when missing.
    int id;
    // The block holds a single lookup, so a break always means viewAppBarTitle was not found.
    missingId: {
      id = R.id.viewAppBarTitle;
      TextView viewAppBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBarTitle == null) {
        break missingId;
      }

      // The cast runs after the lookup, so a missing title is reported before a root of the wrong
      // type; a root that is not a LinearLayout throws ClassCastException.
      return new MboItemHeaderListBinding((LinearLayout) rootView, viewAppBarTitle);
    }
    // getResourceName turns the numeric id into its full package:id/viewAppBarTitle name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
