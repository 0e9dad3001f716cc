/*
 * Binds home_item_comeback_vouchers: ten named child views under a LinearLayout root. Among them
 * are a FrameLayout container, an error block with its own title and content text, a LinearLayout
 * named vauchersAddCardBlur, two button TextViews and a ComebackVauchersCarousalView. inflate
 * builds the tree and hands it to bind, which looks each id up in a fixed order. bind either
 * returns an instance with every field set or throws a NullPointerException naming the first
 * missing id. Instances come only from bind through the private constructor, and the fields are
 * final, so a binding points at the same views for its whole life.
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

import dk.sg.cp.R;
import dk.sg.cp.features.comebackvauchers.ui.widgets.ComebackVauchersCarousalView;

public final class HomeItemComebackVouchersBinding implements ViewBinding {
  /**
   * Returned by getRoot; adding getRoot() to a container adds the whole bound layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutComebackVouchers;

  @NonNull
  public final TextView tvCardMessageVauchers;

  @NonNull
  public final LinearLayout vauchersAddCardBlur;

  @NonNull
  public final TextView vauchersErrorContent;

  @NonNull
  public final RelativeLayout vauchersErrorMessage;

  @NonNull
  public final TextView vauchersErrorTitle;

  @NonNull
  public final TextView viewBtnScanCardVauchers;

  @NonNull
  public final TextView viewBtnSeeAllVauchers;

  @NonNull
  public final ComebackVauchersCarousalView viewComebackVauchersList;

  @NonNull
  public final TextView viewVauchersTitle;

  /**
   * Keep this parameter order in step with the call at the end of bind. Most parameters are
   * TextView, so swapping two of them would still compile and bind the wrong views.
   */
  private HomeItemComebackVouchersBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layoutComebackVouchers, @NonNull TextView tvCardMessageVauchers,
      @NonNull LinearLayout vauchersAddCardBlur, @NonNull TextView vauchersErrorContent,
      @NonNull RelativeLayout vauchersErrorMessage, @NonNull TextView vauchersErrorTitle,
      @NonNull TextView viewBtnScanCardVauchers, @NonNull TextView viewBtnSeeAllVauchers,
      @NonNull ComebackVauchersCarousalView viewComebackVauchersList,
      @NonNull TextView viewVauchersTitle) {
    this.rootView = rootView;
    this.layoutComebackVouchers = layoutComebackVouchers;
    this.tvCardMessageVauchers = tvCardMessageVauchers;
    this.vauchersAddCardBlur = vauchersAddCardBlur;
    this.vauchersErrorContent = vauchersErrorContent;
    this.vauchersErrorMessage = vauchersErrorMessage;
    this.vauchersErrorTitle = vauchersErrorTitle;
    this.viewBtnScanCardVauchers = viewBtnScanCardVauchers;
    this.viewBtnSeeAllVauchers = viewBtnSeeAllVauchers;
    this.viewComebackVauchersList = viewComebackVauchersList;
    this.viewVauchersTitle = viewVauchersTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemComebackVouchersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root comes back detached, and its layout_ attributes are
    // dropped because there is no container to build layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemComebackVouchersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate returns the layout root; with attach true it would return
    // parent, and bind would then look for these ids among the parent's children.
    View root = inflater.inflate(R.layout.home_item_comeback_vouchers, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemComebackVouchersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A view nested at any depth below a direct child is still found, because the search runs
    // findViewById on each child. The root itself is never matched.
    missingId: {
      id = R.id.layoutComebackVouchers;
      FrameLayout layoutComebackVouchers = ViewBindings.findChildViewById(rootView, id);
      if (layoutComebackVouchers == null) {
        break missingId;
      }

      id = R.id.tvCardMessageVauchers;
      TextView tvCardMessageVauchers = ViewBindings.findChildViewById(rootView, id);
      if (tvCardMessageVauchers == null) {
        break missingId;
      }

      id = R.id.vauchersAddCardBlur;
      LinearLayout vauchersAddCardBlur = ViewBindings.findChildViewById(rootView, id);
      if (vauchersAddCardBlur == null) {
        break missingId;
      }

      id = R.id.vauchersErrorContent;
      TextView vauchersErrorContent = ViewBindings.findChildViewById(rootView, id);
      if (vauchersErrorContent == null) {
        break missingId;
      }

      id = R.id.vauchersErrorMessage;
      RelativeLayout vauchersErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (vauchersErrorMessage == null) {
        break missingId;
      }

      id = R.id.vauchersErrorTitle;
      TextView vauchersErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (vauchersErrorTitle == null) {
        break missingId;
      }

      id = R.id.viewBtnScanCardVauchers;
      TextView viewBtnScanCardVauchers = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnScanCardVauchers == null) {
        break missingId;
      }

      id = R.id.viewBtnSeeAllVauchers;
      TextView viewBtnSeeAllVauchers = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnSeeAllVauchers == null) {
        break missingId;
      }

      id = R.id.viewComebackVauchersList;
      // findChildViewById returns a generic type, so the cast to the variable's class happens at
      // this assignment. A view of another class under this id throws ClassCastException here
      // instead of the missing-view error.
      ComebackVauchersCarousalView viewComebackVauchersList = ViewBindings.findChildViewById(rootView, id);
      if (viewComebackVauchersList == null) {
        break missingId;
      }

      id = R.id.viewVauchersTitle;
      TextView viewVauchersTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewVauchersTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new HomeItemComebackVouchersBinding((LinearLayout) rootView, layoutComebackVouchers,
          tvCardMessageVauchers, vauchersAddCardBlur, vauchersErrorContent, vauchersErrorMessage,
          vauchersErrorTitle, viewBtnScanCardVauchers, viewBtnSeeAllVauchers,
          viewComebackVauchersList, viewVauchersTitle);
    }
    // The resource name, in package:type/entry form, identifies the first failed id for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
