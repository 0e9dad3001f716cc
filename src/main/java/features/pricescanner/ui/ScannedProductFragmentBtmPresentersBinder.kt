/*
 * Tells Moxy how to supply the four presenters of ScannedProductFragmentBtm. getPresenterFields
 * returns one PresenterField per @InjectPresenter property. Each field creates its presenter with
 * a no-argument constructor in providePresenter and writes it into the fragment's lateinit
 * property in bind.
 */
package features.pricescanner.ui

import dk.sg.cp.features.offers.StoresPickerPresenter
import dk.sg.cp.features.pricescanner.ScannedProductPresenter
import dk.sg.cp.features.stores.StoresListPresenter

import features.common.DelayedUIExecutionPresenter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ScannedProductFragmentBtm$$PresentersBinder` : PresenterBinder<ScannedProductFragmentBtm>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ScannedProductFragmentBtm>> {
        // The capacity of 4 matches the four presenter fields added below.
        val presenters = ArrayList<PresenterField<in ScannedProductFragmentBtm>>(4)
        presenters.add(ScannedProductPresenterBinder())
        presenters.add(StoresPresenterBinder())
        presenters.add(TimerPresenterBinder())
        presenters.add(StoresListPresenterBinder())
        return presenters
    }

    /**
     * The string names the fragment property this binder fills; bind casts to the declared class,
     * so a presenter of another type throws ClassCastException.
     */
    inner class StoresListPresenterBinder: PresenterField<ScannedProductFragmentBtm>("storesListPresenter", null, StoresListPresenter::class.java){
        override fun bind(`object`: ScannedProductFragmentBtm, presenter: MvpPresenter<*>) {
            `object`.storesListPresenter = presenter as StoresListPresenter
        }

        /**
         * Returns a fresh instance on each call and uses nothing from the fragment.
         */
        override fun providePresenter(`object`: ScannedProductFragmentBtm?): MvpPresenter<*> {
            return StoresListPresenter()
        }
    }

    inner class TimerPresenterBinder: PresenterField<ScannedProductFragmentBtm>("timerPresenter", null, DelayedUIExecutionPresenter::class.java){
        override fun bind(`object`: ScannedProductFragmentBtm, presenter: MvpPresenter<*>) {
            `object`.timerPresenter = presenter as DelayedUIExecutionPresenter
        }

        override fun providePresenter(`object`: ScannedProductFragmentBtm?): MvpPresenter<*> {
            return DelayedUIExecutionPresenter()
        }
    }

    inner class StoresPresenterBinder: PresenterField<ScannedProductFragmentBtm>("storesPresenter", null, StoresPickerPresenter::class.java){
        override fun bind(`object`: ScannedProductFragmentBtm, presenter: MvpPresenter<*>) {
            `object`.storesPresenter = presenter as StoresPickerPresenter
        }

        override fun providePresenter(`object`: ScannedProductFragmentBtm?): MvpPresenter<*> {
            return StoresPickerPresenter()
        }
    }

    /**
     * This presenter also holds lastLoadedProduct, which the fragment reads and writes directly.
     */
    inner class ScannedProductPresenterBinder: PresenterField<ScannedProductFragmentBtm>("scannedProductPresenter", null, ScannedProductPresenter::class.java){
        override fun bind(`object`: ScannedProductFragmentBtm, presenter: MvpPresenter<*>) {
            `object`.scannedProductPresenter = presenter as ScannedProductPresenter
        }

        override fun providePresenter(`object`: ScannedProductFragmentBtm?): MvpPresenter<*> {
            return ScannedProductPresenter()
        }
    }
}
