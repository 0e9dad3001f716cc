/*
 * Binds fragment_main_news, a LinearLayout root with five AppCompatTextView children. Callers
 * either inflate, which passes straight to bind, or call bind on an existing view. bind resolves
 * each id in a fixed order. The first id that returns null ends the walk and is reported by name
 * in a NullPointerException, and no partial binding is returned.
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

import dk.telvetro.scanandgo.lib.R;

public final class FragmentMainNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView ScanNewsDate;

  @NonNull
  public final AppCompatTextView ScanNewsMessage;

  @NonNull
  public final AppCompatTextView ScanNewsTitle;

  @NonNull
  public final AppCompatTextView btnClose;

  @NonNull
  public final AppCompatTextView ctaButton;

  /**
   * Argument order must match the call in bind. All five children share one type, so a swapped
   * pair would still compile but point fields at the wrong views.
   */
  private FragmentMainNewsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView ScanNewsDate, @NonNull AppCompatTextView ScanNewsMessage,
      @NonNull AppCompatTextView ScanNewsTitle, @NonNull AppCompatTextView btnClose,
      @NonNull AppCompatTextView ctaButton) {
    this.rootView = rootView;
    this.ScanNewsDate = ScanNewsDate;
    this.ScanNewsMessage = ScanNewsMessage;
    this.ScanNewsTitle = ScanNewsTitle;
    this.btnClose = btnClose;
    this.ctaButton = ctaButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets its layout_ attributes take effect. addView
    // below attaches only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked in field order, so the error names the earliest missing view in that
      // order.
      id = R.id.ScanNews_Date;
      AppCompatTextView ScanNewsDate = ViewBindings.findChildViewById(rootView, id);
      if (ScanNewsDate == null) {
        break missingId;
      }

      id = R.id.ScanNews_Message;
      AppCompatTextView ScanNewsMessage = ViewBindings.findChildViewById(rootView, id);
      if (ScanNewsMessage == null) {
        break missingId;
      }

      id = R.id.ScanNews_Title;
      AppCompatTextView ScanNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (ScanNewsTitle == null) {
        break missingId;
      }

      id = R.id.btnClose;
      AppCompatTextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ctaButton;
      AppCompatTextView ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout root is another
      // type.
      return new FragmentMainNewsBinding((LinearLayout) rootView, ScanNewsDate, ScanNewsMessage,
          ScanNewsTitle, btnClose, ctaButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
