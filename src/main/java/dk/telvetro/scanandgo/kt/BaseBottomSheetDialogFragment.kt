/*
 * Adds view binding and Moxy presenter lifecycle to a bottom sheet dialog by driving an
 * MvpDelegate through the fragment callbacks. The delegate is created on first use, attached in
 * onResume, and detached on state save, stop and view destruction. onDestroy decides whether
 * presenters are destroyed for good: when the activity finishes, or when this fragment or any
 * ancestor is being removed, but not after a state save. The show methods ignore
 * IllegalStateException, so a show that fails is silently skipped.
 */
package dk.telvetro.scanandgo.kt

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import moxy.MvpDelegate

open class BaseBottomSheetDialogFragment<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater) -> VB,
) : BottomSheetDialogFragment() {

    private lateinit var _binding: VB
    val binding get() = _binding

    // region MvpDelegate
    private var mMvpDelegate: MvpDelegate<out BaseBottomSheetDialogFragment<*>>? = null
    private var mIsStateSaved = false

    private val mvpDelegate: MvpDelegate<*>
        get() {
            // Lazy creation ties the delegate to this fragment on first access, which is onCreate
            // in the normal lifecycle.
            if (mMvpDelegate == null) mMvpDelegate = MvpDelegate(this)
            return mMvpDelegate!!
        }
    // endregion

    var onDismissListener: Runnable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = bindingInflater.invoke(inflater)
        return binding.root
    }

    // region MvpDelegate lifecycle methods
    override fun onResume() {
        super.onResume()
        mIsStateSaved = false
        mvpDelegate.onAttach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The flag tells onDestroy that the fragment is being destroyed for recreation, so
        // presenters must survive. onResume clears it again.
        mIsStateSaved = true
        mvpDelegate.onSaveInstanceState(outState)
        mvpDelegate.onDetach()
    }

    override fun onStop() {
        super.onStop()
        mvpDelegate.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mvpDelegate.onDetach()
        mvpDelegate.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // A finishing activity will not recreate this fragment, so presenters are destroyed
        // unconditionally.
        if (requireActivity().isFinishing) {
            mvpDelegate.onDestroy()
            return
        }

        if (mIsStateSaved) {
            mIsStateSaved = false
            return
        }

        var anyParentIsRemoving = false
        var parent = parentFragment
        // Stops at the first ancestor being removed; removing any ancestor also removes this
        // fragment for good.
        while (!anyParentIsRemoving && parent != null) {
            anyParentIsRemoving = parent.isRemoving
            parent = parent.parentFragment
        }

        if (isRemoving || anyParentIsRemoving) mvpDelegate.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mvpDelegate.onCreate(savedInstanceState)
    }
    // endregion

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal, once per dismiss; null means nothing extra happens.
        onDismissListener?.run()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // Failures to show the dialog are ignored
        }
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int =
        try {
            super.show(transaction, tag)
        } catch (e: IllegalStateException) {
            // Failures to show the dialog are ignored
            -1
        }

    override fun showNow(manager: FragmentManager, tag: String?) {
        try {
            super.showNow(manager, tag)
        } catch (e: IllegalStateException) {
            // Failures to show the dialog are ignored
        }
    }

    // region Dialogs
    fun showNeutral(title: Int) { showAlert(getString(title), null, NotificationType.WARNING) }
    private fun showAlert(title: CharSequence, message: CharSequence?, notificationType: NotificationType, callback: () -> Unit = {}) {
        // If the fragment is detached, context is null and no alert is shown.
        context?.let {  DialogUtils.showAlert(it, title, message, notificationType, callback)?.show() }
    }
    //endregion
}
