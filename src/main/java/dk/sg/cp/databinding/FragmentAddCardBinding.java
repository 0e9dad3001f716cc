/*
 * Wraps the view tree inflated from R.layout.fragment_add_card in an object that holds one final
 * reference per required child view. Callers use either inflate overload, which inflates the
 * layout and passes the tree to bind, or they call bind directly on a tree they already have. bind
 * looks up every child by id and builds the object only when all of them are found; otherwise it
 * throws. The fields never change after construction, and getRoot returns the top FrameLayout.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class FragmentAddCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;


  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView S19AMessage1Text;

  @NonNull
  public final TextView S19AMessage2Text;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnScanManualSingle;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final Space emptySpace;

  @NonNull
  public final TextView firstTimeSignupTitle;

  @NonNull
  public final VideoView mediaView;

  @NonNull
  public final TextView s19ATitle1Text;

  @NonNull
  public final TextView s19ATitle2Text;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private FragmentAddCardBinding(@NonNull FrameLayout rootView, @NonNull TextView S19AMessage1Text,
      @NonNull TextView S19AMessage2Text, @NonNull ImageView avatar, @NonNull TextView btnCancel,
      @NonNull TextView btnScanManualSingle, @NonNull TextView contentText,
      @NonNull Space emptySpace, @NonNull TextView firstTimeSignupTitle,
      @NonNull VideoView mediaView, @NonNull FrameLayout root, @NonNull TextView s19ATitle1Text,
      @NonNull TextView s19ATitle2Text) {
    this.rootView = rootView;
    this.S19AMessage1Text = S19AMessage1Text;
    this.S19AMessage2Text = S19AMessage2Text;
    this.avatar = avatar;
    this.btnCancel = btnCancel;
    this.btnScanManualSingle = btnScanManualSingle;
    this.contentText = contentText;
    this.emptySpace = emptySpace;
    this.firstTimeSignupTitle = firstTimeSignupTitle;
    this.mediaView = mediaView;
    this.root = root;
    this.s19ATitle1Text = s19ATitle1Text;
    this.s19ATitle2Text = s19ATitle2Text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater creates no layout params from a container and the returned
    // tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params that suit
    // parent's type without adding the view yet. The attachToParent flag then decides separately
    // whether to add it.
    View root = inflater.inflate(R.layout.fragment_add_card, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A lookup that finds nothing breaks out of this block with id still holding the id of the
    // missing view. Only a complete set of views reaches the return inside. Lookups run in this
    // fixed order, so if both avatar and mediaView are absent, avatar is reported and mediaView is
    // never searched.
    missingId: {
      id = R.id.S19AMessage1Text;
      TextView S19AMessage1Text = ViewBindings.findChildViewById(rootView, id);
      if (S19AMessage1Text == null) {
        break missingId;
      }

      id = R.id.S19AMessage2Text;
      TextView S19AMessage2Text = ViewBindings.findChildViewById(rootView, id);
      if (S19AMessage2Text == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnScanManualSingle;
      TextView btnScanManualSingle = ViewBindings.findChildViewById(rootView, id);
      if (btnScanManualSingle == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.emptySpace;
      Space emptySpace = ViewBindings.findChildViewById(rootView, id);
      if (emptySpace == null) {
        break missingId;
      }

      id = R.id.firstTimeSignupTitle;
      TextView firstTimeSignupTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeSignupTitle == null) {
        break missingId;
      }

      id = R.id.mediaView;
      VideoView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      // No lookup is needed here, because root is the tree's top view itself cast to FrameLayout.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.s19ATitle1Text;
      TextView s19ATitle1Text = ViewBindings.findChildViewById(rootView, id);
      if (s19ATitle1Text == null) {
        break missingId;
      }

      id = R.id.s19ATitle2Text;
      TextView s19ATitle2Text = ViewBindings.findChildViewById(rootView, id);
      if (s19ATitle2Text == null) {
        break missingId;
      }

      return new FragmentAddCardBinding((FrameLayout) rootView, S19AMessage1Text, S19AMessage2Text,
          avatar, btnCancel, btnScanManualSingle, contentText, emptySpace, firstTimeSignupTitle,
          mediaView, root, s19ATitle1Text, s19ATitle2Text);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message names
    // the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
