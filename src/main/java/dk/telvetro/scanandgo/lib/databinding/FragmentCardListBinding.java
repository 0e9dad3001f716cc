/*
 * Binds the fragment_card_list layout: a LinearLayout root with a bottomContainer holding a btnAdd
 * text view, an included empty-list layout, a CardsList, a DsgToolbar and a SwipeRefreshLayout.
 * The inflate overloads inflate the layout and pass the root to bind. bind resolves each child by
 * ID in order and wraps the included layout in its own ViewEmptyListBinding. It either returns the
 * finished binding or throws naming the first missing ID.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.kt.screen.card.CardsList;
import dk.telvetro.scanandgo.kt.widget.DsgToolbar;
import dk.telvetro.scanandgo.lib.R;

/**
 * FragmentCardListBinding
 * View binding for layout: fragment_card_list
 */
@SuppressWarnings("all")
public final class FragmentCardListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final AppCompatTextView btnAdd;

  /**
   * Holds a nested binding for the included layout with ID elb, not a view. Its root is reached
   * through that binding's getRoot.
   */
  @NonNull
  public final ViewEmptyListBinding elb;

  @NonNull
  public final CardsList listCards;

  @NonNull
  public final DsgToolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout viewRefresher;

  private FragmentCardListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull AppCompatTextView btnAdd,
      @NonNull ViewEmptyListBinding elb, @NonNull CardsList listCards,
      @NonNull DsgToolbar toolbar, @NonNull SwipeRefreshLayout viewRefresher) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnAdd = btnAdd;
    this.elb = elb;
    this.listCards = listCards;
    this.toolbar = toolbar;
    this.viewRefresher = viewRefresher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; passing parent only supplies layout params, and attaching, if requested,
    // happens just below.
    View root = inflater.inflate(R.layout.fragment_card_list, parent, false);
    if (attachToParent) {
      // parent has to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardListBinding bind(@NonNull View rootView) {
    // Updated before each search so that, on a break, it holds the ID of the view not found.
    int id;
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      AppCompatTextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.elb;
      // Looked up as a plain View because only its presence is checked here; its children are
      // resolved by the nested bind call next.
      View elb = ViewBindings.findChildViewById(rootView, id);
      if (elb == null) {
        break missingId;
      }
      // Any exception ViewEmptyListBinding.bind throws propagates straight out, bypassing the
      // missingId handling at the end of this method.
      ViewEmptyListBinding binding_elb = ViewEmptyListBinding.bind(elb);

      id = R.id.listCards;
      CardsList listCards = ViewBindings.findChildViewById(rootView, id);
      if (listCards == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DsgToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewRefresher;
      SwipeRefreshLayout viewRefresher = ViewBindings.findChildViewById(rootView, id);
      if (viewRefresher == null) {
        break missingId;
      }

      return new FragmentCardListBinding((LinearLayout) rootView, bottomContainer, btnAdd,
          binding_elb, listCards, toolbar, viewRefresher);
    }
    // For example, with elb present but listCards absent, id is R.id.listCards, and toolbar and
    // viewRefresher are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
