/*
 * Inflates or binds fragment_enroll_welcome and resolves seven required child views into public
 * final fields. bind looks up each id in a fixed order inside a labeled block. The first lookup
 * that returns null breaks out with id still set to that resource, so the thrown message names the
 * first missing view. A full pass casts the root to RelativeLayout and hands every view to the
 * private constructor, so a binding never holds a null field.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.lib.R;
import dk.telvetro.scanandgo.scanner.widget.ValidateEditText;

public final class FragmentEnrollWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView MainSplashLogo;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final View divider;

  @NonNull
  public final ValidateEditText emailField;

  @NonNull
  public final LinearLayout logo;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentEnrollWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView MainSplashLogo, @NonNull LinearLayout bottomContainer,
      @NonNull AppCompatTextView btnNext, @NonNull LinearLayout content, @NonNull View divider,
      @NonNull ValidateEditText emailField, @NonNull LinearLayout logo) {
    this.rootView = rootView;
    this.MainSplashLogo = MainSplashLogo;
    this.bottomContainer = bottomContainer;
    this.btnNext = btnNext;
    this.content = content;
    this.divider = divider;
    this.emailField = emailField;
    this.logo = logo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnrollWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnrollWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_enroll_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnrollWelcomeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failing id survives the break and can be named in
    // the error.
    int id;
    missingId: {
      id = R.id.MainSplash_Logo;
      // findChildViewById searches rootView's descendants. The result is cast to the declared type
      // on assignment, so a view of another class throws ClassCastException instead of taking the
      // missing-id path.
      AppCompatImageView MainSplashLogo = ViewBindings.findChildViewById(rootView, id);
      if (MainSplashLogo == null) {
        break missingId;
      }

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

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.emailField;
      ValidateEditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.logo;
      LinearLayout logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentEnrollWelcomeBinding((RelativeLayout) rootView, MainSplashLogo,
          bottomContainer, btnNext, content, divider, emailField, logo);
    }
    // Reached only through a break. getResourceName turns the failing id into its
    // package:type/name form, so a null emailField lookup reports the emailField resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
