package com.prinevel.uikit.widget.carousel;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prinevel.uikit.R;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Provides a view pager which include support for auto scroll timer and an indications of position.
 */
@SuppressWarnings({"unused", "SameParameterValue", "WeakerAccess"})
public class StellarSimpleCarousel {

    // Used only when initTimedScroller runs. Changing it later has no effect until init is called
    // again.
    private int mScrollAnimationDuration = 700;
    private boolean mIsAutoScrollEnabled = false;
    // Created with no Looper argument, so it is bound to the thread that builds the carousel.
    // Timer tasks post here so the pager is only touched on that thread.
    final Handler handler = new Handler();
    private boolean mIsStoppedByTouch;
    private Timer mScrollTimer;
    private int mPageIndicatorMarginInDip = 5;
    // Used as both the initial delay and the period in milliseconds, so a page stays on screen
    // this long before each automatic advance.
    private int mAutoScrollDuration;

    // Required references
    private Context mContext;
    private PagerAdapter mPagerAdapter;
    private ViewPager mViewPager;
    private LinearLayout mPageIndicatorLinearLayout;
    private StellarCarousel.CarouselSwipeListener mCarouselSwipeListener;

    /**
     * Parameterized Constructor
     * @param context - Context
     * @param viewPager - The view pager
     * @param pageIndicatorLinearLayout - Linear layout which serves as a page indicators
     */
    public StellarSimpleCarousel(Context context, ViewPager viewPager, LinearLayout pageIndicatorLinearLayout) {
        mContext = context;
        mPageIndicatorLinearLayout = pageIndicatorLinearLayout;
        mViewPager = viewPager;

        // Add the page change listener
        viewPager.addOnPageChangeListener(new CarouselPageChangeListener(pageIndicatorLinearLayout));
        // Add the on touch listener
        mViewPager.setOnTouchListener(mOnTouchListener);
        // Get the default animation duration for auto scroll
        mAutoScrollDuration = mContext.getResources().getInteger(R.integer.auto_scroll_duration);
    }

    private void sendSwipeState(boolean state){
        if(mCarouselSwipeListener != null){
            mCarouselSwipeListener.onCarouselSwiped(state);
        }
    }

    /**
     * Updates the enabled status of auto scroll
     * Updates the page indicators
     * Sets the timed scroller
     * Schedules the Timers
     * @param enabled - Should be true if auto scroll is enabled. If false it will turn it off
     */
    public void init(boolean enabled) {
        setAutoScroll(enabled);
        initPageIndicator();
        initTimedScroller();
        scheduleTimer();
    }

    /**
     * Stops the previous auto scroll timers
     * Sets a new timer and handler
     */
    private void scheduleTimer() {
        // Cancelling first keeps a single timer alive. Without it, each call would add another
        // timer and pages would advance faster.
        if (mScrollTimer != null) {
            mScrollTimer.cancel();
        }
        mScrollTimer = new Timer();
        // java.util.Timer runs on its own background thread, so the runnable is posted to the
        // handler instead of moving the pager here.
        mScrollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(mAutoScrollRunnable);
            }
        }, mAutoScrollDuration, mAutoScrollDuration);
    }

    /**
     * Updates the duration
     * @param duration - Number of milleseconds for how long each item stays
     */
    public void updateAutoScrollDuration(int duration) {
        mAutoScrollDuration = duration;
    }

    /**
     * Creates the require ImageViews which serve as page indicators
     */
    public void initPageIndicator() {
        // Margin converted from dip to pixels, for example 5 dip at density 3.0 gives 15 px per
        // side.
        float scale = mContext.getResources().getDisplayMetrics().density;
        int margin = (int) (mPageIndicatorMarginInDip * scale);
        // mPagerAdapter must already be set, otherwise this call throws.
        int count = mPagerAdapter.getCount();
        mPageIndicatorLinearLayout.removeAllViews();
        // With zero or one page the old dots are cleared and none are drawn, because a single dot
        // carries no position information.
        if (count <= 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            imageView.setLayoutParams(params);
            // The dot for the current item starts selected. CarouselPageChangeListener then moves
            // the selection on later page changes.
            if (i == mViewPager.getCurrentItem()) {
                imageView.setImageResource(R.drawable.stellar_page_indicator_selected);
            } else {
                imageView.setImageResource(R.drawable.stellar_page_indicator);
            }
            mPageIndicatorLinearLayout.addView(imageView);
        }

        mPageIndicatorLinearLayout.invalidate();
    }

    /**
     * Updates the scroller to a time scroller
     */
    private void initTimedScroller() {
        // Every later page change, whether automatic or a setCurrentItem with smooth scrolling,
        // animates over mScrollAnimationDuration milliseconds.
        CarouselTimedScroller scroller = new CarouselTimedScroller(mContext, mScrollAnimationDuration);
        try {
            // Replaces the ViewPager's private scroller field through reflection. If the field
            // cannot be set, the pager keeps its default scroller and timing.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(mViewPager, scroller);
        } catch (Exception e) {

        }
    }

    /**
     * Gets the current item being shown
     * @return
     */
    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    /**
     * Sets the current item to the passed in value
     * @param item
     */
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        mViewPager.setCurrentItem(item, smoothScroll);
    }

    /**
     * Gets the adapter currently being used by the viewpager
     * @return
     */
    public PagerAdapter getAdapter() {
        return mPagerAdapter;
    }

    /**
     * Sets the pager adapter for this viewpager
     * @param adapter
     */
    public void setAdapter(PagerAdapter adapter) {
        mPagerAdapter = adapter;

        try{
            // An IllegalStateException from the pager is logged and swallowed, so mPagerAdapter
            // may point to an adapter the pager did not accept.
            mViewPager.setAdapter(mPagerAdapter);
        }catch (IllegalStateException e){
            //error in setting pager, suppressing
            Log.d("IllegalStateException", "Suppressed exception: " + e.getMessage());
        }
    }

    /**
     * Sets the margin surrounding each page indicator
     * @param marginInDip
     */
    public void setPageIndicatorMargin(int marginInDip) {
        // Read only by initPageIndicator, so call that afterwards for the new margin to show.
        mPageIndicatorMarginInDip = marginInDip;
    }

    /**
     * Updates the duration of the scroll animation between items
     * @param duration
     */
    public void setTimedScrollerDuration(int duration) {
        mScrollAnimationDuration = duration;
    }

    /**
     * Updates whether auto scroll is enabled
     * @param autoScroll
     */
    public void setAutoScroll(boolean autoScroll) {
        mIsAutoScrollEnabled = autoScroll;
    }

    public void setCarouselSwipeListener(StellarCarousel.CarouselSwipeListener  listener){
        mCarouselSwipeListener = listener;
    }


    private Runnable mAutoScrollRunnable=new Runnable() {

        @Override
        public void run() {

            int currentItem = mViewPager.getCurrentItem();

            // The timer keeps firing while auto scroll is off; the flag just makes each tick do
            // nothing.
            if (mIsAutoScrollEnabled) {
                //Check to see if we stopped by touch
                if(!mIsStoppedByTouch) {
                    //Reached the end
                    if (currentItem == mPagerAdapter.getCount() - 1) {
                        mViewPager.setCurrentItem(0);
                    }
                    else {
                        mViewPager.setCurrentItem(currentItem + 1);
                    }
                }
                else{
                    Log.d("AutoScroll","Stopped by touch");
                }

            }

        }
    };

    //Use OnTouch to detect if user has touched item
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        // The state is kept across events of one gesture. startX is taken at the first DOWN or
        // MOVE of the gesture.
        float startX = 0, endX = 0;
        // A gesture that moves less than 5 pixels horizontally between press and release is
        // treated as a tap.
        float sensitivity = 5;
        boolean isPressed = false;
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isPressed = true;
                    sendSwipeState(isPressed);
                    startX = motionEvent.getX();
                    // Suppresses automatic advances while a finger is down. ACTION_UP clears it.
                    mIsStoppedByTouch = true;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Covers gestures whose DOWN was not seen here, so the swipe start is still
                    // reported once.
                    if(!isPressed){
                        isPressed = true;
                        sendSwipeState(isPressed);
                        startX = motionEvent.getX();
                        mIsStoppedByTouch = true;
                    }

                    break;

                case MotionEvent.ACTION_UP:
                    isPressed = false;
                    sendSwipeState(isPressed);
                    endX = motionEvent.getX();
                    mIsStoppedByTouch = false;
                    if(Math.abs(startX - endX) < sensitivity){
                        view.performClick();
                    }
                    break;
            }

            // Returning false lets the ViewPager still handle the event and perform the swipe.
            return false;
        }
    };

    /**
     * This custom scroller is a subclass of Scroller class, which is used by viewpager
     * In the constructor, the interpolator is set to Android's DecelerateInterpolator,
     * and every scroll uses the fixed duration given here.
     */
    private class CarouselTimedScroller extends Scroller {
        private final int mDuration;
        public CarouselTimedScroller(Context context, int duration) {
            super(context, new DecelerateInterpolator());
            mDuration = duration;
        }

        /**
         * The caller's duration is discarded, so every scroll, including user flings, takes the
         * fixed mDuration.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, as we want to control it
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }


    /**
     * OnPageChangeListener, which updates the status of scroll timer
     */
    private class CarouselPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        private LinearLayout mLinearLayoutParent;
        /**
         * Starts at 0 to match the pager's initial item and the dot selected by initPageIndicator.
         */
        private int prevSelected=0;

        public CarouselPageChangeListener(LinearLayout layout) {
            mLinearLayoutParent = layout;
        }


        @Override
        public void onPageSelected(int position) {
            //Cancel previous scheduled timers and schedule new timers
            if (mScrollTimer != null) {
                // Cancel the previous auto scroll timers
                mScrollTimer.cancel();
            }
            // Schedule new timer
            scheduleTimer();
            // Reset page indicators to have new index selected
            LinearLayout linearLayoutParent = mLinearLayoutParent;
            if (linearLayoutParent != null) {
                // getChildAt returns null when there is no dot, for example when there are one or
                // fewer pages, so the null checks skip the update.
                ImageView currentImageView = (ImageView) linearLayoutParent.getChildAt(position);
                if (currentImageView != null) {
                    currentImageView.setImageResource(R.drawable.stellar_page_indicator_selected);
                }
                ImageView prevImageView = (ImageView) linearLayoutParent.getChildAt(prevSelected);
                if (prevImageView != null) {
                    prevImageView.setImageResource(R.drawable.stellar_page_indicator);
                }
                prevSelected = position;
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }





}
