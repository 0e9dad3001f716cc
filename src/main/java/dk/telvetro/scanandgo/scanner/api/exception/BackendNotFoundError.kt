/*
 * NetworkError subtype for a resource the backend could not find.
 */
package dk.telvetro.scanandgo.scanner.api.exception

class BackendNotFoundError(message: String) : NetworkError(message)
