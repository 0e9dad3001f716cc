package com.prinevel.corekit.models;

/**
 * Envelope of a Stellar API answer: the payload sits under "data".
 *
 * @param <D> type of the payload
 */
public abstract class StellarModel<D> {

  private D data;

  public D getData() {
    return data;
  }
}
