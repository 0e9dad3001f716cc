/*
 * Binds the add-card button layout, whose LinearLayout root doubles as the layoutAddCard field and
 * contains the tvAddCardBtn label. inflate delegates to bind, which looks up only the label and
 * throws a NullPointerException with its resource name when it is absent.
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

public final class ViewAddCardBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutAddCard;

  @NonNull
  public final TextView tvAddCardBtn;

  private ViewAddCardBtnBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutAddCard, @NonNull TextView tvAddCardBtn) {
    this.rootView = rootView;
    this.layoutAddCard = layoutAddCard;
    this.tvAddCardBtn = tvAddCardBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddCardBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddCardBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_add_card_btn, parent, false);
    // With attachToParent true the parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast before any lookup, so a root of another type throws ClassCastException even
   * when tvAddCardBtn exists.
   */
  @NonNull
  public static ViewAddCardBtnBinding bind(@NonNull View rootView) {
    // The root view itself is the add-card layout.
    LinearLayout layoutAddCard = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvAddCardBtn;
      TextView tvAddCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCardBtn == null) {
        break missingId;
      }

      // rootView and layoutAddCard end up referring to the same object, so changes made through
      // either field affect that one view.
      return new ViewAddCardBtnBinding((LinearLayout) rootView, layoutAddCard, tvAddCardBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
