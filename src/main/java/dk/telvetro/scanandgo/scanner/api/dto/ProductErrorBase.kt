/*
 * Shared shape of error types: a name and a message, both nullable.
 */
package dk.telvetro.scanandgo.scanner.api.dto

interface ProductErrorBase {

    val errorName: String?
    val message: String?
}
