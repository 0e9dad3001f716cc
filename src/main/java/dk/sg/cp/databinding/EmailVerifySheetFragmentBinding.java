/*
 * Gives typed access to the nineteen child views of the email_verify_sheet_fragment layout, so
 * callers use final fields instead of looking views up by id. Callers either go through an inflate
 * overload, which inflates the layout and passes the new root to bind, or call bind directly on a
 * tree already inflated from that layout. bind looks up each child by id in a fixed order. It
 * either builds the binding with all of them or throws naming the first missing id, so a returned
 * binding never holds a null field.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class EmailVerifySheetFragmentBinding implements ViewBinding {
  /**
   * Private, so callers reach the top of the tree only through getRoot; it is the object bind
   * received, not a child found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field is final and set once, so the binding keeps the views it was built with.
   */
  @NonNull
  public final TextView btnCancelVerification;

  @NonNull
  public final TextView btnVerifyEmail;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The images, FAQ layouts, question texts and answer texts come in numbered sets of three; each
   * member has its own field and its own lookup in bind, so a fourth entry needs a new field,
   * constructor parameter and lookup.
   */
  @NonNull
  public final ImageView ivAccordionImage1;

  @NonNull
  public final ImageView ivAccordionImage2;

  @NonNull
  public final ImageView ivAccordionImage3;

  @NonNull
  public final LinearLayout layoutFAQ1;

  @NonNull
  public final LinearLayout layoutFAQ2;

  @NonNull
  public final LinearLayout layoutFAQ3;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final TextView tvAnswer1;

  @NonNull
  public final TextView tvAnswer2;

  @NonNull
  public final TextView tvAnswer3;

  @NonNull
  public final TextView tvFAQ1;

  @NonNull
  public final TextView tvFAQ2;

  @NonNull
  public final TextView tvFAQ3;

  @NonNull
  public final TextView tvFAQSectionTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, after every lookup returned non-null.
   */
  private EmailVerifySheetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelVerification, @NonNull TextView btnVerifyEmail,
      @NonNull LinearLayout contentLayout, @NonNull ImageView ivAccordionImage1,
      @NonNull ImageView ivAccordionImage2, @NonNull ImageView ivAccordionImage3,
      @NonNull LinearLayout layoutFAQ1, @NonNull LinearLayout layoutFAQ2,
      @NonNull LinearLayout layoutFAQ3, @NonNull NestedScrollView nestedScroll,
      @NonNull TextView tvAnswer1, @NonNull TextView tvAnswer2, @NonNull TextView tvAnswer3,
      @NonNull TextView tvFAQ1, @NonNull TextView tvFAQ2, @NonNull TextView tvFAQ3,
      @NonNull TextView tvFAQSectionTitle, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancelVerification = btnCancelVerification;
    this.btnVerifyEmail = btnVerifyEmail;
    this.contentLayout = contentLayout;
    this.ivAccordionImage1 = ivAccordionImage1;
    this.ivAccordionImage2 = ivAccordionImage2;
    this.ivAccordionImage3 = ivAccordionImage3;
    this.layoutFAQ1 = layoutFAQ1;
    this.layoutFAQ2 = layoutFAQ2;
    this.layoutFAQ3 = layoutFAQ3;
    this.nestedScroll = nestedScroll;
    this.tvAnswer1 = tvAnswer1;
    this.tvAnswer2 = tvAnswer2;
    this.tvAnswer3 = tvAnswer3;
    this.tvFAQ1 = tvFAQ1;
    this.tvFAQ2 = tvFAQ2;
    this.tvFAQ3 = tvFAQ3;
    this.tvFAQSectionTitle = tvFAQSectionTitle;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailVerifySheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed only so the root can build its layout params, and false makes inflate return
   * the layout's own root instead of parent. Attaching is then done by hand, so a true
   * attachToParent with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static EmailVerifySheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.email_verify_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout lacking one of the ids fails here, after the root may already have been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static EmailVerifySheetFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnCancelVerification;
      // findChildViewById returns null when no descendant has the id, and its result is cast
      // unchecked to the declared type, so a view of another class under this id throws
      // ClassCastException instead.
      TextView btnCancelVerification = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelVerification == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so the earliest absent view is reported: with btnVerifyEmail
      // and tvTitle both missing, the break here leaves id at btnVerifyEmail.
      id = R.id.btnVerifyEmail;
      TextView btnVerifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyEmail == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivAccordionImage1;
      ImageView ivAccordionImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAccordionImage1 == null) {
        break missingId;
      }

      id = R.id.ivAccordionImage2;
      ImageView ivAccordionImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAccordionImage2 == null) {
        break missingId;
      }

      id = R.id.ivAccordionImage3;
      ImageView ivAccordionImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAccordionImage3 == null) {
        break missingId;
      }

      id = R.id.layoutFAQ1;
      LinearLayout layoutFAQ1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutFAQ1 == null) {
        break missingId;
      }

      id = R.id.layoutFAQ2;
      LinearLayout layoutFAQ2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutFAQ2 == null) {
        break missingId;
      }

      id = R.id.layoutFAQ3;
      LinearLayout layoutFAQ3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutFAQ3 == null) {
        break missingId;
      }

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.tvAnswer1;
      TextView tvAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer1 == null) {
        break missingId;
      }

      id = R.id.tvAnswer2;
      TextView tvAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer2 == null) {
        break missingId;
      }

      id = R.id.tvAnswer3;
      TextView tvAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer3 == null) {
        break missingId;
      }

      id = R.id.tvFAQ1;
      TextView tvFAQ1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFAQ1 == null) {
        break missingId;
      }

      id = R.id.tvFAQ2;
      TextView tvFAQ2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFAQ2 == null) {
        break missingId;
      }

      id = R.id.tvFAQ3;
      TextView tvFAQ3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFAQ3 == null) {
        break missingId;
      }

      id = R.id.tvFAQSectionTitle;
      TextView tvFAQSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFAQSectionTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a root of the wrong class surfaces as
      // ClassCastException, not as a missing-id error.
      return new EmailVerifySheetFragmentBinding((LinearLayout) rootView, btnCancelVerification,
          btnVerifyEmail, contentLayout, ivAccordionImage1, ivAccordionImage2, ivAccordionImage3,
          layoutFAQ1, layoutFAQ2, layoutFAQ3, nestedScroll, tvAnswer1, tvAnswer2, tvAnswer3, tvFAQ1,
          tvFAQ2, tvFAQ3, tvFAQSectionTitle, tvMessage, tvTitle);
    }
    // getResourceName gives the id in full package:type/entry form, so the message ends in, for
    // example, id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
