/*
 * Binds the shopping_list_rerank_dialog layout, a LinearLayout root holding a BackView, a
 * RerankList and a message TextView. inflate creates the tree and hands the root to bind, which
 * looks up the three children by id and builds the binding only when all three are found.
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
import dk.sg.cp.components.BackView;
import dk.sg.cp.features.shoppinglist.v2.ui.widgets.RerankList;

public final class ShoppingListRerankDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BackView backView;

  @NonNull
  public final RerankList rerankList;

  @NonNull
  public final TextView tvMessage;

  /**
   * Reached only from bind, so every argument has already been checked for null.
   */
  private ShoppingListRerankDialogBinding(@NonNull LinearLayout rootView,
      @NonNull BackView backView, @NonNull RerankList rerankList, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.backView = backView;
    this.rerankList = rerankList;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListRerankDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListRerankDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand, so the returned value stays the
    // layout's root; a true flag with a null parent throws in addView.
    View root = inflater.inflate(R.layout.shopping_list_rerank_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListRerankDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run backView, then rerankList, then tvMessage; the first one that returns null
    // leaves the block with id still set to it.
    missingId: {
      id = R.id.backView;
      BackView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.rerankList;
      RerankList rerankList = ViewBindings.findChildViewById(rootView, id);
      if (rerankList == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout passes every lookup and
      // then fails with ClassCastException.
      return new ShoppingListRerankDialogBinding((LinearLayout) rootView, backView, rerankList,
          tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
