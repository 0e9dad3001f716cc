/*
 * Shows one news item full-screen. The host sets cpNewsFeed and both callbacks before the view is
 * created, because onViewCreated reads them at once. Swiping the root layout or tapping close
 * calls onQuit. After a one-second delay, the spinner hides and the content list is drawn in one
 * of two ways. It is either media-first with the article header hidden, or an article with header
 * image, optional expiry banner and a tint taken from the last entry.
 */
package dk.sg.cp.features.newsfeed.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import dk.sg.cp.BaseFragment
import dk.sg.cp.GlideApp
import dk.sg.cp.api.CPNewsFeed
import dk.sg.cp.api.CPNewsFeedContent
import dk.sg.cp.components.FlingRelativeLayout
import dk.sg.cp.databinding.FragmentNewsFeedDetailsBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.helpers.ColorsUtil

class NewsFeedDetailsFragment :
        BaseFragment<FragmentNewsFeedDetailsBinding>(FragmentNewsFeedDetailsBinding::inflate) {
    /**
     * Reading this before it is assigned throws, since it is lateinit.
     */
    lateinit var cpNewsFeed: CPNewsFeed
    var onQuit: () -> Unit = {}
    var onPlayVideoClick: (CPNewsFeedContent) -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as FlingRelativeLayout).onSwipe = onQuit
        configure()
    }

    private fun configure() {
        useDarkStatusBarText()
        binding.viewBtnCloseNewsDeedDetails.setOnClickListener {
            onQuit()
        }
        cpNewsFeed.run {
            binding.progressView.setVisible(true)
            if (myStoreTitle.isNotEmpty() || newTitleTxt.isNotEmpty()) {
                binding.tvStoreTitle.setVisible(true)
                // The store title wins over the new title; e.g. myStoreTitle "" and newTitleTxt
                // "News" shows "News".
                binding.tvStoreTitle.text = if (myStoreTitle.isEmpty()) newTitleTxt else myStoreTitle
            } else {
                binding.tvStoreTitle.setVisible(false)
            }
            // Forwarding through the field at click time means a later reassignment of
            // onPlayVideoClick still takes effect.
            binding.newsFeedDetailView.onPlayVideoClick = {
                onPlayVideoClick(it)
            }
            // The spinner stays visible for 1000 ms before any content is drawn on the main
            // thread.
            Handler(Looper.getMainLooper()).postDelayed({
                binding.progressView.setVisible(false)
                if (content.isNotEmpty()) {

                    // Only the first entry's type picks the layout, and the match is
                    // case-sensitive, so "Image" takes the article branch.
                    if (content.first().contentType.equals(
                                    "image"
                            ) || content.first().contentType.equals(
                                    "video"
                            )
                    ) {
                        binding.layoutArticleHeader.setVisible(false)
                        // Copies the feed's expiry fields onto the first entry so they travel with
                        // the list given to setData; this changes the shared content object.
                        content.first().apply {
                            showExpiryLabel = this@run.showExpiryLabel
                            expiryDateTxt = this@run.expiryDateTxt
                        }
                        binding.newsFeedDetailView.setData(content)
                    } else {
                        binding.layoutArticleHeader.setVisible(true)
                        if (imageUrl.isNotEmpty()) {

                            // Skipped when the fragment has no context, so no header image is
                            // loaded.
                            context?.let {
                                GlideApp.with(it)
                                        .load(imageUrl)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(object : CustomTarget<Drawable>() {
                                            override fun onResourceReady(
                                                    resource: Drawable,
                                                    transition: Transition<in Drawable>?
                                            ) {
                                                // The drawable arrives asynchronously; any exception
                                                // while setting it is printed, not propagated.
                                                try {
                                                    binding.ivNewsFeedImage.setImageDrawable(resource)
                                                } catch (e: java.lang.Exception) {
                                                    e.printStackTrace()
                                                }
                                            }

                                            // Left empty, so the image view keeps its last
                                            // drawable.
                                            override fun onLoadCleared(placeholder: Drawable?) {

                                            }
                                        })
                            }
                        }

                        // Case-insensitive, so "TRUE" or "True" show the banner; null or any other
                        // text hides it.
                        if ("true".equals(
                                        showExpiryLabel,
                                        true
                                )
                        ) {
                            binding.layoutExpiryDateHeader.setVisible(true)
                            binding.tvExpiryDateHeader.text = expiryDateTxt
                        } else {
                            binding.layoutExpiryDateHeader.setVisible(false)
                        }
                        binding.newsFeedDetailView.setData(content)
                    }

                    // The tint comes from the last entry, which can differ from the first entry
                    // that chose the layout. For example, "FF0000" becomes "#FF0000" before
                    // ColorsUtil turns it into the color passed to setBackgroundColor.
                    val color = content.last().backgroundColor
                    if (color.isNotBlank()) {
                        val backgroundColor = "#$color"
                        val backgroundColorNewsFeed =
                            ColorsUtil.getBackgroundColorNewsFeed(backgroundColor)
                        binding.layoutMainNewsDetail.setBackgroundColor(backgroundColorNewsFeed)
                    }
                }
            }, 1000L)
        }
    }
}
