/*
 * Binds the indoor_map_feedback_dialog layout to two action TextViews plus a title and a message,
 * all under a LinearLayout root. Both inflate overloads end in bind. bind resolves the four
 * children by id in a fixed order and throws on the first one absent. The private constructor runs
 * only after all four are found, so every field of a returned instance refers to a view in the
 * bound tree.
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

public final class IndoorMapFeedbackDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Although used as action views, both are held as TextView, so the layout must supply TextView
   * or a subclass under these ids.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private IndoorMapFeedbackDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnOk, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout handed to the constructor by bind.
    return rootView;
  }

  @NonNull
  public static IndoorMapFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no container layout params and remains detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndoorMapFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the layout's own root comes back for binding.
    View root = inflater.inflate(R.layout.indoor_map_feedback_dialog, parent, false);
    // Attaching with a null parent would call addView on null, so true must come with a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if btnCancel and btnOk are found but tvMessage is not, id equals R.id.tvMessage at
   * the break, and tvTitle is never looked up.
   */
  @NonNull
  public static IndoorMapFeedbackDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException after all
      // lookups pass.
      return new IndoorMapFeedbackDialogBinding((LinearLayout) rootView, btnCancel, btnOk,
          tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
