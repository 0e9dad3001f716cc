/*
 * Holds a typed reference to the single text view of the netto_explainer_slide_4 layout, whose
 * root is a LinearLayout. The inflate overloads only build the tree and delegate to bind. bind
 * looks up the text view and returns the holder, or throws with the view's resource name when it
 * cannot find it.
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

public final class NettoExplainerSlide4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvExplainerText;

  private NettoExplainerSlide4Binding(@NonNull LinearLayout rootView,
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
  public static NettoExplainerSlide4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left detached, and any layout params it declares for a container
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NettoExplainerSlide4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater. The root is added to parent on the next lines,
    // so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.netto_explainer_slide_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NettoExplainerSlide4Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvExplainerText;
      TextView tvExplainerText = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainerText == null) {
        break missingId;
      }

      return new NettoExplainerSlide4Binding((LinearLayout) rootView, tvExplainerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
