/*
 * Holds typed references to the views of the coupon article-number layout: a LinearLayout root
 * containing an article number list, a back view and a scroller. Callers either inflate the layout
 * through one of the two inflate methods, both of which end in bind, or pass an already inflated
 * root straight to bind. bind looks up each required child, fails on the first one it cannot find,
 * and only then builds the immutable holder.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.BackView;
import dk.sg.cp.features.coupons.ui.widgets.CouponArticleNumberListView;

public final class FragmentCouponArticleNumbersBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CouponArticleNumberListView articleNumberList;

  @NonNull
  public final BackView backView;

  @NonNull
  public final NestedScrollView viewDetailsScroller;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private FragmentCouponArticleNumbersBinding(@NonNull LinearLayout rootView,
      @NonNull CouponArticleNumberListView articleNumberList, @NonNull BackView backView,
      @NonNull NestedScrollView viewDetailsScroller) {
    this.rootView = rootView;
    this.articleNumberList = articleNumberList;
    this.backView = backView;
    this.viewDetailsScroller = viewDetailsScroller;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponArticleNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponArticleNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // parameters here; attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_coupon_article_numbers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponArticleNumbersBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's id.
    int id;
    missingId: {
      id = R.id.articleNumberList;
      CouponArticleNumberListView articleNumberList = ViewBindings.findChildViewById(rootView, id);
      if (articleNumberList == null) {
        break missingId;
      }

      id = R.id.backView;
      BackView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.viewDetailsScroller;
      NestedScrollView viewDetailsScroller = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsScroller == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new FragmentCouponArticleNumbersBinding((LinearLayout) rootView, articleNumberList,
          backView, viewDetailsScroller);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
