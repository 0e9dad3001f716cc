/*
 * Base fragment for list screens. It gives the content RecyclerView a LinearLayoutManager, reads
 * on attach whether list exit animations are on, and before each activity start installs a window
 * exit transition that slides the visible rows away from the row a subclass stored in
 * mSelectedPosition. showContent swaps the loading and error views for the list, fading or sliding
 * it in when the spinner setting allows. A selection drives only one transition, since
 * setExitTransition resets it.
 */
package com.prinevel.uikit.widget.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinevel.uikit.R;
import com.prinevel.uikit.architecture.refreshable.StellarRefreshableFragmentView;
import com.prinevel.uikit.widget.StellarLoadingView;

import java.util.List;

/**
 * This class is an extension of {@link StellarRefreshableFragmentView} and is specifically used for RecyclerViews.
 *
 * @param <V> The list view type handled by this View.
 * @param <P> The list presenter that will be managing this view.
 */
public abstract class StellarListFragmentView<V extends StellarListView, P extends StellarListPresenter<V>>
        extends StellarRefreshableFragmentView<V, P> implements SwipeRefreshLayout.OnRefreshListener, StellarListView {


    private static final String TAG = "StellarList";
    private boolean mDefaultValueFromXml;
    private String mPreferenceKey;
    /**
     * This is read once per attach, so a changed preference applies from the next attach.
     */
    private boolean mIsListAnimationEnabled;

    private static final long ENTER_ANIMATION_DURATION = 600L;
    private static final long TRANSITION_DURATION = 800L;

    /**
     * -1 equals ListView.INVALID_POSITION, meaning no row is chosen and no exit transition is
     * built.
     */
    protected int mSelectedPosition = -1;
    protected RecyclerView mListView;
    protected LinearLayoutManager mLinearLayoutManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (mContentView instanceof RecyclerView) {
            mListView = (RecyclerView) mContentView;
        }
        // getLayoutManager returns this manager, which setExitTransition uses to find the visible
        // rows.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mListView.setLayoutManager(mLinearLayoutManager);

        return view;
    }


    @Override
    public void startActivity(Intent intent) {
        setExitTransition();
        super.startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mDefaultValueFromXml = context.getResources().getBoolean(R.bool.list_exit_animation_enabled);
        mPreferenceKey = context.getResources().getString(R.string.list_exit_animation_enabled_key);
        // A value stored in the "animation_preferences" file wins; the boolean resource applies
        // only while the key is unset.
        mIsListAnimationEnabled = context.getSharedPreferences("animation_preferences"
                , Context.MODE_PRIVATE).getBoolean(mPreferenceKey, mDefaultValueFromXml);
    }

    protected boolean isListAnimationEnabled() {
        return mIsListAnimationEnabled;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        setExitTransition();
        super.startActivityForResult(intent, requestCode);
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return mLinearLayoutManager;
    }

    protected void setExitTransition() {

        // Window transitions and setTransitionGroup need API 21; below that, or with animations
        // off, nothing is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isListAnimationEnabled()) {

            if (mSelectedPosition == ListView.INVALID_POSITION) return;

            // Every ViewGroup in the fragment is first reset so it is not a transition group,
            // which leaves the rows marked below as the only groups.
            setAllViewsToHaveTransitionGroupFalse(getView());
            int select = this.mSelectedPosition;
            int first = 0;
            int last = 0;
            // The selection is cleared before the transition is built, so a later start without a
            // new selection returns at the check above.
            this.mSelectedPosition = ListView.INVALID_POSITION;
            if (getLayoutManager() instanceof LinearLayoutManager) {
                first = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
            } else if (getLayoutManager() instanceof GridLayoutManager) {
                first = ((GridLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                last = ((GridLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
            } else {
                // Other layout managers reduce the range to the selected row, so neither loop
                // targets anything.
                first = select;
                last = first;
            }

            Slide slideBeforeSelectedSlideTopToBottom = new Slide(Gravity.TOP);
            Slide slideBeforeSelectedSlideBottomToTop = new Slide(Gravity.BOTTOM);
            if (first != select) {
                // With rows 3 to 8 visible and row 5 selected, rows 3 and 4 are targeted here and
                // rows 6 to 8 below, while row 5 stays in place.
                for (int x = first; x < select; x++) {
                    View child = getLayoutManager().findViewByPosition(x);
                    // findViewByPosition yields null for positions without a laid-out view, and
                    // this check skips those as well as rows whose root is not a ViewGroup.
                    if (child instanceof ViewGroup) {
                        ((ViewGroup) child).setTransitionGroup(true);
                        // As a transition group, the row slides as one piece.
                        slideBeforeSelectedSlideTopToBottom.addTarget(child);
                        slideBeforeSelectedSlideBottomToTop.addTarget(child);
                    }
                }
            }
            Slide slideAfterSlideBottomToTop = new Slide(Gravity.BOTTOM);
            Slide slideAfterSlideTopToBottom = new Slide(Gravity.TOP);
            if (last != select) {
                // If the selected row is above the first visible one, the loop above does nothing
                // and every visible row is taken here.
                for (int x = select + 1; x <= last; x++) {
                    View child = getLayoutManager().findViewByPosition(x);
                    if (child instanceof ViewGroup) {
                        ((ViewGroup) child).setTransitionGroup(true);
                        slideAfterSlideBottomToTop.addTarget(child);
                        slideAfterSlideTopToBottom.addTarget(child);
                    }
                }
            }

            TransitionSet exitTransitionSet = new TransitionSet();
            TransitionSet returnTransitionSet = new TransitionSet();

            List<View> targets = slideBeforeSelectedSlideTopToBottom.getTargets();
            // A Slide without targets would apply to every view, so empty slides are kept out of
            // the sets.
            if (targets != null && targets.size() > 0) {
                exitTransitionSet.addTransition(slideBeforeSelectedSlideTopToBottom);
                // Null propagation starts all targeted rows together instead of with staggered
                // delays.
                slideBeforeSelectedSlideTopToBottom.setPropagation(null);
                returnTransitionSet.addTransition(slideBeforeSelectedSlideBottomToTop);
                slideBeforeSelectedSlideBottomToTop.setPropagation(null);
            }

            targets = slideAfterSlideBottomToTop.getTargets();
            if (targets != null && targets.size() > 0) {
                exitTransitionSet.addTransition(slideAfterSlideBottomToTop);
                slideAfterSlideBottomToTop.setPropagation(null);
                returnTransitionSet.addTransition(slideAfterSlideTopToBottom);
                slideAfterSlideTopToBottom.setPropagation(null);
            }

            exitTransitionSet.setDuration(TRANSITION_DURATION);
            returnTransitionSet.setDuration(TRANSITION_DURATION);

            getActivity().getWindow().setExitTransition(exitTransitionSet);
            getActivity().getWindow().setReturnTransition(null);
            getActivity().getWindow().setAllowReturnTransitionOverlap(true);

        }


    }

    private void setAllViewsToHaveTransitionGroupFalse(View view) {
        // Only ViewGroups can be transition groups, so the walk descends through them alone; below
        // API 21 it changes nothing.
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                vg.setTransitionGroup(false);
            }
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                setAllViewsToHaveTransitionGroupFalse(vg.getChildAt(i));
            }
        }
    }

    // VIEW METHODS
    @Override
    public void showContent() {

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
        // A list already on screen only has the loading and error views hidden, so later calls do
        // not replay the enter animation.
        if (mContentView.getVisibility() == View.VISIBLE) {
            mErrorView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);
        } else {
            mErrorView.setVisibility(View.GONE);
            mContentView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);

            // When useSpinnerSetting returns false, the list appears without animation.
            if (StellarLoadingView.useSpinnerSetting(getContext())) {
                boolean enterAnimationEnabled = getResources().getBoolean(R.bool.list_enter_animation_enabled);
                mListView.setAlpha(0f);
                if (enterAnimationEnabled) {
                    Point screenSize = new Point();
                    getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
                    // The list starts one screen height down and slides into place while fading in
                    // over 600 ms.
                    mListView.setTranslationY(screenSize.y);

                    mListView.animate()
                            .translationY(0)
                            .setDuration(ENTER_ANIMATION_DURATION)
                            .alpha(1f)
                            .setInterpolator(new AccelerateDecelerateInterpolator())
                            .start();
                } else {
                    // With the enter animation resource off, the list only fades in from alpha 0.
                    mListView.animate()
                            .setDuration(ENTER_ANIMATION_DURATION)
                            .alpha(1f)
                            .setInterpolator(new AccelerateDecelerateInterpolator())
                            .start();
                }
            }
        }

    }

}
