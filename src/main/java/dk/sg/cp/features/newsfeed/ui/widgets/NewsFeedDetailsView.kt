package dk.sg.cp.features.newsfeed.ui.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.LinearLayout
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dk.sg.cp.GlideApp
import dk.sg.cp.api.CPNewsFeedContent
import dk.sg.cp.databinding.NewsDetailItemImageBinding
import dk.sg.cp.databinding.NewsDetailItemTextBinding
import dk.sg.cp.databinding.NewsDetailItemVideoBinding
import dk.sg.cp.ext.setVisible

/**
 * The body of a news article: one block per content item, in order. Text items show their text
 * (HTML in a web view), image items their picture and caption, video items a preview that starts
 * the video through onPlayVideoClick. Only the item that carries showExpiryLabel "true" shows its
 * expiry text.
 */
class NewsFeedDetailsView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {

    var onPlayVideoClick: (CPNewsFeedContent) -> Unit = {}

    init {
        orientation = VERTICAL
    }

    fun setData(content: List<CPNewsFeedContent>) {
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        content.forEach { item ->
            when (item.contentType) {
                "image" -> NewsDetailItemImageBinding.inflate(inflater, this, true).apply {
                    loadImage(ivImageThumbnail, item.imageURL)
                    showHtml(wvImageCaption, item.captionTxt, item.textColor)
                    layoutExpiryDateImage.setVisible(item.showExpiryLabel == "true")
                    tvExpiryDateImage.text = item.expiryDateTxt
                }
                "video" -> NewsDetailItemVideoBinding.inflate(inflater, this, true).apply {
                    loadImage(ivVideoThumbnail, item.previewImageUrl)
                    showHtml(wvVideoCaption, item.captionTxt, item.textColor)
                    layoutExpiryDateVideo.setVisible(item.showExpiryLabel == "true")
                    tvExpiryDateVideo.text = item.expiryDateTxt
                    layoutVideoMain.setOnClickListener { onPlayVideoClick(item) }
                    ivPlayVideo.setOnClickListener { onPlayVideoClick(item) }
                }
                else -> NewsDetailItemTextBinding.inflate(inflater, this, true).apply {
                    tvText.setVisible(false)
                    showHtml(wvContentText, item.text, item.textColor)
                }
            }
        }
    }

    private fun loadImage(view: FeedImageView, url: String) {
        if (url.isBlank()) {
            view.setVisible(false)
            return
        }
        GlideApp.with(view)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(view)
    }

    /**
     * Renders the item's HTML on a transparent background in its text colour ("RRGGBB", no '#').
     */
    private fun showHtml(view: WebView, html: String, textColor: String) {
        if (html.isBlank()) {
            view.setVisible(false)
            return
        }
        val color = if (textColor.isNotBlank()) "#$textColor" else "inherit"
        view.setBackgroundColor(Color.TRANSPARENT)
        view.loadDataWithBaseURL(null, "<html><body style=\"margin:0;color:$color\">$html</body></html>",
            "text/html", "utf-8", null)
    }
}
