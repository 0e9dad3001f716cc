/*
 * Binds the single required TextView of the fragment_comebackvauchers_list_item_header layout,
 * whose root is a LinearLayout. inflate passes the inflated root to bind, which throws if that
 * child is missing.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class FragmentComebackvauchersListItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView viewCardTitle;

  private FragmentComebackvauchersListItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView viewCardTitle) {
    this.rootView = rootView;
    this.viewCardTitle = viewCardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComebackvauchersListItemHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. Inflating with attach set to false and
   * then adding the root keeps bind's argument the layout root, not the parent.
   */
  @NonNull
  public static FragmentComebackvauchersListItemHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_comebackvauchers_list_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComebackvauchersListItemHeaderBinding bind(@NonNull View rootView) {
    // With only one required child, no labelled block is needed: the lookup is checked directly,
    // and the message uses the constant id itself.
    TextView viewCardTitle = ViewBindings.findChildViewById(rootView, R.id.viewCardTitle);
    if (viewCardTitle == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.viewCardTitle);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a LinearLayout, or this cast throws ClassCastException after the title
    // lookup has already succeeded.
    return new FragmentComebackvauchersListItemHeaderBinding((LinearLayout) rootView,
        viewCardTitle);
  }
}
