/*
 * Binds the birthday_picker layout, whose LinearLayout root holds day, month and year EditText
 * fields, to a typed holder. inflate builds the tree and bind looks up the three fields by ID. If
 * one is missing, bind throws a NullPointerException with the resource name of the first missing
 * field.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class BirthdayPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root, because bind assigns the root view itself to this field
   * rather than finding a child.
   */
  @NonNull
  public final LinearLayout birthdayContainer;

  @NonNull
  public final EditText day;

  @NonNull
  public final EditText month;

  @NonNull
  public final EditText year;

  private BirthdayPickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout birthdayContainer, @NonNull EditText day, @NonNull EditText month,
      @NonNull EditText year) {
    this.rootView = rootView;
    this.birthdayContainer = birthdayContainer;
    this.day = day;
    this.month = month;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthdayPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdayPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the picker root itself for bind. A given parent only provides
    // layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.birthday_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdayPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root, so this cast runs before any lookup. A root that is not a
      // LinearLayout fails here, before any missing-ID check.
      LinearLayout birthdayContainer = (LinearLayout) rootView;

      id = R.id.day;
      EditText day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.month;
      EditText month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.year;
      EditText year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      return new BirthdayPickerBinding((LinearLayout) rootView, birthdayContainer, day, month,
          year);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
