/*
 * Wraps any ProductErrorBase so it can be thrown and caught as a Throwable.
 */
package dk.telvetro.scanandgo.scanner.api.dto

data class ProductErrorException(val error: ProductErrorBase) : Throwable()
