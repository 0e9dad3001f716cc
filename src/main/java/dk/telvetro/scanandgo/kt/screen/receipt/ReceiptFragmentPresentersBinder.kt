/*
 * Declares ReceiptFragment's single presenter field to Moxy. It supplies a new ReceiptPresenter
 * when Moxy asks for one and assigns the presenter it is given to the fragment's receiptPresenter
 * field.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy locates this binder by its generated class name
class `ReceiptFragment$$PresentersBinder` : PresenterBinder<ReceiptFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ReceiptFragment>> {
        // The capacity of 1 matches the single presenter field.
        return ArrayList<PresenterField<in ReceiptFragment>>(1).apply {
            add(ReceiptPresenterBinder())
        }
    }

    /**
     * The "receiptPresenter" string and the ReceiptPresenter class describe the lateinit field
     * that bind fills.
     */
    inner class ReceiptPresenterBinder :
        PresenterField<ReceiptFragment>("receiptPresenter", null, ReceiptPresenter::class.java) {

        override fun bind(fragment: ReceiptFragment, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy passes a presenter of any other type.
            fragment.receiptPresenter = presenter as ReceiptPresenter
        }

        override fun providePresenter(fragment: ReceiptFragment): MvpPresenter<*> {
            return ReceiptPresenter()
        }
    }
}
