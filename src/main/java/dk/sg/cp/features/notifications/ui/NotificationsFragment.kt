/*
 * Shows the notifications that NotificationPresenter loads. The presenter calls back into this
 * fragment through the NotificationPresenterView methods with either the loaded list or an error.
 * Setting up the view starts the load and clears the stored notification count in AppSettings. It
 * also turns the header's help button into a settings button that runs onShowSettings.
 */
package dk.sg.cp.features.notifications.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.api.CPNotification
import dk.sg.cp.databinding.FragmentNotificationsBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.features.notifications.NotificationPresenter
import dk.sg.cp.features.notifications.NotificationPresenterView
import moxy.presenter.InjectPresenter

class NotificationsFragment : BaseFragment<FragmentNotificationsBinding>(
    FragmentNotificationsBinding::inflate
), NotificationPresenterView {

    @InjectPresenter
    lateinit var notificationPresenter: NotificationPresenter

    /**
     * Must be assigned before the view is created, because configure copies the current lambda
     * into the help listener and a later assignment does not reach the button.
     */
    var onShowSettings: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun configure() {
        useDarkStatusBarText()

        binding.backView.backListener = {
            activity?.onBackPressed()
        }

        binding.backView.btnHelp.setImageResource(R.drawable.ic_settings)

        binding.backView.btnHelp.setVisible(true)

        binding.backView.helpListener = onShowSettings

        notificationPresenter.loadNotifications()

        AppSettings.removeNotificationsCount()

        resetBadges()
    }

    override fun onNotificationError(err: Throwable) {
        showError(err)
    }

    override fun onNotificationsLoaded(data: List<CPNotification>) {
        // An empty list swaps the list container for the empty message, and the data is still
        // passed on so the list is cleared.
        if (data.isEmpty()) {
            binding.emptyListMessage.visibility = View.VISIBLE
            binding.notifications.visibility = View.GONE
        } else {
            binding.emptyListMessage.visibility = View.GONE
            binding.notifications.visibility = View.VISIBLE
        }
        binding.notificationList.setData(data)
    }

    private fun resetBadges() {
    }
}
