/*
 * Splits failure handling into errors the server reported in a response body and all other
 * throwables.
 */
package com.prinevel.corekit.rest.errorhandlers;

import com.prinevel.corekit.models.responses.StellarErrorResponse;

public interface IStellarErrorHandler {

    void handleServerError(StellarErrorResponse stellarErrorResponse);

    void handleNonServerError(Throwable throwable);

}
