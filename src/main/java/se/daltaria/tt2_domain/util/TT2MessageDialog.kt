/*
 * Builds a dialog with a close button and an optional image, positioned either centred or at the
 * top of the screen. Callers chain the returning-self setters and then call show. When a URL image
 * is set, show first loads the bitmap on the network executor, then returns to the main thread.
 * There it clears the URL, sets the bitmap or the fallback resource, and calls show again. Because
 * the URL is now null, that second call reaches the branch that actually displays the dialog and
 * optionally vibrates.
 */
package se.daltaria.tt2_domain.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.core.view.isVisible
import com.squareup.picasso.Picasso
import se.daltaria.tt2_domain.AppExecutors
import se.daltaria.tt2_domain.R
import se.daltaria.tt2_domain.util.extensions.vibrate

class TT2MessageDialog(
    context: Context,
    displayType: DisplayType = DisplayType.CENTER,
    @StyleRes themeResId: Int = R.style.VSDialog,
    setTypeApplicationOverlay: Boolean = false
) : Dialog(context, themeResId) {

    enum class DisplayType {
        CENTER,
        TOP
    }

    /**
     * The content view must be set before requireViewById is used below, otherwise the close
     * button and image lookups fail.
     */
    init {
        setContentView(
            when (displayType) {
                DisplayType.CENTER -> R.layout.layout_dialog_image_center
                DisplayType.TOP -> R.layout.layout_dialog_image_top
            }
        )

        // Both types span the full width, and TOP additionally pins the window to the top edge.
        // The starting values come from the window's current attributes, so other settings are
        // kept.
        val windowParams = when (displayType) {
            DisplayType.CENTER -> {
                WindowManager.LayoutParams().apply {
                    copyFrom(window?.attributes)
                    width = WindowManager.LayoutParams.MATCH_PARENT
                }
            }
            DisplayType.TOP -> {
                WindowManager.LayoutParams().apply {
                    copyFrom(window?.attributes)
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    gravity = Gravity.TOP
                }
            }
        }

        // Lets the dialog be drawn over other apps, which Android only permits when the overlay
        // permission is granted.
        if (setTypeApplicationOverlay) {
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        }

        requireViewById<View>(R.id.closeButton).setOnClickListener { cancel() }

        window?.apply {
            setDimAmount(0.2F)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes = windowParams
        }
    }

    /**
     * These fields are declared after init, so they are initialised only after init has run, and
     * init must not read them.
     */
    private var errorImageResId: Int? = null
    private var imageUrl: String? = null
    private var isVibrate = false

    private val appExecutors = AppExecutors()

    private fun getImage(): ImageView = requireViewById(R.id.image)
    private fun getCloseButton(): View = requireViewById(R.id.closeButton)

    /**
     * A resource id of 0 hides the image view instead of showing an empty one.
     */
    fun image(@DrawableRes imageResId: Int) = apply {
        getImage().apply {
            isVisible = imageResId != 0
            setImageResource(imageResId)
        }
    }

    fun image(bitmap: Bitmap?) = apply {
        getImage().setImageBitmap(bitmap)
        getImage().isVisible = bitmap != null
    }

    /**
     * Only records the URL and fallback; nothing is loaded until show is called.
     */
    fun image(url: String, @DrawableRes errorImageResId: Int) = apply {
        this.imageUrl = url
        this.errorImageResId = errorImageResId
    }

    fun setVibrateOnShow(isVibrate: Boolean) = apply {
        this.isVibrate = isVibrate
    }

    fun onCancel(onCancel: (DialogInterface) -> Unit) = apply {
        setOnCancelListener(onCancel)
    }

    fun isCancelable(cancelable: Boolean) = apply {
        setCancelable(cancelable)
    }

    /**
     * With a pending URL the dialog is not visible until the background load finishes.
     */
    override fun show() {
        val beforeMs = System.currentTimeMillis()
        if (imageUrl != null) {
            val imageUrl = this.imageUrl!!
            Log.d("ImageDialog", "Loading Image")

            // Load the image in the background, then show the dialog again once it is set
            appExecutors.networkIO().execute {
                try {
                    val bitmap = Picasso.get().load(imageUrl).get()
                    Log.d("ImageDialog", "Image loaded: ${System.currentTimeMillis() - beforeMs}")
                    appExecutors.mainThread().execute {
                        // Clearing the URL first makes the nested show display the dialog instead
                        // of starting another load.
                        this.imageUrl = null
                        image(bitmap).show()
                    }
                } catch (e: Exception) {
                    appExecutors.mainThread().execute {
                        Log.w("ImageDialog", "onBitmapLoadFail: imageUrl: $imageUrl, fallback to errorImageResource")
                        this.imageUrl = null
                        // If no fallback id was given, a failed load leaves the dialog unshown.
                        errorImageResId?.let { image(it).show() }
                    }
                }
            }
        } else {
            Log.d("ImageDialog", "Displaying Dialog")
            super.show()
            // Vibration happens only on the call that really displays the dialog, so it fires once
            // even on the URL path.
            if (isVibrate) {
                context.vibrate()
            }
        }
    }
}
