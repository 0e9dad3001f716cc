/*
 * Tells the presenter library how to fill the fragment's receiptsPresenter field. It lists one
 * field binder, which builds a new ReceiptsListPresenter and assigns it to the fragment.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ReceiptsListFragment$$PresentersBinder` : PresenterBinder<ReceiptsListFragment>() {
    override fun getPresenterFields(): List<PresenterField<in ReceiptsListFragment>> {
        val presenterFields: MutableList<PresenterField<in ReceiptsListFragment>> = ArrayList(1)
        presenterFields.add(ReceiptsPresenterBinder())
        return presenterFields
    }

    inner class ReceiptsPresenterBinder : PresenterField<ReceiptsListFragment>(
        "receiptsPresenter", null, ReceiptsListPresenter::class.java
    ) {
        override fun bind(target: ReceiptsListFragment, presenter: MvpPresenter<*>) {
            // This assignment must happen before onViewCreated reaches configure, or reading the
            // lateinit field throws.
            target.receiptsPresenter = presenter as ReceiptsListPresenter
        }

        override fun providePresenter(delegateTarget: ReceiptsListFragment): MvpPresenter<*> {
            return ReceiptsListPresenter()
        }
    }
}
