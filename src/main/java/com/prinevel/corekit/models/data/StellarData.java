package com.prinevel.corekit.models.data;

/**
 * Base of every payload the Stellar API returns.
 */
public abstract class StellarData {
}
