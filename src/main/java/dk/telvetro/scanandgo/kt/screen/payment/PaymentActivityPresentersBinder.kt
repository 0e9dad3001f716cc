/*
 * Gives moxy five presenter fields for PaymentActivity, each with a tag, a presenter class, a way
 * to create the presenter and an assignment into the activity's lateinit property.
 * getPresenterFields lists them, providePresenter creates an instance, and bind casts that
 * instance and stores it in the matching field. Only the check-in field goes through the activity
 * to build its presenter.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import dk.telvetro.scanandgo.kt.screen.main.CheckinPresener
import dk.telvetro.scanandgo.kt.screen.main.CheckoutScannerPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `PaymentActivity$$PresentersBinder` : PresenterBinder<PaymentActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in PaymentActivity>> {
        // The capacity of 5 matches the five fields added below.
        val presenters: MutableList<PresenterField<in PaymentActivity>> = ArrayList(5)
        presenters.add(ScannerPresenterBinder())
        presenters.add(PaymentPresenterBinder())
        presenters.add(PaymentPreparePresenterBinder())
        presenters.add(PaymentScreeningPresenterBinder())
        presenters.add(CheckinPresenterBinder())
        return presenters
    }

    inner class ScannerPresenterBinder : PresenterField<PaymentActivity>  {

        constructor() : super("scp", null , CheckoutScannerPresenter::class.java)

        override fun bind(delegated: PaymentActivity, presenter: MvpPresenter<*>) {
            // The cast throws if moxy hands over a presenter of another type.
            delegated.scannerPresenter = presenter as CheckoutScannerPresenter
        }

        override fun providePresenter(delegated: PaymentActivity): MvpPresenter<*> {
            return CheckoutScannerPresenter()
        }
    }

    inner class PaymentPresenterBinder : PresenterField<PaymentActivity> {
        constructor() : super("paymentPresenter", null , PaymentPresenter::class.java)
        override fun bind(delegated: PaymentActivity, presenter: MvpPresenter<*>) {
            delegated.paymentPresenter = presenter as PaymentPresenter
        }

        override fun providePresenter(delegated: PaymentActivity): MvpPresenter<*> {
            return PaymentPresenter()
        }
    }

     inner class PaymentPreparePresenterBinder : PresenterField<PaymentActivity> {
        constructor() : super("paymentPreparePresenter", null , PaymentPreparePresenter::class.java)
        override fun bind(delegated: PaymentActivity, presenter: MvpPresenter<*>) {
            delegated.paymentPreparePresenter = presenter as PaymentPreparePresenter
        }

        override fun providePresenter(delegated: PaymentActivity): MvpPresenter<*> {
            return PaymentPreparePresenter()
        }
    }

     inner class PaymentScreeningPresenterBinder : PresenterField<PaymentActivity> {
        constructor() : super("paymentScreeningPresenter", null , PaymentScreeningPresenter::class.java)
        override fun bind(delegated: PaymentActivity, presenter: MvpPresenter<*>) {
            delegated.paymentScreeningPresenter = presenter as PaymentScreeningPresenter
        }

        override fun providePresenter(delegated: PaymentActivity): MvpPresenter<*> {
            return PaymentScreeningPresenter()
        }
    }

    inner class CheckinPresenterBinder : PresenterField<PaymentActivity> {
        constructor() : super("checkinPresenter", null , CheckinPresener::class.java)
        override fun bind(delegated: PaymentActivity, presenter: MvpPresenter<*>) {
            delegated.checkinPresenter = presenter as CheckinPresener
        }

        override fun providePresenter(delegated: PaymentActivity): MvpPresenter<*> {
            // Calls the activity's @ProvidePresenter method instead of a bare constructor, so the
            // check-in presenter receives the activity.
            return delegated.createTracker()
        }
    }
}
