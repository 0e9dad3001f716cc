/*
 * Gives typed access to the layout_debug_view layout: a LinearLayout and a RecyclerView under a
 * ConstraintLayout root. It uses the same child ids as LayoutDebugBinding but inflates a different
 * layout resource. inflate loads the layout and then binds it, and bind resolves both children or
 * throws a NullPointerException naming the missing id.
 */
package se.daltaria.lib_map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.daltaria.lib_map.R;

public final class LayoutDebugViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout debugContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private LayoutDebugViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout debugContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.debugContainer = debugContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDebugViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDebugViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and addView below attaches the view. This means
    // attachToParent true with a null parent fails.
    View root = inflater.inflate(R.layout.layout_debug_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDebugViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each assignment to id comes before its lookup, so a break leaves the missing child's id in
    // place. debug_container is reported first when both children are absent.
    missingId: {
      id = R.id.debug_container;
      LinearLayout debugContainer = ViewBindings.findChildViewById(rootView, id);
      if (debugContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so any other root type throws
      // ClassCastException.
      return new LayoutDebugViewBinding((ConstraintLayout) rootView, debugContainer, recyclerView);
    }
    // Resolves the numeric id to its resource name for a readable failure message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
