/*
 * IOException base for network failures, built from a message or a cause.
 */
package dk.telvetro.scanandgo.scanner.api.exception

import java.io.IOException

open class NetworkError: IOException {
    constructor(message: String): super(message)
    constructor(cause: Throwable): super(cause)
}
