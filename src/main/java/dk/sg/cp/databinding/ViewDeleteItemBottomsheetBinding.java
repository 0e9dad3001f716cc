/*
 * Binds the item-deletion bottom sheet, which has a content container, a title pair and three
 * TextView actions: cancel, delete list and delete purchased. inflate builds the view tree and
 * delegates to bind. bind looks up six required children in a fixed order and either returns a
 * binding holding all of them or throws naming the first that is absent. A binding keeps no state
 * beyond these final view references, so the same root can be bound again.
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

public final class ViewDeleteItemBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDeleteList;

  @NonNull
  public final TextView tvDeletePurchased;

  @NonNull
  public final TextView tvDeleteTitle;

  @NonNull
  public final TextView tvDeleteTitleText;

  private ViewDeleteItemBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView tvCancel,
      @NonNull TextView tvDeleteList, @NonNull TextView tvDeletePurchased,
      @NonNull TextView tvDeleteTitle, @NonNull TextView tvDeleteTitleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.tvCancel = tvCancel;
    this.tvDeleteList = tvDeleteList;
    this.tvDeletePurchased = tvDeletePurchased;
    this.tvDeleteTitle = tvDeleteTitle;
    this.tvDeleteTitleText = tvDeleteTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeleteItemBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeleteItemBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater only takes layout parameters from parent. addView
    // below attaches the view when requested, and it requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.view_delete_item_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeleteItemBottomsheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // contentLayout is a child container found by id, unlike the root-as-container pattern.
      // Unless it sits under the root, bind fails here before any TextView is checked.
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDeleteList;
      TextView tvDeleteList = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteList == null) {
        break missingId;
      }

      id = R.id.tvDeletePurchased;
      TextView tvDeletePurchased = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletePurchased == null) {
        break missingId;
      }

      id = R.id.tvDeleteTitle;
      TextView tvDeleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteTitle == null) {
        break missingId;
      }

      id = R.id.tvDeleteTitleText;
      TextView tvDeleteTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteTitleText == null) {
        break missingId;
      }

      // The final cast requires a LinearLayout root. A different root type passes every lookup and
      // then fails with ClassCastException at this point instead of the missing-view exception
      // below.
      return new ViewDeleteItemBottomsheetBinding((LinearLayout) rootView, contentLayout, tvCancel,
          tvDeleteList, tvDeletePurchased, tvDeleteTitle, tvDeleteTitleText);
    }
    // Reached only through a break, so id is the last id assigned. For example, if
    // tvDeletePurchased is missing, the first three lookups succeed and its name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
