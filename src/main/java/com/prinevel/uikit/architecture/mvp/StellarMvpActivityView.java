/*
 * Base activity that ties an MVP presenter to its lifecycle and, when shared views are supplied
 * and the animation setting allows it, starts activities with shared-element transitions. onCreate
 * sets the layout, installs window transitions from the overridable getters, runs the
 * initSharedElementValues hook, and then creates and attaches the presenter. onDestroy detaches
 * it. Both start methods make the same choice: a plain launch, or capturing values into the intent
 * and handing off to StellarTransitionHelper.
 */
package com.prinevel.uikit.architecture.mvp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.prinevel.uikit.R;
import com.prinevel.uikit.application.StellarThemedActivity;
import com.prinevel.uikit.helper.StellarTransitionHelper;

/** @param <P> The type of Presenter */
public abstract class StellarMvpActivityView<
        V extends StellarMvpView, P extends StellarMvpNullObjectBasePresenter<V>>
    extends StellarThemedActivity implements StellarMvpView {

  /**
   * Set in onCreate, so getPresenter returns null before onCreate runs.
   */
  private P mPresenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getContentLayoutId());

    // The window transition APIs exist only from Lollipop, so on older releases the transition
    // getters are never called. Each getter returns null unless a subclass overrides it.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setAllowEnterTransitionOverlap(true);
      getWindow().setEnterTransition(getEnterTransition());
      getWindow().setExitTransition(getExitTransition());

      getWindow().setReenterTransition(getReenterTransition());
      getWindow().setAllowReturnTransitionOverlap(true);
      getWindow().setReturnTransition(getReturnTransition());
    }

    initSharedElementValues();

    // The presenter is attached only after setContentView and initSharedElementValues, so the
    // layout and the shared-element state already exist when it first receives the view.
    mPresenter = createPresenter();
    mPresenter.attachView((V) this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Always passes false for retainInstance. With the null-object presenter, the view is then
    // replaced by a no-op proxy.
    mPresenter.detachView(false);
  }

  @Override
  public void startActivity(Intent intent) {
    View[] sharedViews = getSharedElementViews();
    // Falls back to a plain launch when no shared views are supplied or the setting is off. The
    // setting is read again from preferences on every launch.
    if (sharedViews == null || !isSharedAnimationEnabled()) {
      super.startActivity(intent);
    } else {
      // Hook that lets subclasses put extra values into the intent before the transition starts.
      captureSharedElementValues(intent);
      StellarTransitionHelper.startActivityWithTransitions(this, intent, sharedViews);
    }
  }

  protected boolean isSharedAnimationEnabled() {
    // A stored preference wins. The XML boolean applies only when the key is absent from the
    // "animation_preferences" file.
    boolean defaultValueFromXml = getResources().getBoolean(R.bool.shared_element_animation_enabled);
    String preferenceKey = getResources().getString(R.string.shared_element_animation_enabled_key);
    SharedPreferences prefs = getSharedPreferences("animation_preferences", Context.MODE_PRIVATE);
    return prefs.getBoolean(preferenceKey, defaultValueFromXml);
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    View[] sharedViews = getSharedElementViews();
    if (sharedViews == null || !isSharedAnimationEnabled()) {
      super.startActivityForResult(intent, requestCode);
    } else {
      captureSharedElementValues(intent);
      StellarTransitionHelper.startActivityWithTransitionsForResult(
          this, intent, requestCode, sharedViews);
    }
  }

  protected P getPresenter() {
    return mPresenter;
  }

  protected void initSharedElementValues() {
    // No-Op
  }

  protected void captureSharedElementValues(Intent targetIntent) {
    // No-Op
  }

  @LayoutRes
  protected abstract int getContentLayoutId();

  protected abstract P createPresenter();

  protected View[] getSharedElementViews() {
    return null;
  }

  protected Transition getEnterTransition() {
    return null;
  }

  protected Transition getExitTransition() {
    return null;
  }

  protected Transition getReenterTransition() {
    return null;
  }

  protected Transition getReturnTransition() {
    return null;
  }
}
