/*
 * Connects the fragment's receiptDetailPresenter field to Moxy. Moxy gets the single field from
 * getPresenterFields, asks it for a presenter and then binds that presenter into the lateinit
 * property.
 */
package dk.sg.cp.features.receipts.ui

import dk.sg.cp.features.receipts.ReceiptDetailPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ReceiptDetailFragment$$PresentersBinder` : PresenterBinder<ReceiptDetailFragment>() {
    override fun getPresenterFields(): List<PresenterField<in ReceiptDetailFragment>> {
        val presenterFields = ArrayList<PresenterField<in ReceiptDetailFragment>>(1)
        presenterFields.add(ReceiptDetailPresenterBinder())
        return presenterFields
    }

    /**
     * The null tag and the presenter class are passed to Moxy. providePresenter builds a new
     * argument-less presenter whenever Moxy asks for one.
     */
    inner class ReceiptDetailPresenterBinder : PresenterField<ReceiptDetailFragment>("receiptDetailPresenter", null as String?, ReceiptDetailPresenter::class.java) {
        override fun bind(receiptDetailFragment: ReceiptDetailFragment, presenter: MvpPresenter<*>) {
            receiptDetailFragment.receiptDetailPresenter = presenter as ReceiptDetailPresenter
        }

        override fun providePresenter(receiptDetailFragment: ReceiptDetailFragment): MvpPresenter<*> {
            return ReceiptDetailPresenter()
        }
    }

}
