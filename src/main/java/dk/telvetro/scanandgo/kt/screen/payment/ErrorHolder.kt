/*
 * A mutable holder that payment providers fill with the latest PaymentError.
 */
package dk.telvetro.scanandgo.kt.screen.payment

data class ErrorHolder(var lastError: PaymentError = PaymentError.UnknownError)
