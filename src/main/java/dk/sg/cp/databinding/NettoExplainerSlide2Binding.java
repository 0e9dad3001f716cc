/*
 * Gives callers a typed reference to the text view of the netto_explainer_slide_2 layout. inflate
 * creates the tree and forwards its root to bind, which requires one child, tvExplainerText, and a
 * LinearLayout root. A missing child makes bind throw a NullPointerException naming the id.
 * Otherwise the binding holds both views for the life of the object.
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

public final class NettoExplainerSlide2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvExplainerText;

  private NettoExplainerSlide2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvExplainerText) {
    this.rootView = rootView;
    this.tvExplainerText = tvExplainerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NettoExplainerSlide2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NettoExplainerSlide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false; parent only shapes
    // LayoutParams unless attaching is requested, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.netto_explainer_slide_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NettoExplainerSlide2Binding bind(@NonNull View rootView) {
    int id;
    // Setting id before the lookup means a break leaves it naming tvExplainerText, the only view
    // this block can report missing.
    missingId: {
      id = R.id.tvExplainerText;
      TextView tvExplainerText = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainerText == null) {
        break missingId;
      }

      // The cast runs only after the child is found, so a non-LinearLayout root fails with
      // ClassCastException rather than the missing-view error.
      return new NettoExplainerSlide2Binding((LinearLayout) rootView, tvExplainerText);
    }
    // Builds the exception text from the readable package:id/entry name of the id set before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
