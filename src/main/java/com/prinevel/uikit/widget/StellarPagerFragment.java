/*
 * A fragment base that hosts a StellarViewPager filled by the adapter a subclass supplies, with
 * paging switched off through setPagingEnabled. Each time a page is selected it sends a screen
 * view to StellarAnalyticsManager, named by the subclass for that position. A TabLayout can be
 * handed in through attach. If the view does not exist yet, onViewCreated links the tabs to the
 * pager later.
 */
package com.prinevel.uikit.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prinevel.corekit.sdk.analytics.StellarAnalyticsManager;
import com.prinevel.uikit.R;

public abstract class StellarPagerFragment extends Fragment {

    protected StellarViewPager mViewPager;
    private TabLayout mTabs;

    /**
     * Subclasses may return another layout, but it must still hold a StellarViewPager with id
     * view_pager.
     */
    protected int getContentLayoutId() {
        return R.layout.stellar_layout_pager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getContentLayoutId(),container,false);
        mViewPager = rootView.findViewById(R.id.view_pager);
        mViewPager.setPagingEnabled(false);
        // Keeps two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(onCreateAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires only when the selected page changes, so each tab switch reports the screen
                // name for its position.
                trackFragmentScreen(getTabScreens(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Links tabs that were attached before the view existed.
        if (mTabs != null) {
            mTabs.setupWithViewPager(mViewPager);
        }
    }

    public void attach(TabLayout tabs) {
        mTabs = tabs;
        if (isInLayout()) {
            mTabs.setupWithViewPager(mViewPager);
        }
    }

    /**
     * Needs mViewPager, so it only works after onCreateView has run.
     */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    protected abstract PagerAdapter onCreateAdapter();

    /**
     * forceScroll is passed as ViewPager's smoothScroll flag.
     */
    public void selectTab(int tabIndex, boolean forceScroll) {
        mViewPager.setCurrentItem(tabIndex, forceScroll);
    }

    private void trackFragmentScreen(String title) {
        StellarAnalyticsManager.sendScreenView(getActivity(), title);
    }

    protected abstract String getTabScreens(int position);
}
