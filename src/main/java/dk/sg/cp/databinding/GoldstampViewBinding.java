/*
 * Holds typed references to the nine child views of the goldstamp_view layout under a LinearLayout
 * root, so callers read fields instead of searching the tree. inflate builds the view tree and
 * hands it to bind, which looks up each child id in a fixed order. bind either returns an instance
 * with every field set or throws, naming the first id it could not find. The constructor is
 * private and called only from bind, so bind is the only way an instance is made, and each final
 * field is set once there.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class GoldstampViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView goldStampCardButtonTxt;

  @NonNull
  public final TextView goldStampExpiryTxt;

  @NonNull
  public final TextView goldStampsCollectedTotalHeader;

  @NonNull
  public final TextView goldStampsCollectedTxt;

  @NonNull
  public final CardView goldstampContent;

  @NonNull
  public final ImageView goldstampImage;

  @NonNull
  public final ImageView goldstampIndicator;

  @NonNull
  public final TextView viewBtnSeeAllGoldstamps;

  @NonNull
  public final TextView viewGoldstampsTitle;

  /**
   * Stores the views bind resolved without checking them, so the non-null promise on the fields
   * rests on bind passing only views it actually found.
   */
  private GoldstampViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView goldStampCardButtonTxt, @NonNull TextView goldStampExpiryTxt,
      @NonNull TextView goldStampsCollectedTotalHeader, @NonNull TextView goldStampsCollectedTxt,
      @NonNull CardView goldstampContent, @NonNull ImageView goldstampImage,
      @NonNull ImageView goldstampIndicator, @NonNull TextView viewBtnSeeAllGoldstamps,
      @NonNull TextView viewGoldstampsTitle) {
    this.rootView = rootView;
    this.goldStampCardButtonTxt = goldStampCardButtonTxt;
    this.goldStampExpiryTxt = goldStampExpiryTxt;
    this.goldStampsCollectedTotalHeader = goldStampsCollectedTotalHeader;
    this.goldStampsCollectedTxt = goldStampsCollectedTxt;
    this.goldstampContent = goldstampContent;
    this.goldstampImage = goldstampImage;
    this.goldstampIndicator = goldstampIndicator;
    this.viewBtnSeeAllGoldstamps = viewBtnSeeAllGoldstamps;
    this.viewGoldstampsTitle = viewGoldstampsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoldstampViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout parameters from, so the root's
    // layout_ attributes are not applied and the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoldstampViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout parameters; attach is false
    // so inflate returns the layout's own root, since with attach true it would return parent and
    // bind would search the wrong tree.
    View root = inflater.inflate(R.layout.goldstamp_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoldstampViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // findChildViewById calls findViewById on each direct child of the root, which covers that
    // child's descendants but never the root itself. If several views are missing, only the first
    // in this order is reported.
    missingId: {
      id = R.id.goldStampCardButtonTxt;
      TextView goldStampCardButtonTxt = ViewBindings.findChildViewById(rootView, id);
      if (goldStampCardButtonTxt == null) {
        break missingId;
      }

      id = R.id.goldStampExpiryTxt;
      TextView goldStampExpiryTxt = ViewBindings.findChildViewById(rootView, id);
      if (goldStampExpiryTxt == null) {
        break missingId;
      }

      id = R.id.goldStampsCollectedTotalHeader;
      TextView goldStampsCollectedTotalHeader = ViewBindings.findChildViewById(rootView, id);
      if (goldStampsCollectedTotalHeader == null) {
        break missingId;
      }

      id = R.id.goldStampsCollectedTxt;
      TextView goldStampsCollectedTxt = ViewBindings.findChildViewById(rootView, id);
      if (goldStampsCollectedTxt == null) {
        break missingId;
      }

      id = R.id.goldstampContent;
      CardView goldstampContent = ViewBindings.findChildViewById(rootView, id);
      if (goldstampContent == null) {
        break missingId;
      }

      id = R.id.goldstampImage;
      ImageView goldstampImage = ViewBindings.findChildViewById(rootView, id);
      if (goldstampImage == null) {
        break missingId;
      }

      id = R.id.goldstampIndicator;
      ImageView goldstampIndicator = ViewBindings.findChildViewById(rootView, id);
      if (goldstampIndicator == null) {
        break missingId;
      }

      id = R.id.viewBtnSeeAllGoldstamps;
      TextView viewBtnSeeAllGoldstamps = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnSeeAllGoldstamps == null) {
        break missingId;
      }

      id = R.id.viewGoldstampsTitle;
      TextView viewGoldstampsTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewGoldstampsTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; if the root is not a LinearLayout this cast
      // throws ClassCastException instead of the missing-view error.
      return new GoldstampViewBinding((LinearLayout) rootView, goldStampCardButtonTxt,
          goldStampExpiryTxt, goldStampsCollectedTotalHeader, goldStampsCollectedTxt,
          goldstampContent, goldstampImage, goldstampIndicator, viewBtnSeeAllGoldstamps,
          viewGoldstampsTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing title
    // yields the message prefix followed by the qualified name of viewGoldstampsTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never receives a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
