/*
 * Shows a list dialog of country names and reports the picked country's name and code to one
 * listener. The list is either given through setCountryList or built on first use from every ISO
 * country, named in the device's default locale and sorted. getCountryNameFromCode and
 * onCreateDialog both read it through getCountryList, so the build happens once unless the list is
 * set back to null. The list and the listener are plain fields, not arguments, so a fragment the
 * system recreates starts without them.
 */
package com.prinevel.uikit.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A dialog listing countries by name; picking one tells the listener its name and code. Without a
 * list set, it lists every ISO country in the device's language.
 */
public class StellarCountryDialog extends DialogFragment {

    public final String TAG = "StellarCountryDialog";

    private List<Country> mCountryList;
    private CountryListener mCountryListener;

    public void setCountryList(List<Country> countryList) {
        // A list set here is used as given: it is stored as is, left unsorted, and replaces any
        // list already built.
        mCountryList = countryList;
    }

    public List<Country> getCountryList() {
        if (mCountryList == null) {
            mCountryList = new ArrayList<>();
            for (String code : Locale.getISOCountries()) {
                mCountryList.add(new Country(new Locale("", code).getDisplayCountry(), code));
            }
            // compareToIgnoreCase compares characters rather than using locale collation, so a
            // name starting with Å sorts after every name starting with Z.
            Collections.sort(mCountryList, new Comparator<Country>() {
                @Override
                public int compare(Country a, Country b) {
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
        }
        return mCountryList;
    }

    public void setCountryListener(CountryListener countryListener) {
        mCountryListener = countryListener;
    }

    /**
     * Null when the list holds no country with that code.
     */
    public String getCountryNameFromCode(String code) {
        for (Country country : getCountryList()) {
            // Matching ignores case, so dk finds DK. A null code matches nothing, and the method
            // then returns null.
            if (country.getCode().equalsIgnoreCase(code)) {
                return country.getName();
            }
        }
        return null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Names are copied in list order, so the index which in a click is also the index into
        // countries. The captured list keeps clicks consistent even if setCountryList runs later.
        final List<Country> countries = getCountryList();
        String[] names = new String[countries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = countries.get(i).getName();
        }
        return new AlertDialog.Builder(requireContext())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener, a click does nothing beyond closing the dialog.
                        if (mCountryListener != null) {
                            Country country = countries.get(which);
                            mCountryListener.onCountryClick(country.getName(), country.getCode());
                        }
                    }
                })
                .create();
    }

    public static class Country {
        private final String mName;
        private final String mCode;

        public Country(String name, String code) {
            mName = name;
            mCode = code;
        }

        public String getName() {
            return mName;
        }

        public String getCode() {
            return mCode;
        }
    }

    public interface CountryListener {
        void onCountryClick(String name, String code);
    }
}
