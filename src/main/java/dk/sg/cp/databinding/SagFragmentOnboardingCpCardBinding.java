/*
 * Gives typed access to the views of layout sag_fragment_onboarding_cp_card, whose root is a
 * ScrollView. Both inflate overloads create that layout and hand its root to bind. Bind looks up
 * eight required ids in order and returns a binding only when all are found; otherwise it throws
 * with the first missing id's name. The public fields are final, set once by the private
 * constructor and never null.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class SagFragmentOnboardingCpCardBinding implements ViewBinding {
  /**
   * Typed ScrollView because bind casts the root to that type; exposed only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The id R.id.MainSplash_Logo becomes the field MainSplashLogo, with its underscore dropped.
   */
  @NonNull
  public final AppCompatImageView MainSplashLogo;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final TextView cardBin;

  @NonNull
  public final TextView cardExpired;

  @NonNull
  public final ImageView cardLogo;

  @NonNull
  public final CardView ccCard;

  @NonNull
  public final LinearLayout content;

  private SagFragmentOnboardingCpCardBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView MainSplashLogo, @NonNull LinearLayout bottomContainer,
      @NonNull AppCompatTextView btnNext, @NonNull TextView cardBin,
      @NonNull TextView cardExpired, @NonNull ImageView cardLogo, @NonNull CardView ccCard,
      @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.MainSplashLogo = MainSplashLogo;
    this.bottomContainer = bottomContainer;
    this.btnNext = btnNext;
    this.cardBin = cardBin;
    this.cardExpired = cardExpired;
    this.cardLogo = cardLogo;
    this.ccCard = ccCard;
    this.content = content;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SagFragmentOnboardingCpCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is detached and its root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SagFragmentOnboardingCpCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's root, which bind needs. Parent
    // only shapes the layout params here, and addView attaches the root when requested, which
    // requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.sag_fragment_onboarding_cp_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagFragmentOnboardingCpCardBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return, and id then still holds the id that failed, since
    // each step sets id before searching. For example, when only cardExpired is absent, the first
    // four lookups pass and id is R.id.cardExpired.
    missingId: {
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

      id = R.id.cardBin;
      TextView cardBin = ViewBindings.findChildViewById(rootView, id);
      if (cardBin == null) {
        break missingId;
      }

      id = R.id.cardExpired;
      TextView cardExpired = ViewBindings.findChildViewById(rootView, id);
      if (cardExpired == null) {
        break missingId;
      }

      id = R.id.cardLogo;
      ImageView cardLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardLogo == null) {
        break missingId;
      }

      id = R.id.ccCard;
      CardView ccCard = ViewBindings.findChildViewById(rootView, id);
      if (ccCard == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The ScrollView cast succeeds only if the layout's root is a ScrollView; a different root
      // type would throw here even with all eight views present.
      return new SagFragmentOnboardingCpCardBinding((ScrollView) rootView, MainSplashLogo,
          bottomContainer, btnNext, cardBin, cardExpired, cardLogo, ccCard, content);
    }
    // Resolves the failing id to its resource name so the message identifies the view, for example
    // a name ending in id/ccCard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
