/*
 * Binds fragment_select_camera_engine, whose root is a RoundedFrameLayout, to its RadioGroup and
 * two RadioButtons. inflate hands the root to bind, and bind reaches the private constructor only
 * when all three lookups succeed. R comes from dk.telvetro.scanandgo.scanner, so the layout and
 * ids are that package's resources.
 */
package dk.telvetro.scanandgo.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.scanner.R;
import dk.telvetro.scanandgo.scanner.widget.RoundedFrameLayout;

public final class FragmentSelectCameraEngineBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final RadioGroup cameraRadio;

  @NonNull
  public final RadioButton cameraX;

  @NonNull
  public final RadioButton oldCamera;

  private FragmentSelectCameraEngineBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull RadioGroup cameraRadio, @NonNull RadioButton cameraX,
      @NonNull RadioButton oldCamera) {
    this.rootView = rootView;
    this.cameraRadio = cameraRadio;
    this.cameraX = cameraX;
    this.oldCamera = oldCamera;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCameraEngineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCameraEngineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand when attachToParent is true; a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_select_camera_engine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCameraEngineBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so a break reports the first absent view of cameraRadio,
    // cameraX and oldCamera, in that order.
    missingId: {
      id = R.id.cameraRadio;
      RadioGroup cameraRadio = ViewBindings.findChildViewById(rootView, id);
      if (cameraRadio == null) {
        break missingId;
      }

      id = R.id.cameraX;
      RadioButton cameraX = ViewBindings.findChildViewById(rootView, id);
      if (cameraX == null) {
        break missingId;
      }

      id = R.id.oldCamera;
      RadioButton oldCamera = ViewBindings.findChildViewById(rootView, id);
      if (oldCamera == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RoundedFrameLayout.
      return new FragmentSelectCameraEngineBinding((RoundedFrameLayout) rootView, cameraRadio,
          cameraX, oldCamera);
    }
    // The stored id becomes a resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
