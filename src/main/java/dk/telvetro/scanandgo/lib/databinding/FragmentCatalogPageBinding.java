/*
 * Wraps the fragment_catalog_page layout: a LinearLayout root holding two arrow images, two text
 * labels, a DsgToolbar and a content FrameLayout. inflate builds the tree and hands it to bind.
 * bind fetches each child by id in a fixed order and builds the holder only when every one is
 * present. Callers use the public fields to reach the views and getRoot to attach the page.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.kt.widget.DsgToolbar;
import dk.telvetro.scanandgo.lib.R;

public final class FragmentCatalogPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView arrowLeft;

  @NonNull
  public final AppCompatImageView arrowRight;

  @NonNull
  public final TextView slideTextEnd;

  @NonNull
  public final TextView slideTextStart;

  @NonNull
  public final DsgToolbar toolbar;

  @NonNull
  public final FrameLayout viewContent;

  private FragmentCatalogPageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView arrowLeft, @NonNull AppCompatImageView arrowRight,
      @NonNull TextView slideTextEnd, @NonNull TextView slideTextStart, @NonNull DsgToolbar toolbar,
      @NonNull FrameLayout viewContent) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.slideTextEnd = slideTextEnd;
    this.slideTextStart = slideTextStart;
    this.toolbar = toolbar;
    this.viewContent = viewContent;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached. When attachToParent is true, it is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_catalog_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first gap. For example, if arrowLeft is
      // found but arrowRight is absent, id stays at R.id.arrowRight, control leaves the block and
      // the later views are never searched.
      id = R.id.arrowLeft;
      AppCompatImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrowRight;
      AppCompatImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.slideTextEnd;
      TextView slideTextEnd = ViewBindings.findChildViewById(rootView, id);
      if (slideTextEnd == null) {
        break missingId;
      }

      id = R.id.slideTextStart;
      TextView slideTextStart = ViewBindings.findChildViewById(rootView, id);
      if (slideTextStart == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DsgToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewContent;
      FrameLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // Reaching this line means all six lookups succeeded. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentCatalogPageBinding((LinearLayout) rootView, arrowLeft, arrowRight,
          slideTextEnd, slideTextStart, toolbar, viewContent);
    }
    // getResourceName turns the numeric id left in id into its resource name, so the exception
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
