/*
 * Binds the welcome screen's layout to typed view references. inflate loads fragment_main_welcome,
 * optionally adds it to a parent, and passes the root to bind. bind looks up seven child views by
 * id and builds an instance only when every one of them is found. The fields are final and set
 * only in the private constructor, so bind is the single entry point, reached either directly on
 * an already inflated view or through inflate.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.lib.R;

public final class FragmentMainWelcomeBinding implements ViewBinding {
  /**
   * The layout's root view, kept private and handed out by getRoot; it is a RelativeLayout because
   * bind casts it to one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under the id MainSplash_Logo. The field name drops the underscore, so search the layout
   * by that id, not by the field name.
   */
  @NonNull
  public final AppCompatImageView MainSplashLogo;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final LinearLayout checkboxLayout;

  @NonNull
  public final AppCompatCheckBox confirmCheckBox;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout logo;

  private FragmentMainWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView MainSplashLogo, @NonNull LinearLayout bottomContainer,
      @NonNull AppCompatTextView btnNext, @NonNull LinearLayout checkboxLayout,
      @NonNull AppCompatCheckBox confirmCheckBox, @NonNull LinearLayout content,
      @NonNull LinearLayout logo) {
    this.rootView = rootView;
    this.MainSplashLogo = MainSplashLogo;
    this.bottomContainer = bottomContainer;
    this.btnNext = btnNext;
    this.checkboxLayout = checkboxLayout;
    this.confirmCheckBox = confirmCheckBox;
    this.content = content;
    this.logo = logo;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-based layout params and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentMainWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach set to false only so that the root's layout params
   * are built for it. Attaching is a separate addView step. With attachToParent true, the parent
   * must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentMainWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in a fixed order and the first absent one ends the search. If
   * confirmCheckBox and logo are both missing, id is left as R.id.confirmCheckBox and only that
   * view is named.
   */
  @NonNull
  public static FragmentMainWelcomeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that failed.
      id = R.id.MainSplash_Logo;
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

      id = R.id.checkboxLayout;
      LinearLayout checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }

      id = R.id.confirmCheckBox;
      AppCompatCheckBox confirmCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (confirmCheckBox == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.logo;
      LinearLayout logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views. The cast needs the layout's top
      // element to be a RelativeLayout, or it throws ClassCastException.
      return new FragmentMainWelcomeBinding((RelativeLayout) rootView, MainSplashLogo,
          bottomContainer, btnNext, checkboxLayout, confirmCheckBox, content, logo);
    }
    // getResourceName turns the int into a package:type/entry name, for example one ending in
    // id/btnNext, so the message names the view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
