/*
 * Fills one catalog row on each bind from CatalogItemView: a front-page image loaded by Glide at
 * 80% of screen width, and a text line built in stages. The date range is written first, then the
 * label is appended after a middle dot, and under a branding flag the part before that dot is
 * bolded, so the steps must run in this order.
 */
package dk.sg.cp.features.catalogs.ui.widgets

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.elrilix.sdk.api.models.PublicationV2
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.ext.setDateRangeText
import dk.sg.cp.features.catalogs.PublicationsDataClass
import dk.sg.cp.helpers.BrandingUtil
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import org.jetbrains.anko.setBackgroundColorResource

class CatalogItemViewHolder @JvmOverloads constructor(view: View,
                            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
                            sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky) {

    private val catalogImage: ImageView = itemView.findViewById(R.id.titleImg)
    private val catalogValidText: TextView = itemView.findViewById(R.id.validDateTxt)
    private val catalogLayout: LinearLayout = itemView.findViewById(R.id.catalogLayout)

    fun set(publication: PublicationV2) {

        // Example: a 1080-pixel-wide screen gives 864 pixels, and with adjustViewBounds the height
        // follows the image's aspect ratio.
        val imageWidth = (itemView.context.resources.displayMetrics.widthPixels * 0.8).toInt()

        catalogImage.layoutParams.width = imageWidth
        catalogImage.adjustViewBounds = true

        GlideApp.with(catalogImage)
                .load(publication.frontPageImages.getView())
                .listener(object : RequestListener<Drawable> {
                    // The black background is set only once an image arrives; returning false lets
                    // Glide still put the drawable into the view.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        catalogImage.setBackgroundColorResource(R.color.black)
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        return false
                    }

                }).into(catalogImage)

        val start = PublicationsDataClass.convertStartDateStringToDate(publication.runDateRange.start.toString())
        val end = PublicationsDataClass.convertEndDateStringToDate(publication.runDateRange.endInclusive.toString())
        // Both dates must convert; otherwise the date text is left as it was and the label below
        // is appended to it.
        if (start != null && end != null) {
            catalogValidText.setDateRangeText(start, end)
        }
        if (BrandingUtil.isParse) {
            try {
                val label = publication.label
                if (label != null) {
                    // Example: 'Week 12 - Sunday' splits into 'Week 12 ' and ' Sunday', and
                    // trimming index 1 gives 'Sunday'; with more hyphens only the second piece is
                    // kept.
                    val validDateString = if(label.contains("-")){
                        label.split("-")[1].trim()
                    }else{
                        label
                    }
                    // Uses the middle dot that the bolding step below searches for.
                    catalogValidText.text = String.format("%s · %s", catalogValidText.text, validDateString)
                }

            } catch (e: Exception) {
            }
        } else {
            // A null label is printed as the text null by String.format.
            catalogValidText.text = String.format("%s · %s", catalogValidText.text, publication.label)
        }

        if (BrandingUtil.isBoldCatalogTitle) {
            try {
                // Bolds everything before the first '·'. If there is none, indexOf gives -1,
                // setSpan throws, and the text stays plain.
                val mSpannableText = SpannableStringBuilder(catalogValidText.getText())
                val dotIndex = catalogValidText.getText().indexOf('·')
                mSpannableText.setSpan(StyleSpan(Typeface.BOLD), 0, dotIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                catalogValidText.text = mSpannableText
            } catch (e: Exception) {
            }
        }

        // Lifts the image on the Z axis so it draws above sibling views with lower elevation.
        catalogImage.translationZ = 10F
        if (BrandingUtil.isPolandTenant) {
            // Without this flag the layout's gravity is not changed here.
            catalogLayout.gravity = Gravity.START
        }


    }


}
