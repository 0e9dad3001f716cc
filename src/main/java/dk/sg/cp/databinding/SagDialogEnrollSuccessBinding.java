/*
 * Inflates a scrolling layout and exposes its ScrollView root plus one image child and five text
 * children as final fields. Creation always runs through bind, either on an existing view or on
 * one freshly inflated by inflate. bind checks the children in declaration order and only then
 * calls the private constructor. A binding only holds the view references it found at bind time
 * and does nothing else with them.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class SagDialogEnrollSuccessBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView message2;

  @NonNull
  public final AppCompatTextView message4;

  @NonNull
  public final AppCompatTextView messageBullet;

  private SagDialogEnrollSuccessBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView btnNext, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView message, @NonNull AppCompatTextView message2,
      @NonNull AppCompatTextView message4, @NonNull AppCompatTextView messageBullet) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.image = image;
    this.message = message;
    this.message2 = message2;
    this.message4 = message4;
    this.messageBullet = messageBullet;
  }

  /**
   * Returns the same ScrollView that bind was given, typed as ScrollView rather than View.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so the root gets no layout params from a parent and
   * stays detached.
   */
  @NonNull
  public static SagDialogEnrollSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SagDialogEnrollSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sag_dialog_enroll_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this layout; a view lacking these children fails with the missing-ID
   * exception, and one that has them but is not a ScrollView fails at the cast.
   */
  @NonNull
  public static SagDialogEnrollSuccessBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The label and the later local String share the name missingId without clashing, because Java
    // keeps labels apart from variable names.
    missingId: {
      id = R.id.btnNext;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message2;
      AppCompatTextView message2 = ViewBindings.findChildViewById(rootView, id);
      if (message2 == null) {
        break missingId;
      }

      id = R.id.message4;
      AppCompatTextView message4 = ViewBindings.findChildViewById(rootView, id);
      if (message4 == null) {
        break missingId;
      }

      id = R.id.messageBullet;
      AppCompatTextView messageBullet = ViewBindings.findChildViewById(rootView, id);
      if (messageBullet == null) {
        break missingId;
      }

      return new SagDialogEnrollSuccessBinding((ScrollView) rootView, btnNext, image, message,
          message2, message4, messageBullet);
    }
    // getResourceName gives the package:type/entry form, so a missing message4 is reported as
    // "<package>:id/message4" after the prefix; it throws Resources.NotFoundException if the ID is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
