/*
 * Declares the callbacks a video list presenter sends to its screen: an error message, a clear and
 * appended items.
 */
package dk.sg.cp.features.customerservice.ui

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface VideoListPresenterView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onError(errorMessage: String?)
    fun onDataCleared()
    fun onDataAppended(data: List<FAQVideoListItem>)
}
