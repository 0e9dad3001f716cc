/*
 * Binds the back_component_header_transparent layout: a back image button, a title TextView, and
 * the LinearLayout root exposed a second time as viewAppbar. inflate produces the tree and hands
 * it to bind. bind finds the two children, throws if either is absent, and then builds the
 * binding. All fields are final.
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

public final class BackComponentHeaderTransparentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView viewAppBarTitle;

  /**
   * This field refers to rootView itself and is not a separate child view.
   */
  @NonNull
  public final LinearLayout viewAppbar;

  private BackComponentHeaderTransparentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView viewAppBarTitle,
      @NonNull LinearLayout viewAppbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.viewAppBarTitle = viewAppBarTitle;
    this.viewAppbar = viewAppbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackComponentHeaderTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackComponentHeaderTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching happens only below and only when requested.
    // That step needs a non-null parent.
    View root = inflater.inflate(R.layout.back_component_header_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackComponentHeaderTransparentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.viewAppBarTitle;
      TextView viewAppBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBarTitle == null) {
        break missingId;
      }

      // No lookup is done for the app bar. The root is reused, so a non-LinearLayout root throws
      // ClassCastException here.
      LinearLayout viewAppbar = (LinearLayout) rootView;

      return new BackComponentHeaderTransparentBinding((LinearLayout) rootView, btnBack,
          viewAppBarTitle, viewAppbar);
    }
    // Only btnBack or viewAppBarTitle can be named here. If btnBack is missing, the title is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
