/*
 * Names the shared-preference keys that track FCM token registration.
 */
package com.prinevel.fcm;

public class StellarFCMPreferences {
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
}
