/*
 * Stands in front of the real views as a VideoListPresenterView. Each call is turned into a
 * command object, recorded in viewCommands and then forwarded to every attached view. Recording
 * happens before the attached-view check, so calls made while no view is attached are kept for
 * replay instead of being lost.
 */
package dk.sg.cp.features.customerservice.ui

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class VideoListPresenterViewState : MvpViewState<VideoListPresenterView>(), VideoListPresenterView {

    override fun onError(errorMessage: String?) {
        val command: moxy.viewstate.ViewCommand<VideoListPresenterView> = OnErrorCommand(errorMessage)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onError(errorMessage)
        }

        // afterApply runs only when at least one view received the call.
        viewCommands.afterApply(command)
    }

    override fun onDataCleared() {
        val command: moxy.viewstate.ViewCommand<VideoListPresenterView> = OnDataClearedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onDataCleared()
        }

        viewCommands.afterApply(command)
    }

    override fun onDataAppended(data: List<FAQVideoListItem>) {
        val command: moxy.viewstate.ViewCommand<VideoListPresenterView> = OnDataAppendedCommand(data)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onDataAppended(data)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Every command here uses AddToEndSingleStrategy, which keeps only the latest command of each
     * kind in the queue, so a view attached later is replayed just the last appended batch, not
     * all of them.
     */
    inner class OnErrorCommand(val errorMessage: String?) : ViewCommand<VideoListPresenterView>("onError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: VideoListPresenterView) {
            view.onError(errorMessage)
        }
    }

    inner class OnDataClearedCommand : ViewCommand<VideoListPresenterView>("onDataCleared", AddToEndSingleStrategy::class.java) {
        override fun apply(view: VideoListPresenterView) {
            view.onDataCleared()
        }
    }

    inner class OnDataAppendedCommand(val data: List<FAQVideoListItem>) : ViewCommand<VideoListPresenterView>("onDataAppended", AddToEndSingleStrategy::class.java) {

        override fun apply(view: VideoListPresenterView) {
            view.onDataAppended(data)
        }
    }
}
