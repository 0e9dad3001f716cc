package com.prinevel.uikit.helper;

import java.util.Locale;

/**
 * Turns a country's name, in English or in the device's language, into its ISO 3166 code.
 */
public class StellarCountryDecoder {

    /**
     * Returns "" when no country has that name.
     */
    public static String getCountryCode(String countryName) {
        for (String code : Locale.getISOCountries()) {
            Locale locale = new Locale("", code);
            if (countryName.equalsIgnoreCase(locale.getDisplayCountry(Locale.ENGLISH))
                    || countryName.equalsIgnoreCase(locale.getDisplayCountry())) {
                return code;
            }
        }
        return "";
    }
}
