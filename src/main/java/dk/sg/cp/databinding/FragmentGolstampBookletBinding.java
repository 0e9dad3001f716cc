/*
 * Binds a layout whose root is a FlingRelativeLayout to eleven child views and keeps them in final
 * fields. The children are a GoldstampListView, two LinearLayouts, a NestedScrollView, a
 * FrameLayout, an image view and five text views. Either inflate overload reads the layout
 * resource and hands the root to bind. bind looks up every child by id, in field order, and calls
 * the private constructor only once all eleven are found. A root inflated elsewhere can be passed
 * to bind directly, and getRoot returns it typed as FlingRelativeLayout.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.FlingRelativeLayout;
import dk.sg.cp.features.goldstamps.ui.widgets.GoldstampListView;

public final class FragmentGolstampBookletBinding implements ViewBinding {
  /**
   * Typed as FlingRelativeLayout, so getRoot hands callers that class without a cast.
   */
  @NonNull
  private final FlingRelativeLayout rootView;

  @NonNull
  public final GoldstampListView goldStamps;

  @NonNull
  public final LinearLayout goldstampDetailsPart;

  @NonNull
  public final TextView goldstampExpiryTxt;

  @NonNull
  public final ImageView goldstampImage;

  @NonNull
  public final TextView goldstampPricesDisclaimerTxt;

  @NonNull
  public final TextView goldstampSubtitleTxt;

  @NonNull
  public final TextView goldstampTitle;

  @NonNull
  public final LinearLayout page;

  @NonNull
  public final FrameLayout viewBtnCloseGoldstampBooklet;

  @NonNull
  public final TextView viewBtnTerms;

  @NonNull
  public final NestedScrollView viewDetailsScroller;

  /**
   * Private: bind is the only caller, and it passes every argument only after checking it for
   * null.
   */
  private FragmentGolstampBookletBinding(@NonNull FlingRelativeLayout rootView,
      @NonNull GoldstampListView goldStamps, @NonNull LinearLayout goldstampDetailsPart,
      @NonNull TextView goldstampExpiryTxt, @NonNull ImageView goldstampImage,
      @NonNull TextView goldstampPricesDisclaimerTxt, @NonNull TextView goldstampSubtitleTxt,
      @NonNull TextView goldstampTitle, @NonNull LinearLayout page,
      @NonNull FrameLayout viewBtnCloseGoldstampBooklet, @NonNull TextView viewBtnTerms,
      @NonNull NestedScrollView viewDetailsScroller) {
    this.rootView = rootView;
    this.goldStamps = goldStamps;
    this.goldstampDetailsPart = goldstampDetailsPart;
    this.goldstampExpiryTxt = goldstampExpiryTxt;
    this.goldstampImage = goldstampImage;
    this.goldstampPricesDisclaimerTxt = goldstampPricesDisclaimerTxt;
    this.goldstampSubtitleTxt = goldstampSubtitleTxt;
    this.goldstampTitle = goldstampTitle;
    this.page = page;
    this.viewBtnCloseGoldstampBooklet = viewBtnCloseGoldstampBooklet;
    this.viewBtnTerms = viewBtnTerms;
    this.viewDetailsScroller = viewDetailsScroller;
  }

  @Override
  @NonNull
  public FlingRelativeLayout getRoot() {
    // Returns the same root instance on every call; the child fields refer to views inside it.
    return rootView;
  }

  @NonNull
  public static FragmentGolstampBookletBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater has none to derive the root's layout params from; the
    // caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGolstampBookletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root for bind; parent here only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_golstamp_booklet, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGolstampBookletBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Lookups follow the order the fields are declared, goldStamps first and viewDetailsScroller
      // last; the first missing child ends the search.
      id = R.id.goldStamps;
      GoldstampListView goldStamps = ViewBindings.findChildViewById(rootView, id);
      if (goldStamps == null) {
        break missingId;
      }

      id = R.id.goldstampDetailsPart;
      LinearLayout goldstampDetailsPart = ViewBindings.findChildViewById(rootView, id);
      if (goldstampDetailsPart == null) {
        break missingId;
      }

      id = R.id.goldstampExpiryTxt;
      TextView goldstampExpiryTxt = ViewBindings.findChildViewById(rootView, id);
      if (goldstampExpiryTxt == null) {
        break missingId;
      }

      id = R.id.goldstampImage;
      ImageView goldstampImage = ViewBindings.findChildViewById(rootView, id);
      if (goldstampImage == null) {
        break missingId;
      }

      id = R.id.goldstampPricesDisclaimerTxt;
      TextView goldstampPricesDisclaimerTxt = ViewBindings.findChildViewById(rootView, id);
      if (goldstampPricesDisclaimerTxt == null) {
        break missingId;
      }

      id = R.id.goldstampSubtitleTxt;
      TextView goldstampSubtitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (goldstampSubtitleTxt == null) {
        break missingId;
      }

      id = R.id.goldstampTitle;
      TextView goldstampTitle = ViewBindings.findChildViewById(rootView, id);
      if (goldstampTitle == null) {
        break missingId;
      }

      id = R.id.page;
      LinearLayout page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      id = R.id.viewBtnCloseGoldstampBooklet;
      FrameLayout viewBtnCloseGoldstampBooklet = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnCloseGoldstampBooklet == null) {
        break missingId;
      }

      id = R.id.viewBtnTerms;
      TextView viewBtnTerms = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnTerms == null) {
        break missingId;
      }

      id = R.id.viewDetailsScroller;
      NestedScrollView viewDetailsScroller = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsScroller == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is some other class, even though
      // all eleven children were found.
      return new FragmentGolstampBookletBinding((FlingRelativeLayout) rootView, goldStamps,
          goldstampDetailsPart, goldstampExpiryTxt, goldstampImage, goldstampPricesDisclaimerTxt,
          goldstampSubtitleTxt, goldstampTitle, page, viewBtnCloseGoldstampBooklet, viewBtnTerms,
          viewDetailsScroller);
    }
    // Example: with page and viewBtnTerms both absent, page is checked first. So id holds
    // R.id.page, the message names it in the form package:id/page, and viewBtnTerms is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
