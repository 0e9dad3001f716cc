package com.prinevel.corekit.models.responses;

/**
 * Body of a Stellar API call that answers only whether it succeeded.
 */
public class StellarSuccessResponse {
}
