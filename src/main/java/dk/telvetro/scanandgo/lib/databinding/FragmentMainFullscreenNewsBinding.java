/*
 * Binds fragment_main_fullscreen_news: a LinearLayout root with a DsgToolbar and three
 * AppCompatTextView children for header, message and ctaButton. bind checks the four ids in field
 * order inside a labeled block. Any null lookup jumps to the shared error path, with id naming the
 * view that failed. Every stored field is already cast to its concrete type, so callers use them
 * without further casts.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.kt.widget.DsgToolbar;
import dk.telvetro.scanandgo.lib.R;

public final class FragmentMainFullscreenNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DsgToolbar ScanNewsFullscreenToolbar;

  @NonNull
  public final AppCompatTextView ScanNewsHeader;

  @NonNull
  public final AppCompatTextView ScanNewsMessage;

  @NonNull
  public final AppCompatTextView ctaButton;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private FragmentMainFullscreenNewsBinding(@NonNull LinearLayout rootView,
      @NonNull DsgToolbar ScanNewsFullscreenToolbar, @NonNull AppCompatTextView ScanNewsHeader,
      @NonNull AppCompatTextView ScanNewsMessage, @NonNull AppCompatTextView ctaButton) {
    this.rootView = rootView;
    this.ScanNewsFullscreenToolbar = ScanNewsFullscreenToolbar;
    this.ScanNewsHeader = ScanNewsHeader;
    this.ScanNewsMessage = ScanNewsMessage;
    this.ctaButton = ctaButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainFullscreenNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainFullscreenNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_fullscreen_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainFullscreenNewsBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds exactly the id that failed. For
    // example, if ScanNews_Message is absent, id is R.id.ScanNews_Message and the header already
    // found is dropped.
    int id;
    missingId: {
      id = R.id.ScanNews_FullscreenToolbar;
      DsgToolbar ScanNewsFullscreenToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ScanNewsFullscreenToolbar == null) {
        break missingId;
      }

      id = R.id.ScanNews_Header;
      AppCompatTextView ScanNewsHeader = ViewBindings.findChildViewById(rootView, id);
      if (ScanNewsHeader == null) {
        break missingId;
      }

      id = R.id.ScanNews_Message;
      AppCompatTextView ScanNewsMessage = ViewBindings.findChildViewById(rootView, id);
      if (ScanNewsMessage == null) {
        break missingId;
      }

      id = R.id.ctaButton;
      AppCompatTextView ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      return new FragmentMainFullscreenNewsBinding((LinearLayout) rootView,
          ScanNewsFullscreenToolbar, ScanNewsHeader, ScanNewsMessage, ctaButton);
    }
    // getResourceName resolves the numeric id to its full resource name for the message. If the id
    // has no resource entry, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
