package com.prinevel.uikit.helper.shake;

/**
 * <p/>
 * Interface for setting up event handling
 */
public interface StellarShakeEventHandler {

    /**
     * Called when a shake is detected; implementations run on whatever thread the detector
     * delivers on.
     */
    void handleShake();
}
