/*
 * Connects the fragment_user_action layout to typed view references. inflate builds the view tree,
 * bind finds each required child by ID and hands them all to the private constructor, and the
 * resulting object holds only those references. The binding keeps no other state, so reading or
 * changing a view goes straight to that view. Callers either inflate through this class or pass an
 * already inflated tree to bind; either way every listed child must exist and the root must be a
 * RelativeLayout, or bind throws.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.kt.widget.DsgToolbar;
import dk.telvetro.scanandgo.lib.R;

public final class FragmentUserActionBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to RelativeLayout; getRoot returns it so the caller
   * can put the tree on screen.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The ten text-view fields from here on are each set once in the constructor and refer to the
   * child found under the ID of the same name.
   */
  @NonNull
  public final AppCompatTextView btnCheckMembership;

  @NonNull
  public final AppCompatTextView btnDeleteProfile;

  @NonNull
  public final AppCompatTextView btnEditEmployeeCard;

  @NonNull
  public final AppCompatTextView btnEditProfile;

  @NonNull
  public final AppCompatTextView btnFeedback;

  @NonNull
  public final AppCompatTextView btnMyCards;

  @NonNull
  public final AppCompatTextView btnPrivacyPolicy;

  @NonNull
  public final AppCompatTextView btnRateUs;

  @NonNull
  public final AppCompatTextView btnResetPin;

  @NonNull
  public final AppCompatTextView btnTermsAndConditions;

  /**
   * Check boxes keep their checked state in the views themselves; this binding stores only the
   * references, so state must be read from or set on these objects.
   */
  @NonNull
  public final AppCompatCheckBox cbDropMembership;

  @NonNull
  public final AppCompatCheckBox cbEnableFingerprint;

  @NonNull
  public final AppCompatCheckBox cbSendReceipt;

  /**
   * The declared types matter in bind: a child whose class does not match, for example a container
   * that is not a LinearLayout, fails with ClassCastException at its lookup rather than with the
   * missing-ID error.
   */
  @NonNull
  public final LinearLayout checkMembershipContainer;

  @NonNull
  public final View checkMembershipDelimeter;

  @NonNull
  public final LinearLayout enableFingerPrintContainer;

  @NonNull
  public final LinearLayout membershipContainer;

  @NonNull
  public final View membershipDelimeter;

  /**
   * Bound as DsgToolbar, so the layout's toolbar child must be that class or a subclass.
   */
  @NonNull
  public final DsgToolbar toolbar;

  /**
   * Private, so instances come only from bind, which passes each argument only after checking that
   * it is non-null.
   */
  private FragmentUserActionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnCheckMembership, @NonNull AppCompatTextView btnDeleteProfile,
      @NonNull AppCompatTextView btnEditEmployeeCard, @NonNull AppCompatTextView btnEditProfile,
      @NonNull AppCompatTextView btnFeedback, @NonNull AppCompatTextView btnMyCards,
      @NonNull AppCompatTextView btnPrivacyPolicy, @NonNull AppCompatTextView btnRateUs,
      @NonNull AppCompatTextView btnResetPin, @NonNull AppCompatTextView btnTermsAndConditions,
      @NonNull AppCompatCheckBox cbDropMembership, @NonNull AppCompatCheckBox cbEnableFingerprint,
      @NonNull AppCompatCheckBox cbSendReceipt, @NonNull LinearLayout checkMembershipContainer,
      @NonNull View checkMembershipDelimeter, @NonNull LinearLayout enableFingerPrintContainer,
      @NonNull LinearLayout membershipContainer, @NonNull View membershipDelimeter,
      @NonNull DsgToolbar toolbar) {
    this.rootView = rootView;
    this.btnCheckMembership = btnCheckMembership;
    this.btnDeleteProfile = btnDeleteProfile;
    this.btnEditEmployeeCard = btnEditEmployeeCard;
    this.btnEditProfile = btnEditProfile;
    this.btnFeedback = btnFeedback;
    this.btnMyCards = btnMyCards;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnRateUs = btnRateUs;
    this.btnResetPin = btnResetPin;
    this.btnTermsAndConditions = btnTermsAndConditions;
    this.cbDropMembership = cbDropMembership;
    this.cbEnableFingerprint = cbEnableFingerprint;
    this.cbSendReceipt = cbSendReceipt;
    this.checkMembershipContainer = checkMembershipContainer;
    this.checkMembershipDelimeter = checkMembershipDelimeter;
    this.enableFingerPrintContainer = enableFingerPrintContainer;
    this.membershipContainer = membershipContainer;
    this.membershipDelimeter = membershipDelimeter;
    this.toolbar = toolbar;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, letting callers use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * and the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static FragmentUserActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent to the inflater only lets it build layout params for the root; attaching is
    // done separately so that inflate returns the new root, not the parent.
    View root = inflater.inflate(R.layout.fragment_user_action, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after attaching means a lookup failure throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order using findChildViewById, which searches below rootView
   * rather than matching rootView itself, and builds the binding once all are found.
   */
  @NonNull
  public static FragmentUserActionBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return; id still holds the
    // ID that was just tried, so the code after the block reports it. If btnFeedback and toolbar
    // were both missing, only btnFeedback would be named, as it is checked first.
    missingId: {
      id = R.id.btnCheckMembership;
      AppCompatTextView btnCheckMembership = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckMembership == null) {
        break missingId;
      }

      id = R.id.btnDeleteProfile;
      AppCompatTextView btnDeleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteProfile == null) {
        break missingId;
      }

      id = R.id.btnEditEmployeeCard;
      AppCompatTextView btnEditEmployeeCard = ViewBindings.findChildViewById(rootView, id);
      if (btnEditEmployeeCard == null) {
        break missingId;
      }

      id = R.id.btnEditProfile;
      AppCompatTextView btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      AppCompatTextView btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btnMyCards;
      AppCompatTextView btnMyCards = ViewBindings.findChildViewById(rootView, id);
      if (btnMyCards == null) {
        break missingId;
      }

      id = R.id.btnPrivacyPolicy;
      AppCompatTextView btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btnRateUs;
      AppCompatTextView btnRateUs = ViewBindings.findChildViewById(rootView, id);
      if (btnRateUs == null) {
        break missingId;
      }

      id = R.id.btnResetPin;
      AppCompatTextView btnResetPin = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPin == null) {
        break missingId;
      }

      id = R.id.btnTermsAndConditions;
      AppCompatTextView btnTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (btnTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.cbDropMembership;
      AppCompatCheckBox cbDropMembership = ViewBindings.findChildViewById(rootView, id);
      if (cbDropMembership == null) {
        break missingId;
      }

      id = R.id.cbEnableFingerprint;
      AppCompatCheckBox cbEnableFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (cbEnableFingerprint == null) {
        break missingId;
      }

      id = R.id.cbSendReceipt;
      AppCompatCheckBox cbSendReceipt = ViewBindings.findChildViewById(rootView, id);
      if (cbSendReceipt == null) {
        break missingId;
      }

      id = R.id.checkMembershipContainer;
      LinearLayout checkMembershipContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkMembershipContainer == null) {
        break missingId;
      }

      id = R.id.checkMembershipDelimeter;
      View checkMembershipDelimeter = ViewBindings.findChildViewById(rootView, id);
      if (checkMembershipDelimeter == null) {
        break missingId;
      }

      id = R.id.enableFingerPrintContainer;
      LinearLayout enableFingerPrintContainer = ViewBindings.findChildViewById(rootView, id);
      if (enableFingerPrintContainer == null) {
        break missingId;
      }

      id = R.id.membershipContainer;
      LinearLayout membershipContainer = ViewBindings.findChildViewById(rootView, id);
      if (membershipContainer == null) {
        break missingId;
      }

      id = R.id.membershipDelimeter;
      View membershipDelimeter = ViewBindings.findChildViewById(rootView, id);
      if (membershipDelimeter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DsgToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, matching the getRoot type; another root
      // class fails here with ClassCastException.
      return new FragmentUserActionBinding((RelativeLayout) rootView, btnCheckMembership,
          btnDeleteProfile, btnEditEmployeeCard, btnEditProfile, btnFeedback, btnMyCards,
          btnPrivacyPolicy, btnRateUs, btnResetPin, btnTermsAndConditions, cbDropMembership,
          cbEnableFingerprint, cbSendReceipt, checkMembershipContainer, checkMembershipDelimeter,
          enableFingerPrintContainer, membershipContainer, membershipDelimeter, toolbar);
    }
    // getResourceName turns the numeric ID into its full resource name, which is easier to match
    // against the layout than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
