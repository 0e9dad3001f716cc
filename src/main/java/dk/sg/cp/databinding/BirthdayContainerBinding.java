/*
 * Binds the birthday_container layout to typed view references. inflate builds the view tree from
 * the layout resource and passes its root to bind. bind looks up nine required children by ID and
 * stores them in the final fields of a new instance. The root must be a LinearLayout, and each
 * child must have the type its field declares. If a child is missing, bind throws a
 * NullPointerException that names that ID. Callers then reach the three BirthdayPicker views, the
 * two row containers and the add, remove and invalid-date text views through the public fields.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.BirthdayPicker;

public final class BirthdayContainerBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows ViewBinding's View return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addMore;

  @NonNull
  public final BirthdayPicker birthday1;

  @NonNull
  public final BirthdayPicker birthday2;

  @NonNull
  public final LinearLayout birthday2container;

  @NonNull
  public final BirthdayPicker birthday3;

  @NonNull
  public final LinearLayout birthday3container;

  @NonNull
  public final TextView invalidDateIndicator;

  @NonNull
  public final TextView remove2;

  @NonNull
  public final TextView remove3;

  /**
   * Private, so an instance can only come from bind once every child has been found.
   */
  private BirthdayContainerBinding(@NonNull LinearLayout rootView, @NonNull TextView addMore,
      @NonNull BirthdayPicker birthday1, @NonNull BirthdayPicker birthday2,
      @NonNull LinearLayout birthday2container, @NonNull BirthdayPicker birthday3,
      @NonNull LinearLayout birthday3container, @NonNull TextView invalidDateIndicator,
      @NonNull TextView remove2, @NonNull TextView remove3) {
    this.rootView = rootView;
    this.addMore = addMore;
    this.birthday1 = birthday1;
    this.birthday2 = birthday2;
    this.birthday2container = birthday2container;
    this.birthday3 = birthday3;
    this.birthday3container = birthday3container;
    this.invalidDateIndicator = invalidDateIndicator;
    this.remove2 = remove2;
    this.remove3 = remove3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthdayContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdayContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater returns the layout root rather than the parent, which is
    // what bind needs. A non-null parent still supplies layout params. Attaching is then done by
    // hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.birthday_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdayContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id first, so a break leaves id holding the child that was not
    // found. Lookups run in field order: if addMore and birthday1 are found but birthday2 is not,
    // the exception names birthday2.
    missingId: {
      id = R.id.addMore;
      TextView addMore = ViewBindings.findChildViewById(rootView, id);
      if (addMore == null) {
        break missingId;
      }

      id = R.id.birthday1;
      BirthdayPicker birthday1 = ViewBindings.findChildViewById(rootView, id);
      if (birthday1 == null) {
        break missingId;
      }

      id = R.id.birthday2;
      BirthdayPicker birthday2 = ViewBindings.findChildViewById(rootView, id);
      if (birthday2 == null) {
        break missingId;
      }

      id = R.id.birthday2container;
      LinearLayout birthday2container = ViewBindings.findChildViewById(rootView, id);
      if (birthday2container == null) {
        break missingId;
      }

      id = R.id.birthday3;
      BirthdayPicker birthday3 = ViewBindings.findChildViewById(rootView, id);
      if (birthday3 == null) {
        break missingId;
      }

      id = R.id.birthday3container;
      LinearLayout birthday3container = ViewBindings.findChildViewById(rootView, id);
      if (birthday3container == null) {
        break missingId;
      }

      id = R.id.invalidDateIndicator;
      TextView invalidDateIndicator = ViewBindings.findChildViewById(rootView, id);
      if (invalidDateIndicator == null) {
        break missingId;
      }

      id = R.id.remove2;
      TextView remove2 = ViewBindings.findChildViewById(rootView, id);
      if (remove2 == null) {
        break missingId;
      }

      id = R.id.remove3;
      TextView remove3 = ViewBindings.findChildViewById(rootView, id);
      if (remove3 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine lookups succeed, so a root of another
      // type fails here with a ClassCastException.
      return new BirthdayContainerBinding((LinearLayout) rootView, addMore, birthday1, birthday2,
          birthday2container, birthday3, birthday3container, invalidDateIndicator, remove2,
          remove3);
    }
    // Reached only through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
