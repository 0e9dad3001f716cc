/*
 * Binds the views of the fragment_nett_stores_list_gps_item layout to typed fields: three
 * TextViews and an ImageView under a LinearLayout root. Both inflate overloads build the view tree
 * and hand its root to bind. bind looks each child up by id in a fixed order. It either returns a
 * binding holding all of them or throws a NullPointerException naming the first id it could not
 * find. The fields are final, so one binding keeps the same views for its whole life.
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

public final class FragmentNettStoresListGpsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gpsNoItemsExplanation;

  @NonNull
  public final TextView gpsPanelContent;

  @NonNull
  public final TextView gpsPanelTitle;

  @NonNull
  public final ImageView gpsSwitch;

  /**
   * Private and called only from bind after every lookup has succeeded, so none of these
   * references is null.
   */
  private FragmentNettStoresListGpsItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView gpsNoItemsExplanation, @NonNull TextView gpsPanelContent,
      @NonNull TextView gpsPanelTitle, @NonNull ImageView gpsSwitch) {
    this.rootView = rootView;
    this.gpsNoItemsExplanation = gpsNoItemsExplanation;
    this.gpsPanelContent = gpsPanelContent;
    this.gpsPanelTitle = gpsPanelTitle;
    this.gpsSwitch = gpsSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNettStoresListGpsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNettStoresListGpsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are generated for that container, and
    // attaching is left to the step below. With attachToParent true, parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_nett_stores_list_gps_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true the root is already in the parent before bind runs, so a missing
    // child id throws after the add has happened.
    return bind(root);
  }

  @NonNull
  public static FragmentNettStoresListGpsItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.gpsNoItemsExplanation;
      TextView gpsNoItemsExplanation = ViewBindings.findChildViewById(rootView, id);
      if (gpsNoItemsExplanation == null) {
        break missingId;
      }

      id = R.id.gpsPanelContent;
      TextView gpsPanelContent = ViewBindings.findChildViewById(rootView, id);
      if (gpsPanelContent == null) {
        break missingId;
      }

      id = R.id.gpsPanelTitle;
      TextView gpsPanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (gpsPanelTitle == null) {
        break missingId;
      }

      id = R.id.gpsSwitch;
      ImageView gpsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gpsSwitch == null) {
        break missingId;
      }

      return new FragmentNettStoresListGpsItemBinding((LinearLayout) rootView, gpsNoItemsExplanation,
          gpsPanelContent, gpsPanelTitle, gpsSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
