/*
 * Gives typed access to the email_verification_fragment layout's views inside a FrameLayout root:
 * cancel and OK TextViews, a FrameLayout overlay, six text TextViews and a SpinKitView. inflate
 * creates the tree and always ends in bind. bind checks the ten ids in a fixed order and stops at
 * the first absent one with a NullPointerException naming it. Only bind calls the private
 * constructor, so every instance holds ten non-null views.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import dk.sg.cp.R;

public final class EmailVerificationFragmentBinding implements ViewBinding {
  /**
   * Typed as FrameLayout so getRoot can return it without a cast at call sites.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnEmailVerificationCancel;

  @NonNull
  public final TextView btnEmailVerificationOK;

  /**
   * Looked up by its own id, separate from rootView.
   */
  @NonNull
  public final FrameLayout progressOverlay;

  @NonNull
  public final TextView tvEmailVerificationDisclaimer;

  @NonNull
  public final TextView tvEmailVerificationMessage;

  @NonNull
  public final TextView tvEmailVerificationSectionHeader;

  @NonNull
  public final TextView tvEmailVerificationTitle;

  @NonNull
  public final TextView tvFieldEmail;

  @NonNull
  public final TextView tvFieldValue;

  @NonNull
  public final SpinKitView viewLoadingSpinner;

  private EmailVerificationFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnEmailVerificationCancel, @NonNull TextView btnEmailVerificationOK,
      @NonNull FrameLayout progressOverlay, @NonNull TextView tvEmailVerificationDisclaimer,
      @NonNull TextView tvEmailVerificationMessage,
      @NonNull TextView tvEmailVerificationSectionHeader,
      @NonNull TextView tvEmailVerificationTitle, @NonNull TextView tvFieldEmail,
      @NonNull TextView tvFieldValue, @NonNull SpinKitView viewLoadingSpinner) {
    this.rootView = rootView;
    this.btnEmailVerificationCancel = btnEmailVerificationCancel;
    this.btnEmailVerificationOK = btnEmailVerificationOK;
    this.progressOverlay = progressOverlay;
    this.tvEmailVerificationDisclaimer = tvEmailVerificationDisclaimer;
    this.tvEmailVerificationMessage = tvEmailVerificationMessage;
    this.tvEmailVerificationSectionHeader = tvEmailVerificationSectionHeader;
    this.tvEmailVerificationTitle = tvEmailVerificationTitle;
    this.tvFieldEmail = tvFieldEmail;
    this.tvFieldValue = tvFieldValue;
    this.viewLoadingSpinner = viewLoadingSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailVerificationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller attaches getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailVerificationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding it. The addView below attaches only on request and throws if
    // parent is null.
    View root = inflater.inflate(R.layout.email_verification_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailVerificationFragmentBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup so that, on a break, it still holds the id that came
    // back null.
    int id;
    missingId: {
      // Order matters only for the message. With tvFieldEmail and tvFieldValue both absent,
      // tvFieldEmail is reported because it is tried first, and the spinner lookup is skipped.
      id = R.id.btnEmailVerificationCancel;
      TextView btnEmailVerificationCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailVerificationCancel == null) {
        break missingId;
      }

      id = R.id.btnEmailVerificationOK;
      TextView btnEmailVerificationOK = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailVerificationOK == null) {
        break missingId;
      }

      id = R.id.progressOverlay;
      FrameLayout progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.tvEmailVerificationDisclaimer;
      TextView tvEmailVerificationDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailVerificationDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvEmailVerificationMessage;
      TextView tvEmailVerificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailVerificationMessage == null) {
        break missingId;
      }

      id = R.id.tvEmailVerificationSectionHeader;
      TextView tvEmailVerificationSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailVerificationSectionHeader == null) {
        break missingId;
      }

      id = R.id.tvEmailVerificationTitle;
      TextView tvEmailVerificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailVerificationTitle == null) {
        break missingId;
      }

      id = R.id.tvFieldEmail;
      TextView tvFieldEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldEmail == null) {
        break missingId;
      }

      id = R.id.tvFieldValue;
      TextView tvFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldValue == null) {
        break missingId;
      }

      id = R.id.viewLoadingSpinner;
      SpinKitView viewLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingSpinner == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed. A root that is not a FrameLayout makes this cast
      // throw ClassCastException.
      return new EmailVerificationFragmentBinding((FrameLayout) rootView,
          btnEmailVerificationCancel, btnEmailVerificationOK, progressOverlay,
          tvEmailVerificationDisclaimer, tvEmailVerificationMessage,
          tvEmailVerificationSectionHeader, tvEmailVerificationTitle, tvFieldEmail, tvFieldValue,
          viewLoadingSpinner);
    }
    // The resource name comes from the root's Resources, giving text such as
    // package:id/tvFieldValue rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
