/*
 * Binds the fragment_card_edit layout: a LinearLayout root holding btnDelete and btnSave text
 * views, three ValidateEditText fields for card name, card number and expiry date, an icon image
 * and a DsgToolbar. Callers go through an inflate overload, which inflates and then calls bind, or
 * call bind directly on a root they already have. bind checks all seven children by ID in a fixed
 * order. It returns the binding only if every one is present and otherwise throws a
 * NullPointerException naming the first one that is missing.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.kt.widget.DsgToolbar;
import dk.telvetro.scanandgo.lib.R;
import dk.telvetro.scanandgo.scanner.widget.ValidateEditText;

/**
 * FragmentCardEditBinding
 * View binding for layout: fragment_card_edit
 */
@SuppressWarnings("all")
public final class FragmentCardEditBinding implements ViewBinding {
  /**
   * Returned by getRoot. This is the view a fragment would supply as its content, not any of the
   * child fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnDelete;

  @NonNull
  public final AppCompatTextView btnSave;

  @NonNull
  public final ValidateEditText fieldCardName;

  @NonNull
  public final ValidateEditText fieldCardNumber;

  @NonNull
  public final ValidateEditText fieldExpireDate;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final DsgToolbar toolbar;

  private FragmentCardEditBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnDelete, @NonNull AppCompatTextView btnSave,
      @NonNull ValidateEditText fieldCardName, @NonNull ValidateEditText fieldCardNumber,
      @NonNull ValidateEditText fieldExpireDate, @NonNull AppCompatImageView icon,
      @NonNull DsgToolbar toolbar) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.fieldCardName = fieldCardName;
    this.fieldCardNumber = fieldCardNumber;
    this.fieldExpireDate = fieldExpireDate;
    this.icon = icon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; any attaching happens in the next step, so bind always
    // receives the layout root itself.
    View root = inflater.inflate(R.layout.fragment_card_edit, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardEditBinding bind(@NonNull View rootView) {
    // Holds the ID being searched for, so a break leaves it naming the missing view.
    int id;
    missingId: {
      // Lookups run btnDelete, btnSave, the three fields, icon, then toolbar. When several views
      // are missing, this order decides which one the exception reports.
      id = R.id.btnDelete;
      AppCompatTextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.fieldCardName;
      ValidateEditText fieldCardName = ViewBindings.findChildViewById(rootView, id);
      if (fieldCardName == null) {
        break missingId;
      }

      id = R.id.fieldCardNumber;
      ValidateEditText fieldCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (fieldCardNumber == null) {
        break missingId;
      }

      id = R.id.fieldExpireDate;
      ValidateEditText fieldExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (fieldExpireDate == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DsgToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all seven lookups succeed, so a root of the wrong
      // type shows up as a ClassCastException rather than a missing-ID error.
      return new FragmentCardEditBinding((LinearLayout) rootView, btnDelete, btnSave, fieldCardName,
          fieldCardNumber, fieldExpireDate, icon, toolbar);
    }
    // getResourceName turns the int ID into its package:type/name form. For example, a missing
    // fieldExpireDate gives a message ending in id/fieldExpireDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
