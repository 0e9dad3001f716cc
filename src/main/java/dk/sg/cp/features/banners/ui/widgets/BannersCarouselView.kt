/*
 * Shows promotional banners as a horizontal, swipeable list and reports banner views and clicks to
 * analytics. Callers pass banners to setData, which wraps each one in a list item and hands the
 * list to the adapter. When a row is bound, its holder loads the foreground and background images,
 * with a plain Glide load if that fails, and sets the localized texts and colours. Once scrolling
 * has stopped for 500 ms, a timer sends a "view_promotion" event if exactly one banner is fully
 * visible. Tapping a banner calls onBannerClick and sends a "select_promotion" event.
 */
package dk.sg.cp.features.banners.ui.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import dk.sg.cp.App
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.api.CPBanner
import dk.sg.cp.features.banners.loadCloudinaryWithGlide
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import features.common.ui.CarouselMarginItemDecoration
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class BannersCarouselView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0)
    : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * The init block attaches only the instance present at construction, together with its click
     * forwarding, so assigning a new adapter later does neither.
     */
    var carouselAdapter: Adapter = Adapter()
    /**
     * Read when each click happens, through the lambda set in init, so callers can assign it at
     * any time after construction.
     */
    var onBannerClick : (CPBanner)->Unit = {}

    /**
     * Holds the pending delayed view event. It is null while the list is being dragged or
     * settling, so a scroll that starts before the 500 ms pass drops that event.
     */
    private var timer: Timer? = null

    init {
        adapter = carouselAdapter
        carouselAdapter.onBannerClick = { onBannerClick(it) }
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        addItemDecoration(CarouselMarginItemDecoration())

        this.addOnScrollListener(object: OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // remove previous task
                if(newState==SCROLL_STATE_IDLE){
                    // Cancelling first means only the last idle state within a burst of scrolls
                    // logs an event.
                    timer?.cancel()
                    timer=Timer()
                    // The task runs on the Timer's own background thread, not the main thread, so
                    // sendLogEventTemp is called from there.
                    timer?.schedule(object: TimerTask() {
                        override fun run() {
                            Log.d("REZ","SENT -> BannersCarouselView.addOnScrollListener")
                            sendLogEventTemp()
                        }
                    },500)
                }else{
                    timer?.cancel()
                    timer?.purge()
                    timer=null
                }
            }
        })

    }

    /**
     * Logs a view event only when the first and last completely visible positions are the same.
     * For example, if position 2 fills the screen, both values are 2 and banner 2 is logged. If no
     * item is completely visible, both are -1 and nothing is sent.
     */
    fun sendLogEventTemp(){
        Log.d("REZ","CatalogsListView.sendLogEventTemp")
        try{
            val firstVisible=(this.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            val lastVisible=(this.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
            if(firstVisible > -1 && lastVisible > -1 && lastVisible == firstVisible){
                val item = carouselAdapter.getItem(firstVisible)


                // The `!!` on a missing bannerName or ranking throws NullPointerException. The
                // catch below swallows it, so no event is logged for that banner.
                val bannerInternal = (item as BannerListItemView).banner
                val dataMap = mutableMapOf<String, Any?>(
                        "item_list_name" to "home_screen > promotions > banners",
                        "currency" to BrandingUtil.getCurrency(),
                        "creative_name" to bannerInternal.metaContent?.bannerName!!,
                        "creative_slot" to bannerInternal.ranking!!.toString(),
                        "promotion_name" to ""
                )
                EventLogger.logFirebaseAnalyticsEventMap("view_promotion", dataMap)

            }
        } catch (e: NullPointerException) {
        }
    }

    fun setData(banners: List<CPBanner> = emptyList()) {
        carouselAdapter.setData(banners)
    }

    class Adapter() : FlexibleAdapter<BannerListItemView>(null) {
        var onBannerClick : (CPBanner)->Unit = {}

        /**
         * Builds a new item for each banner and replaces the adapter's whole data set. An empty
         * list clears the carousel.
         */
        fun setData(banners: List<CPBanner> = emptyList()) {
            val items = banners.map { BannerListItemView(it) }
            updateDataSet(items)
        }

        /**
         * Unlike the view event, this one also sends customer_type. A missing bannerName or
         * ranking throws here, because nothing catches it.
         */
        fun sendLogEventTemp(banner: CPBanner){
            val dataMap = mutableMapOf<String, Any?>(
                    "item_list_name" to "home_screen > promotions > banners",
                    "currency" to BrandingUtil.getCurrency(),
                    "customer_type" to BrandingUtil.getEventCustomerType(),
                    "creative_name" to banner.metaContent?.bannerName!!,
                    "creative_slot" to banner.ranking!!.toString(),
                    "promotion_name" to ""
            )
            EventLogger.logFirebaseAnalyticsEventMap("select_promotion", dataMap)
        }
    }

    class BannerItemViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>, sticky: Boolean = false)
        : FlexibleViewHolder(view, adapter, sticky) {

        private val bannerBackground: ShapeableImageView = itemView.findViewById(R.id.viewBannerBackground)
        private val bannerImage: ImageView = itemView.findViewById(R.id.viewBannerImage)
        private val bannerHeader: TextView = itemView.findViewById(R.id.viewBannerHeader)
        private val bannerLink: TextView = itemView.findViewById(R.id.viewBannerLink)

        fun set(banner: CPBanner) {

                // Used only for the rounded background corners when BrandingUtil.isMain is false.
                val cornerRadius = contentView.context.resources.getDimensionPixelSize(R.dimen.cards_corner_radius).toFloat()

            /**
             *      set image
             */
            banner.imageContent?.let {imageContent->
                bannerImage.loadCloudinaryWithGlide(
                    imageContent.foregroundAsset.name,
                    onError = {
                        Log.e("Glide", "Image failed to load FG")

                        bannerImage.post {
                            // On failure, loads the raw asset name with Glide at a fixed 400x400,
                            // fit to centre. The load is posted so it starts on the view's message
                            // queue.
                            GlideApp.with(bannerImage).load(imageContent.foregroundAsset.name)
                                .override(400,400)
                                .fitCenter().into(bannerImage)
                        }
                    },
                    onSuccess = {
                        Log.d("Glide", "Image loaded successfully FG")
                    }
                )


                // Rounds all background corners with the card radius. Otherwise the background
                // keeps its existing shape.
                if(!BrandingUtil.isMain) {
                    bannerBackground.shapeAppearanceModel = bannerBackground.shapeAppearanceModel
                        .toBuilder()
                        .setAllCorners(0, cornerRadius)
                        .build()
                }

                bannerBackground.loadCloudinaryWithGlide(
                    imageContent.backgroundAsset.name,
                    onError = {
                        Log.e("Glide", "Image failed to load BG")

                        bannerBackground.post {
                            // On failure, loads the raw background name at 1000x500, fit to
                            // centre.
                            GlideApp.with(this.itemView).load(imageContent.backgroundAsset.name)
                                    .override(1000,500)
                                    .fitCenter().into(bannerBackground)
                        }
                    },
                    onSuccess = {
                        Log.d("Glide", "Image loaded successfully BG")
                    }
                )
            }


            /**
             *      set texts
             */
            val language = App.userLocaleLanguage()
            banner.textContent?.let {textContent->

                bannerHeader.text = textContent.description[language] ?: textContent.description[Locale("da").language]
                bannerLink.text = textContent.linkTxt[language] ?: textContent.linkTxt[Locale("da").language]

            }

            /**
             *      set text colors
             */
            banner.textColor?.let {textColor->

                try{
                    // Colours are applied one at a time, so if the link colour fails to parse, a
                    // header colour set just before it stays applied.
                    if(textColor.descriptionColor!=null){
                        bannerHeader.setTextColor(Color.parseColor(textColor.descriptionColor))
                    }
                    if(textColor.linkColor!=null){
                        bannerLink.setTextColor(Color.parseColor(textColor.linkColor))
                    }
                }catch (e:NumberFormatException){
                    e.printStackTrace()
                }

            }



            // Binding replaces the listener on each rebind, so a recycled row always reports the
            // banner it currently shows. The click goes through the adapter's callback, which init
            // routes to the view's onBannerClick, and then logs the select event.
            itemView.setOnClickListener {
                (mAdapter as BannersCarouselView.Adapter).onBannerClick(banner)
                (mAdapter as BannersCarouselView.Adapter).sendLogEventTemp(banner)
            }

        }

    }

    class BannerListItemView(val banner: CPBanner) : AbstractFlexibleItem<BannerItemViewHolder>() {

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: BannerItemViewHolder, position: Int, payloads: MutableList<Any>?) {
            // Delegates all binding to the holder. Payloads are ignored, so every bind redoes the
            // images, texts and colours.
            holder.set(banner)
        }

        override fun equals(other: Any?) = banner == other

        /**
         * Hashes by banner id, giving 0 when the id is null.
         */
        override fun hashCode(): Int = banner.id?.hashCode() ?: 0

        /**
         * Creates the holder with this file's layout, which must contain the four view ids the
         * holder looks up.
         */
        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>) = BannerItemViewHolder(view, adapter)

        override fun getLayoutRes(): Int = R.layout.layout_banner_item

    }

}
