/*
 * Screen with a back control and a button that opens notification settings through the intent
 * IntentUtil builds for the current context. If starting that activity throws, the user sees a
 * short generic error toast and the exception goes to EventLogger, so the app does not crash.
 */
package dk.sg.cp.features.notifications.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.FragmentNotificationSettingsBinding
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.IntentUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

class NotificationSettingsFragment : BaseFragment<FragmentNotificationSettingsBinding>(
    FragmentNotificationSettingsBinding::inflate
) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun configure() {
        useDarkStatusBarText()

        binding.backView.backListener = {
            activity?.onBackPressed()
        }

        binding.enableNotifications.onClick {
            // Nothing happens when the fragment is not attached and has no context.
            context?.let {
                val intent = IntentUtil.pushNotificationSettingsIntent(it)
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(
                        it,
                        R.string.unexpected_error_generic_text,
                        Toast.LENGTH_SHORT
                    ).show()
                    EventLogger.logError(e)
                }
            }
        }
    }
}
