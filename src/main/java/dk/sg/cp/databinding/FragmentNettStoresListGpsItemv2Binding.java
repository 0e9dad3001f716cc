/*
 * Binds the fragment_nett_stores_list_gps_itemv2 layout, a RelativeLayout root holding one
 * ImageView, to a typed field. inflate builds the tree and calls bind. bind returns a binding if
 * the gpsSwitch view is found and otherwise throws a NullPointerException naming that id.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class FragmentNettStoresListGpsItemv2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView gpsSwitch;

  private FragmentNettStoresListGpsItemv2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView gpsSwitch) {
    this.rootView = rootView;
    this.gpsSwitch = gpsSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNettStoresListGpsItemv2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNettStoresListGpsItemv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand, so in both cases it gets layout
    // parameters from the parent. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_nett_stores_list_gps_itemv2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNettStoresListGpsItemv2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.gpsSwitch;
      ImageView gpsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gpsSwitch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a RelativeLayout,
      // even when gpsSwitch was found.
      return new FragmentNettStoresListGpsItemv2Binding((RelativeLayout) rootView, gpsSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
