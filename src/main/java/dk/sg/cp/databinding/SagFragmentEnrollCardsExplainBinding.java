/*
 * Inflates a RelativeLayout-rooted layout and keeps final references to a LinearLayout and two
 * AppCompatTextView children found inside it. inflate creates the tree, attaches it only on
 * request and passes it to bind. bind checks all three IDs before calling the private constructor
 * and otherwise throws with the first absent ID's resource name.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class SagFragmentEnrollCardsExplainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final AppCompatTextView btnNext;

  /**
   * Can sit anywhere below the root, not only among its direct children, since each child's
   * findViewById searches that child's own subtree.
   */
  @NonNull
  public final AppCompatTextView dsgToolbarTextTitle;

  private SagFragmentEnrollCardsExplainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull AppCompatTextView btnNext,
      @NonNull AppCompatTextView dsgToolbarTextTitle) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnNext = btnNext;
    this.dsgToolbarTextTitle = dsgToolbarTextTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false.
   */
  @NonNull
  public static SagFragmentEnrollCardsExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SagFragmentEnrollCardsExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sag_fragment_enroll_cards_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagFragmentEnrollCardsExplainBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // With three lookups in order, a layout lacking only dsgToolbarTextTitle passes the first two
    // checks and breaks with id set to R.id.dsgToolbarTextTitle.
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btnNext;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.dsgToolbarTextTitle;
      AppCompatTextView dsgToolbarTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (dsgToolbarTextTitle == null) {
        break missingId;
      }

      return new SagFragmentEnrollCardsExplainBinding((RelativeLayout) rootView, bottomContainer,
          btnNext, dsgToolbarTextTitle);
    }
    // getResourceName throws Resources.NotFoundException instead if id is unknown to the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
