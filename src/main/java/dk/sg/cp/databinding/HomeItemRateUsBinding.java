/*
 * Binds the home_item_rate_us layout to three TextViews, a title and two answer views, held with
 * the LinearLayout root. inflate builds the tree and calls bind, which looks up each view by id
 * and throws naming the first id not found. A returned instance therefore always has all three
 * fields set.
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

public final class HomeItemRateUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Part of the three views bind requires; the layout must contain each of them under its id.
   */
  @NonNull
  public final TextView rateUsNo;

  @NonNull
  public final TextView rateUsTitle;

  @NonNull
  public final TextView rateUsYes;

  private HomeItemRateUsBinding(@NonNull LinearLayout rootView, @NonNull TextView rateUsNo,
      @NonNull TextView rateUsTitle, @NonNull TextView rateUsYes) {
    this.rootView = rootView;
    this.rateUsNo = rateUsNo;
    this.rateUsTitle = rateUsTitle;
    this.rateUsYes = rateUsYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root; attaching, if
    // requested, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.home_item_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if rateUsNo and rateUsTitle exist but rateUsYes does not, id is R.id.rateUsYes at the
   * break and the message names it.
   */
  @NonNull
  public static HomeItemRateUsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rateUsNo;
      TextView rateUsNo = ViewBindings.findChildViewById(rootView, id);
      if (rateUsNo == null) {
        break missingId;
      }

      id = R.id.rateUsTitle;
      TextView rateUsTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateUsTitle == null) {
        break missingId;
      }

      id = R.id.rateUsYes;
      TextView rateUsYes = ViewBindings.findChildViewById(rootView, id);
      if (rateUsYes == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise ClassCastException is thrown
      // even though all three children were found.
      return new HomeItemRateUsBinding((LinearLayout) rootView, rateUsNo, rateUsTitle, rateUsYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
