/*
 * Moxy dialog fragment base that builds its view from a ViewBinding factory passed to the
 * constructor and exposes it as binding. On creation it fetches a FragmentListener for its
 * concrete class. Start and stop are logged under the global category, and showMessage gives
 * subclasses a two-button alert.
 */
package dk.telvetro.scanandgo.kt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import dk.telvetro.scanandgo.scanner.util.StringUtils
import dk.telvetro.scanandgo.sdk.FragmentListener
import dk.telvetro.scanandgo.sdk.FragmentListenersProvider
import moxy.MvpAppCompatDialogFragment

open class BaseDialogFragment<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater) -> VB
) : MvpAppCompatDialogFragment() {

    /**
     * Set only in onCreateView, so reading binding before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: VB
    val binding: VB get() = _binding

    var fragmentListener: FragmentListener? = null

    init {
        // The instance survives configuration changes, so onCreateView can run again on the same
        // object and overwrite _binding with the new view's binding.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return bindingInflater.invoke(inflater).also { _binding = it }.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Looked up by the runtime subclass rather than BaseDialogFragment, and assigned before
        // super.onCreate runs.
        this.fragmentListener = FragmentListenersProvider.instance.getListener(this::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        AppLog.event(LogCategory.Global, StringUtils.getClassName(javaClass) + " started")
    }

    override fun onStop() {
        super.onStop()
        AppLog.event(LogCategory.Global, StringUtils.getClassName(javaClass) + " stopped")
    }

    fun showMessage(
        title: String,
        message: String,
        successCallback: () -> Unit = {}
    ) {
        // Returns silently when detached because the alert needs a Context; successCallback goes
        // to the alert and is not invoked here.
        context ?: return

        DialogUtils.showSmallAlert(
            context!!,
            title,
            message,
            null,
            getString(R.string.Common_OkButton),
            getString(R.string.Common_Cancel),
            null,
            successCallback
        )
    }
}
