/*
 * Wraps the dialog_shopping_list_onboarding_second_step layout, whose root must be a LinearLayout,
 * and exposes its four TextViews as fields. Both inflate overloads end in bind. bind looks up each
 * view by id in a fixed order and builds an instance only once all four are found, so an instance
 * never holds a null view.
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

public final class DialogShoppingListOnboardingSecondStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvFooterTitle;

  /**
   * Private, so bind is the only caller, and every argument has already passed a null check.
   */
  private DialogShoppingListOnboardingSecondStepBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnContinue, @NonNull TextView tvDialogMessage,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvFooterTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitle = tvDialogTitle;
    this.tvFooterTitle = tvFooterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShoppingListOnboardingSecondStepBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShoppingListOnboardingSecondStepBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root comes back unattached even when parent is given and
    // parent only supplies layout params. A true attachToParent with a null parent then throws in
    // addView.
    View root = inflater.inflate(R.layout.dialog_shopping_list_onboarding_second_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShoppingListOnboardingSecondStepBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so a break leaves it naming the missing view. If
    // btnContinue is found but tvDialogMessage is not, the message names tvDialogMessage and the
    // last two lookups never run.
    int id;
    missingId: {
      id = R.id.btnContinue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.tvDialogMessage;
      TextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvFooterTitle;
      TextView tvFooterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterTitle == null) {
        break missingId;
      }

      return new DialogShoppingListOnboardingSecondStepBinding((LinearLayout) rootView, btnContinue,
          tvDialogMessage, tvDialogTitle, tvFooterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
