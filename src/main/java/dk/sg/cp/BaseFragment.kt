/*
 * Gives every fragment a view binding, a coroutine scope tied to the view's lifetime, status bar
 * styling, and shortcuts for dialogs, toasts, snackbars, the keyboard and a no-network sheet.
 * onCreateView stores the binding that subclasses read through binding. onViewCreated starts a
 * fresh Job and onDestroyView cancels it, so coroutines launched on this scope end with the view.
 * The light or dark status bar choice is kept in lightStatusBarText and applied again in each
 * onResume, because the status bar belongs to the whole activity and another screen may have
 * changed it. Dialog helpers forward to the host activity or to DialogUtils.
 */
package dk.sg.cp

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar
import dk.sg.cp.components.BackView
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.pricescanner.ui.bottomsheet.NoNetworkBottomSheet
import dk.sg.cp.features.translation.TranslationRepository
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.NetworkState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import moxy.MvpAppCompatFragment
import org.koin.android.ext.android.getKoin
import java.text.SimpleDateFormat
import kotlin.coroutines.CoroutineContext

/**
 * Base class of all fragments, built on MvpAppCompatFragment, with view binding and a coroutine scope.
 */
abstract class BaseFragment<VB : ViewBinding>(private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB) : MvpAppCompatFragment(), CoroutineScope {

    /**
     * Set in onCreateView and read through binding, so it is only present between view creation
     * and view destruction.
     */
    private var _binding: VB? = null

    /**
     * SimpleDateFormat keeps mutable state, so this one shared instance is meant for use from a
     * single thread.
     */
    private val shortDateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Resolved from the Koin root scope on first access, then reused for the fragment's life.
     */
    val translationRepository : TranslationRepository by lazy {
       getKoin().rootScope.get()
    }

    /**
     * Non-null while the no-network sheet is showing, which stops testNet from stacking a second
     * sheet.
     */
    private var noNetworkDialog: NoNetworkBottomSheet? = null

    protected fun getShortDateFormat(): SimpleDateFormat {
        return shortDateFormat
    }

    /**
     * Throws NullPointerException if read before onCreateView has stored a binding.
     */
    val binding: VB
        get() = _binding!!

    var supportsHandleBottomNavigation = false

    private var job: Job = Job()

    /**
     * The remembered status bar style, written by useLightStatusBarText and useDarkStatusBarText
     * and reapplied by setupToolbarColor.
     */
    var lightStatusBarText = true

    /**
     * Keeps this fragment instance across configuration changes instead of recreating it.
     */
    init {
        retainInstance = true
    }

    /**
     * Inflates without attaching to the container, because the fragment manager attaches the
     * returned root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = bindingInflater.invoke(inflater, container, false).let{
        _binding = it
        if(_binding == null) {
            throw IllegalArgumentException("Binding cannot be null")
        }
        _binding!!.root
    }

    /**
     * @return true if network is present
     */
    protected fun isConnected(): Boolean {
        return NetworkState.isConnected()
    }

    /**
     * The dismiss listener clears noNetworkDialog, so the next testNet call can show a new sheet.
     * Cancelling the sheet also dismisses it and clears the field.
     */
    private fun createNoNetworkDialog(): NoNetworkBottomSheet {
        val dialog = NoNetworkBottomSheet()
        dialog.onCancel = {
            dialog.dismiss()
        }
        dialog.onDismissListener = Runnable {
            noNetworkDialog = null
        }

        return dialog
    }

    /**
     * Shows the sheet only when offline and no sheet is already up. Calling it repeatedly while
     * offline shows one sheet.
     */
    fun testNet() {
        if (!NetworkState.isConnected()) {
            if (noNetworkDialog == null) {
                val dialog = createNoNetworkDialog()
                dialog.show(childFragmentManager, NoNetworkBottomSheet::class.simpleName)
                noNetworkDialog = dialog
            }
        }
    }

    /**
     * Uses the application context's input method service. A null view does nothing.
     */
    protected fun closeKeyboard(view: View?) {
        val imm = App.self.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected fun openKeyboard(view: View?) {
        val imm = App.self.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (view != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Built on each read, so coroutines launched after onViewCreated join the newest job. Launches
     * made before the first view use the job created with the fragment.
     */
    override val coroutineContext: CoroutineContext
        get() = SGUI + job

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new job is needed because the previous one was cancelled when the earlier view was
        // destroyed.
        job = Job()
    }

    override fun onDestroyView() {
        job.cancel()
        super.onDestroyView()
        _binding ?: run { _binding = null }
    }

    override fun onResume() {
        super.onResume()
        setupToolbarColor()
    }

    protected fun setupToolbarColor() {
        if (lightStatusBarText) {
            useLightStatusBarText()
        } else {
            useDarkStatusBarText()
        }
    }

    fun forceFinish() = activity?.finish()

    fun showQuestion(
        message: Int,
        callback: BaseActivity.QuestionDialogCallback
    ) {
        showQuestion(null, getString(message), callback)
    }

    fun showQuestion(
        title: String?,
        message: String,
        callback: BaseActivity.QuestionDialogCallback?
    ) {
        // Does nothing when the host is missing or is not a BaseActivity.
        if (activity is BaseActivity<*>) {
            (activity as BaseActivity<*>).showQuestion(title, message, callback)
        }
    }

    fun showToast(text: Int, longToast: Boolean) {
        showToast(getString(text), longToast)
    }

    /**
     * Both branches go through App helpers, so a toast can be shown without this fragment's
     * context.
     */
    fun showToast(text: String, longToast: Boolean) {
        when (longToast) {
            true -> App.longToast(text)
            false -> App.toast(text)
        }
    }

    fun showSnackbar(target: View, longDuration: Boolean, text: String) {
        Snackbar.make(
            target,
            text,
            when(longDuration) {
                true -> Snackbar.LENGTH_LONG
                false -> Snackbar.LENGTH_SHORT
            }
        ).show()
    }

    /**
     * When infinite is true, the snackbar stays until the action is tapped or it is dismissed some
     * other way.
     */
    fun showSnackbarWithAction(target: View, text: String, actionText: String, infinite: Boolean, actionListener: View.OnClickListener) {
        Snackbar.make(
            target,
            text,
            when(infinite) {
                true -> Snackbar.LENGTH_INDEFINITE
                false -> Snackbar.LENGTH_LONG
            }
        ).setAction(actionText, actionListener).show()
    }

    fun showQuestion(message: String, callback: BaseActivity.QuestionDialogCallback) {
        showQuestion(null, message, callback)
    }

    fun showQuestion(
        title: Int,
        message: Int,
        callback: BaseActivity.QuestionDialogCallback
    ) {
        showQuestion(getString(title), getString(message), callback)
    }

    fun showMessage(message: Int) {
        showMessage(null, getString(message), null)
    }

    fun showMessage(title: String?, message: String, callback: BaseActivity.DialogCloseCallback?) {
        DialogUtils.showMessage(context, title, message, true, callback)
    }

    fun showMessage(message: String) {
        showMessage(null, message, null)
    }

    fun showMessage(message: Int, callback: BaseActivity.DialogCloseCallback) {
        showMessage(null, getString(message), callback)
    }

    fun showMessage(message: String, callback: BaseActivity.DialogCloseCallback?) {
        showMessage(null, message, callback)
    }

    fun showMessage(title: Int, message: Int, callback: BaseActivity.DialogCloseCallback) {
        showMessage(getString(title), getString(message), callback)
    }

    open fun useLightStatusBarText() {
        // Returns before changing the stored flag when the fragment is detached, so
        // lightStatusBarText still matches what was last applied.
        val ctx = context ?: return
        lightStatusBarText = true

        activity?.window?.apply {
            decorView?.let {
                // Replaces all system UI visibility flags with the branding value, not only the
                // light-status-bar bit.
                it.systemUiVisibility = getLightStatusBarTextColor()
            }
        }

        activity?.window?.statusBarColor = getDarkStatusBarBgColor(ctx)
    }

    open fun useDarkStatusBarText() {
        val ctx = context ?: return
        lightStatusBarText = false

        activity?.window?.apply {
            decorView?.let {
                // The light-status-bar flag gives dark text, as in BaseActivity.useDarkStatusBarText.
                it.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }

        activity?.window?.statusBarColor = getLightStatusBarBgColor(ctx)
    }

    protected open fun getLightStatusBarTextColor(): Int {
        return BrandingUtil.getStatusBarLightTextColor(activity)
    }

    protected open fun getDarkStatusBarBgColor(ctx: Context): Int {
        // Checked in order: isShowLangPicker picks the primary color, otherwise isShowClubs picks
        // white, otherwise the profile container color is used.
        return ContextCompat.getColor(ctx,
            if (BrandingUtil.isShowLangPicker) R.color.color_primary else if (BrandingUtil.isShowClubs) R.color.white else R.color.home_profile_container_bg_color);
    }

    protected open fun getLightStatusBarBgColor(ctx: Context): Int {
        return ContextCompat.getColor(ctx, R.color.bg_primary_inverse);
    }

    /**
     * Show simple dialog about error
     */
    protected fun showError(err: Throwable) {
        DialogUtils.showError(activity, err);
    }

    protected fun showError(err: Throwable, callback: BaseActivity.DialogCloseCallback) {
        DialogUtils.showError(activity, err, callback);
    }

    protected fun getShoppingListItemsCount() : Int {
        // Returns 0 when the host activity is not MainActivity.
        return if(activity is MainActivity) {
            (activity as MainActivity).shoppingListItemsCount
        } else 0
    }

    /**
     * Apply scroll listener to RecyclerView to apply fade on headerView for backView
     */
    protected fun applyFadeHeaderToRecycleView(recyclerView: RecyclerView) {
        // The listener looks up the BackView on every scroll event, so the fragment's layout must
        // contain R.id.backView for anything to happen.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                view?.let {
                    val backView = it.findViewById<BackView>(R.id.backView)
                    if (backView != null) {
                        val scrolled = recyclerView.computeVerticalScrollOffset().toFloat()
                        val changeTextColor = scrolled < backView.height / 2f
                        // Example: with a BackView 200 px high, a 50 px offset gives alpha 0.25
                        // and light text, since 50 is below 100. A 300 px offset is capped at
                        // alpha 1 and gives dark text.
                        val alpha = (scrolled / backView.height).coerceAtMost(1f)
                        backView.alpha = alpha
                        backView.viewAppBarTitle.alpha = alpha
                        recyclerView.getLayoutManager()?.let {
                            // The first list item fades out as the header fades in, so their
                            // alphas always add up to 1.
                            it.findViewByPosition(0)?.let { it.alpha = 1 - alpha }
                        }
                        // Runs on every scroll callback, so the window flags and status bar color
                        // are set again each time.
                        if (changeTextColor) {
                            useLightStatusBarText()
                        } else {
                            useDarkStatusBarText()
                        }
                    }
                }
            }
        })
    }

    fun getScreenHeight(): Int {
        val displayMetrics = DisplayMetrics()
        // requireActivity throws when the fragment is detached. The height comes from the default
        // display's metrics.
        requireActivity().getSystemService(WindowManager::class.java)!!.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    /**
     * Subclasses override this to intercept back presses. Every default here returns false.
     */
    open fun onBackPressed(): Boolean {
        return false
    }
    open fun onMenuItemClicked(id: Int): Boolean = false

    open fun supportsBackHandling(): Boolean = false

    protected fun showNetDialog(onAction: () -> Unit = {}) {

    }
}
