/*
 * Tells Moxy which presenter fields ReceiptsRefundFragment has. There is one entry, for
 * refundPresenter, and it creates a new RefundPresenter and assigns it to the fragment's field.
 */
package dk.sg.cp.features.receipts.ui

import dk.sg.cp.features.receipts.RefundPresenter

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ReceiptsRefundFragment$$PresentersBinder` : PresenterBinder<ReceiptsRefundFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ReceiptsRefundFragment>> {
        val fields = ArrayList<PresenterField<in ReceiptsRefundFragment>>(1)
        fields.add( RefundPresenterBinder()  )
        return fields
    }

    inner class RefundPresenterBinder : PresenterField<ReceiptsRefundFragment>("refundPresenter", null, RefundPresenter::class.java) {
        override fun bind(fragment: ReceiptsRefundFragment, presenter: MvpPresenter<*> ) {
            // The presenter passed in is one built by providePresenter below, so the cast to
            // RefundPresenter matches.
            fragment.refundPresenter = presenter as RefundPresenter
        }
        override fun providePresenter(fragment: ReceiptsRefundFragment): MvpPresenter<*> { return RefundPresenter() }
    }

}
