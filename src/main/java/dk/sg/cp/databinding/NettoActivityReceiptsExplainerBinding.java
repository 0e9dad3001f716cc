/*
 * Gives callers typed, non-null references to the views of the netto_activity_receipts_explainer
 * layout, a RelativeLayout holding a ViewPager, a ScrollingPagerIndicator, several action
 * containers and texts. Both inflate overloads build the tree and forward its root to bind. bind
 * looks up nine required child views in a fixed order and builds the binding only if every one is
 * found; otherwise it throws a NullPointerException naming the first absent id. Fields are final
 * and set once, so a binding keeps the same views for its whole life.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import dk.sg.cp.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class NettoActivityReceiptsExplainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionsNettoReceiptSlideView;

  @NonNull
  public final LinearLayout bottomDotsLayout;

  @NonNull
  public final LinearLayout btnNextReceiptSlide;

  /**
   * A view type from the ScrollingPagerIndicator library; bind requires a view with this id and
   * casts it to that type when it is found.
   */
  @NonNull
  public final ScrollingPagerIndicator indicator;

  @NonNull
  public final TextView nextNettoReceiptSlideText;

  @NonNull
  public final TextView nextReceiptSlideText;

  @NonNull
  public final TextView prevNettoReceiptSlideText;

  @NonNull
  public final FrameLayout viewBtnCloseReceiptSlides;

  /**
   * Uses the androidx ViewPager from the viewpager library, so code that drives it must use that
   * class's adapter and listener API.
   */
  @NonNull
  public final ViewPager viewReceiptsExplainerPager;

  private NettoActivityReceiptsExplainerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionsNettoReceiptSlideView, @NonNull LinearLayout bottomDotsLayout,
      @NonNull LinearLayout btnNextReceiptSlide, @NonNull ScrollingPagerIndicator indicator,
      @NonNull TextView nextNettoReceiptSlideText, @NonNull TextView nextReceiptSlideText,
      @NonNull TextView prevNettoReceiptSlideText, @NonNull FrameLayout viewBtnCloseReceiptSlides,
      @NonNull ViewPager viewReceiptsExplainerPager) {
    this.rootView = rootView;
    this.actionsNettoReceiptSlideView = actionsNettoReceiptSlideView;
    this.bottomDotsLayout = bottomDotsLayout;
    this.btnNextReceiptSlide = btnNextReceiptSlide;
    this.indicator = indicator;
    this.nextNettoReceiptSlideText = nextNettoReceiptSlideText;
    this.nextReceiptSlideText = nextReceiptSlideText;
    this.prevNettoReceiptSlideText = prevNettoReceiptSlideText;
    this.viewBtnCloseReceiptSlides = viewBtnCloseReceiptSlides;
    this.viewReceiptsExplainerPager = viewReceiptsExplainerPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NettoActivityReceiptsExplainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies LayoutParams and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NettoActivityReceiptsExplainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which bind needs; parent only
    // supplies LayoutParams here, and attaching happens below via addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.netto_activity_receipts_explainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NettoActivityReceiptsExplainerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break carries the id of the first missing
    // view out of the block; e.g. if indicator and viewReceiptsExplainerPager are both absent, the
    // first three lookups pass and indicator, the fourth, is reported.
    missingId: {
      id = R.id.actionsNettoReceiptSlideView;
      // findChildViewById searches only below rootView, so a view with this id on the root itself
      // is not found.
      LinearLayout actionsNettoReceiptSlideView = ViewBindings.findChildViewById(rootView, id);
      if (actionsNettoReceiptSlideView == null) {
        break missingId;
      }

      id = R.id.bottomDotsLayout;
      LinearLayout bottomDotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomDotsLayout == null) {
        break missingId;
      }

      id = R.id.btnNextReceiptSlide;
      LinearLayout btnNextReceiptSlide = ViewBindings.findChildViewById(rootView, id);
      if (btnNextReceiptSlide == null) {
        break missingId;
      }

      id = R.id.indicator;
      ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.nextNettoReceiptSlideText;
      TextView nextNettoReceiptSlideText = ViewBindings.findChildViewById(rootView, id);
      if (nextNettoReceiptSlideText == null) {
        break missingId;
      }

      id = R.id.nextReceiptSlideText;
      TextView nextReceiptSlideText = ViewBindings.findChildViewById(rootView, id);
      if (nextReceiptSlideText == null) {
        break missingId;
      }

      id = R.id.prevNettoReceiptSlideText;
      TextView prevNettoReceiptSlideText = ViewBindings.findChildViewById(rootView, id);
      if (prevNettoReceiptSlideText == null) {
        break missingId;
      }

      id = R.id.viewBtnCloseReceiptSlides;
      FrameLayout viewBtnCloseReceiptSlides = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnCloseReceiptSlides == null) {
        break missingId;
      }

      id = R.id.viewReceiptsExplainerPager;
      ViewPager viewReceiptsExplainerPager = ViewBindings.findChildViewById(rootView, id);
      if (viewReceiptsExplainerPager == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views, so no field of the new binding is null.
      return new NettoActivityReceiptsExplainerBinding((RelativeLayout) rootView,
          actionsNettoReceiptSlideView, bottomDotsLayout, btnNextReceiptSlide, indicator,
          nextNettoReceiptSlideText, nextReceiptSlideText, prevNettoReceiptSlideText,
          viewBtnCloseReceiptSlides, viewReceiptsExplainerPager);
    }
    // Turns the id recorded before the break into its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
