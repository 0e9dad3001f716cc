/*
 * Binds the search chip facet layout: a LinearLayoutCompat root with two LinearLayoutCompat
 * containers, a title text view and a plain spacer view. inflate inflates the layout and calls
 * bind, which resolves the four children in order. It returns a binding only if every child is
 * present and otherwise throws naming the first absent id.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewSearchChipFacetBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat layoutChips;

  @NonNull
  public final LinearLayoutCompat layoutFacetIcons;

  @NonNull
  public final TextView tvFacetTitle;

  /**
   * Typed as plain View, so any kind of view with this id satisfies the lookup.
   */
  @NonNull
  public final View viewLastMargin;

  /**
   * Private; instances exist only after bind has found all four children.
   */
  private ViewSearchChipFacetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat layoutChips, @NonNull LinearLayoutCompat layoutFacetIcons,
      @NonNull TextView tvFacetTitle, @NonNull View viewLastMargin) {
    this.rootView = rootView;
    this.layoutChips = layoutChips;
    this.layoutFacetIcons = layoutFacetIcons;
    this.tvFacetTitle = tvFacetTitle;
    this.viewLastMargin = viewLastMargin;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchChipFacetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchChipFacetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching is explicit below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_search_chip_facet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchChipFacetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutChips;
      LinearLayoutCompat layoutChips = ViewBindings.findChildViewById(rootView, id);
      if (layoutChips == null) {
        break missingId;
      }

      id = R.id.layoutFacetIcons;
      LinearLayoutCompat layoutFacetIcons = ViewBindings.findChildViewById(rootView, id);
      if (layoutFacetIcons == null) {
        break missingId;
      }

      id = R.id.tvFacetTitle;
      TextView tvFacetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFacetTitle == null) {
        break missingId;
      }

      id = R.id.viewLastMargin;
      View viewLastMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewLastMargin == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat for this cast to succeed.
      return new ViewSearchChipFacetBinding((LinearLayoutCompat) rootView, layoutChips,
          layoutFacetIcons, tvFacetTitle, viewLastMargin);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
