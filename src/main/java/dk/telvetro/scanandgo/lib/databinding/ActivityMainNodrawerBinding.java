/*
 * Wraps the activity_main_nodrawer layout. inflate builds the view tree from that resource and
 * passes it to bind. bind checks that the MainScan_Container child is present, then stores it with
 * the RelativeLayout root in a holder whose fields never change.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.lib.R;

public final class ActivityMainNodrawerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout MainScanContainer;

  private ActivityMainNodrawerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout MainScanContainer) {
    this.rootView = rootView;
    this.MainScanContainer = MainScanContainer;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainNodrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainNodrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout params. Attaching
    // happens in the separate step below, and passing attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_main_nodrawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainNodrawerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before the lookup so that, after the break, it still names the view that
      // could not be found.
      id = R.id.MainScan_Container;
      FrameLayout MainScanContainer = ViewBindings.findChildViewById(rootView, id);
      if (MainScanContainer == null) {
        break missingId;
      }

      return new ActivityMainNodrawerBinding((RelativeLayout) rootView, MainScanContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
