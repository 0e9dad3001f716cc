/*
 * Base fragment that mirrors the MVP activity base. It inflates its layout, creates and attaches a
 * presenter once the view exists, detaches it when the view is destroyed, and starts activities
 * with shared-element transitions when allowed. The animation setting is read once in onAttach and
 * cached, whereas the activity reads it again on each launch. Shared views are first filtered down
 * to those that have a transition name. The helper is used only when that filtered array is
 * non-null and the setting is on.
 */
package com.prinevel.uikit.architecture.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinevel.corekit.sdk.analytics.StellarAnalyticsManager;
import com.prinevel.uikit.R;
import com.prinevel.uikit.helper.StellarTransitionHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class StellarMvpFragmentView<
        V extends StellarMvpView, P extends StellarMvpNullObjectBasePresenter<V>>
    extends Fragment implements StellarMvpView, StellarAnalyticsManager.AnalyticsScreen {

  private P mPresenter;
  private String mPreferenceKey;
  private boolean mDefaultValueFromXml;
  /**
   * Snapshot of the preference taken in onAttach. Later preference changes take effect only after
   * the fragment attaches again.
   */
  private boolean mIsSharedAnimationEnabled;

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflated without attaching to the container, because the fragment manager adds the returned
    // view itself.
    View view = inflater.inflate(getContentLayoutId(), container, false);
    initSharedElementValues(view);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A new presenter is created each time the view is created, so a fragment whose view is
    // recreated gets a fresh presenter rather than the earlier one.
    mPresenter = createPresenter();
    mPresenter.attachView((V) this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Passes the fragment's retain-instance flag through to the presenter's detach.
    mPresenter.detachView(getRetainInstance());
  }

  @Override
  public void startActivity(Intent intent) {
    View[] sharedViews = filterSharedViewsWithNoTransitionName(getSharedElementViews());
    if (sharedViews == null || !isSharedAnimationEnabled()) {
      super.startActivity(intent);
    } else {
      captureSharedElementValues(intent);
      StellarTransitionHelper.startActivityWithTransitions(this, intent, sharedViews);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mDefaultValueFromXml = context.getResources().getBoolean(R.bool.shared_element_animation_enabled);
    mPreferenceKey = context.getResources().getString(R.string.shared_element_animation_enabled_key);
    mIsSharedAnimationEnabled =
        context
            .getSharedPreferences("animation_preferences", Context.MODE_PRIVATE)
            .getBoolean(mPreferenceKey, mDefaultValueFromXml);
  }

  protected boolean isSharedAnimationEnabled() {
    return mIsSharedAnimationEnabled;
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    View[] sharedViews = filterSharedViewsWithNoTransitionName(getSharedElementViews());
    if (sharedViews == null || !isSharedAnimationEnabled()) {
      super.startActivityForResult(intent, requestCode);
    } else {
      captureSharedElementValues(intent);
      StellarTransitionHelper.startActivityWithTransitionsForResult(this, intent, requestCode, sharedViews);
    }
  }

  private View[] filterSharedViewsWithNoTransitionName(View[] sharedViews) {
    // Returning null below Lollipop forces the plain launch path in both start methods.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return null;
    List<View> sharedViewsList = new ArrayList<>();
    if (sharedViews != null) {
      for (View sharedView : sharedViews) {
        // Keeps only non-null views that have a non-empty transition name. For example, [a view
        // named "title", null, a view with no name] yields a one-element array. Past the version
        // check the result is never null, even when it is empty.
        if (sharedView != null && !TextUtils.isEmpty(sharedView.getTransitionName())) {
          sharedViewsList.add(sharedView);
        }
      }
    }
    View[] sharedViewsArray = new View[sharedViewsList.size()];
    sharedViewsList.toArray(sharedViewsArray);
    return sharedViewsArray;
  }

  protected P getPresenter() {
    return mPresenter;
  }

  @Override
  public int getScreenName() {
    // Default screen identifier reported for analytics. Subclasses override it to report their
    // own.
    return 0;
  }

  protected void initSharedElementValues(View view) {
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
}
