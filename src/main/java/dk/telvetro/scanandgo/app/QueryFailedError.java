/*
 * A NetworkError subtype whose only state is the message handed to its parent.
 */
package dk.telvetro.scanandgo.app;

import dk.telvetro.scanandgo.scanner.api.exception.NetworkError;

public class QueryFailedError extends NetworkError {

    public QueryFailedError(String message) {
        super(message);
    }

}
