/*
 * A full-width dialog with a transparent window background, configured through chained calls that
 * each return the same instance and change views in one inflated layout. The button setters switch
 * between two button areas: a single primary button, or a container with positive and negative
 * buttons; whichever setter runs last decides which area is visible. Callbacks receive the dialog
 * itself, and a button with no callback dismisses it. When an image URL is set, show() first
 * fetches the bitmap on a background executor and shows the dialog only once the image or its
 * fallback has been applied on the main thread.
 */
package se.daltaria.tt2_domain.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Spanned
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import se.daltaria.tt2_domain.AppExecutors
import se.daltaria.tt2_domain.R

class VSDialog(context: Context, themeResId: Int = R.style.VSDialog): Dialog(context, themeResId) {

    /**
     * Selects which button area is visible; setState maps each value to the visibility of the
     * primary button and the multi-button container.
     */
    private enum class State {
        NONE,
        PRIMARY,
        MULTI
    }

    constructor(context: Context): this(context, R.style.VSDialog)

    /**
     * Supplies the background and main-thread executors that show() uses to load URL images.
     */
    private val appExecutors = AppExecutors()
    /**
     * These lookups run on every call rather than being cached; they work only because init has
     * already set the content view, and requireViewById throws if an id is missing from the
     * layout.
     */
    private fun dialogImageView() = requireViewById<ImageView>(R.id.image)
    private fun titleView() = requireViewById<TextView>(R.id.title)
    private fun messageView() = requireViewById<TextView>(R.id.message)
    private fun primaryButtonView() = requireViewById<Button>(R.id.buttonPrimary)
    private fun positiveButtonView() = requireViewById<Button>(R.id.buttonPositive)
    private fun negativeButtonView() = requireViewById<Button>(R.id.buttonNegative)
    private fun multiButtonsContainer() = requireViewById<ViewGroup>(R.id.multiButtonsContainer)
    private fun checkboxView() = requireViewById<CheckBox>(R.id.checkbox)

    /**
     * Read by show(): vibration and the pending URL image both take effect only when the dialog is
     * actually displayed.
     */
    private var isVibrate = false
    private var imageUrl: String? = null
    private var errorImageResId: Int? = null

    init {
        // Inflating here, during construction, lets every builder method find its views right
        // after the constructor returns.
        setContentView(R.layout.layout_dialog)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = WindowManager.LayoutParams()
        // Copying the current attributes keeps every other window setting and changes only the
        // width.
        params.copyFrom(window?.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = params
    }

    fun primaryButton(textId: Int, onClick: ((VSDialog) -> Unit)? = null): VSDialog {
        setup(primaryButtonView(), textId, onClick)
        // Calling this after positiveButton or negativeButton hides the multi-button container,
        // though those buttons keep their text and listeners.
        setState(State.PRIMARY)
        return this
    }

    fun primaryButton(text: String, onClick: ((VSDialog) -> Unit)? = null): VSDialog {
        setup(primaryButtonView(), text, onClick)
        setState(State.PRIMARY)
        return this
    }

    fun positiveButton(textId: Int, onClick: ((VSDialog) -> Unit)? = null): VSDialog {
        setup(positiveButtonView(), textId, onClick)
        setState(State.MULTI)
        return this
    }

    fun positiveButton(text: String, onClick: ((VSDialog) -> Unit)? = null): VSDialog {
        setup(positiveButtonView(), text, onClick)
        setState(State.MULTI)
        return this
    }

    fun negativeButton(textId: Int, onClick: ((VSDialog) -> Unit)? = null): VSDialog {
        setup(negativeButtonView(), textId, onClick)
        setState(State.MULTI)
        return this
    }

    fun negativeButton(text: String, onClick: ((VSDialog) -> Unit)? = null): VSDialog {
        setup(negativeButtonView(), text, onClick)
        setState(State.MULTI)
        return this
    }

    fun title(titleId: Int): VSDialog {
        title(context.getString(titleId))
        return this
    }

    fun title(title: CharSequence?): VSDialog {
        titleView().text = title
        return this
    }

    fun message(messageId: Int): VSDialog {
        message(context.getString(messageId))
        return this
    }

    fun message(message: CharSequence?): VSDialog {
        // Only null hides the message; an empty string keeps the view visible.
        messageView().visibility = if (message != null) View.VISIBLE else View.GONE
        messageView().text = message
        return this
    }

    fun message(message: Spanned?): VSDialog {
        messageView().visibility = if (message != null) View.VISIBLE else View.GONE
        messageView().text = message
        return this
    }

    fun image(imageResId: Int): VSDialog {
        // A resource id of 0 hides the image view.
        dialogImageView().visibility = if (imageResId != 0) View.VISIBLE else View.GONE
        dialogImageView().setImageResource(imageResId)
        return this
    }

    fun image(bitmap: Bitmap?): VSDialog {
        dialogImageView().setImageBitmap(bitmap)
        dialogImageView().visibility = if (bitmap != null) View.VISIBLE else View.GONE
        return this
    }

    /**
     * Only records the URL and the fallback; nothing loads until show(), and a loaded bitmap then
     * replaces any image set earlier.
     */
    fun image(url: String, errorImageResId: Int): VSDialog {
        this.imageUrl = url
        this.errorImageResId = errorImageResId
        return this
    }

    fun checkbox(textId: Int, onCheckChanged: ((Boolean, VSDialog) -> Unit)? = null): VSDialog {
        checkboxView().visibility = if (textId == 0) View.GONE else View.VISIBLE
        checkboxView().setText(textId)
        // Each call replaces the previous listener, so only the latest callback is notified.
        checkboxView().setOnCheckedChangeListener { _, isChecked ->
            onCheckChanged?.invoke(isChecked, this)
        }
        return this
    }

    fun checkbox(text: CharSequence?, onCheckChanged: ((Boolean, VSDialog) -> Unit)? = null): VSDialog {
        checkboxView().visibility = if (text == null) View.GONE else View.VISIBLE
        checkboxView().text = text
        checkboxView().setOnCheckedChangeListener { _, isChecked ->
            onCheckChanged?.invoke(isChecked, this)
        }
        return this
    }

    fun promptDoNotShowAgain(onCheckChanged: (Boolean, VSDialog) -> Unit): VSDialog {
        return checkbox(R.string.dialogDontShowAgain, onCheckChanged)
    }

    fun setVibrateOnShow(isVibrate: Boolean): VSDialog {
        this.isVibrate = isVibrate
        return this
    }

    fun onCancel(onCancel: (DialogInterface) -> Unit): VSDialog {
        setOnCancelListener { dialog -> onCancel.invoke(dialog) }
        return this
    }

    fun isCancelable(cancelable: Boolean): VSDialog {
        setCancelable(cancelable)
        return this
    }

    /**
     * With a URL pending, this call returns without displaying anything; display happens in a
     * later call made from the main thread.
     */
    override fun show() {
        val url = imageUrl
        if (url != null) {
            // Load the image off the main thread, then show again once it is set
            appExecutors.networkIO().execute {
                try {
                    // Picasso's get() loads synchronously and throws on failure, which is why it
                    // runs on the network executor.
                    val bitmap = Picasso.get().load(url).get()
                    appExecutors.mainThread().execute {
                        // Clearing the URL before calling show() again sends that call into the
                        // else branch; otherwise each show() would start another load.
                        imageUrl = null
                        image(bitmap).show()
                    }
                }
                catch (e: Exception) {
                    appExecutors.mainThread().execute {
                        Log.w("VSDialog", "onBitmapLoadFail: " +
                                "imageUrl: $url, fallback to errorImageResource")
                        imageUrl = null
                        // image(url, errorImageResId) always sets both fields together, so the
                        // fallback id is present whenever a URL was set.
                        errorImageResId?.let { image(it).show() }
                    }
                }
            }
        }
        else {
            super.show()
            if (isVibrate) {
                // Vibrates once for 500 ms at the default amplitude, after the dialog is shown.
                val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                vibrator?.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
            }
        }
    }

    /**
     * Sends Dialog's title setters to the layout's own title view instead of the window title.
     */
    override fun setTitle(titleId: Int) {
        title(titleId)
    }

    override fun setTitle(title: CharSequence?) {
        title(title)
    }

    private fun setState(state: State) {
        when (state) {
            State.NONE -> {
                primaryButtonView().visibility = View.GONE
                multiButtonsContainer().visibility = View.GONE
            }
            State.PRIMARY -> {
                primaryButtonView().visibility = View.VISIBLE
                multiButtonsContainer().visibility = View.GONE
            }
            State.MULTI -> {
                primaryButtonView().visibility = View.GONE
                multiButtonsContainer().visibility = View.VISIBLE
            }
        }
    }

    /**
     * Replaces any earlier listener on the button; when a callback is given, a click does not
     * dismiss the dialog, so the callback must call dismiss() itself if the dialog should close.
     */
    private fun setup(button: Button, textRes: Int, onClick: ((VSDialog) -> Unit)?) {
        button.setText(textRes)
        button.setOnClickListener {
            if (onClick != null) {
                onClick(this)
            } else {
                dismiss()
            }
        }
    }

    private fun setup(button: Button, text: String, onClick: ((VSDialog) -> Unit)?) {
        button.text = text
        button.setOnClickListener {
            if (onClick != null) {
                onClick(this)
            } else {
                dismiss()
            }
        }
    }

}
