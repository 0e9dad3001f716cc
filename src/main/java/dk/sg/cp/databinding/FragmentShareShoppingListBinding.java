/*
 * Binds the views of the fragment_share_shopping_list layout, whose root is a ScrollView, to typed
 * final fields. The inflate methods inflate the layout and pass the root to bind, and bind can
 * also be called on an existing root. bind looks up each child view by id in the order the fields
 * are declared, reports the first absent one by resource name, and builds the instance only when
 * all are found, so no field of an instance is null.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class FragmentShareShoppingListBinding implements ViewBinding {
  /**
   * Private root, required to be a ScrollView by the cast in bind, and exposed only through
   * getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnSendCopy;

  @NonNull
  public final TextView btnShareList;

  @NonNull
  public final TextView btnStopShare;

  @NonNull
  public final RelativeLayout layoutBottomSheet;

  @NonNull
  public final LinearLayout layoutSendCopyPanel;

  @NonNull
  public final TextView shareIndicator;

  @NonNull
  public final TextView tvHeaderText;

  @NonNull
  public final TextView tvSendCopyInfo;

  @NonNull
  public final TextView tvSendCopyTitle;

  @NonNull
  public final TextView tvShareListInfo;

  @NonNull
  public final TextView tvShareListTitle;

  @NonNull
  public final FrameLayout viewAppBar;

  /**
   * Private, so instances come only from bind with all views found; the parameters, most of them
   * TextView, must stay in the same order as the arguments in bind's return, since a swap would
   * still compile.
   */
  private FragmentShareShoppingListBinding(@NonNull ScrollView rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnSendCopy, @NonNull TextView btnShareList,
      @NonNull TextView btnStopShare, @NonNull RelativeLayout layoutBottomSheet,
      @NonNull LinearLayout layoutSendCopyPanel, @NonNull TextView shareIndicator,
      @NonNull TextView tvHeaderText, @NonNull TextView tvSendCopyInfo,
      @NonNull TextView tvSendCopyTitle, @NonNull TextView tvShareListInfo,
      @NonNull TextView tvShareListTitle, @NonNull FrameLayout viewAppBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSendCopy = btnSendCopy;
    this.btnShareList = btnShareList;
    this.btnStopShare = btnStopShare;
    this.layoutBottomSheet = layoutBottomSheet;
    this.layoutSendCopyPanel = layoutSendCopyPanel;
    this.shareIndicator = shareIndicator;
    this.tvHeaderText = tvHeaderText;
    this.tvSendCopyInfo = tvSendCopyInfo;
    this.tvSendCopyTitle = tvSendCopyTitle;
    this.tvShareListInfo = tvShareListInfo;
    this.tvShareListTitle = tvShareListTitle;
    this.viewAppBar = viewAppBar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareShoppingListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the layout root gets no parent-generated layout parameters, and the caller
    // attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareShoppingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the layout root, not parent, which bind
    // then casts to ScrollView.
    View root = inflater.inflate(R.layout.fragment_share_shopping_list, parent, false);
    // true requires a non-null parent because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareShoppingListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Any null lookup breaks out here to the exception below with id left at the failed lookup;
    // for example, if shareIndicator is absent, id is R.id.shareIndicator and tvHeaderText and the
    // rest are never looked up.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSendCopy;
      TextView btnSendCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCopy == null) {
        break missingId;
      }

      id = R.id.btnShareList;
      TextView btnShareList = ViewBindings.findChildViewById(rootView, id);
      if (btnShareList == null) {
        break missingId;
      }

      id = R.id.btnStopShare;
      TextView btnStopShare = ViewBindings.findChildViewById(rootView, id);
      if (btnStopShare == null) {
        break missingId;
      }

      // The resource name layout_bottom_sheet differs from the field name layoutBottomSheet,
      // unlike the other ids here.
      id = R.id.layout_bottom_sheet;
      RelativeLayout layoutBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomSheet == null) {
        break missingId;
      }

      id = R.id.layoutSendCopyPanel;
      LinearLayout layoutSendCopyPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutSendCopyPanel == null) {
        break missingId;
      }

      id = R.id.shareIndicator;
      TextView shareIndicator = ViewBindings.findChildViewById(rootView, id);
      if (shareIndicator == null) {
        break missingId;
      }

      id = R.id.tvHeaderText;
      TextView tvHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderText == null) {
        break missingId;
      }

      id = R.id.tvSendCopyInfo;
      TextView tvSendCopyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCopyInfo == null) {
        break missingId;
      }

      id = R.id.tvSendCopyTitle;
      TextView tvSendCopyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCopyTitle == null) {
        break missingId;
      }

      id = R.id.tvShareListInfo;
      TextView tvShareListInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvShareListInfo == null) {
        break missingId;
      }

      id = R.id.tvShareListTitle;
      TextView tvShareListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareListTitle == null) {
        break missingId;
      }

      id = R.id.viewAppBar;
      FrameLayout viewAppBar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBar == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; a root of any type other than ScrollView throws
      // ClassCastException here.
      return new FragmentShareShoppingListBinding((ScrollView) rootView, btnBack, btnSendCopy,
          btnShareList, btnStopShare, layoutBottomSheet, layoutSendCopyPanel, shareIndicator,
          tvHeaderText, tvSendCopyInfo, tvSendCopyTitle, tvShareListInfo, tvShareListTitle,
          viewAppBar);
    }
    // Converts the failed id to its full resource name for the message; callers see the failure as
    // a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
