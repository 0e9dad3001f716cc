package com.prinevel.uikit.architecture.mvp;

/**
 * Represents a View in the MVP pattern. It displays what the presenter commands it to and does
 * not execute business logic.
 */
public interface StellarMvpView {}
