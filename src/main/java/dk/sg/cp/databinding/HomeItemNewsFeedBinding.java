/*
 * Collects the views of the home_item_news_feed layout, a LinearLayout root with seven required
 * children: two LinearLayouts, two grid views and three TextViews. inflate builds the tree and
 * calls bind; bind resolves the seven ids and constructs the object, or throws with the name of
 * the first missing id. Unlike the other public fields, layoutNewsContainer is not looked up. It
 * is the root view itself, so rootView and layoutNewsContainer reference the same object.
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

public final class HomeItemNewsFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutMyStoresPart;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by an id lookup.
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

  private HomeItemNewsFeedBinding(@NonNull LinearLayout rootView,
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
  public static HomeItemNewsFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemNewsFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to obtain layout params; attaching, when requested, is the
    // separate addView call below.
    View root = inflater.inflate(R.layout.home_item_news_feed, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, since it runs exactly when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemNewsFeedBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    // Each null lookup breaks to the throw after this block. With newsFeedList and tvMyStoresTitle
    // both absent, the break at newsFeedList fires first, so only that id is reported.
    missingId: {
      id = R.id.layoutMyStoresPart;
      LinearLayout layoutMyStoresPart = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyStoresPart == null) {
        break missingId;
      }

      // Taken from the root by cast, with no lookup and no update of id, so it can never be the
      // view named in the error; a root that is not a LinearLayout fails here with
      // ClassCastException before any later lookup.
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

      // The root is passed twice, once as rootView and once as layoutNewsContainer.
      return new HomeItemNewsFeedBinding((LinearLayout) rootView, layoutMyStoresPart,
          layoutNewsContainer, layoutNewsFeedPart, myStoresList, newsFeedList, tvMyStoresTitle,
          tvNewsFeedTitle, tvNewsFeedTitleSeeAll);
    }
    // id still holds the value set just before the failed lookup, so this resolves that view's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, not a resource error, and its message is the
    // fixed prefix plus that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
