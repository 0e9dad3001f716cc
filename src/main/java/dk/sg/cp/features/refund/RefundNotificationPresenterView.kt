/*
 * Callbacks through which the refund presenter delivers either the fetched notification or an
 * error.
 */
package dk.sg.cp.features.refund

import dk.sg.cp.api.CPRefundNotification
import moxy.MvpView

interface RefundNotificationPresenterView : MvpView {
    fun onRefundNotificationError(err: Throwable)
    fun onRefundNotificationUpdate(data: CPRefundNotification)
}
