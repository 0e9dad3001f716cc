/*
 * Builds an address form from a place-autocomplete field, city and zip-code text inputs and a
 * country/state selector, all inflated into this layout and configured from styled XML attributes.
 * Choosing a suggestion fetches that place's details, and the detail callback fills name, city,
 * country, state and zip code from the place's address components. When the place gives no short
 * state code, the code is looked up by state name in US or Canadian tables, which are built from
 * string arrays in the constructor before the view is set up. The public getters and setters find
 * the child views by id on each call and return "" when a view is absent.
 */
package com.prinevel.uikit.widget.google;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prinevel.uikit.R;
import com.prinevel.uikit.widget.StellarCountryStateSelector;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class StellarGooglePlaceAutoFillWidget extends LinearLayout {
    private final String TAG = StellarGooglePlaceAutoFillWidget.class.getSimpleName();
    private final int MAX_ADDRESS_SIZE = 5;
    /**
     * Maps each US state name from usstate_value_array to the code at the same index in
     * usstate_code_array; filled once by initializeConfig and read by populatePlaceDetailFields
     * and setStateText.
     */
    private HashMap<String, String> mUsStates = new HashMap<>();
    private HashMap<String, String> mCanadaStates = new HashMap<>();
    /**
     * Starts at MAX_ADDRESS_SIZE (5) and is replaced only through setPlaceSize.
     */
    private int mMaxAddressSize = MAX_ADDRESS_SIZE;
    /**
     * Holds the last place passed to populatePlaceDetailFields, null included; returned as is by
     * getGooglePlace.
     */
    private Place mGooglePlace;

    public StellarGooglePlaceAutoFillWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initializeConfig runs first so the state tables exist before any view setup or place
        // callback can read them.
        initializeConfig(context);
        initializeView(context, attrs);
    }

    /**
     * Entry i of each value array is paired with entry i of the matching code array, so the loop
     * bound comes from the value array and each code array must be at least as long. A name that
     * appears twice keeps the later code, because put overwrites.
     */
    private void initializeConfig(Context context) {
        String[] usStateCountry = context.getResources().getStringArray(R.array.usstate_value_array);
        String[] usStateCode = context.getResources().getStringArray(R.array.usstate_code_array);
        String[] canadaStateCountry = context.getResources().getStringArray(R.array.canadastate_value_array);
        String[] canadaStateCode = context.getResources().getStringArray(R.array.canadastate_code_array);
        int length = usStateCountry.length;
        for (int count = 0; count < length; count++) {
            mUsStates.put(usStateCountry[count], usStateCode[count]);
        }
        length = canadaStateCountry.length;
        for (int count = 0; count < length; count++) {
            mCanadaStates.put(canadaStateCountry[count], canadaStateCode[count]);
        }
    }

    /**
     * String attributes come back null when they are not set in XML. All show and enable-label
     * flags default to true and all clear-button flags default to false.
     */
    private void initializeView(Context context, AttributeSet attrs) {
        final boolean showAddress;
        String filteredCountry;
        String addressLabel;
        final String cityLabel;
        final boolean showCity;
        boolean enableCity;
        boolean enableCityClear;
        boolean showCountry;
        boolean showState;
        boolean enableCountry;
        boolean enableCountryClear;
        boolean enableState;
        boolean enableStateClear;
        String countryLabel;
        String stateLabel;
        String countryValue;
        String stateValue;
        String stateCode;
        boolean showZipCode;
        boolean enableZipCode;
        boolean enableZipCodeClear;
        String zipCodeLabel;
        boolean enableAddressClear;
        boolean enableAddress;
        // initialize the controls and config
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.GooglePlaceAutoFillConfig, 0, 0
        );
        try {
            filteredCountry = a.getString(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_filtered_country);
            addressLabel = a.getString(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_address_label);
            cityLabel = a.getString(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_city_label);
            countryLabel = a.getString(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_country_label);
            stateLabel = a.getString(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_state_label);
            countryValue = a.getString(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_country_value);
            stateValue = a.getString(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_state_value);
            stateCode = a.getString(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_state_code);
            zipCodeLabel = a.getString(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_zip_code_label);
            showAddress = a.getBoolean(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_show_address, true);
            showCity = a.getBoolean(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_show_city, true);
            showCountry = a.getBoolean(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_show_country, true);
            showState = a.getBoolean(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_show_state, true);
            showZipCode = a.getBoolean(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_show_zip_code, true);
            enableAddress = a.getBoolean(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_address_enable_label, true);
            enableCity = a.getBoolean(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_city_enable_label, true);
            enableCountry = a.getBoolean(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_country_enable_label, true);
            enableState = a.getBoolean(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_state_enable_label, true);
            enableZipCode = a.getBoolean(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_zip_code_enable_label, true);
            enableAddressClear = a.getBoolean(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_enable_address_clear, false);
            enableCityClear = a.getBoolean(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_enable_city_clear, false);
            enableZipCodeClear = a.getBoolean(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_enable_zip_code_clear, false);
            enableCountryClear = a.getBoolean(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_enable_country_clear, false);
            enableStateClear = a.getBoolean(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_enable_state_clear, false);
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            a.recycle();
        }
        // inflate the layout for this widget
        final View layout = inflate(context, R.layout.stellar_widget_google_auto_fill, this);
        StellarCountryStateSelector stellarCountryStateSelector = layout.findViewById(R.id.google_country_state_selector);
        // The selector is configured only when the layout contains it. Its state is set with both
        // the name and the code attributes.
        if (stellarCountryStateSelector != null) {
            stellarCountryStateSelector.showCountry(showCountry);
            stellarCountryStateSelector.showState(showState);
            stellarCountryStateSelector.enableCountryLabel(enableCountry);
            stellarCountryStateSelector.enableStateLabel(enableState);
            stellarCountryStateSelector.setStateLabel(stateLabel);
            stellarCountryStateSelector.setCountryLabel(countryLabel);
            stellarCountryStateSelector.enableCountryClear(enableCountryClear);
            stellarCountryStateSelector.enableStateClear(enableStateClear);
            stellarCountryStateSelector.setCountryValue(countryValue);
            stellarCountryStateSelector.setStateValue(stateValue, stateCode);

        }
        // initialize the address auto complete
        final StellarPlaceAutocompleteWidget stellarPlaceAutocompleteWidget = layout.findViewById(R.id.address_auto_complete);
        // Selection flows onClick, then fetchPlaceDetail with the prediction's place id, then
        // onReceivePlaceDetail, then populatePlaceDetailFields. The session token given to onClick
        // is not passed on here.
        StellarPlaceAutocompleteWidget.PlaceDetailListener placeDetailListener = new StellarPlaceAutocompleteWidget.PlaceDetailListener() {
            @Override
            public void onReceivePlaceDetail(Place place) {
                populatePlaceDetailFields(place);
            }

            @Override
            public void onClick(AutocompletePrediction prediction, AutocompleteSessionToken sessionToken) {
                stellarPlaceAutocompleteWidget.fetchPlaceDetail(prediction.getPlaceId());
            }

            @Override
            public void onFailure(Exception exception) {
                // A failed fetch is only logged, and the form fields keep their current values.
                Log.e(TAG, exception.getMessage());
            }
        };
        stellarPlaceAutocompleteWidget.setPlaceDetailListener(placeDetailListener);
        stellarPlaceAutocompleteWidget.getPlaceAdapter().setPlaceFilter(Objects.requireNonNull(stellarPlaceAutocompleteWidget.getPlaceAdapter()).new StellarPlaceFilter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
               return null;
            }
        });
        // Both a null and an empty attribute leave the autocomplete's country restriction
        // unchanged.
        if (!TextUtils.isEmpty(filteredCountry)) {
            stellarPlaceAutocompleteWidget.setCountry(filteredCountry);
        }
        if (showAddress) {
            stellarPlaceAutocompleteWidget.setVisibility(View.VISIBLE);
            final TextInputLayout googleAddressInputLayout = stellarPlaceAutocompleteWidget.findViewById(R.id.places_autocomplete_input_layout);
            final StellarInputAutocompleteTextView googleAddressEditText = stellarPlaceAutocompleteWidget.findViewById(R.id.places_autocomplete_edit_text);
            googleAddressInputLayout.setHintEnabled(enableAddress);
            // With the hint enabled, the label becomes the TextInputLayout's floating hint;
            // otherwise it is set as a plain hint on the inner text view.
            if (enableAddress && googleAddressInputLayout != null) {
                googleAddressInputLayout.setHint(addressLabel);
            } else if (googleAddressEditText != null) {
                googleAddressEditText.setHint(addressLabel);
            }
            stellarPlaceAutocompleteWidget.enableClearButton(enableAddressClear);
        } else {
            stellarPlaceAutocompleteWidget.setVisibility(View.GONE);
        }

        // handle the city input field
        final TextInputLayout googleCityInputLayout = layout.findViewById(R.id.google_city_input_layout);
        final TextInputEditText googleCityEditText = layout.findViewById(R.id.google_city_edit_text);
        // City and zip code share one helper, so both accept the same show, enable-label and
        // clear-button options.
        initializeInputFields(showCity, enableCity, enableCityClear, cityLabel, googleCityInputLayout, googleCityEditText);

        // handle the zip code input field
        final TextInputLayout googleZipCodeInputLayout = layout.findViewById(R.id.google_zip_code_input_layout);
        final TextInputEditText googleZipCodeEditText = layout.findViewById(R.id.google_zip_code_edit_text);
        initializeInputFields(showZipCode, enableZipCode, enableZipCodeClear, zipCodeLabel, googleZipCodeInputLayout, googleZipCodeEditText);
    }

    /**
     * Configures the field only when it is shown and both views exist; otherwise it hides the
     * layout if that exists, so a missing edit text also hides the field. An enabled label goes to
     * the layout's floating hint, and a disabled one goes to the edit text's own hint. The clear
     * behaviour is a touch listener built with the ic_clear drawable, attached only when
     * enableCityClear is true.
     */
    private void initializeInputFields(boolean showCity, boolean enableCity, boolean enableCityClear, String cityLabel, TextInputLayout googleCityInputLayout, TextInputEditText googleCityEditText) {
        if (showCity && googleCityInputLayout != null && googleCityEditText != null) {
            googleCityInputLayout.setHintEnabled(enableCity);
            if (enableCity) {
                googleCityInputLayout.setHint(cityLabel);
            } else {
                googleCityEditText.setHint(cityLabel);
            }
            if (enableCityClear) {
                googleCityEditText.setOnTouchListener(new StellarRightDrawableListener(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_clear), googleCityEditText));
            }
        } else if (googleCityInputLayout != null) {
            googleCityInputLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Lets a caller load a known place id directly. A non-null token replaces the autocomplete's
     * session token before the fetch, and a null token keeps the current one. The result arrives
     * through the listener set up in initializeView.
     */
    public void populatePlace(final String placeId, final AutocompleteSessionToken sessionToken) {
        final StellarPlaceAutocompleteWidget stellarPlaceAutocompleteWidget = findViewById(R.id.address_auto_complete);
        if (stellarPlaceAutocompleteWidget != null) {
            if (sessionToken != null) {
                stellarPlaceAutocompleteWidget.setSessionToken(sessionToken);
            }
            stellarPlaceAutocompleteWidget.fetchPlaceDetail(placeId);
        }
    }

    /**
     * Stores the place even when it is null, but a null place leaves every field untouched. The
     * address field gets the place name rather than a formatted address. A component missing from
     * the place yields "", which clears the city or zip field.
     */
    private void populatePlaceDetailFields(Place place) {
        this.mGooglePlace = place;
        if (place != null) {
            List<AddressComponent> components = place.getAddressComponents().asList();
            // populate name
            StellarPlaceAutocompleteWidget stellarPlaceAutocompleteWidget = findViewById(R.id.address_auto_complete);
            if (stellarPlaceAutocompleteWidget != null) {
                stellarPlaceAutocompleteWidget.setText(place.getName());
            }
            // populate city
            TextInputEditText googleCityEditText = findViewById(R.id.google_city_edit_text);
            if (googleCityEditText != null) {
                String city = getValueFromAddressComponent(components, "locality", false);
                googleCityEditText.setText(city);
            }
            // populate country and state
            StellarCountryStateSelector stellarCountryStateSelector = findViewById(R.id.google_country_state_selector);
            if (stellarCountryStateSelector != null) {
                String countryValue = getValueFromAddressComponent(components, "country", false);
                stellarCountryStateSelector.setCountryValue(countryValue);
                String stateValue = getValueFromAddressComponent(components, "administrative_area_level_1", false);
                // The same administrative_area_level_1 component is read twice: its long name for
                // the state and its short name for the code.
                String stateCode = getValueFromAddressComponent(components, "administrative_area_level_1", true);
                // When a short code exists it wins. Otherwise the country's lowercase name is
                // compared with the selector's USA and CANADA constants, and the matching table
                // maps the long state name to a code. That lookup gives null for a name not in the
                // table, and the state is left as it was for any other country.
                if (!TextUtils.isEmpty(stateCode)) {
                    stellarCountryStateSelector.setStateValue(stateValue, stateCode);
                } else {
                    if (countryValue.toLowerCase().equals(stellarCountryStateSelector.USA.toLowerCase())) {
                        stellarCountryStateSelector.setStateValue(stateValue, mUsStates.get(stateValue));
                    } else if (countryValue.toLowerCase().equals(stellarCountryStateSelector.CANADA.toLowerCase())) {
                        stellarCountryStateSelector.setStateValue(stateValue, mCanadaStates.get(stateValue));
                    }
                }
            }
            // populate zip code
            TextInputEditText googleZipCodeEditText = findViewById(R.id.google_zip_code_edit_text);
            if (googleZipCodeEditText != null) {
                String zipCode = getValueFromAddressComponent(components, "postal_code", false);
                googleZipCodeEditText.setText(zipCode);
            }
        }
    }

    /**
     * Scans the components in order and returns the first one whose type list contains
     * addressType, as its short or long name. It returns "" when none matches or the list is
     * empty. For example, with components [postal_code "X", locality "Y"], type "locality" returns
     * "Y".
     */
    private String getValueFromAddressComponent(List<AddressComponent> addresses, String addressType, boolean isShortName) {
        for (AddressComponent address : addresses) {
            if (address.getTypes().contains(addressType)) {
                return isShortName ? address.getShortName() : address.getName();
            }
        }
        return "";
    }

    /**
     * Returns null until a place detail has arrived.
     */
    public Place getGooglePlace() {
        return mGooglePlace;
    }

    public void setPlaceSize(int size) {
        this.mMaxAddressSize = size;
    }

    public void setCountryText(String country) {
        StellarCountryStateSelector stellarCountryStateSelector = findViewById(R.id.google_country_state_selector);
        if (stellarCountryStateSelector != null) {
            stellarCountryStateSelector.setCountryValue(country);
        }
    }

    /**
     * The country getters return "" when the selector is not in the layout.
     */
    public String getCountryText() {
        StellarCountryStateSelector stellarCountryStateSelector = findViewById(R.id.google_country_state_selector);
        if (stellarCountryStateSelector != null) {
            return stellarCountryStateSelector.getSelectedCountry();
        }
        return "";
    }

    public String getCountryCode() {
        StellarCountryStateSelector stellarCountryStateSelector = findViewById(R.id.google_country_state_selector);
        if (stellarCountryStateSelector != null) {
            return stellarCountryStateSelector.getCountryCode();
        }
        return "";
    }

    public void setCountryLabel(String countryLabel) {
        StellarCountryStateSelector stellarCountryStateSelector = findViewById(R.id.google_country_state_selector);
        if (stellarCountryStateSelector != null) {
            stellarCountryStateSelector.setCountryLabel(countryLabel);
        }
    }

    /**
     * The code comes from the table of the currently selected country, so the country should be
     * set first. For a country other than the US or Canada, nothing changes. An unknown state name
     * passes a null code.
     */
    public void setStateText(String state) {
        StellarCountryStateSelector stellarCountryStateSelector = findViewById(R.id.google_country_state_selector);
        if (stellarCountryStateSelector != null) {
            if (stellarCountryStateSelector.getSelectedCountry().toLowerCase().equals(stellarCountryStateSelector.USA.toLowerCase())) {
                stellarCountryStateSelector.setStateValue(state, mUsStates.get(state));
            } else if (stellarCountryStateSelector.getSelectedCountry().toLowerCase().equals(stellarCountryStateSelector.CANADA.toLowerCase())) {
                stellarCountryStateSelector.setStateValue(state, mCanadaStates.get(state));
            }
        }
    }

    public String getStateText() {
        StellarCountryStateSelector stellarCountryStateSelector = findViewById(R.id.google_country_state_selector);
        if (stellarCountryStateSelector != null) {
            return stellarCountryStateSelector.getSelectedState();
        }
        return "";
    }

    public String getStateCode() {
        StellarCountryStateSelector stellarCountryStateSelector = findViewById(R.id.google_country_state_selector);
        if (stellarCountryStateSelector != null) {
            return stellarCountryStateSelector.getStateCode();
        }
        return "";
    }

    public void setStateLabel(String stateLabel) {
        StellarCountryStateSelector stellarCountryStateSelector = findViewById(R.id.google_country_state_selector);
        if (stellarCountryStateSelector != null) {
            stellarCountryStateSelector.setStateLabel(stateLabel);
        }
    }

    /**
     * The text is written into the inner edit text of the autocomplete widget, found by its id
     * inside that widget.
     */
    public void setAddressText(String address) {
        StellarPlaceAutocompleteWidget stellarPlaceAutocompleteWidget = findViewById(R.id.address_auto_complete);
        StellarInputAutocompleteTextView googleAddressEditText = stellarPlaceAutocompleteWidget.findViewById(R.id.places_autocomplete_edit_text);
        if (googleAddressEditText != null) {
            googleAddressEditText.setText(address);
        }
    }

    public String getAddressText() {
        StellarPlaceAutocompleteWidget stellarPlaceAutocompleteWidget = findViewById(R.id.address_auto_complete);
        StellarInputAutocompleteTextView googleAddressEditText = stellarPlaceAutocompleteWidget.findViewById(R.id.places_autocomplete_edit_text);
        if (googleAddressEditText != null) {
            return googleAddressEditText.getText().toString();
        }
        return "";
    }

    public void setCityText(String city) {
        TextInputEditText googleCityEditText = findViewById(R.id.google_city_edit_text);
        setViewText(googleCityEditText, city);
    }

    public String getCityText() {
        TextInputEditText googleCityEditText = findViewById(R.id.google_city_edit_text);
        return getViewText(googleCityEditText);
    }

    public void setZipCodeText(String zipCode) {
        TextInputEditText googleZipCodeEditText = findViewById(R.id.google_zip_code_edit_text);
        setViewText(googleZipCodeEditText, zipCode);
    }

    public String getZipCodeText() {
        TextInputEditText googleZipCodeEditText = findViewById(R.id.google_zip_code_edit_text);
        return getViewText(googleZipCodeEditText);
    }

    /**
     * Null or empty values are ignored, so setCityText and setZipCodeText cannot clear a field,
     * unlike populatePlaceDetailFields, which writes "".
     */
    private void setViewText(TextInputEditText view, String value) {
        if (view != null && !TextUtils.isEmpty(value)) {
            view.setText(value);
        }
    }

    /**
     * Returns "" when the view or its editable text is missing.
     */
    private String getViewText(TextInputEditText view) {
        if (view != null && view.getText() != null) {
            return view.getText().toString();
        }
        return "";
    }

    /**
     * One message is used for both city and zip code. A dedicated error TextView is used when the
     * layout has one; otherwise the error goes to the field's TextInputLayout. The address and
     * country/state parts are not touched.
     */
    public void showError(boolean show, String errorMessage) {
        TextView googleCityErrorMessage = findViewById(R.id.google_city_error_message);
        TextView googleZipCodeErrorMessage = findViewById(R.id.google_zip_code_error_message);
        View googleCityInput = findViewById(R.id.google_city_input_layout);
        View googleZipCodeInput = findViewById(R.id.google_zip_code_input_layout);
        // City error message
        if (googleCityErrorMessage != null) {
            // On hide, the old message stays in the TextView and the view is only set to GONE,
            // whereas the TextInputLayout path clears the error text and disables it.
            if (show) {
                googleCityErrorMessage.setText(errorMessage);
            }
            googleCityErrorMessage.setVisibility(show ? View.VISIBLE : View.GONE);
        } else if (googleCityInput instanceof TextInputLayout) {
            ((TextInputLayout) googleCityInput).setError(show ? errorMessage : null);
            ((TextInputLayout) googleCityInput).setErrorEnabled(show);
        }
        // Zip code error message
        if (googleZipCodeErrorMessage != null) {
            if (show) {
                googleZipCodeErrorMessage.setText(errorMessage);
            }
            googleZipCodeErrorMessage.setVisibility(show ? View.VISIBLE : View.GONE);
        } else if (googleZipCodeInput instanceof TextInputLayout) {
            ((TextInputLayout) googleZipCodeInput).setError(show ? errorMessage : null);
            ((TextInputLayout) googleZipCodeInput).setErrorEnabled(show);
        }
    }
}
