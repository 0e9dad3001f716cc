/*
 * Shows a four-step receipts explainer as a swipeable pager with next, previous and close
 * controls. SliderViewPagerAdapter builds each slide from imageArray and translation keys picked
 * by position. The page listener switches between a lone Next button on the first slide and a
 * Previous/Next pair on later slides, and relabels Next as Finish on the last one. moveNext and
 * movePrev change the pager's current item, and moveNext closes the activity once it is on the
 * last slide.
 */
package dk.sg.cp.features.receiptsexplainer.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dk.sg.cp.BaseActivity
import dk.sg.cp.R
import dk.sg.cp.databinding.NettoActivityReceiptsExplainerBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil

class NewReceiptsExplainerActivity : BaseActivity<NettoActivityReceiptsExplainerBinding>(NettoActivityReceiptsExplainerBinding::inflate) {
    /**
     * Its size sets the page count and the last index (3), which the adapter, the page listener
     * and moveNext all rely on.
     */
    private val imageArray = arrayOf(R.drawable.image_step1, R.drawable.image_step2, R.drawable.image_step3, R.drawable.image_step4)

    override fun onCreate(savedInstanceState: Bundle?) {

        // Clears only the light-status-bar bit and keeps every other system UI flag, so status bar
        // icons are drawn light on the dark background set next.
        window?.decorView?.systemUiVisibility = getForciblyStatusBarLightTextColor(this)
        window?.statusBarColor = getDarkStatusBarBgColor()

        // Lets the window extend beyond the screen bounds, so content can draw behind the status
        // bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        super.onCreate(savedInstanceState)
        val adapter = SliderViewPagerAdapter()
        binding.viewReceiptsExplainerPager.adapter = adapter
        // Attached before any page is selected, so it only reacts to later page changes, starting
        // from page 0.
        binding.viewReceiptsExplainerPager.addOnPageChangeListener(viewPagerPageChangeListener)
        // Ties the page indicator to the same pager, so its position follows swipes and button
        // moves.
        binding.indicator.attachToPager(binding.viewReceiptsExplainerPager)

        binding.nextReceiptSlideText.setOnClickListener { moveNext() }
        binding.nextNettoReceiptSlideText.setOnClickListener { moveNext() }
        binding.prevNettoReceiptSlideText.setOnClickListener { movePrev() }
        binding.viewBtnCloseReceiptSlides.setOnClickListener { back() }
        if(BrandingUtil.isWeblateScreen) {
            configureTranslation()
        }
    }

    private val viewPagerPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {

            // The first slide shows the single Next text and hides the Previous/Next group.
            if(position == 0) {
                binding.nextReceiptSlideText.visibility = View.VISIBLE
                binding.actionsNettoReceiptSlideView.visibility = View.GONE
            } else {
                // Checks the pager's current item against the last index. For example, page 3 of 4
                // gets the finish label, while pages 1 and 2 get the next label.
                if(binding.viewReceiptsExplainerPager.currentItem == (imageArray.size - 1)) {
                    binding.nextNettoReceiptSlideText.text = getTranslationValue("S92_FinishBtn")
                } else {
                    binding.nextNettoReceiptSlideText.text = getTranslationValue("S92_NextBtn")
                }

                binding.nextReceiptSlideText.visibility = View.GONE
                binding.actionsNettoReceiptSlideView.visibility = View.VISIBLE
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Reads the current flags, or 0 if there is no activity, window or decor view, and removes the
     * light-status-bar bit. For example, 0x2000 or 0x400 becomes 0x400, since
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is 0x2000.
     */
    fun getForciblyStatusBarLightTextColor(activity: Activity?): Int {

        var sbFlags = activity?.window?.decorView?.systemUiVisibility ?: 0
        sbFlags = sbFlags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        return sbFlags
    }


    override fun finish() {
        super.finish()
        // Runs after super.finish() so the closing slide-out animation replaces the default one,
        // both from the button and after the last slide.
        overridePendingTransition(R.anim.empty_animation, R.anim.slide_from_right_out)
    }

    private fun moveNext() {
        // Below the last index it advances one page. On the last page it closes the explainer,
        // which is how the Finish label works.
        if (binding.viewReceiptsExplainerPager.currentItem < imageArray.size - 1) {
            binding.viewReceiptsExplainerPager.currentItem += 1
        } else if(binding.viewReceiptsExplainerPager.currentItem == (imageArray.size - 1)) {
            finish()
        }
    }

    private fun movePrev() {
        // Does nothing on the first page, so the index never goes below 0.
        if (binding.viewReceiptsExplainerPager.currentItem > 0) {
            binding.viewReceiptsExplainerPager.currentItem -= 1
        }
    }

    /**
     * Binds the three navigation buttons to their translation keys. The Previous and Next labels
     * of the later slides come from here.
     */
    private fun configureTranslation(){
        if(BrandingUtil.isWeblateScreen) {
            binding.nextReceiptSlideText.setSimpleTranslation("S92_NextBtn")
            binding.prevNettoReceiptSlideText.setSimpleTranslation("S92_PreviousBtn")
            binding.nextNettoReceiptSlideText.setSimpleTranslation("S92_NextBtn")
        }
        else {
            binding.nextReceiptSlideText.text = resources.getString(R.string.Common_Next)
        }
    }

    inner class SliderViewPagerAdapter : PagerAdapter() {
        override fun getCount(): Int = imageArray.size
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Works because instantiateItem returns the slide view itself as the page key.
            return view === `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The key is the slide view, so removing it detaches the page the pager has dropped.
            container.removeView(`object` as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val view = inflater.inflate(R.layout.receipts_netto_explainer_slide, container, false)

            // The view must be added to the container before it is returned, because the pager
            // does not attach it.
            container.addView(view)

            val explainerImage = view.findViewById<ImageView>(R.id.explainerImage)
            // Loads the step drawable for this position; ALL lets Glide cache both the source and
            // transformed results on disk.
            Glide.with(container.context)
                .load(imageArray[position])
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(explainerImage)

            val title = view.findViewById<TextView>(R.id.explainerTitle)
            // Positions 0 to 2 map to the a to c keys, and every later position falls to the d
            // keys; with four slides, that is only position 3.
            when (position) {
                0-> {
                    title.setSimpleTranslation("S92a_Header")
                }
                1-> {
                    title.setSimpleTranslation("S92b_Header")
                }
                2->  {
                    title.setSimpleTranslation("S92c_Header")
                }
                else ->  {
                    title.setSimpleTranslation("S92d_Header")
                }
            }
            val content =  view.findViewById<TextView>(R.id.explainerContent)

            // Uses the same position-to-letter mapping as the title, so each slide's header and
            // text come from matching keys.
            when (position) {
                0-> {
                    content.setSimpleTranslation("S92a_Text")
                }
                1-> {
                    content.setSimpleTranslation("S92b_Text")
                }
                2->  {
                    content.setSimpleTranslation("S92c_Text")
                }
                else ->  {
                    content.setSimpleTranslation("S92d_Text")
                }
            }
            return view
        }
    }
}
