/*
 * Inflates a RelativeLayout-rooted screen with a WebView, a progress wheel, a custom toolbar, a
 * text view, a plain View and a LinearLayout, and binds them to final fields. bind resolves six
 * children by ID and takes the seventh, container, to be the root itself, so container and
 * getRoot() return the same object. inflate only creates the tree and optionally attaches it, then
 * relies on bind to check it.
 */
package dk.sg.cp.databinding;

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
import dk.sg.cp.R;

public final class SagFragmentCardAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final AppCompatTextView btnSkip;

  /**
   * Same object as the root; there is no separate lookup for it.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * Declared as a plain View, so a view of any class under R.id.line satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final DsgToolbar toolbar;

  @NonNull
  public final ProgressWheel viewProgress;

  @NonNull
  public final WebView viewWeb;

  private SagFragmentCardAddBinding(@NonNull RelativeLayout rootView,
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
  public static SagFragmentCardAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since it is passed to addView.
   */
  @NonNull
  public static SagFragmentCardAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sag_fragment_card_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Besides a missing child, a root that is not a RelativeLayout also fails: the container cast
   * runs partway through, after bottomContainer and btnSkip are found, and throws
   * ClassCastException.
   */
  @NonNull
  public static SagFragmentCardAddBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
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

      // The root view itself is the container.
      RelativeLayout container = (RelativeLayout) rootView;

      // id is only reassigned for real lookups, so the container step is never the one named in
      // the error message.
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

      // Casts rootView a second time; both casts refer to the same instance as container.
      return new SagFragmentCardAddBinding((RelativeLayout) rootView, bottomContainer, btnSkip,
          container, line, toolbar, viewProgress, viewWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
