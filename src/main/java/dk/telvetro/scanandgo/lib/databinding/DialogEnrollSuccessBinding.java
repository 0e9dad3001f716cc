/*
 * Binds the dialog_enroll_success layout, whose root is a ScrollView, to six typed child fields:
 * btnNext, image and four text views. The inflate overloads inflate the layout and pass its root
 * to bind. bind looks up each child by id in a fixed order and returns an instance only when all
 * six are found. The first missing child stops the lookups and ends in a NullPointerException
 * carrying that child's resource name, so a layout that drops or renames an id fails at bind time.
 */
package dk.telvetro.scanandgo.lib.databinding;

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

import dk.telvetro.scanandgo.lib.R;

public final class DialogEnrollSuccessBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as a text view, not a Button, so callers attach click handling to an
   * AppCompatTextView.
   */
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

  private DialogEnrollSuccessBinding(@NonNull ScrollView rootView,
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

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnrollSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnrollSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The parent is passed only for layout params; the view is added by hand below when
    // attachToRoot is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_enroll_success, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnrollSuccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run btnNext, image, message, message2, message4, messageBullet; if both message2 and
    // message4 are absent, the error names message2 because it is checked first.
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

      // The ScrollView cast fails with ClassCastException if bind is given a view of another type.
      return new DialogEnrollSuccessBinding((ScrollView) rootView, btnNext, image, message,
          message2, message4, messageBullet);
    }
    // getResourceName turns the int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
