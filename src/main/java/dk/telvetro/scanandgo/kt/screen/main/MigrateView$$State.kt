/*
 * Records each onMigrationDone call as a command and passes it to every attached view. Under the
 * one-execution strategy the command stays queued until a view receives it.
 */
package dk.telvetro.scanandgo.kt.screen.main

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `MigrateView$$State` : MvpViewState<MigrateView>(), MigrateView {

    override fun onMigrationDone() {
        val command = OnMigrationDoneCommand()
        viewCommands.beforeApply(command)

        // With no view attached, the command remains queued and is replayed on attach.
        if (hasNotView()) return

        for (view in views) {
            view.onMigrationDone()
        }

        viewCommands.afterApply(command)
    }


    inner class OnMigrationDoneCommand : ViewCommand<MigrateView>(
        "onMigrationDone",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MigrateView) {
            view.onMigrationDone()
        }
    }

}
