/*
 * Binds the fragment_card_add layout, whose RelativeLayout root holds a bottomContainer layout, a
 * btnSkip text view, a view with ID line, a DsgToolbar, a ProgressWheel and a WebView. Both
 * inflate overloads inflate the layout and hand its root to bind. bind finds each child in turn by
 * ID and stops at the first one absent, throwing a NullPointerException with that ID's resource
 * name. Otherwise it returns a binding whose public final fields hold those views for its whole
 * lifetime.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;

import dk.telvetro.scanandgo.kt.widget.DsgToolbar;
import dk.telvetro.scanandgo.lib.R;

/**
 * FragmentCardAddBinding
 * View binding for layout: fragment_card_add
 */
@SuppressWarnings("all")
public final class FragmentCardAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final AppCompatTextView btnSkip;

  /**
   * Points at the same object as the root; it is never looked up by ID.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View line;

  @NonNull
  public final DsgToolbar toolbar;

  @NonNull
  public final ProgressWheel viewProgress;

  @NonNull
  public final WebView viewWeb;

  private FragmentCardAddBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull AppCompatTextView btnSkip,
      @NonNull RelativeLayout container, @NonNull View line, @NonNull DsgToolbar toolbar,
      @NonNull ProgressWheel viewProgress, @NonNull WebView viewWeb) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnSkip = btnSkip;
    this.container = container;
    this.line = line;
    this.toolbar = toolbar;
    this.viewProgress = viewProgress;
    this.viewWeb = viewWeb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout params come from nowhere, and the view stays
    // detached until a caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so the returned root is always
    // the inflated RelativeLayout and never the parent.
    View root = inflater.inflate(R.layout.fragment_card_add, parent, false);
    if (attachToParent) {
      // This throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardAddBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when a lookup fails it already names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      AppCompatTextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      // The container field is the root itself, so it comes from a cast instead of
      // findChildViewById, which searches only below the root. This step therefore can't trigger
      // the missing-ID path.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DsgToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      ProgressWheel viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      id = R.id.viewWeb;
      WebView viewWeb = ViewBindings.findChildViewById(rootView, id);
      if (viewWeb == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with a ClassCastException, but only after
      // every child was found.
      return new FragmentCardAddBinding((RelativeLayout) rootView, bottomContainer, btnSkip,
          container, line, toolbar, viewProgress, viewWeb);
    }
    // If the toolbar were absent, id would hold R.id.toolbar and the message would name it.
    // viewProgress and viewWeb are never checked in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
