/*
 * Binds the catalog first-time message layout: a LinearLayout root with one TextView,
 * tvHelpMessage. inflate builds the tree and passes its root to bind. bind finds that text view
 * below the root and throws a NullPointerException carrying its resource name when it is missing.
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

public final class ViewCatalogFirstTimeMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHelpMessage;

  private ViewCatalogFirstTimeMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHelpMessage) {
    this.rootView = rootView;
    this.tvHelpMessage = tvHelpMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCatalogFirstTimeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCatalogFirstTimeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout root; when attachToParent is true the parent
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.view_catalog_first_time_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCatalogFirstTimeMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvHelpMessage;
      TextView tvHelpMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpMessage == null) {
        break missingId;
      }

      // The root cast happens only after the lookup succeeds, so a missing tvHelpMessage is
      // reported ahead of a wrong root type.
      return new ViewCatalogFirstTimeMessageBinding((LinearLayout) rootView, tvHelpMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
