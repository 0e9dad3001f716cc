/*
 * Wraps a single receipts banner card, a CardView root containing the background ImageView.
 * Callers obtain an instance from inflate or from bind on an existing card, and in both cases bind
 * insists that the image view is present.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewReceiptsBannerItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView viewReceiptBannerBackground;

  private ViewReceiptsBannerItemBinding(@NonNull CardView rootView,
      @NonNull ImageView viewReceiptBannerBackground) {
    this.rootView = rootView;
    this.viewReceiptBannerBackground = viewReceiptBannerBackground;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptsBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptsBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the addView call below is the only attach step, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_receipts_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptsBannerItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource id.
    int id;
    // When the background image is missing, its id is kept in id and the break jumps past the
    // return to the throw.
    missingId: {
      ImageView viewReceiptBannerBackground = ViewBindings.findChildViewById(rootView, R.id.viewReceiptBannerBackground);
      if (viewReceiptBannerBackground == null) {
        id = R.id.viewReceiptBannerBackground;
        break missingId;
      }

      // The cast requires the layout root to be a CardView and throws ClassCastException
      // otherwise.
      return new ViewReceiptsBannerItemBinding((CardView) rootView, viewReceiptBannerBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
