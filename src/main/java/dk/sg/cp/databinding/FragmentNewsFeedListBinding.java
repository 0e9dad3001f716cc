/*
 * Binds the news feed list layout to typed view references. inflate builds the tree from
 * R.layout.fragment_news_feed_list and passes its root to bind, which finds the back button, grid
 * list, app bar title and app bar container by id. bind either returns a binding with every field
 * set or throws.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.features.newsfeed.ui.widgets.NewsFeedListGridView;

public final class FragmentNewsFeedListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final NewsFeedListGridView newsFeedList;

  @NonNull
  public final TextView viewAppBarTitle;

  @NonNull
  public final FrameLayout viewAppbar;

  /**
   * Private, so instances come only from bind, after each view has passed its null check.
   */
  private FragmentNewsFeedListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull NewsFeedListGridView newsFeedList, @NonNull TextView viewAppBarTitle,
      @NonNull FrameLayout viewAppbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.newsFeedList = newsFeedList;
    this.viewAppBarTitle = viewAppBarTitle;
    this.viewAppbar = viewAppbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsFeedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsFeedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's own root, which bind needs; true would make
    // the inflater return the parent instead. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_news_feed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsFeedListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.newsFeedList;
      NewsFeedListGridView newsFeedList = ViewBindings.findChildViewById(rootView, id);
      if (newsFeedList == null) {
        break missingId;
      }

      id = R.id.viewAppBarTitle;
      TextView viewAppBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBarTitle == null) {
        break missingId;
      }

      id = R.id.viewAppbar;
      FrameLayout viewAppbar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppbar == null) {
        break missingId;
      }

      // Requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new FragmentNewsFeedListBinding((RelativeLayout) rootView, btnBack, newsFeedList,
          viewAppBarTitle, viewAppbar);
    }
    // Reached only through a break, with id still holding the failed lookup: if btnBack is found
    // but newsFeedList is not, id is R.id.newsFeedList and its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
