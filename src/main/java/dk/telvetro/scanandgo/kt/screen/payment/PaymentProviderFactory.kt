/*
 * Picks the provider implementation from the stored provider-type preference: Netaxept for
 * NETAXEPT, Bambora for any other value, creating a new instance on every call.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import dk.telvetro.scanandgo.api.cc.PaymentProviderType
import dk.telvetro.scanandgo.app.Preferences

class PaymentProviderFactory {
    companion object {
        fun getPaymentProvider(): PaymentProvider {
            if (Preferences.paymentProviderType == PaymentProviderType.NETAXEPT) {
                return NetAxeptPaymentProvider()
            }
            return BamboraPaymentProvider()
        }
    }

}
