/*
 * Inflates fragment_scanner_pick and binds its BackView, OK TextView, subtitle, RadioGroup, two
 * AppCompatRadioButtons and root LinearLayout into final fields. inflate always hands the new root
 * to bind, which looks up each child and calls the private constructor only when all were found.
 * The root is stored twice, privately as rootView and publicly as container.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.BackView;

public final class FragmentScannerPickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BackView backView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final AppCompatRadioButton checkPrice;

  @NonNull
  public final AppCompatRadioButton checkSag;

  /**
   * Same object as the root; bind takes it from the root itself, not from an id lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView tvSubTitle;

  private FragmentScannerPickBinding(@NonNull LinearLayout rootView, @NonNull BackView backView,
      @NonNull TextView btnOk, @NonNull AppCompatRadioButton checkPrice,
      @NonNull AppCompatRadioButton checkSag, @NonNull LinearLayout container,
      @NonNull RadioGroup radioGroup, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.backView = backView;
    this.btnOk = btnOk;
    this.checkPrice = checkPrice;
    this.checkSag = checkSag;
    this.container = container;
    this.radioGroup = radioGroup;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScannerPickBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating; passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_scanner_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerPickBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out reports the first absent view in this order:
    // backView, btnOk, checkPrice, checkSag, radioGroup, tvSubTitle.
    missingId: {
      id = R.id.backView;
      BackView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.checkPrice;
      AppCompatRadioButton checkPrice = ViewBindings.findChildViewById(rootView, id);
      if (checkPrice == null) {
        break missingId;
      }

      id = R.id.checkSag;
      AppCompatRadioButton checkSag = ViewBindings.findChildViewById(rootView, id);
      if (checkSag == null) {
        break missingId;
      }

      // No lookup or null check is needed because this is the root; the cast throws
      // ClassCastException for a non-LinearLayout root, before radioGroup is looked up.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      return new FragmentScannerPickBinding((LinearLayout) rootView, backView, btnOk, checkPrice,
          checkSag, container, radioGroup, tvSubTitle);
    }
    // The numeric id is turned into its resource name so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
