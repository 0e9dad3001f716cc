/*
 * Binds the dialog_rssi_low_level layout: a LinearLayout root, which doubles as the container
 * field, plus an icon, a title and a topPanel FrameLayout found by id. inflate creates the tree
 * and passes it to bind. bind fills container from the root itself, then looks up icon, title and
 * topPanel in that order, throwing a NullPointerException named after the first missing id.
 */
package dk.telvetro.scanandgo.lib.databinding;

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

import dk.telvetro.scanandgo.lib.R;

public final class DialogRssiLowLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view, so changes made through container or through getRoot affect one
   * layout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final FrameLayout topPanel;

  private DialogRssiLowLevelBinding(@NonNull LinearLayout rootView,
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
  public static DialogRssiLowLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRssiLowLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // parent only supplies layout params here; the root is attached by the check below, which
    // needs a non-null parent when attachToRoot is true.
    View root = inflater.inflate(R.layout.dialog_rssi_low_level, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRssiLowLevelBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Needs no lookup and cannot trigger the missing-view error; a root that is not a
      // LinearLayout throws ClassCastException here instead.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.icon;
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
      // topPanel is typed as FrameLayout, so a view with this id of any other type fails with
      // ClassCastException when assigned.
      FrameLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      return new DialogRssiLowLevelBinding((LinearLayout) rootView, container, icon, title,
          topPanel);
    }
    // e.g. if icon is found but title is not, id still equals R.id.title when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
