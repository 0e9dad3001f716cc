/*
 * Combines a street, city and zip code field with a country and state selector into one address
 * form, and can fill them from a latitude and longitude by reverse geocoding. The constructor
 * first loads name-to-code maps for US and Canadian states from string array resources. It then
 * reads layout attributes, inflates the form and configures each field. populatePlace stores the
 * first geocoder match in mAddress, which getAddress returns, and writes its parts into the
 * fields. The public accessors look up their child views by id on each call, so each one does
 * nothing or returns an empty string when the inflated layout lacks that view.
 */
package com.prinevel.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prinevel.uikit.R;
import com.prinevel.uikit.widget.google.StellarRightDrawableListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class StellarPlaceAutoFillWidget extends LinearLayout {
    private final String TAG = StellarPlaceAutoFillWidget.class.getSimpleName();

    /**
     * These maps turn a full state or province name, as listed in the value arrays, into its code.
     * Both are filled once in initializeConfig and looked up by the exact name the geocoder or
     * caller supplies, so a name spelled differently yields a null code.
     */
    private HashMap<String, String> mUsStates = new HashMap<>();
    private HashMap<String, String> mCanadaStates = new HashMap<>();
    /**
     * This holds the most recent reverse-geocoding result. It stays null after a failed lookup or
     * an empty result list.
     */
    private Address mAddress;
    private final int MAX_ADDRESS_SIZE = 5;
    /**
     * This is the maximum number of results asked of the geocoder. It starts at MAX_ADDRESS_SIZE
     * and can be changed through setPlaceSize, though only the first result is ever used.
     */
    private int mMaxAddressSize;

    public StellarPlaceAutoFillWidget(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        mMaxAddressSize = MAX_ADDRESS_SIZE;

        initializeConfig(context);
        initializeView(context, attrs);
    }

    /**
     * Value and code arrays are paired by index, so entry i of each value array must match entry i
     * of its code array. A code array shorter than its value array throws
     * ArrayIndexOutOfBoundsException, and a duplicate name keeps the last code put.
     */
    private void initializeConfig(Context context) {
        String[] usStateValueArray = context.getResources().getStringArray(R.array.usstate_value_array);
        String[] usStateCodeArray = context.getResources().getStringArray(R.array.usstate_code_array);
        String[] canadaStateValueArray = context.getResources().getStringArray(R.array.canadastate_value_array);
        String[] canadaStateCodeArray = context.getResources().getStringArray(R.array.canadastate_code_array);

        for (int i = 0; i < usStateValueArray.length; i++) {
            mUsStates.put(usStateValueArray[i], usStateCodeArray[i]);
        }

        for (int i = 0; i < canadaStateValueArray.length; i++) {
            mCanadaStates.put(canadaStateValueArray[i], canadaStateCodeArray[i]);
        }
    }

    /**
     * Every attribute is read in one pass, and the TypedArray is recycled in the finally block
     * before inflating, so it is released even if a read throws. Visibility and label flags
     * default to true and clear-button flags to false, so an unconfigured widget shows all fields
     * with floating labels and no clear icons.
     */
    private void initializeView(Context context, AttributeSet attrs) {
        boolean enableAddressLabel, enableCityLabel, enableCountryLabel, enableStateLabel, enableZipCodeLabel, enableCountryClear, enableStateClear;
        boolean showAddress, showCity, showCountry, showState, showZipCode;
        String addressLabel, cityLabel, countryLabel, stateLabel, zipCodeLabel;
        String countryValue, stateValue, stateCode;

        boolean enableAddressClear, enableCityClear, enableZipCodeClear;

        // Read components attributes
        TypedArray att = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlaceAutoFillConfig, 0, 0);
        try {
            addressLabel = att.getString(R.styleable.PlaceAutoFillConfig_auto_fill_address_label);
            cityLabel = att.getString(R.styleable.PlaceAutoFillConfig_auto_fill_city_label);
            countryLabel = att.getString(R.styleable.PlaceAutoFillConfig_auto_fill_country_label);
            stateLabel = att.getString(R.styleable.PlaceAutoFillConfig_auto_fill_state_label);
            countryValue = att.getString(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_country_value);
            stateValue = att.getString(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_state_value);
            stateCode = att.getString(R.styleable.GooglePlaceAutoFillConfig_google_auto_fill_state_code);
            zipCodeLabel = att.getString(R.styleable.PlaceAutoFillConfig_auto_fill_zip_code_label);

            showAddress = att.getBoolean(R.styleable.PlaceAutoFillConfig_auto_fill_show_address, true);
            showCity = att.getBoolean(R.styleable.PlaceAutoFillConfig_auto_fill_show_city, true);
            showCountry = att.getBoolean(R.styleable.PlaceAutoFillConfig_auto_fill_show_country, true);
            showState = att.getBoolean(R.styleable.PlaceAutoFillConfig_auto_fill_show_state, true);
            showZipCode = att.getBoolean(R.styleable.PlaceAutoFillConfig_auto_fill_show_zip_code, true);

            enableAddressLabel = att.getBoolean(R.styleable.PlaceAutoFillConfig_auto_fill_address_enable_label, true);
            enableCityLabel = att.getBoolean(R.styleable.PlaceAutoFillConfig_auto_fill_city_enable_label, true);
            enableCountryLabel = att.getBoolean(R.styleable.PlaceAutoFillConfig_auto_fill_country_enable_label, true);
            enableStateLabel = att.getBoolean(R.styleable.PlaceAutoFillConfig_auto_fill_state_enable_label, true);
            enableZipCodeLabel = att.getBoolean(R.styleable.PlaceAutoFillConfig_auto_fill_zip_code_enable_label, true);

            enableAddressClear = att.getBoolean(R.styleable.PlaceAutoFillConfig_auto_fill_enable_address_clear, false);
            enableCityClear = att.getBoolean(R.styleable.PlaceAutoFillConfig_auto_fill_enable_city_clear, false);
            enableZipCodeClear = att.getBoolean(R.styleable.PlaceAutoFillConfig_auto_fill_enable_zip_code_clear, false);
            enableCountryClear = att.getBoolean(R.styleable.PlaceAutoFillConfig_auto_fill_enable_country_clear, false);
            enableStateClear = att.getBoolean(R.styleable.PlaceAutoFillConfig_auto_fill_enable_state_clear, false);
        } finally {
            att.recycle();
        }

        // Inflating with this widget as root attaches the layout's children directly to it, so
        // later findViewById calls on this widget find them.
        View rootView = inflate(context, R.layout.stellar_widget_auto_fill, this);

        // Country and state visibility, labels, clear buttons and initial values are all delegated
        // to the selector.
        StellarCountryStateSelector countryStateSelector = rootView.findViewById(R.id.country_state_selector);
        if (countryStateSelector != null) {
            countryStateSelector.showCountry(showCountry);
            countryStateSelector.showState(showState);
            countryStateSelector.enableCountryLabel(enableCountryLabel);
            countryStateSelector.enableStateLabel(enableStateLabel);
            countryStateSelector.setStateLabel(stateLabel);
            countryStateSelector.setCountryLabel(countryLabel);
            countryStateSelector.enableCountryClear(enableCountryClear);
            countryStateSelector.enableStateClear(enableStateClear);
            countryStateSelector.setCountryValue(countryValue);
            countryStateSelector.setStateValue(stateValue, stateCode);
        }

        // The three text fields share one setup routine, and any view missing from the layout
        // comes back null and is handled inside it.
        initializeInputFields(showAddress, enableAddressLabel, enableAddressClear, addressLabel,
                rootView.findViewById(R.id.address1_input_layout),
                rootView.findViewById(R.id.address1_edit_text));
        initializeInputFields(showCity, enableCityLabel, enableCityClear, cityLabel,
                rootView.findViewById(R.id.city_input_layout),
                rootView.findViewById(R.id.city_edit_text));
        initializeInputFields(showZipCode, enableZipCodeLabel, enableZipCodeClear, zipCodeLabel,
                rootView.findViewById(R.id.zip_code_input_layout),
                rootView.findViewById(R.id.zip_code_edit_text));
    }

    /**
     * When a field is shown, the hint goes either to the TextInputLayout as a floating label or,
     * with labels disabled, to the edit text itself as a plain placeholder. The clear option
     * attaches a touch listener built from the ic_clear drawable and the edit text. A hidden field
     * has its whole layout set to GONE, and so does a shown field whose edit text is missing.
     */
    private void initializeInputFields(boolean isVisible, boolean hasLabel, boolean hasClear, String label, TextInputLayout inputLayout, TextInputEditText editText) {
        if (isVisible && inputLayout != null && editText != null) {
            inputLayout.setHintEnabled(hasLabel);
            if (hasLabel) {
                inputLayout.setHint(label);
            } else {
                editText.setHint(label);
            }
            if (hasClear) {
                editText.setOnTouchListener(new StellarRightDrawableListener(ContextCompat.getDrawable(getContext(),
                        R.drawable.ic_clear), editText));
            }
        } else if (inputLayout != null) {
            inputLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When no geocoder backend is present, this only logs. Otherwise the lookup runs synchronously
     * on the calling thread, and on an IOException no field is changed. For example, a match with
     * sub-thoroughfare 12 and thoroughfare Main St fills the street field with "12 Main St". With
     * only the sub-thoroughfare the field becomes "12 ", and with neither it is set to an empty
     * string.
     */
    public void populatePlace(double latitude, double longitude) {
        if (Geocoder.isPresent()) {
            final Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());

            // The result is cleared before the lookup, so a result from an earlier call is not
            // kept once a new lookup runs.
            mAddress = null;
            try {
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, mMaxAddressSize);
                if (addresses != null && addresses.size() > 0) {
                    mAddress = addresses.get(0);
                }
            } catch (IOException e) {
                Log.e(TAG, "No Address : " + e.getMessage());
                e.printStackTrace();
            }

            if (mAddress != null) {
                TextInputEditText addressEditText = findViewById(R.id.address1_edit_text);
                if (addressEditText != null) {
                    String address = "";
                    if (!TextUtils.isEmpty(mAddress.getSubThoroughfare())) {
                        address += mAddress.getSubThoroughfare() + " ";
                    }
                    if (!TextUtils.isEmpty(mAddress.getThoroughfare())) {
                        address += mAddress.getThoroughfare();
                    }
                    addressEditText.setText(address);
                }

                TextInputEditText cityEditText = findViewById(R.id.city_edit_text);
                if (cityEditText != null) {
                    cityEditText.setText(mAddress.getLocality());
                }

                // The state is set only for country names equal to united states or canada,
                // ignoring case, and for any other country the selector keeps whatever state it
                // had. The code comes from the matching map keyed by the admin area name, and is
                // null when that name is not listed.
                StellarCountryStateSelector countryStateSelector = findViewById(R.id.country_state_selector);
                if (countryStateSelector != null) {
                    countryStateSelector.setCountryValue(mAddress.getCountryName());
                    if (mAddress.getCountryName().toLowerCase().equals("united states".toLowerCase())) {
                        countryStateSelector.setStateValue(mAddress.getAdminArea(), mUsStates.get(mAddress.getAdminArea()));
                    } else if (mAddress.getCountryName().toLowerCase().equals("canada".toLowerCase())) {
                        countryStateSelector.setStateValue(mAddress.getAdminArea(), mCanadaStates.get(mAddress.getAdminArea()));
                    }
                }

                TextInputEditText zipcodeEditText = findViewById(R.id.zip_code_edit_text);
                if (zipcodeEditText != null) {
                    zipcodeEditText.setText(mAddress.getPostalCode());
                }
            }
        } else {
            Log.e(TAG, "Geocoder not available for this device");
        }
    }

    public Address getAddress() {
        return mAddress;
    }

    /**
     * The new size takes effect on the next populatePlace call, where it is passed to the geocoder
     * as its result limit.
     */
    public void setPlaceSize(int size) {
        mMaxAddressSize = size;
    }

    /**
     * Set the country value.
     *
     * @param text Country value.
     */
    public void setCountryText(String text) {
        StellarCountryStateSelector selector = findViewById(R.id.country_state_selector);
        if (selector != null) {
            selector.setCountryValue(text);
        }
    }

    /**
     * Get the entered country value.
     *
     * @return Entered country value.
     */
    public String getCountryText() {
        StellarCountryStateSelector selector = findViewById(R.id.country_state_selector);
        if (selector != null) {
            return selector.getSelectedCountry();
        }
        return "";
    }

    /**
     * Get the selected country code.
     *
     * @return Selected country code.
     */
    public String getCountryCode() {
        StellarCountryStateSelector selector = findViewById(R.id.country_state_selector);
        if (selector != null) {
            return selector.getCountryCode();
        }
        return "";
    }

    /**
     * Show the country label.
     *
     * @param text Country label.
     */
    public void setCountryLabel(String text) {
        StellarCountryStateSelector selector = findViewById(R.id.country_state_selector);
        if (selector != null) {
            selector.setCountryLabel(text);
        }
    }

    /**
     * Set the state value.
     *
     * @param text State value.
     */
    public void setStateText(String text) {
        // The state code is resolved from the country currently selected in the selector, so the
        // country has to be set first. If that country is neither United States nor Canada, the
        // call changes nothing.
        StellarCountryStateSelector selector = findViewById(R.id.country_state_selector);
        if (selector != null) {
            if (selector.getSelectedCountry().toLowerCase().equals("united states".toLowerCase())) {
                selector.setStateValue(text, mUsStates.get(text));
            } else if (selector.getSelectedCountry().toLowerCase().equals("canada".toLowerCase())) {
                selector.setStateValue(text, mCanadaStates.get(text));
            }
        }
    }

    /**
     * Get the entered state value.
     *
     * @return Entered state value.
     */
    public String getStateText() {
        StellarCountryStateSelector selector = findViewById(R.id.country_state_selector);
        if (selector != null) {
            return selector.getSelectedState();
        }
        return "";
    }

    /**
     * Get the selected state code.
     *
     * @return Selected state code.
     */
    public String getStateCode() {
        StellarCountryStateSelector selector = findViewById(R.id.country_state_selector);
        if (selector != null) {
            return selector.getStateCode();
        }
        return "";
    }

    /**
     * Show the state label.
     *
     * @param text State label.
     */
    public void setStateLabel(String text) {
        StellarCountryStateSelector selector = findViewById(R.id.country_state_selector);
        if (selector != null) {
            selector.setStateLabel(text);
        }
    }

    /**
     * Set the address value.
     *
     * @param text Address value.
     */
    public void setAddressText(String text) {
        TextInputEditText editText = findViewById(R.id.address1_edit_text);
        setViewText(editText, text);
    }

    /**
     * Get the entered address value.
     *
     * @return Entered address value.
     */
    public String getAddressText() {
        TextInputEditText editText = findViewById(R.id.address1_edit_text);
        return getViewText(editText);
    }

    /**
     * Set the city value.
     *
     * @param text City value.
     */
    public void setCityText(String text) {
        TextInputEditText editText = findViewById(R.id.city_edit_text);
        setViewText(editText, text);
    }

    /**
     * Get the entered city value.
     *
     * @return Entered city value.
     */
    public String getCityText() {
        TextInputEditText editText = findViewById(R.id.city_edit_text);
        return getViewText(editText);
    }

    /**
     * Set the zip code value.
     *
     * @param text Zip code value.
     */
    public void setZipCodeText(String text) {
        TextInputEditText editText = findViewById(R.id.zip_code_edit_text);
        setViewText(editText, text);
    }

    /**
     * Get the entered zip code value.
     *
     * @return Entered zip code value.
     */
    public String getZipCodeText() {
        TextInputEditText editText = findViewById(R.id.zip_code_edit_text);
        return getViewText(editText);
    }

    /**
     * Null or empty text is skipped rather than written, so the public setters cannot clear a
     * field, and the field keeps its previous content.
     */
    private void setViewText(TextInputEditText editText, String text) {
        if (editText != null && !TextUtils.isEmpty(text)) {
            editText.setText(text);
        }
    }

    /**
     * An empty string is returned instead of null when the view or its Editable is missing, so
     * callers can use the result without a null check.
     */
    private String getViewText(TextInputEditText editText) {
        if (editText != null && editText.getText() != null) {
            return editText.getText().toString();
        }
        return "";
    }

    /**
     * Assign an error message to the view.
     *
     * @param error   Whether the error is shown.
     * @param message Error message to show.
     */
    public void showError(boolean error, String message) {
        // Each of the three fields reports the error in one of two ways. A separate error
        // TextView, when the layout has one, takes precedence and is shown or hidden; otherwise
        // the error is set on the TextInputLayout. Passing false clears the error in either form,
        // though an error TextView keeps its old text while hidden. The country and state selector
        // is not touched.
        TextView label;
        label = findViewById(R.id.address1_error_message);
        TextView cityLabel = findViewById(R.id.city_error_message);
        TextView zipCodeLabel = findViewById(R.id.zip_code_error_message);

        View streetInputLayout = findViewById(R.id.address1_input_layout);
        View cityInputLayout = findViewById(R.id.city_input_layout);
        View zipCodeInputLayout = findViewById(R.id.zip_code_input_layout);

        if (label != null) {
            if (error) {
                label.setText(message);
            }
            label.setVisibility(error ? VISIBLE : GONE);
        } else if (streetInputLayout instanceof TextInputLayout) {
            ((TextInputLayout) streetInputLayout).setError(error ? message : null);
            ((TextInputLayout) streetInputLayout).setErrorEnabled(error);
        }
        if (cityLabel != null) {
            if (error) {
                cityLabel.setText(message);
            }
            cityLabel.setVisibility(error ? VISIBLE : GONE);
        } else if (cityInputLayout instanceof TextInputLayout) {
            ((TextInputLayout) cityInputLayout).setError(error ? message : null);
            ((TextInputLayout) cityInputLayout).setErrorEnabled(error);
        }
        if (zipCodeLabel != null) {
            if (error) {
                zipCodeLabel.setText(message);
            }
            zipCodeLabel.setVisibility(error ? VISIBLE : GONE);
        } else if (zipCodeInputLayout instanceof TextInputLayout) {
            ((TextInputLayout) zipCodeInputLayout).setError(error ? message : null);
            ((TextInputLayout) zipCodeInputLayout).setErrorEnabled(error);
        }
    }
}
