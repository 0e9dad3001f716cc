/*
 * Binds the punch card variant list header, a LinearLayout root containing one title TextView.
 * bind checks for that single child and either wraps it with the root or throws, naming its id.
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

public final class PunchCardVariantListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView punchCardVariantTitle;

  private PunchCardVariantListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView punchCardVariantTitle) {
    this.rootView = rootView;
    this.punchCardVariantTitle = punchCardVariantTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PunchCardVariantListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PunchCardVariantListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for its layout params. Attaching happens below and needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.punch_card_variant_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PunchCardVariantListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, punchCardVariantTitle is the only id that can reach the exception.
    missingId: {
      id = R.id.punchCardVariantTitle;
      TextView punchCardVariantTitle = ViewBindings.findChildViewById(rootView, id);
      if (punchCardVariantTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new PunchCardVariantListHeaderBinding((LinearLayout) rootView, punchCardVariantTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
