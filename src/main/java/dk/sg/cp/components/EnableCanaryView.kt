/*
 * A text view that flips AppSettings.isCanaryUser after a burst of quick taps, then reports the
 * new state. On each flip it asks the injected CanaryPresenter to load version info, which comes
 * back through onVersionSuccess or onVersionError. Both show something only when the context is a
 * BaseActivity. A lazily created MvpDelegate is driven from init, window attach and detach, and
 * state saving.
 */
package dk.sg.cp.components

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.R
import dk.sg.cp.api.CPVersionInfo
import dk.sg.cp.features.login.CanaryPresenter
import dk.sg.cp.features.login.CanaryPresenterView
import java.util.Date
import moxy.MvpDelegate
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onClick

class EnableCanaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : MaterialTextView(context, attrs, defStyleAttr, defStyleRes), CanaryPresenterView {
    /**
     * When false, taps are ignored and the counter is left as it is.
     */
    var canaryFeatureSupports = true

    private var mMvpDelegate: MvpDelegate<out EnableCanaryView>? = null

    @InjectPresenter
    lateinit var canaryPresenter: CanaryPresenter

    /**
     * Tap counter and time of the last counted tap; a time of 0 makes the next tap count as quick.
     */
    private var canaryCurrentTimes = 1
    private var canaryLastTime = 0L

    companion object {
        const val canaryMaxTimes = 7
    }

    init {
        getMvpDelegate()?.onCreate()
        if ("p" == "d" || "p" == "p") {
            // Quick repeated taps toggle canary mode
            onClick {
                if (!canaryFeatureSupports) {
                    return@onClick
                }

                val now = System.currentTimeMillis()
                if (canaryCurrentTimes < canaryMaxTimes) {
                    // Example: from the start, taps 1 to 6 raise the count from 1 to 7 and tap 7
                    // flips the setting. After a flip the count restarts at 2, so six quick taps
                    // flip it again. A gap over 1000 ms sets the count back to 2.
                    canaryCurrentTimes = if (now - canaryLastTime <= 1000 || canaryLastTime == 0L) canaryCurrentTimes + 1 else 2
                    canaryLastTime = now
                } else {
                    AppSettings.isCanaryUser = !AppSettings.isCanaryUser
                    canaryCurrentTimes = 2
                    canaryLastTime = 0L

                    showCanaryDialog()
                }
            }
        }
    }

    /**
     * The message appears later, in onVersionSuccess, and reads isCanaryUser after it has already
     * been flipped.
     */
    private fun showCanaryDialog() {
        canaryPresenter.loadVersion()
    }

    override fun onVersionSuccess(version: CPVersionInfo) {
        if (context is BaseActivity<*>) {
            // A missing deployTime falls back to the current time.
            val msg = context.getString(if (AppSettings.isCanaryUser) R.string.canary_enabled else R.string.canary_disabled, version.commitId, (version.deployTime
                    ?: Date()).toString())
            (context as BaseActivity<*>).showMessage(msg, false)
        }
    }

    override fun onVersionError(err: Throwable?) {
        if (context is BaseActivity<*>) {
            (context as BaseActivity<*>).showError(err)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        getMvpDelegate()?.onAttach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        getMvpDelegate()?.onDetach()
    }

    override fun onSaveInstanceState(): Parcelable? {
        getMvpDelegate()?.onSaveInstanceState()

        return super.onSaveInstanceState()
    }

    fun getMvpDelegate(): MvpDelegate<*>? {
        if (mMvpDelegate == null) {
            mMvpDelegate = MvpDelegate(this)
        }

        return mMvpDelegate
    }
}
