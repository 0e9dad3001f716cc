/*
 * Binds the search chip suggestions layout: a LinearLayoutCompat root holding a suggestions text
 * view and a plain spacer view. Both inflate methods pass the inflated root to bind, which finds
 * the two children in order. bind returns the binding when both exist and otherwise throws naming
 * the missing one.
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

public final class ViewSearchChipSuggestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvSuggestions;

  /**
   * Declared as View, so the lookup accepts this child whatever its concrete class.
   */
  @NonNull
  public final View viewLastMargin;

  /**
   * Only bind creates instances, once both children have been found.
   */
  private ViewSearchChipSuggestionsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvSuggestions, @NonNull View viewLastMargin) {
    this.rootView = rootView;
    this.tvSuggestions = tvSuggestions;
    this.viewLastMargin = viewLastMargin;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchChipSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchChipSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching; attachToParent true requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.view_search_chip_suggestions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchChipSuggestionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvSuggestions;
      TextView tvSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestions == null) {
        break missingId;
      }

      id = R.id.viewLastMargin;
      View viewLastMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewLastMargin == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayoutCompat.
      return new ViewSearchChipSuggestionsBinding((LinearLayoutCompat) rootView, tvSuggestions,
          viewLastMargin);
    }
    // Reached only by a break; the resource name identifies the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
