/*
 * Binds the dialog_shopping_list_onboarding layout, a LinearLayout root with four text views found
 * by id: btnContinue, tvDialogMessage, tvDialogTitle and tvFooterTitle. inflate builds the views
 * and passes the root to bind. bind checks the ids in that order and either returns a binding with
 * all four non-null or throws naming the first absent id.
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

public final class DialogShoppingListOnboardingBinding implements ViewBinding {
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

  private DialogShoppingListOnboardingBinding(@NonNull LinearLayout rootView,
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
  public static DialogShoppingListOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShoppingListOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout's own root for bind, with parent still giving layout params;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_shopping_list_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShoppingListOnboardingBinding bind(@NonNull View rootView) {
    // Records the id of the first missing view for the error message.
    int id;
    // One labeled block serves all four checks. A failed lookup records its id and breaks past the
    // return to the throw, so the binding is never built with a null field.
    missingId: {
      TextView btnContinue = ViewBindings.findChildViewById(rootView, R.id.btnContinue);
      if (btnContinue == null) {
        id = R.id.btnContinue;
        break missingId;
      }
      TextView tvDialogMessage = ViewBindings.findChildViewById(rootView, R.id.tvDialogMessage);
      if (tvDialogMessage == null) {
        id = R.id.tvDialogMessage;
        break missingId;
      }
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, R.id.tvDialogTitle);
      if (tvDialogTitle == null) {
        id = R.id.tvDialogTitle;
        break missingId;
      }
      TextView tvFooterTitle = ViewBindings.findChildViewById(rootView, R.id.tvFooterTitle);
      if (tvFooterTitle == null) {
        id = R.id.tvFooterTitle;
        break missingId;
      }
      // The root cast comes last, so a root that is not a LinearLayout surfaces as
      // ClassCastException only when all four children were found.
      return new DialogShoppingListOnboardingBinding((LinearLayout) rootView, btnContinue,
          tvDialogMessage, tvDialogTitle, tvFooterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
