/*
 * Binds the views of the fragment_shoppinglist layout to typed final fields. The two inflate
 * overloads build the tree from that layout and pass its root to bind. bind resolves twenty-two
 * child views by id in declaration order and throws on the first one missing. The root is a
 * TouchRelativeLayout, returned by getRoot and also stored as viewShoppingListFragmentRoot. No
 * included layouts are wrapped here, so every field refers directly to a view in this tree.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import dk.sg.cp.R;
import dk.sg.cp.components.EditTextBackButtonHandle;
import dk.sg.cp.components.TouchRelativeLayout;
import dk.sg.cp.features.cards.ui.ShoppingListView;
import dk.sg.cp.features.shoppinglist.ui.SuggestionsChipsStrip;
import dk.sg.cp.features.shoppinglist.ui.widgets.SuggestionListView;

/**
 * The constructor is private, so bind is the only way to build an instance, and every field is
 * then final and non-null.
 */
public final class FragmentShoppinglistBinding implements ViewBinding {
  /**
   * Holds the same object as viewShoppingListFragmentRoot; getRoot returns it for the ViewBinding
   * contract.
   */
  @NonNull
  private final TouchRelativeLayout rootView;

  @NonNull
  public final TextView emptyListMessage;

  /**
   * Typed only as View, so the layout may use any view class at this id without breaking the
   * binding; viewFilterPanelHeader is typed the same way.
   */
  @NonNull
  public final View rightAnchor;

  @NonNull
  public final TextView suggestionsTitle;

  @NonNull
  public final TextView viewAppBarBigTitle;

  @NonNull
  public final TextView viewAppBarTitle;

  @NonNull
  public final FrameLayout viewAppbar;

  @NonNull
  public final TextView viewBtnCloseKeyboard;

  @NonNull
  public final ImageView viewBtnDelete;

  @NonNull
  public final ImageView viewBtnSearchArrow;

  @NonNull
  public final ImageView viewBtnShare;

  @NonNull
  public final LinearLayout viewEmptyContainer;

  @NonNull
  public final LinearLayout viewFilterPanel;

  @NonNull
  public final View viewFilterPanelHeader;

  @NonNull
  public final LinearLayout viewFilterShadow;

  @NonNull
  public final FrameLayout viewFilterSuggestionsContainer;

  @NonNull
  public final EditTextBackButtonHandle viewSearchField;

  @NonNull
  public final SpinKitView viewSearchInProgressSpinner;

  /**
   * This ShoppingListView comes from the cards package, not the v2 widgets package imported by the
   * newer shopping list binding.
   */
  @NonNull
  public final ShoppingListView viewShoppingList;

  /**
   * Filled by casting the root rather than by a lookup, so it needs no id match among the
   * children.
   */
  @NonNull
  public final TouchRelativeLayout viewShoppingListFragmentRoot;

  @NonNull
  public final SuggestionListView viewSuggestionList;

  @NonNull
  public final LinearLayout viewSuggestionsPopup;

  @NonNull
  public final SuggestionsChipsStrip viewSugggestionsStrip;

  @NonNull
  public final HorizontalScrollView viewSugggestionsStripRoot;

  /**
   * Stores the twenty-four references as given; bind has already checked each for null.
   */
  private FragmentShoppinglistBinding(@NonNull TouchRelativeLayout rootView,
      @NonNull TextView emptyListMessage, @NonNull View rightAnchor,
      @NonNull TextView suggestionsTitle, @NonNull TextView viewAppBarBigTitle,
      @NonNull TextView viewAppBarTitle, @NonNull FrameLayout viewAppbar,
      @NonNull TextView viewBtnCloseKeyboard, @NonNull ImageView viewBtnDelete,
      @NonNull ImageView viewBtnSearchArrow, @NonNull ImageView viewBtnShare,
      @NonNull LinearLayout viewEmptyContainer, @NonNull LinearLayout viewFilterPanel,
      @NonNull View viewFilterPanelHeader, @NonNull LinearLayout viewFilterShadow,
      @NonNull FrameLayout viewFilterSuggestionsContainer,
      @NonNull EditTextBackButtonHandle viewSearchField,
      @NonNull SpinKitView viewSearchInProgressSpinner, @NonNull ShoppingListView viewShoppingList,
      @NonNull TouchRelativeLayout viewShoppingListFragmentRoot,
      @NonNull SuggestionListView viewSuggestionList, @NonNull LinearLayout viewSuggestionsPopup,
      @NonNull SuggestionsChipsStrip viewSugggestionsStrip,
      @NonNull HorizontalScrollView viewSugggestionsStripRoot) {
    this.rootView = rootView;
    this.emptyListMessage = emptyListMessage;
    this.rightAnchor = rightAnchor;
    this.suggestionsTitle = suggestionsTitle;
    this.viewAppBarBigTitle = viewAppBarBigTitle;
    this.viewAppBarTitle = viewAppBarTitle;
    this.viewAppbar = viewAppbar;
    this.viewBtnCloseKeyboard = viewBtnCloseKeyboard;
    this.viewBtnDelete = viewBtnDelete;
    this.viewBtnSearchArrow = viewBtnSearchArrow;
    this.viewBtnShare = viewBtnShare;
    this.viewEmptyContainer = viewEmptyContainer;
    this.viewFilterPanel = viewFilterPanel;
    this.viewFilterPanelHeader = viewFilterPanelHeader;
    this.viewFilterShadow = viewFilterShadow;
    this.viewFilterSuggestionsContainer = viewFilterSuggestionsContainer;
    this.viewSearchField = viewSearchField;
    this.viewSearchInProgressSpinner = viewSearchInProgressSpinner;
    this.viewShoppingList = viewShoppingList;
    this.viewShoppingListFragmentRoot = viewShoppingListFragmentRoot;
    this.viewSuggestionList = viewSuggestionList;
    this.viewSuggestionsPopup = viewSuggestionsPopup;
    this.viewSugggestionsStrip = viewSugggestionsStrip;
    this.viewSugggestionsStripRoot = viewSugggestionsStripRoot;
  }

  @Override
  @NonNull
  public TouchRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppinglistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppinglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root itself, which bind needs; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.fragment_shoppinglist, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException, so
    // callers must pair them.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any id missing from the inflated tree makes this throw, so the layout file and this class
    // must stay in step.
    return bind(root);
  }

  @NonNull
  public static FragmentShoppinglistBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the id that failed.
    int id;
    // Any null lookup breaks out of this labeled block to the error path, and success returns from
    // inside it.
    missingId: {
      id = R.id.emptyListMessage;
      // Searches the root's descendants; if a view exists under this id but is not a TextView, the
      // assignment throws ClassCastException instead of breaking out.
      TextView emptyListMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyListMessage == null) {
        break missingId;
      }

      id = R.id.rightAnchor;
      View rightAnchor = ViewBindings.findChildViewById(rootView, id);
      if (rightAnchor == null) {
        break missingId;
      }

      id = R.id.suggestionsTitle;
      TextView suggestionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsTitle == null) {
        break missingId;
      }

      id = R.id.viewAppBarBigTitle;
      TextView viewAppBarBigTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBarBigTitle == null) {
        break missingId;
      }

      id = R.id.viewAppBarTitle;
      TextView viewAppBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBarTitle == null) {
        break missingId;
      }

      id = R.id.viewAppbar;
      FrameLayout viewAppbar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppbar == null) {
        break missingId;
      }

      id = R.id.viewBtnCloseKeyboard;
      TextView viewBtnCloseKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnCloseKeyboard == null) {
        break missingId;
      }

      id = R.id.viewBtnDelete;
      ImageView viewBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnDelete == null) {
        break missingId;
      }

      id = R.id.viewBtnSearchArrow;
      ImageView viewBtnSearchArrow = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnSearchArrow == null) {
        break missingId;
      }

      id = R.id.viewBtnShare;
      ImageView viewBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnShare == null) {
        break missingId;
      }

      id = R.id.viewEmptyContainer;
      LinearLayout viewEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyContainer == null) {
        break missingId;
      }

      id = R.id.viewFilterPanel;
      LinearLayout viewFilterPanel = ViewBindings.findChildViewById(rootView, id);
      if (viewFilterPanel == null) {
        break missingId;
      }

      id = R.id.viewFilterPanelHeader;
      View viewFilterPanelHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewFilterPanelHeader == null) {
        break missingId;
      }

      id = R.id.viewFilterShadow;
      LinearLayout viewFilterShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewFilterShadow == null) {
        break missingId;
      }

      id = R.id.viewFilterSuggestionsContainer;
      FrameLayout viewFilterSuggestionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewFilterSuggestionsContainer == null) {
        break missingId;
      }

      id = R.id.viewSearchField;
      EditTextBackButtonHandle viewSearchField = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchField == null) {
        break missingId;
      }

      id = R.id.viewSearchInProgressSpinner;
      SpinKitView viewSearchInProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchInProgressSpinner == null) {
        break missingId;
      }

      id = R.id.viewShoppingList;
      ShoppingListView viewShoppingList = ViewBindings.findChildViewById(rootView, id);
      if (viewShoppingList == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a TouchRelativeLayout throws
      // ClassCastException here, before the remaining lookups.
      TouchRelativeLayout viewShoppingListFragmentRoot = (TouchRelativeLayout) rootView;

      id = R.id.viewSuggestionList;
      SuggestionListView viewSuggestionList = ViewBindings.findChildViewById(rootView, id);
      if (viewSuggestionList == null) {
        break missingId;
      }

      id = R.id.viewSuggestionsPopup;
      LinearLayout viewSuggestionsPopup = ViewBindings.findChildViewById(rootView, id);
      if (viewSuggestionsPopup == null) {
        break missingId;
      }

      id = R.id.viewSugggestionsStrip;
      // The strip and its scroll root are each looked up from the top-level root, so a change to
      // their nesting does not break the binding as long as both ids stay in the tree.
      SuggestionsChipsStrip viewSugggestionsStrip = ViewBindings.findChildViewById(rootView, id);
      if (viewSugggestionsStrip == null) {
        break missingId;
      }

      id = R.id.viewSugggestionsStripRoot;
      HorizontalScrollView viewSugggestionsStripRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewSugggestionsStripRoot == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups found a view; the root argument and
      // viewShoppingListFragmentRoot are the same object.
      return new FragmentShoppinglistBinding((TouchRelativeLayout) rootView, emptyListMessage,
          rightAnchor, suggestionsTitle, viewAppBarBigTitle, viewAppBarTitle, viewAppbar,
          viewBtnCloseKeyboard, viewBtnDelete, viewBtnSearchArrow, viewBtnShare,
          viewEmptyContainer, viewFilterPanel, viewFilterPanelHeader, viewFilterShadow,
          viewFilterSuggestionsContainer, viewSearchField, viewSearchInProgressSpinner,
          viewShoppingList, viewShoppingListFragmentRoot, viewSuggestionList, viewSuggestionsPopup,
          viewSugggestionsStrip, viewSugggestionsStripRoot);
    }
    // Maps the failing id to its resource name; for example, a missing viewBtnShare gives a
    // message ending in id/viewBtnShare, and the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing view with an exception instead of a null result, so no caller ever holds a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
