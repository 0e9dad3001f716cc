/*
 * Binds the tree from R.layout.fragment_cards, whose top element is a RelativeLayout, to its
 * children, including a nested binding for the add-card button. Both inflate overloads inflate and
 * delegate to bind. bind looks up each child by id, wraps the button view with
 * ViewAddCardBtnBinding.bind, and builds the object only when every lookup succeeds. Otherwise it
 * throws a NullPointerException naming the first missing id. The top view is reachable both
 * through getRoot and through the container field.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import dk.sg.cp.R;
import dk.sg.cp.components.BackView;
import dk.sg.cp.features.cards.ui.LinkedCardsListView;

public final class FragmentCardsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BackView backView;

  /**
   * Holds a second binding object for the button subtree, not a plain view; its own children are
   * reached through it.
   */
  @NonNull
  public final ViewAddCardBtnBinding btnAddCard;

  /**
   * The same RelativeLayout as rootView, because bind takes both from one cast of the top view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinkedCardsListView viewCardsList;

  @NonNull
  public final SpinKitView viewLoadingSpinner;

  private FragmentCardsBinding(@NonNull RelativeLayout rootView, @NonNull BackView backView,
      @NonNull ViewAddCardBtnBinding btnAddCard, @NonNull RelativeLayout container,
      @NonNull LinkedCardsListView viewCardsList, @NonNull SpinKitView viewLoadingSpinner) {
    this.rootView = rootView;
    this.backView = backView;
    this.btnAddCard = btnAddCard;
    this.container = container;
    this.viewCardsList = viewCardsList;
    this.viewLoadingSpinner = viewLoadingSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to the flag and requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.fragment_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break leaves with id set to the child that was not found; the return is reached only when
    // all lookups succeed.
    missingId: {
      id = R.id.backView;
      BackView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.btnAddCard;
      // Looked up as a plain View, because the field type is a binding, not a view subclass.
      View btnAddCard = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCard == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so a failure inside it surfaces before
      // viewCardsList and viewLoadingSpinner are searched.
      ViewAddCardBtnBinding binding_btnAddCard = ViewAddCardBtnBinding.bind(btnAddCard);

      // The top view is used directly; a non-RelativeLayout top element throws ClassCastException
      // here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.viewCardsList;
      LinkedCardsListView viewCardsList = ViewBindings.findChildViewById(rootView, id);
      if (viewCardsList == null) {
        break missingId;
      }

      id = R.id.viewLoadingSpinner;
      SpinKitView viewLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingSpinner == null) {
        break missingId;
      }

      return new FragmentCardsBinding((RelativeLayout) rootView, backView, binding_btnAddCard,
          container, viewCardsList, viewLoadingSpinner);
    }
    // Reports the failed lookup by resource name rather than by numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
