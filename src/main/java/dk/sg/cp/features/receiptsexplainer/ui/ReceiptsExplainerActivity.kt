/*
 * Shows a receipts explainer slideshow in a ViewPager with a scrolling dot indicator, a Next
 * button and a close button. onCreate picks the slide layouts, stores them in mLayouts, and only
 * then attaches the adapter and page listener that read that array. The listener hides Next on the
 * final slide, and finish replaces the exit animation.
 */
package dk.sg.cp.features.receiptsexplainer.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewbinding.ViewBinding
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.R
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class ReceiptsExplainerActivity : BaseActivity<ViewBinding>({ inflater: LayoutInflater ->
    ViewBinding { inflater.inflate(R.layout.activity_receipts_explainer, null) }
}) {

    // Holds the slide layout resource IDs in display order and must be assigned before the adapter
    // or listener first reads it.
    lateinit var mLayouts: IntArray

    var viewPagerPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageSelected(position: Int) {
            val btnNext = this@ReceiptsExplainerActivity.findViewById<LinearLayout>(R.id.btnNextReceiptSlide)
            // With four slides, positions 0 to 2 show Next and position 3 hides it; INVISIBLE
            // keeps the button's space in the layout.
            if (position < mLayouts.size - 1) {
                btnNext.visibility = View.VISIBLE
            } else {
                btnNext.visibility = View.INVISIBLE
            }
        }

        override fun onPageScrollStateChanged(arg0: Int) {

        }

        override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

        }
    }

    // Returns the decor view's current system UI flags with only the light-status-bar bit cleared,
    // so status bar icons draw light; a null activity, window or decor view yields 0.
    fun getForciblyStatusBarLightTextColor(activity: Activity?): Int {
        val flags = activity?.window?.decorView?.systemUiVisibility ?: 0
        return flags and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.decorView?.systemUiVisibility = getForciblyStatusBarLightTextColor(this)
        window?.statusBarColor = getDarkStatusBarBgColor()

        // Lets the window layout extend beyond the screen insets, such as under the status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        // Slides 1 and 2 always lead and slide 3 is always last; slide 4 is inserted before it
        // only when the punch-card banner setting is on.
        val viewPagerLayouts = mutableListOf(R.layout.receipts_explainer_slide_1, R.layout.receipts_explainer_slide_2)

        if (AppSettings.cpSettings.showPunchCardBanner()) {
            viewPagerLayouts.add(R.layout.receipts_explainer_slide_4)
        }

        viewPagerLayouts.add(R.layout.receipts_explainer_slide_3)

        mLayouts = viewPagerLayouts.toIntArray()

        val mAdapter = SliderViewPagerAdapter()
        findViewById<ViewPager>(R.id.viewReceiptsExplainerPager).adapter = mAdapter
        findViewById<ViewPager>(R.id.viewReceiptsExplainerPager).addOnPageChangeListener(viewPagerPageChangeListener)

        val scrollingIndicator = findViewById<ScrollingPagerIndicator>(R.id.indicator)
        scrollingIndicator.attachToPager(findViewById<ViewPager>(R.id.viewReceiptsExplainerPager))

        findViewById<LinearLayout>(R.id.btnNextReceiptSlide).setOnClickListener {
            moveNext()
        }

        findViewById<FrameLayout>(R.id.viewBtnCloseReceiptSlides).setOnClickListener {
            back()
        }
    }

    private fun moveNext() {
        val current = findViewById<ViewPager>(R.id.viewReceiptsExplainerPager).currentItem
        // Advances one page and does nothing on the last page.
        if (current < mLayouts!!.size - 1) {
            findViewById<ViewPager>(R.id.viewReceiptsExplainerPager).currentItem = findViewById<ViewPager>(R.id.viewReceiptsExplainerPager).currentItem + 1
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so this close uses empty_animation for the incoming screen and
        // slide_from_right_out for this one.
        overridePendingTransition(R.anim.empty_animation, R.anim.slide_from_right_out)
    }

    /**
     * View pager adapter
     */
    inner class SliderViewPagerAdapter : PagerAdapter() {

        /**
         * Inflates the layout at this position into the container and returns the view itself as
         * the page key, which isViewFromObject then matches by equality.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(mLayouts!![position], container, false)
            container.addView(view)
            return view
        }

        override fun getCount(): Int {
            return mLayouts!!.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }


        /**
         * Removes the same view that instantiateItem returned for this page.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val view = `object` as View
            container.removeView(view)
        }
    }

}
