/*
 * Binds the fragment_offers layout, whose root is a RelativeLayout, and wraps two included
 * sub-layouts in their own binding classes. inflate builds the tree and then delegates to bind.
 * bind takes the root itself as one field and then looks up six ids in order. Each of the two
 * included layouts is handed to that layout's own bind as soon as its view is found. A missing id
 * stops the scan with an exception that names it.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class FragmentOffersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fragmentOffersRoot;

  @NonNull
  public final RecyclerView homeListView;

  /**
   * Holds a nested binding rather than a view. The included layout's children are reached through
   * this object, not through fields of this class.
   */
  @NonNull
  public final LayoutHomeProfileContainerBinding layoutProfileContainer;

  @NonNull
  public final LinearLayoutCompat layoutSearchHome;

  @NonNull
  public final LayoutHomeSearchContainerBinding layoutSearchPart;

  @NonNull
  public final LinearLayout nettoDEMembershipCodeButton;

  @NonNull
  public final TextView nettoMemershipTitle;

  private FragmentOffersBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentOffersRoot, @NonNull RecyclerView homeListView,
      @NonNull LayoutHomeProfileContainerBinding layoutProfileContainer,
      @NonNull LinearLayoutCompat layoutSearchHome,
      @NonNull LayoutHomeSearchContainerBinding layoutSearchPart,
      @NonNull LinearLayout nettoDEMembershipCodeButton, @NonNull TextView nettoMemershipTitle) {
    this.rootView = rootView;
    this.fragmentOffersRoot = fragmentOffersRoot;
    this.homeListView = homeListView;
    this.layoutProfileContainer = layoutProfileContainer;
    this.layoutSearchHome = layoutSearchHome;
    this.layoutSearchPart = layoutSearchPart;
    this.nettoDEMembershipCodeButton = nettoDEMembershipCodeButton;
    this.nettoMemershipTitle = nettoMemershipTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the parent only shapes the root's LayoutParams. A true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOffersBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // The root itself, with no lookup, so it can never cause the missing-id exit. A root of
      // another type throws ClassCastException here, before any lookup runs. It is the same object
      // that getRoot returns.
      RelativeLayout fragmentOffersRoot = (RelativeLayout) rootView;

      id = R.id.homeListView;
      RecyclerView homeListView = ViewBindings.findChildViewById(rootView, id);
      if (homeListView == null) {
        break missingId;
      }

      id = R.id.layoutProfileContainer;
      // Fetched as a plain View because only its presence is checked here. Binding its contents is
      // left to the nested class.
      View layoutProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileContainer == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining ids are checked. Anything it throws is
      // not caught here and escapes this bind.
      LayoutHomeProfileContainerBinding binding_layoutProfileContainer = LayoutHomeProfileContainerBinding.bind(layoutProfileContainer);

      id = R.id.layoutSearchHome;
      LinearLayoutCompat layoutSearchHome = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchHome == null) {
        break missingId;
      }

      id = R.id.layoutSearchPart;
      View layoutSearchPart = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchPart == null) {
        break missingId;
      }
      // Same pattern as the profile container: the found view is passed straight to the search
      // container's own bind.
      LayoutHomeSearchContainerBinding binding_layoutSearchPart = LayoutHomeSearchContainerBinding.bind(layoutSearchPart);

      id = R.id.nettoDEMembershipCodeButton;
      LinearLayout nettoDEMembershipCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (nettoDEMembershipCodeButton == null) {
        break missingId;
      }

      id = R.id.nettoMemershipTitle;
      TextView nettoMemershipTitle = ViewBindings.findChildViewById(rootView, id);
      if (nettoMemershipTitle == null) {
        break missingId;
      }

      // rootView and fragmentOffersRoot receive the same object, so both getRoot and the public
      // field refer to one view.
      return new FragmentOffersBinding((RelativeLayout) rootView, fragmentOffersRoot, homeListView,
          binding_layoutProfileContainer, layoutSearchHome, binding_layoutSearchPart,
          nettoDEMembershipCodeButton, nettoMemershipTitle);
    }
    // Reached only through a break. For a missing homeListView, the message ends in
    // id/homeListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
