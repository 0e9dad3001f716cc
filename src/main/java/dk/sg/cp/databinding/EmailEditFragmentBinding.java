/*
 * Gives typed access to the email_edit_fragment layout's views inside a FrameLayout root: an OK
 * TextView, two EditTexts, a back ImageView, a FrameLayout overlay, six more TextViews and a
 * SpinKitView. inflate builds the tree and hands the root to bind. bind resolves the twelve ids
 * one by one and stops at the first absent one with a NullPointerException naming it. The
 * constructor is private and is reached only after every lookup succeeds, so a binding always
 * holds twelve non-null views.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import dk.sg.cp.R;

public final class EmailEditFragmentBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which returns it as a FrameLayout rather than
   * a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnEmailEditOK;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etEmailRepeat;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout progressOverlay;

  @NonNull
  public final TextView tvEditEmailError;

  @NonNull
  public final TextView tvEmailEditDisclaimer;

  @NonNull
  public final TextView tvEmailEditTitle;

  @NonNull
  public final TextView tvEmailRepeatTitle;

  @NonNull
  public final TextView tvEmailSectionMessage;

  @NonNull
  public final TextView tvEmailSectionTitle;

  @NonNull
  public final SpinKitView viewLoadingSpinner;

  private EmailEditFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView btnEmailEditOK,
      @NonNull EditText etEmail, @NonNull EditText etEmailRepeat, @NonNull ImageView ivBack,
      @NonNull FrameLayout progressOverlay, @NonNull TextView tvEditEmailError,
      @NonNull TextView tvEmailEditDisclaimer, @NonNull TextView tvEmailEditTitle,
      @NonNull TextView tvEmailRepeatTitle, @NonNull TextView tvEmailSectionMessage,
      @NonNull TextView tvEmailSectionTitle, @NonNull SpinKitView viewLoadingSpinner) {
    this.rootView = rootView;
    this.btnEmailEditOK = btnEmailEditOK;
    this.etEmail = etEmail;
    this.etEmailRepeat = etEmailRepeat;
    this.ivBack = ivBack;
    this.progressOverlay = progressOverlay;
    this.tvEditEmailError = tvEditEmailError;
    this.tvEmailEditDisclaimer = tvEmailEditDisclaimer;
    this.tvEmailEditTitle = tvEmailEditTitle;
    this.tvEmailRepeatTitle = tvEmailRepeatTitle;
    this.tvEmailSectionMessage = tvEmailSectionMessage;
    this.tvEmailSectionTitle = tvEmailSectionTitle;
    this.viewLoadingSpinner = viewLoadingSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so bind always receives the
    // layout's own root. Attaching is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.email_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailEditFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, and the throw after the block reads it to report which view
    // was absent.
    int id;
    missingId: {
      // Lookups run in field order, and if several ids are absent only the first is reported. For
      // example, with etEmailRepeat and ivBack both gone, the throw names etEmailRepeat and ivBack
      // is never searched.
      id = R.id.btnEmailEditOK;
      TextView btnEmailEditOK = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailEditOK == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etEmailRepeat;
      EditText etEmailRepeat = ViewBindings.findChildViewById(rootView, id);
      if (etEmailRepeat == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.progressOverlay;
      FrameLayout progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.tvEditEmailError;
      TextView tvEditEmailError = ViewBindings.findChildViewById(rootView, id);
      if (tvEditEmailError == null) {
        break missingId;
      }

      id = R.id.tvEmailEditDisclaimer;
      TextView tvEmailEditDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailEditDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvEmailEditTitle;
      TextView tvEmailEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailEditTitle == null) {
        break missingId;
      }

      id = R.id.tvEmailRepeatTitle;
      TextView tvEmailRepeatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailRepeatTitle == null) {
        break missingId;
      }

      id = R.id.tvEmailSectionMessage;
      TextView tvEmailSectionMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailSectionMessage == null) {
        break missingId;
      }

      id = R.id.tvEmailSectionTitle;
      TextView tvEmailSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailSectionTitle == null) {
        break missingId;
      }

      id = R.id.viewLoadingSpinner;
      SpinKitView viewLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingSpinner == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views. The FrameLayout cast throws
      // ClassCastException if the bound root is some other type.
      return new EmailEditFragmentBinding((FrameLayout) rootView, btnEmailEditOK, etEmail,
          etEmailRepeat, ivBack, progressOverlay, tvEditEmailError, tvEmailEditDisclaimer,
          tvEmailEditTitle, tvEmailRepeatTitle, tvEmailSectionMessage, tvEmailSectionTitle,
          viewLoadingSpinner);
    }
    // getResourceName turns the numeric id into its full resource name of the form
    // package:id/entry, so the message reads like Missing required view with ID:
    // package:id/etEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
