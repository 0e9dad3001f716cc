/*
 * Binds an explainer screen layout with a root LinearLayout. The layout holds a ViewPager with a
 * ScrollingPagerIndicator, a title TextView, and three language FrameLayouts, each with a TextView
 * named to match. inflate builds the tree and passes it to bind, which resolves nine children in
 * declaration order and stops at the first absent one, throwing with its resource name. The root
 * is stored twice, as rootView behind getRoot() and as the public viewNettoExplainerLayout, so
 * both refer to one object.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import dk.sg.cp.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class ActivityNettoExplainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held beside viewNettoExplainerPager, but nothing in this class connects the indicator to the
   * pager; callers must do that.
   */
  @NonNull
  public final ScrollingPagerIndicator indicator;

  /**
   * langDansk, langGerman and langPoland are each looked up on their own in bind, so nothing here
   * ties a frame to the tvLang* TextView with the matching name.
   */
  @NonNull
  public final FrameLayout langDansk;

  @NonNull
  public final FrameLayout langGerman;

  @NonNull
  public final FrameLayout langPoland;

  @NonNull
  public final TextView tvExplainerTitle;

  @NonNull
  public final TextView tvLangDansk;

  @NonNull
  public final TextView tvLangGerman;

  @NonNull
  public final TextView tvLangPoland;

  /**
   * Same object as rootView: bind sets it from the cast root, not from a child lookup.
   */
  @NonNull
  public final LinearLayout viewNettoExplainerLayout;

  @NonNull
  public final ViewPager viewNettoExplainerPager;

  /**
   * Private, so instances come only from bind. bind passes the checked, non-null lookups and the
   * inflated root.
   */
  private ActivityNettoExplainerBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollingPagerIndicator indicator, @NonNull FrameLayout langDansk,
      @NonNull FrameLayout langGerman, @NonNull FrameLayout langPoland,
      @NonNull TextView tvExplainerTitle, @NonNull TextView tvLangDansk,
      @NonNull TextView tvLangGerman, @NonNull TextView tvLangPoland,
      @NonNull LinearLayout viewNettoExplainerLayout, @NonNull ViewPager viewNettoExplainerPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.langDansk = langDansk;
    this.langGerman = langGerman;
    this.langPoland = langPoland;
    this.tvExplainerTitle = tvExplainerTitle;
    this.tvLangDansk = tvLangDansk;
    this.tvLangGerman = tvLangGerman;
    this.tvLangPoland = tvLangPoland;
    this.viewNettoExplainerLayout = viewNettoExplainerLayout;
    this.viewNettoExplainerPager = viewNettoExplainerPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNettoExplainerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the root without parent-built LayoutParams; the
    // caller supplies them when adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNettoExplainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the inflater returns the layout root itself, which bind
    // expects. parent is only used for LayoutParams and, when attachToParent is true, must be
    // non-null for addView below.
    View root = inflater.inflate(R.layout.activity_netto_explainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNettoExplainerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in field order. If several ids are absent, the earliest one in this sequence
      // is reported, e.g. a layout lacking both indicator and tvLangPoland names indicator.
      ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, R.id.indicator);
      if (indicator == null) {
        id = R.id.indicator;
        break missingId;
      }

      FrameLayout langDansk = ViewBindings.findChildViewById(rootView, R.id.langDansk);
      if (langDansk == null) {
        id = R.id.langDansk;
        break missingId;
      }

      FrameLayout langGerman = ViewBindings.findChildViewById(rootView, R.id.langGerman);
      if (langGerman == null) {
        id = R.id.langGerman;
        break missingId;
      }

      FrameLayout langPoland = ViewBindings.findChildViewById(rootView, R.id.langPoland);
      if (langPoland == null) {
        id = R.id.langPoland;
        break missingId;
      }

      TextView tvExplainerTitle = ViewBindings.findChildViewById(rootView, R.id.tvExplainerTitle);
      if (tvExplainerTitle == null) {
        id = R.id.tvExplainerTitle;
        break missingId;
      }

      TextView tvLangDansk = ViewBindings.findChildViewById(rootView, R.id.tvLangDansk);
      if (tvLangDansk == null) {
        id = R.id.tvLangDansk;
        break missingId;
      }

      TextView tvLangGerman = ViewBindings.findChildViewById(rootView, R.id.tvLangGerman);
      if (tvLangGerman == null) {
        id = R.id.tvLangGerman;
        break missingId;
      }

      TextView tvLangPoland = ViewBindings.findChildViewById(rootView, R.id.tvLangPoland);
      if (tvLangPoland == null) {
        id = R.id.tvLangPoland;
        break missingId;
      }

      // Reached only after the eight lookups above succeed, so a missing earlier view produces the
      // missing-view exception rather than a ClassCastException from this cast.
      LinearLayout viewNettoExplainerLayout = (LinearLayout) rootView;

      // Checked last, after the root cast, so the pager's absence is reported only when every
      // other view is present and the root is a LinearLayout.
      ViewPager viewNettoExplainerPager = ViewBindings.findChildViewById(rootView, R.id.viewNettoExplainerPager);
      if (viewNettoExplainerPager == null) {
        id = R.id.viewNettoExplainerPager;
        break missingId;
      }

      return new ActivityNettoExplainerBinding((LinearLayout) rootView, indicator, langDansk,
          langGerman, langPoland, tvExplainerTitle, tvLangDansk, tvLangGerman, tvLangPoland,
          viewNettoExplainerLayout, viewNettoExplainerPager);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
