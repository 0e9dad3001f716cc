/*
 * Binds one linked-card row, whose root is a CardView, to typed references for its six child
 * views. Both inflate methods inflate the row layout and pass the root to bind, and a caller may
 * also pass bind a view that is already inflated. bind looks up every child by id and builds the
 * holder only when all are found. A missing child makes it throw rather than return a partly
 * filled binding, so the public fields can be read without null checks.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewListLinkedcardsCardrowBinding implements ViewBinding {
  /**
   * Exposed through getRoot. The cast in bind fixes its type, so a root of another class fails
   * there with a ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnDeleteCard;

  @NonNull
  public final ImageView cardStatus;

  @NonNull
  public final ImageView ccIcon;

  @NonNull
  public final RelativeLayout frontView;

  @NonNull
  public final TextView viewCardExp;

  @NonNull
  public final TextView viewCardPan;

  private ViewListLinkedcardsCardrowBinding(@NonNull CardView rootView,
      @NonNull ImageView btnDeleteCard, @NonNull ImageView cardStatus, @NonNull ImageView ccIcon,
      @NonNull RelativeLayout frontView, @NonNull TextView viewCardExp,
      @NonNull TextView viewCardPan) {
    this.rootView = rootView;
    this.btnDeleteCard = btnDeleteCard;
    this.cardStatus = cardStatus;
    this.ccIcon = ccIcon;
    this.frontView = frontView;
    this.viewCardExp = viewCardExp;
    this.viewCardPan = viewCardPan;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListLinkedcardsCardrowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row gets no layout parameters from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListLinkedcardsCardrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout parameters apply to the root, while attaching is done on
    // the next line. So a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_list_linkedcards_cardrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListLinkedcardsCardrowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks run in a fixed order, so when several views are absent only the first is
    // reported. For example, if ccIcon and viewCardPan are both missing, id still holds
    // R.id.ccIcon when the block is left.
    missingId: {
      id = R.id.btnDeleteCard;
      ImageView btnDeleteCard = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCard == null) {
        break missingId;
      }

      id = R.id.cardStatus;
      ImageView cardStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardStatus == null) {
        break missingId;
      }

      id = R.id.ccIcon;
      ImageView ccIcon = ViewBindings.findChildViewById(rootView, id);
      if (ccIcon == null) {
        break missingId;
      }

      id = R.id.front_view;
      RelativeLayout frontView = ViewBindings.findChildViewById(rootView, id);
      if (frontView == null) {
        break missingId;
      }

      id = R.id.viewCardExp;
      TextView viewCardExp = ViewBindings.findChildViewById(rootView, id);
      if (viewCardExp == null) {
        break missingId;
      }

      id = R.id.viewCardPan;
      TextView viewCardPan = ViewBindings.findChildViewById(rootView, id);
      if (viewCardPan == null) {
        break missingId;
      }

      return new ViewListLinkedcardsCardrowBinding((CardView) rootView, btnDeleteCard, cardStatus,
          ccIcon, frontView, viewCardExp, viewCardPan);
    }
    // Converts the numeric id into its resource name, so the exception names the view instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
