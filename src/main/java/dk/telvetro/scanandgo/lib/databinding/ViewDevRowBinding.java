/*
 * Wraps R.layout.view_dev_row. inflate builds the tree, optionally attaches it, and calls bind.
 * bind requires one child, textActionName, under a RelativeLayout root. If that child is absent,
 * bind throws a NullPointerException whose message carries the id's resource name.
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

public final class ViewDevRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView textActionName;

  private ViewDevRowBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView textActionName) {
    this.rootView = rootView;
    this.textActionName = textActionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDevRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDevRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. If attachToParent is true, the parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.view_dev_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDevRowBinding bind(@NonNull View rootView) {
    // id records the lookup in progress, so the exception after the labelled block can name the
    // missing view.
    int id;
    missingId: {
      id = R.id.textActionName;
      AppCompatTextView textActionName = ViewBindings.findChildViewById(rootView, id);
      if (textActionName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new ViewDevRowBinding((RelativeLayout) rootView, textActionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
