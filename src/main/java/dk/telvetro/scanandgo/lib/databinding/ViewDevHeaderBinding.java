/*
 * Wraps R.layout.view_dev_header. inflate builds the tree, optionally attaches it to a parent, and
 * calls bind. bind requires a single child, textSectionName, and a RelativeLayout root before it
 * builds the holder. A missing child makes bind throw a NullPointerException naming its id.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.lib.R;

public final class ViewDevHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView textSectionName;

  private ViewDevHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView textSectionName) {
    this.rootView = rootView;
    this.textSectionName = textSectionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDevHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDevHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.view_dev_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDevHeaderBinding bind(@NonNull View rootView) {
    // If textSectionName is absent, the labelled block is left with id still set to it, and that
    // id is turned into its resource name for the message.
    int id;
    missingId: {
      id = R.id.textSectionName;
      AppCompatTextView textSectionName = ViewBindings.findChildViewById(rootView, id);
      if (textSectionName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a RelativeLayout.
      return new ViewDevHeaderBinding((RelativeLayout) rootView, textSectionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
