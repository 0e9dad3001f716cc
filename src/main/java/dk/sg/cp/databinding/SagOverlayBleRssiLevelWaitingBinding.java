/*
 * Binds the sag_overlay_ble_rssi_level_waiting layout, whose LinearLayout root is exposed twice:
 * once through getRoot and once as the container field. inflate builds the tree and passes its
 * root to bind. bind casts the root first, then looks up icon, title and topPanel in that order.
 * The binding is built only if all three are found; otherwise a NullPointerException names the
 * first id missing.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class SagOverlayBleRssiLevelWaitingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set by bind to the root view itself, so container and getRoot return the same object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final FrameLayout topPanel;

  private SagOverlayBleRssiLevelWaitingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView title, @NonNull FrameLayout topPanel) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.title = title;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SagOverlayBleRssiLevelWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SagOverlayBleRssiLevelWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached on inflate so that the value handed to bind is the layout's root.
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.sag_overlay_ble_rssi_level_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagOverlayBleRssiLevelWaitingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block by break skips the return and reaches the throw with id naming the failed
    // lookup.
    missingId: {
      // Cast before any lookup, so a root that isn't a LinearLayout throws ClassCastException
      // before any child is checked. No id is looked up for container.
      LinearLayout container = (LinearLayout) rootView;

      // id is first set here, since container needs no lookup. Every break therefore occurs with
      // id already assigned.
      id = R.id.icon;
      // findChildViewById gives null when no child of rootView has this id.
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topPanel;
      FrameLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // rootView is passed as both the root and the container argument, cast again to
      // LinearLayout.
      return new SagOverlayBleRssiLevelWaitingBinding((LinearLayout) rootView, container, icon,
          title, topPanel);
    }
    // Example: if title is missing, icon is found, then id holds R.id.title at the break. The
    // message names title, and topPanel is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
