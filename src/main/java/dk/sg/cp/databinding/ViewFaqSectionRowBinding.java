/*
 * Binds an FAQ section row: a FrameLayout root holding one title TextView. inflate inflates the
 * layout and hands the root to bind. bind finds the title or throws with its resource name. Unlike
 * the article and expander rows, this binding exposes no field for the root beyond getRoot.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewFaqSectionRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView viewSectionTitle;

  private ViewFaqSectionRowBinding(@NonNull FrameLayout rootView,
      @NonNull TextView viewSectionTitle) {
    this.rootView = rootView;
    this.viewSectionTitle = viewSectionTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFaqSectionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFaqSectionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately through addView, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_faq_section_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFaqSectionRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing child view.
    int id;
    missingId: {
      id = R.id.viewSectionTitle;
      TextView viewSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewSectionTitle == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. A root of another type throws ClassCastException
      // after the title has been found.
      return new ViewFaqSectionRowBinding((FrameLayout) rootView, viewSectionTitle);
    }
    // id can only be viewSectionTitle here, the single required child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
