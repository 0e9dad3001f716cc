package com.prinevel.uikit.widget.carousel;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prinevel.uikit.R;

/**
 * Provides a View that displays a sliding viewpager with an optional auto scroll timer, and a configurable page indicator.
 */
@SuppressWarnings({"unused", "SameParameterValue", "WeakerAccess"})
public class StellarCarousel extends RelativeLayout {

    // Public and also returned by getViewPager; the same ViewPager is wired into mCarousel, which
    // owns its touch listener and page change listener.
    public ViewPager mViewPager;
    private LinearLayout mPageIndicator;
    private StellarSimpleCarousel mCarousel;
    public interface CarouselListener {

        /**
         * Called when page is selected
         * @param position
         */
        void onPageSelected(int position);
    }

    public interface CarouselSwipeListener{
        void onCarouselSwiped(boolean isTouching);
    }

    public StellarCarousel(Context context) {
        this(context,null);
    }

    public StellarCarousel(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public StellarCarousel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews();

    }


    // The layout must contain view_pager and page_indicator_linear_layout, because
    // StellarSimpleCarousel registers listeners on the pager in its constructor.
    private void initializeViews() {
        final Context context = getContext();
        inflate(context, R.layout.stellar_carousel_widget,this);
        mViewPager = findViewById(R.id.view_pager);
        mPageIndicator = findViewById(R.id.page_indicator_linear_layout);
        mCarousel = new StellarSimpleCarousel(getContext(), mViewPager, mPageIndicator);


    }


    /**
     * Sets an adapter and automatically initializes the viewpager
     * @param adapter
     */
    public void setAdapter(PagerAdapter adapter) {

        // The adapter must be set before init, because init builds one indicator per adapter page.
        mCarousel.setAdapter(adapter);
        //Kick off the carousel
        mCarousel.init(false);
        mViewPager.setCurrentItem(0, true);

    }


    /**
     * Sets whether autoscroll is enabled
     * @param state
     */
    public void setAutoScroll(boolean state) {
        mCarousel.setAutoScroll(state);
    }
    /**
     * Sets the page indications in the in the case of an adapter change
     */
    public void initCarouselPageIndicator() {
        // Call this after the adapter's page count changes so the number of dots matches the pages
        // again.
        mCarousel.initPageIndicator();
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Allows you to set a listener in order to receive callbacks of when the user has touched or released
     * the carousel.
     * @param listener
     */
    public void setCarouselSwipeListener(CarouselSwipeListener listener){
        // Copied to a local and null-checked, so the listener can be set even if mCarousel has not
        // been created yet.
        StellarSimpleCarousel carousel = mCarousel;
        if(carousel != null){
            carousel.setCarouselSwipeListener(listener);
        }
    }

    public void setCurrentItem(int item) {
        mCarousel.setCurrentItem(item);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        mCarousel.setCurrentItem(item, smoothScroll);
    }

    public int getCurrentItem() {
        return mCarousel.getCurrentItem();
    }

    /**
     * Uses the longer auto_scroll_accessibility_duration when touch exploration is enabled,
     * so the user has time to read the content
     */
    public void checkAccessibility() {
        // The new duration applies only when the timer is next rescheduled, either on the next
        // page selection or the next init. The current cycle keeps its old period.
        Context context = getContext();
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        int duration;
        Resources res = context.getResources();
        if (manager.isTouchExplorationEnabled()) {
            duration = res.getInteger(R.integer.auto_scroll_accessibility_duration);
        }
        else {
            duration = res.getInteger(R.integer.auto_scroll_duration);
        }
        mCarousel.updateAutoScrollDuration(duration);
    }
}
