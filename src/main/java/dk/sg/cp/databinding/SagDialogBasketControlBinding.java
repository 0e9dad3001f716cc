/*
 * Binds the basket-control dialog layout, a RelativeLayout root with one main text view. inflate
 * creates the root and calls bind, which finds mainTxt or throws a NullPointerException naming it,
 * then wraps the root and that view.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class SagDialogBasketControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView mainTxt;

  /**
   * Only bind calls this, after mainTxt was found.
   */
  private SagDialogBasketControlBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView mainTxt) {
    this.rootView = rootView;
    this.mainTxt = mainTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SagDialogBasketControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SagDialogBasketControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.sag_dialog_basket_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagDialogBasketControlBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Only one lookup, so any failure reports mainTxt.
      id = R.id.mainTxt;
      AppCompatTextView mainTxt = ViewBindings.findChildViewById(rootView, id);
      if (mainTxt == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after mainTxt was
      // found.
      return new SagDialogBasketControlBinding((RelativeLayout) rootView, mainTxt);
    }
    // Turns the id into a package:id/mainTxt style name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
