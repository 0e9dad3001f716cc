/*
 * View callbacks; AddToEndSingle keeps only the latest command of each type for replay.
 */
package dk.sg.cp.features.help

import dk.sg.cp.features.help.model.HelpUrl
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface HelpPresenterView: MvpView {
    @AddToEndSingle
    fun onError(t: Throwable?)
    @AddToEndSingle
    fun onLoaded(helpUrl: HelpUrl)
}
