/*
 * Binds the news_feed_layout_part layout: a LinearLayout root that is also exposed as
 * layoutNewsContainer, holding the my-stores and news-feed parts with their titles and grid views.
 * Both inflate methods build the tree and pass its root to bind. bind looks up the six child views
 * in a fixed order, reports the first one missing, and otherwise returns a binding whose fields
 * all refer into that tree.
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
import dk.sg.cp.features.newsfeed.ui.widgets.MyStoresGridView;
import dk.sg.cp.features.newsfeed.ui.widgets.NewsFeedGridView;

public final class NewsFeedLayoutPartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutMyStoresPart;

  /**
   * Refers to the same object as rootView, so changes made through either field affect the one
   * root view.
   */
  @NonNull
  public final LinearLayout layoutNewsContainer;

  @NonNull
  public final LinearLayout layoutNewsFeedPart;

  @NonNull
  public final MyStoresGridView myStoresList;

  @NonNull
  public final NewsFeedGridView newsFeedList;

  @NonNull
  public final TextView tvMyStoresTitle;

  @NonNull
  public final TextView tvNewsFeedTitle;

  @NonNull
  public final TextView tvNewsFeedTitleSeeAll;

  private NewsFeedLayoutPartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutMyStoresPart, @NonNull LinearLayout layoutNewsContainer,
      @NonNull LinearLayout layoutNewsFeedPart, @NonNull MyStoresGridView myStoresList,
      @NonNull NewsFeedGridView newsFeedList, @NonNull TextView tvMyStoresTitle,
      @NonNull TextView tvNewsFeedTitle, @NonNull TextView tvNewsFeedTitleSeeAll) {
    this.rootView = rootView;
    this.layoutMyStoresPart = layoutMyStoresPart;
    this.layoutNewsContainer = layoutNewsContainer;
    this.layoutNewsFeedPart = layoutNewsFeedPart;
    this.myStoresList = myStoresList;
    this.newsFeedList = newsFeedList;
    this.tvMyStoresTitle = tvMyStoresTitle;
    this.tvNewsFeedTitle = tvNewsFeedTitle;
    this.tvNewsFeedTitleSeeAll = tvNewsFeedTitleSeeAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFeedLayoutPartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFeedLayoutPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; addView below does it, and a true attachToParent
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.news_feed_layout_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFeedLayoutPartBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break from this block leaves id holding the id that was
    // not found, and the first missing view in this order is the one reported.
    missingId: {
      id = R.id.layoutMyStoresPart;
      LinearLayout layoutMyStoresPart = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyStoresPart == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the view that carries this id is the
      // root itself and is taken by cast; id is not changed here and the cast fails with
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout layoutNewsContainer = (LinearLayout) rootView;

      id = R.id.layoutNewsFeedPart;
      LinearLayout layoutNewsFeedPart = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewsFeedPart == null) {
        break missingId;
      }

      id = R.id.myStoresList;
      MyStoresGridView myStoresList = ViewBindings.findChildViewById(rootView, id);
      if (myStoresList == null) {
        break missingId;
      }

      id = R.id.newsFeedList;
      NewsFeedGridView newsFeedList = ViewBindings.findChildViewById(rootView, id);
      if (newsFeedList == null) {
        break missingId;
      }

      id = R.id.tvMyStoresTitle;
      TextView tvMyStoresTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyStoresTitle == null) {
        break missingId;
      }

      id = R.id.tvNewsFeedTitle;
      TextView tvNewsFeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsFeedTitle == null) {
        break missingId;
      }

      id = R.id.tvNewsFeedTitleSeeAll;
      TextView tvNewsFeedTitleSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsFeedTitleSeeAll == null) {
        break missingId;
      }

      // rootView and layoutNewsContainer are passed the same object, so getRoot() and
      // layoutNewsContainer return one view.
      return new NewsFeedLayoutPartBinding((LinearLayout) rootView, layoutMyStoresPart,
          layoutNewsContainer, layoutNewsFeedPart, myStoresList, newsFeedList, tvMyStoresTitle,
          tvNewsFeedTitle, tvNewsFeedTitleSeeAll);
    }
    // For example, a layout without tvNewsFeedTitleSeeAll yields a name ending in
    // id/tvNewsFeedTitleSeeAll in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
