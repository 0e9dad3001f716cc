/*
 * Binds the bottomsheet_dialog_card_expire layout to a holder of eight required TextViews: two
 * named as cancel and update buttons, a title, a message and four numbered message lines. inflate
 * creates the view tree from the layout and passes its root to bind. bind finds each child by ID
 * in a fixed order and builds the holder only once all eight are present. A missing ID stops the
 * search with a NullPointerException naming that resource. A root that is not a LinearLayout fails
 * at the final cast.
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

public final class BottomsheetDialogCardExpireBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCardCancel;

  @NonNull
  public final TextView btnCardUpdate;

  @NonNull
  public final TextView tvCardExpireMessage;

  @NonNull
  public final TextView tvCardExpireTitle;

  @NonNull
  public final TextView tvMessageLine1;

  @NonNull
  public final TextView tvMessageLine2;

  @NonNull
  public final TextView tvMessageLine3;

  @NonNull
  public final TextView tvMessageLine4;

  /**
   * Takes the views by position, so the argument order must match the call in bind. All but the
   * root share the TextView type, so a swapped pair would still compile.
   */
  private BottomsheetDialogCardExpireBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCardCancel, @NonNull TextView btnCardUpdate,
      @NonNull TextView tvCardExpireMessage, @NonNull TextView tvCardExpireTitle,
      @NonNull TextView tvMessageLine1, @NonNull TextView tvMessageLine2,
      @NonNull TextView tvMessageLine3, @NonNull TextView tvMessageLine4) {
    this.rootView = rootView;
    this.btnCardCancel = btnCardCancel;
    this.btnCardUpdate = btnCardUpdate;
    this.tvCardExpireMessage = tvCardExpireMessage;
    this.tvCardExpireTitle = tvCardExpireTitle;
    this.tvMessageLine1 = tvMessageLine1;
    this.tvMessageLine2 = tvMessageLine2;
    this.tvMessageLine3 = tvMessageLine3;
    this.tvMessageLine4 = tvMessageLine4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetDialogCardExpireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetDialogCardExpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the returned view is this layout's root, which bind
    // expects. Passing true would return the parent instead.
    View root = inflater.inflate(R.layout.bottomsheet_dialog_card_expire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetDialogCardExpireBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup share the one throw below. id is overwritten
    // before each lookup, so after a break it still holds the ID that failed.
    missingId: {
      id = R.id.btnCardCancel;
      TextView btnCardCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCardCancel == null) {
        break missingId;
      }

      id = R.id.btnCardUpdate;
      TextView btnCardUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnCardUpdate == null) {
        break missingId;
      }

      id = R.id.tvCardExpireMessage;
      TextView tvCardExpireMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCardExpireMessage == null) {
        break missingId;
      }

      id = R.id.tvCardExpireTitle;
      TextView tvCardExpireTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardExpireTitle == null) {
        break missingId;
      }

      id = R.id.tvMessageLine1;
      TextView tvMessageLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageLine1 == null) {
        break missingId;
      }

      id = R.id.tvMessageLine2;
      TextView tvMessageLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageLine2 == null) {
        break missingId;
      }

      id = R.id.tvMessageLine3;
      TextView tvMessageLine3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageLine3 == null) {
        break missingId;
      }

      id = R.id.tvMessageLine4;
      TextView tvMessageLine4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageLine4 == null) {
        break missingId;
      }

      // All eight children are non-null here, which matches the @NonNull contract on the fields.
      return new BottomsheetDialogCardExpireBinding((LinearLayout) rootView, btnCardCancel,
          btnCardUpdate, tvCardExpireMessage, tvCardExpireTitle, tvMessageLine1, tvMessageLine2,
          tvMessageLine3, tvMessageLine4);
    }
    // Reached only by a break. For example, if the layout lacks tvMessageLine3, the first six
    // lookups pass and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
