/*
 * Binds a CPGoldstamp to an inflated card layout. setData copies the item's texts into their
 * fields and loads its image with Glide, caching it on disk and fitting it inside the image view.
 * setContentVisible toggles only the inner content view and leaves the card itself in place.
 */
package dk.sg.cp.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dk.sg.cp.GlideApp
import dk.sg.cp.api.CPGoldstamp
import dk.sg.cp.databinding.GoldstampViewBinding
import dk.sg.cp.ext.setVisible

/**
 * Home-screen card of the gold-stamp booklet: image, stamps collected, expiry and button text.
 */
class GoldstampView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {
    private val binding = GoldstampViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(goldstamp: CPGoldstamp) {
        binding.viewGoldstampsTitle.text = goldstamp.title
        binding.goldStampsCollectedTotalHeader.text = goldstamp.stampsCollectedTotalHeader
        binding.goldStampsCollectedTxt.text = goldstamp.stampsCollectedTotalTxt
        binding.goldStampExpiryTxt.text = goldstamp.expiryTxt
        binding.goldStampCardButtonTxt.text = goldstamp.cardButtonTxt
        // Glide ties the load to the image view, so a later setData replaces an unfinished earlier
        // load into the same view.
        GlideApp.with(binding.goldstampImage)
            .load(goldstamp.imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fitCenter()
            .into(binding.goldstampImage)
    }

    fun setContentVisible(visible: Boolean) {
        binding.goldstampContent.setVisible(visible)
    }
}
