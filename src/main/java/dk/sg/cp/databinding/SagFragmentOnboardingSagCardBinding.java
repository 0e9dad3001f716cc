/*
 * Gives typed access to the views of layout sag_fragment_onboarding_sag_card, rooted in a
 * ScrollView. The inflate overloads build the layout and pass the root to bind. Bind checks eight
 * ids in a fixed order, MainSplash_Logo first and content last, and either returns a binding
 * holding all of them or throws naming the first id not found. The private constructor is the only
 * place the final fields are assigned, so none is ever null.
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

public final class SagFragmentOnboardingSagCardBinding implements ViewBinding {
  /**
   * Private and typed ScrollView to match the cast in bind; callers reach it through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Stored without the underscore of its id, R.id.MainSplash_Logo.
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

  private SagFragmentOnboardingSagCardBinding(@NonNull ScrollView rootView,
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
  public static SagFragmentOnboardingSagCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SagFragmentOnboardingSagCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but not attaching gives the root layout params suited to parent and makes the
    // call return that root for bind. The addView below performs the attach and requires parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sag_fragment_onboarding_sag_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagFragmentOnboardingSagCardBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before its lookup, so leaving this block by break means id names the
    // first view not found. For example, if cardLogo and content are both absent, id stops at
    // R.id.cardLogo and content is never searched.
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

      // Only reached when all eight lookups found their views. The cast fails if the layout's root
      // is not a ScrollView.
      return new SagFragmentOnboardingSagCardBinding((ScrollView) rootView, MainSplashLogo,
          bottomContainer, btnNext, cardBin, cardExpired, cardLogo, ccCard, content);
    }
    // Turns the saved id into its resource name for the message, for example one ending in
    // id/btnNext when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
