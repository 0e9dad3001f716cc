/*
 * Binds the home_item_banners layout: a LinearLayout root holding a ScrollingPagerIndicator, a
 * title TextView and a BannersCarouselView. inflate creates the tree and passes it to bind, which
 * resolves the three children by id in that order. bind returns them in one instance or throws,
 * naming the first id it did not find.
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
import dk.sg.cp.features.banners.ui.widgets.BannersCarouselView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class HomeItemBannersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollingPagerIndicator indicator;

  @NonNull
  public final TextView tvBannersTitle;

  @NonNull
  public final BannersCarouselView viewBannerList;

  private HomeItemBannersBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollingPagerIndicator indicator, @NonNull TextView tvBannersTitle,
      @NonNull BannersCarouselView viewBannerList) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.tvBannersTitle = tvBannersTitle;
    this.viewBannerList = viewBannerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemBannersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemBannersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching is left to the next step so that the
    // returned view is the inflated root, not parent.
    View root = inflater.inflate(R.layout.home_item_banners, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemBannersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The indicator is checked first, so when both it and the carousel are missing the error names
    // the indicator.
    missingId: {
      id = R.id.indicator;
      ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tvBannersTitle;
      TextView tvBannersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannersTitle == null) {
        break missingId;
      }

      id = R.id.viewBannerList;
      BannersCarouselView viewBannerList = ViewBindings.findChildViewById(rootView, id);
      if (viewBannerList == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new HomeItemBannersBinding((LinearLayout) rootView, indicator, tvBannersTitle,
          viewBannerList);
    }
    // Builds the message from the qualified resource name of the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
