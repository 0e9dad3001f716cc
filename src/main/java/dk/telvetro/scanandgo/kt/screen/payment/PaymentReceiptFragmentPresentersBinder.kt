/*
 * Moxy presenter binder for PaymentReceiptFragment that declares one presenter field; it builds a
 * fresh CountdownPresenter and assigns it to the fragment's countdownPresenter property.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `PaymentReceiptFragment$$PresentersBinder` : PresenterBinder<PaymentReceiptFragment>() {
    override fun getPresenterFields() = listOf(
        CountdownPresenterBinder()
    )

    inner class CountdownPresenterBinder
        : PresenterField<PaymentReceiptFragment>("countdownPresenter", null, CountdownPresenter::class.java, ) {
            override fun bind(target: PaymentReceiptFragment, presenter: MvpPresenter<*>) {
                // This fills the @InjectPresenter field that onViewCreated later calls start on.
                target.countdownPresenter = presenter as CountdownPresenter
            }

            override fun providePresenter(delegateView: PaymentReceiptFragment): MvpPresenter<*> {
                return CountdownPresenter()
            }
        }
}
