/*
 * Binds the activity_indoor_map layout. It exposes the root RelativeLayout twice, as getRoot() and
 * as mainLayout, together with a content FrameLayout and a SpinKitView spinner. inflate creates
 * the tree and hands it to bind, which checks the two children in a fixed order and builds the
 * holder only when both exist.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import dk.sg.cp.R;

public final class ActivityIndoorMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final FrameLayout viewContent;

  @NonNull
  public final SpinKitView viewLoadingSpinner;

  private ActivityIndoorMapBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout, @NonNull FrameLayout viewContent,
      @NonNull SpinKitView viewLoadingSpinner) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.viewContent = viewContent;
    this.viewLoadingSpinner = viewLoadingSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndoorMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root's XML layout attributes are not applied until the
    // caller adds it with LayoutParams of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndoorMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_indoor_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndoorMapBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // mainLayout is the root itself rather than a looked-up child, so it needs no null check.
      // The cast throws ClassCastException at once if the root is some other view type, before
      // either lookup runs.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      FrameLayout viewContent = ViewBindings.findChildViewById(rootView, R.id.viewContent);
      if (viewContent == null) {
        id = R.id.viewContent;
        break missingId;
      }

      // Checked after viewContent, so when both views are absent only viewContent is named in the
      // exception.
      SpinKitView viewLoadingSpinner = ViewBindings.findChildViewById(rootView, R.id.viewLoadingSpinner);
      if (viewLoadingSpinner == null) {
        id = R.id.viewLoadingSpinner;
        break missingId;
      }

      return new ActivityIndoorMapBinding((RelativeLayout) rootView, mainLayout, viewContent,
          viewLoadingSpinner);
    }
    // getResourceName gives the package:type/entry form of the id for the message, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
