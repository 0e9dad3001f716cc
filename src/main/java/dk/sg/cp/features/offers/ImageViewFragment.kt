/*
 * Shows one offer image full-screen in a zoomable view, either downloaded from imageUrl or taken
 * from a drawable passed to setImage. Callers set these before the view is created, because
 * configure reads them only once, from onViewCreated. While a URL loads, a spinner is shown and is
 * hidden on success or failure. The close button and the back key both invoke
 * onQuitAllOffersDetailsFragments.
 */
package dk.sg.cp.features.offers

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import dk.sg.cp.BaseFragment
import dk.sg.cp.GlideApp
import dk.sg.cp.databinding.FragmentOfferImageDetailsBinding
import dk.sg.cp.features.offers.ui.widgets.gesture.MultiTouchListener

class ImageViewFragment :
    BaseFragment<FragmentOfferImageDetailsBinding>(FragmentOfferImageDetailsBinding::inflate) {

    /**
     * Defaults to a no-op, so closing does nothing until a caller assigns it.
     */
    var onQuitAllOffersDetailsFragments: () -> Unit = {}
    var imageUrl: String? = null
    private var image: Drawable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configure()

        // Consumes the back key by returning true, so default back handling is skipped; other keys
        // return false and pass on.
        view.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onQuitAllOffersDetailsFragments.invoke()
                return@setOnKeyListener true
            } else {
                return@setOnKeyListener false
            }
        }
    }

    private fun configure() {
        with(binding) {
            viewBtnCloseOfferDetails.setOnClickListener {
                onQuitAllOffersDetailsFragments.invoke()
            }

            // A non-null URL takes precedence over image; if both are null, zoomArea is given a
            // null drawable.
            if (imageUrl != null) {
                viewLoadingSpinner.visibility = View.VISIBLE
                GlideApp.with(zoomArea)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.viewLoadingSpinner.visibility = View.GONE
                            // Returning false lets Glide go on with its own failure handling for
                            // the target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.viewLoadingSpinner.visibility = View.GONE
                            // Returning false lets Glide place the resource into zoomArea itself.
                            return false
                        }

                    })
                    .into(zoomArea)
            } else {
                zoomArea.setImageDrawable(image)
            }
            // Pinch and drag handling is attached in both branches.
            zoomArea.setOnTouchListener(MultiTouchListener())
        }
    }

    /**
     * Only stores the drawable; a call after onViewCreated does not update the shown image.
     */
    fun setImage(newImage: Drawable?) {
        image = newImage
    }
}
