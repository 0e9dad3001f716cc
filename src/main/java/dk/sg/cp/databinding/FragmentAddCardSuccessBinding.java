/*
 * Binds the tree inflated from R.layout.fragment_add_card_success, whose top element is a
 * RelativeLayout, to final fields for eight required child views. The inflate overloads create the
 * tree and delegate to bind. bind checks every child id in order and, once all are present, casts
 * the top view and constructs the object. If a child is absent, bind throws a NullPointerException
 * naming the first missing id. Unlike the FrameLayout bindings, there is no public field for the
 * top view; only getRoot exposes it.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class FragmentAddCardSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView animationView;

  @NonNull
  public final RelativeLayout messagePanel;

  @NonNull
  public final TextView success;

  @NonNull
  public final TextView tvNotesMessage;

  @NonNull
  public final TextView tvNotesTitle;

  @NonNull
  public final TextView tvSuccessMessage;

  @NonNull
  public final TextView tvSuccessTitle;

  @NonNull
  public final FrameLayout viewLoadingSpinnerContainer;

  /**
   * Only bind calls this, after confirming that every child exists, so no argument is ever null.
   */
  private FragmentAddCardSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView animationView, @NonNull RelativeLayout messagePanel,
      @NonNull TextView success, @NonNull TextView tvNotesMessage, @NonNull TextView tvNotesTitle,
      @NonNull TextView tvSuccessMessage, @NonNull TextView tvSuccessTitle,
      @NonNull FrameLayout viewLoadingSpinnerContainer) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.messagePanel = messagePanel;
    this.success = success;
    this.tvNotesMessage = tvNotesMessage;
    this.tvNotesTitle = tvNotesTitle;
    this.tvSuccessMessage = tvSuccessMessage;
    this.tvSuccessTitle = tvSuccessTitle;
    this.viewLoadingSpinnerContainer = viewLoadingSpinnerContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCardSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, no attaching, so the caller places getRoot() in a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCardSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; adding the view is left to the flag check so the
    // inflater never attaches it itself.
    View root = inflater.inflate(R.layout.fragment_add_card_success, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCardSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labelled block ends at the first missing child, and id keeps that child's id for the
    // message below. For example, if success and tvSuccessTitle are both absent, only success is
    // reported, because it is checked first.
    missingId: {
      id = R.id.animationView;
      ImageView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.messagePanel;
      RelativeLayout messagePanel = ViewBindings.findChildViewById(rootView, id);
      if (messagePanel == null) {
        break missingId;
      }

      id = R.id.success;
      TextView success = ViewBindings.findChildViewById(rootView, id);
      if (success == null) {
        break missingId;
      }

      id = R.id.tvNotesMessage;
      TextView tvNotesMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNotesMessage == null) {
        break missingId;
      }

      id = R.id.tvNotesTitle;
      TextView tvNotesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotesTitle == null) {
        break missingId;
      }

      id = R.id.tvSuccessMessage;
      TextView tvSuccessMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessMessage == null) {
        break missingId;
      }

      id = R.id.tvSuccessTitle;
      TextView tvSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTitle == null) {
        break missingId;
      }

      id = R.id.viewLoadingSpinnerContainer;
      FrameLayout viewLoadingSpinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingSpinnerContainer == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after every lookup succeeds, so a wrong top element
      // type shows up as ClassCastException only when all children exist.
      return new FragmentAddCardSuccessBinding((RelativeLayout) rootView, animationView,
          messagePanel, success, tvNotesMessage, tvNotesTitle, tvSuccessMessage, tvSuccessTitle,
          viewLoadingSpinnerContainer);
    }
    // Converts the id of the failed lookup to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
