/*
 * Fetches MarketingConsentRepository from Koin's root scope on each call, finding Koin through the
 * given ComponentCallbacks and passing the stored qualifier and parameters. Nothing is cached
 * here, so whether calls share one repository depends on its Koin definition.
 */
package dk.sg.cp.features.offers

import android.content.ComponentCallbacks

import dk.sg.cp.features.marketingconsent.MarketingConsentRepository

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MarketingConsentInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> MarketingConsentRepository {

    override fun invoke(): MarketingConsentRepository = callbacks.getKoin().rootScope.get(
        clazz = MarketingConsentRepository::class,
        qualifier = this.qualifier,
        parameters = this.parameters,
    )
}
