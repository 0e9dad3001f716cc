/*
 * Declares the callbacks a presenter uses to push voucher list loads, activation changes, errors
 * and newly available vouchers to its Moxy view.
 */
package dk.sg.cp.features.comebackvauchers

import dk.sg.cp.features.comebackvauchers.model.CPComebackVaucher
import dk.sg.cp.features.comebackvauchers.model.CPComebackvaucherResp
import moxy.MvpView

interface ComebackVauchersListPresenterView : MvpView {

    fun onComebackVauchersLoaded(cards: List<CPComebackVaucher>)
    fun onComebackVauchersLoadingError(err: Throwable)

    fun onComebackVaucherActivated(resp: CPComebackvaucherResp?, comebackVaucher: CPComebackVaucher)
    fun onComebackVaucherDeactivated(resp: CPComebackvaucherResp?, comebackVaucher: CPComebackVaucher)
    /**
     * The empty default body lets views that do not override this ignore update errors.
     */
    fun onComebackVauchersUpdateError(id: String, err: Throwable) {}

    fun onNewComebackVaucherAvailable(comebackVaucher: CPComebackVaucher)


}
