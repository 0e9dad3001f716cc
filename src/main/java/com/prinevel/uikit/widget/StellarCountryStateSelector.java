/*
 * Builds a compound view holding a country field and a state field, inflated from a layout chosen
 * by XML attributes, with either TextInputLayout or plain TextView labels. Tapping the country
 * field shows a StellarCountryDialog, whose onCountryClick callback passes the pick to a picker
 * listener; the default listener writes the name as text and the code as the view tag, then clears
 * the state field. A text watcher on the country field then checks mCountryStateList, keyed by
 * lowercase country name or code, to decide whether the state field becomes a non-editable
 * single-choice dialog or stays free text. View tags carry the codes for both fields, and
 * mCurrentStateSelected carries the last chosen dialog row.
 */
package com.prinevel.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prinevel.uikit.R;
import com.prinevel.uikit.helper.StellarCountryDecoder;
import com.prinevel.uikit.widget.google.StellarRightDrawableListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StellarCountryStateSelector extends FrameLayout implements StellarCountryDialog.CountryListener {

    /**
     * Lowercase keys under which initializeStateConfiguration registers the built-in state lists.
     * The US and Canada each appear twice, once by name and once by two-letter code, so a lookup
     * by either one finds the same arrays.
     */
    public final String COUNTRY_US = "united states";
    public final String COUNTRY_US_CODE = "us";
    public final String COUNTRY_CANADA_CODE = "ca";
    public final String COUNTRY_CANADA = "canada";

    /**
     * Starts as the default lambda built in initializeCountryConfiguration, which fills the
     * country field and clears the state field. Calling setCountryPickListener replaces it, and
     * the replacement then takes over writing the chosen country into the field.
     */
    private StellarCountryPickerListener mCountryPickerListener;
    /**
     * Gates both opening the state dialog and accepting a pick from it. If none is set before
     * initializeStateConfiguration runs, a listener that always returns true is installed there.
     */
    private StellarStatePickerListener mStatePickerListener;

    /**
     * Created once per inflate in initializeCountryConfiguration; it is reused for every click and
     * dismissed from onCountryClick.
     */
    private StellarCountryDialog mCountryDialog;

    /**
     * Row pre-checked in the next state dialog; -1 means no row. It is reset to -1 whenever a
     * country is picked, so a new country's list opens without a stale selection.
     */
    private int mCurrentStateSelected = -1;

    /**
     * Maps lowercase country names or codes to their state arrays. The built-in entries are added
     * only when use_state_modal is true; the addCountryState overloads add more or overwrite
     * existing keys.
     */
    private HashMap<String, Country> mCountryStateList = new HashMap<>();

    /**
     * Optional override for the country dialog's list. The click handler hands it to the dialog
     * only when it is non-null and non-empty.
     */
    private List<StellarCountryDialog.Country> mCountryList;

    /**
     * Returns the live map, not a copy, so changes made by callers affect isModalValid and the
     * state dialog.
     */
    public HashMap<String, Country> getCountryStateList() {
        return mCountryStateList;
    }

    /**
     * Everything is configured from XML attributes at construction; there is no code-only
     * constructor in this class.
     */
    public StellarCountryStateSelector(Context context, AttributeSet attrs) {
        super(context, attrs);

        initializeAttributes(context, attrs);
    }

    private void initializeAttributes(Context context, AttributeSet attrs) {
        // When attrs is null no layout is inflated, so the view has no child fields and the
        // findViewById lookups in the public methods return null.
        if (attrs != null){
            // Obtained through the theme so theme-level attribute values also apply. It must be
            // recycled, which the finally block guarantees even if a read throws.
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.CountryStateConfig, 0, 0
            );

            String countryLabel;
            String stateLabel;
            String countryValue;
            String stateValue;
            String stateCode;

            boolean useInputLayout;
            boolean useStateModal;
            boolean showCountry;
            boolean showState;
            boolean enableCountryFloatingHint;
            boolean enableStateFloatingHint;
            boolean enableCountryClear;
            boolean enableStateClear;

            int layout;
            int inputLayout;

            try {
                countryLabel = a.getString(R.styleable.CountryStateConfig_country_label);
                stateLabel = a.getString(R.styleable.CountryStateConfig_state_label);
                countryValue = a.getString(R.styleable.CountryStateConfig_country_value);
                stateValue = a.getString(R.styleable.CountryStateConfig_state_value);
                stateCode = a.getString(R.styleable.CountryStateConfig_state_code);

                useInputLayout = a.getBoolean(R.styleable.CountryStateConfig_country_state_use_input_layout, false);

                //True by default.
                //When false, no built-in state modal is set up.
                useStateModal = a.getBoolean(R.styleable.CountryStateConfig_use_state_modal, true);
                showCountry = a.getBoolean(R.styleable.CountryStateConfig_show_country, true);
                showState = a.getBoolean(R.styleable.CountryStateConfig_show_state, true);
                enableCountryFloatingHint = a.getBoolean(R.styleable.CountryStateConfig_enable_country_floating_hint, true);
                enableStateFloatingHint = a.getBoolean(R.styleable.CountryStateConfig_enable_state_floating_hint, true);
                enableCountryClear = a.getBoolean(R.styleable.CountryStateConfig_enable_country_clear, false);
                enableStateClear = a.getBoolean(R.styleable.CountryStateConfig_enable_state_clear, false);

                // -1 is the "not set" sentinel; the initializers treat any value not above 0 as a
                // request for their built-in layout.
                layout = a.getResourceId(R.styleable.CountryStateConfig_country_layout, -1);
                inputLayout = a.getResourceId(R.styleable.CountryStateConfig_country_input_layout, -1);
            } finally {
                a.recycle();
            }

            // All attributes are read and the TypedArray is recycled before any view work starts.
            initializeViews(
                    context, countryLabel, stateLabel, countryValue, stateValue, stateCode,
                    layout, inputLayout, useInputLayout, useStateModal, showCountry, showState,
                    enableCountryFloatingHint, enableStateFloatingHint, enableCountryClear,
                    enableStateClear
            );
        }
    }

    private void initializeViews(
            Context context, String countryLabel, String stateLabel, String countryValue,
            String stateValue, String stateCode, int layout, int inputLayout, boolean useInputLayout,
            boolean useStateModal, boolean showCountry, boolean showState,
            boolean enableCountryFloatingHint, boolean enableStateFloatingHint,
            boolean enableCountryClear, boolean enableStateClear
    ) {
        // The flag picks between the TextInputLayout variant and the plain TextView variant. Each
        // variant reads its own layout attribute, so country_layout is ignored when
        // use_input_layout is true.
        if (useInputLayout) {
            initializeCountryStateInputLayout(
                    context, countryLabel, stateLabel, countryValue, stateValue, stateCode,
                    inputLayout, useStateModal, showCountry, showState, enableCountryFloatingHint,
                    enableStateFloatingHint, enableCountryClear, enableStateClear
            );
        } else {
            initializeCountryState(
                    context, countryLabel, stateLabel, countryValue, stateValue, stateCode, layout,
                    useStateModal, showCountry, showState, enableCountryClear, enableStateClear
            );
        }
    }

    private void initializeCountryStateInputLayout(
            Context context, String countryLabel, String stateLabel, String countryValue,
            String stateValue, String stateCode, int layout, boolean useStateModal,
            boolean showCountry, boolean showState, boolean enableCountryFloatingHint,
            boolean enableStateFloatingHint, boolean enableCountryClear, boolean enableStateClear
    ) {
        View v;
        // A custom layout must reuse the same view ids as the built-in layouts, because every
        // method in this class finds its views by those ids.
        if (layout > 0) {
            v = inflate(context, layout, this);
        } else {
            v = inflate(context, R.layout.stellar_widget_country_state_input_layout, this);
        }

        // Only the value fields get click listeners in this variant; tapping the TextInputLayout
        // label itself opens nothing.
        initializeCountryConfiguration(
                context, useStateModal, v.findViewById(R.id.country_selector_value)
        );
        initializeStateConfiguration(
                context, useStateModal, v.findViewById(R.id.state_selector_value)
        );

        View cSelectorLabel = v.findViewById(R.id.country_selector_label);
        View cSelectorValue = v.findViewById(R.id.country_selector_value);
        // The value view is cast to TextInputEditText without a check, so a custom layout for this
        // variant needs that exact type for the value field.
        if (showCountry && cSelectorLabel instanceof TextInputLayout) {
            TextInputLayout textInputLayout = (TextInputLayout) cSelectorLabel;
            TextInputEditText editTextCSelectorValue = (TextInputEditText) cSelectorValue;
            // With the floating hint off, the label moves into the edit text's own hint, so it
            // vanishes once text is entered instead of floating above it.
            textInputLayout.setHintEnabled(enableCountryFloatingHint);
            if (enableCountryFloatingHint) {
                textInputLayout.setHint(countryLabel);
            } else if (cSelectorValue instanceof TextInputEditText) {
                editTextCSelectorValue.setHint(countryLabel);
            }

            if (enableCountryClear) {
                editTextCSelectorValue.setOnTouchListener(new StellarRightDrawableListener(ContextCompat.getDrawable(context, R.drawable.ic_clear), editTextCSelectorValue));
            }

            cSelectorValue.setLongClickable(false);
            // Runs after the dialog and the state configuration are set up, so the focus change it
            // makes uses the map built in initializeStateConfiguration.
            setCountryValue(countryValue);
        } else if (!showCountry) {
            cSelectorLabel.setVisibility(GONE);
            cSelectorValue.setVisibility(GONE);
        }

        View sSelectorLabel = v.findViewById(R.id.state_selector_label);
        View sSelectorValue = v.findViewById(R.id.state_selector_value);
        if (showState && sSelectorLabel instanceof TextInputLayout) {
            TextInputLayout textInputLayout = (TextInputLayout) sSelectorLabel;
            TextInputEditText editTextSSelectorValue = (TextInputEditText) sSelectorValue;
            textInputLayout.setHintEnabled(enableStateFloatingHint);
            if (enableStateFloatingHint) {
                textInputLayout.setHint(stateLabel);
            } else if (sSelectorValue instanceof TextInputEditText) {
                editTextSSelectorValue.setHint(stateLabel);
            }

            if (enableStateClear) {
                editTextSSelectorValue.setOnTouchListener(new StellarRightDrawableListener(ContextCompat.getDrawable(context, R.drawable.ic_clear), editTextSSelectorValue));
            }

            // Unlike the country branch, the else below also hides the state fields when showState
            // is true but the label isn't a TextInputLayout.
            setStateValue(stateValue, stateCode);
        } else {
            sSelectorLabel.setVisibility(GONE);
            sSelectorValue.setVisibility(GONE);
        }

        // The watcher is added after the initial values are set, so setting them here does not
        // trigger it. In this variant it only updates the state field's modal status and does not
        // call resetCountryState.
        if (cSelectorValue instanceof EditText) {
            EditText editCountrySelectorValue = (TextInputEditText) cSelectorValue;
            editCountrySelectorValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // isModalValid first tries the new text as a key and then the stored country
                    // code, so both "Canada" and a field tagged "ca" switch the state field to
                    // dialog mode.
                    if (useStateModal) {
                        setStateModalStatus(isModalValid(s.toString()));
                    }
                }
            });
        }
    }

    private void initializeCountryState(
            Context context, String countryLabel, String stateLabel, String countryValue,
            String stateValue, String stateCode, int layout, boolean useStateModal,
            boolean showCountry, boolean showState, boolean enableCountryClear,
            boolean enableStateClear
    ) {
        View v;
        // Same layout choice as the input-layout variant, but it falls back to
        // stellar_widget_country_state_layout.
        if (layout > 0) {
            v = inflate(context, layout, this);
        } else {
            v = inflate(context, R.layout.stellar_widget_country_state_layout, this);
        }

        View cSelectorLabel = v.findViewById(R.id.country_selector_label);
        View cSelectorValue = v.findViewById(R.id.country_selector_value);
        View sSelectorLabel = v.findViewById(R.id.state_selector_label);
        View sSelectorValue = v.findViewById(R.id.state_selector_value);

        // Here both the label and the value open the country dialog, so tapping the caption also
        // works. The value id is looked up again, which returns the same view as cSelectorValue.
        initializeCountryConfiguration(context, useStateModal, cSelectorLabel, v.findViewById(R.id.country_selector_value));
        initializeStateConfiguration(context, useStateModal, sSelectorLabel, v.findViewById(R.id.state_selector_value));
        
        // setText on the label receives the plain string, not HTML; setCountryLabel is the path
        // that parses HTML.
        if (showCountry && cSelectorLabel instanceof TextView) {
            ((TextView) cSelectorLabel).setText(countryLabel);

            if (enableCountryClear) {
                cSelectorValue.setOnTouchListener(new StellarRightDrawableListener(ContextCompat.getDrawable(context, R.drawable.ic_clear), cSelectorValue));
            }

            cSelectorValue.setLongClickable(false);
            setCountryValue(countryValue);
        } else if (!showCountry) {
            cSelectorLabel.setVisibility(GONE);
            cSelectorValue.setVisibility(GONE);
        }

        if (showState && sSelectorLabel instanceof TextView) {
            ((TextView) sSelectorLabel).setText(stateLabel);

            if (enableStateClear) {
                sSelectorValue.setOnTouchListener(new StellarRightDrawableListener(ContextCompat.getDrawable(context, R.drawable.ic_clear), sSelectorValue));
            }

            // In this variant, when showState is true but the label isn't a TextView, the fields
            // stay visible and the initial state value is skipped.
            setStateValue(stateValue, stateCode);
        } else if (!showState) {
            sSelectorLabel.setVisibility(GONE);
            sSelectorValue.setVisibility(GONE);
        }

        if (cSelectorValue instanceof EditText) {
            EditText editCountrySelectorValue = (EditText) cSelectorValue;
            editCountrySelectorValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // This branch runs whenever the state view is any TextView, which includes
                    // EditText. It clears the state field through setStateModalStatus and then
                    // leaves the country field non-focusable.
                    if (sSelectorValue instanceof TextView) {
                        if (useStateModal) {
                            setStateModalStatus(isModalValid(s.toString()));
                        }
                        resetCountryState();
                    }
                }
            });
        }
    }

    /**
     * Builds a new country dialog and registers this view as its CountryListener. The null check
     * below lets a call with no views pass through, and null views in the list are skipped.
     */
    private void initializeCountryConfiguration(Context context, boolean useStateModal, View... listenableViews) {
        mCountryDialog = new StellarCountryDialog();
        mCountryDialog.setCountryListener(this);

        // The tag is set before the text on purpose. setText fires the country text watcher, and
        // its isModalValid fallback reads the code through getCountryCode, so the new code must
        // already be in place.
        mCountryPickerListener = (countryName, countryCode) -> {
            View cSelectorValue = findViewById(R.id.country_selector_value);
            View sSelectorValue = findViewById(R.id.state_selector_value);

            if (cSelectorValue instanceof TextInputEditText) {
                ((TextInputEditText) cSelectorValue).setTag(countryCode);
                ((TextInputEditText) cSelectorValue).setText(countryName);
            } else if (cSelectorValue instanceof EditText) {
                ((EditText) cSelectorValue).setTag(countryCode);
                ((EditText) cSelectorValue).setText(countryName);
            }

            // Clearing the state tag and text means a state from the previous country never
            // survives a country change. clearFocus also drops any keyboard input in progress.
            if (sSelectorValue instanceof TextInputEditText) {
                ((TextInputEditText) sSelectorValue).setTag(null);
                ((TextInputEditText) sSelectorValue).setText(null);
                sSelectorValue.clearFocus();
            } else if (sSelectorValue instanceof EditText) {
                ((EditText) sSelectorValue).setTag(null);
                ((EditText) sSelectorValue).setText(null);
                sSelectorValue.clearFocus();
            }
        };

        if (listenableViews != null) {
            for (View listenableView : listenableViews) {
                if (listenableView == null) {
                    continue;
                }
                listenableView.setOnClickListener(view -> {
                    if (mCountryDialog == null)
                        return;

                    // The dialog is shown only from activity contexts that expose a support
                    // FragmentManager. For any other context type, a tap does nothing.
                    if (context instanceof AppCompatActivity) {
                        FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();

                        // The override list is re-applied on every open, so a setCountryList call
                        // made after inflation still reaches the dialog.
                        if (mCountryList != null && mCountryList.size() > 0) {
                            mCountryDialog.setCountryList(mCountryList);
                        }
                        // The dialog is shown through a fresh FragmentTransaction tagged with the
                        // dialog's TAG.
                        mCountryDialog.show(ft, mCountryDialog.TAG);
                    } else if (context instanceof FragmentActivity) {
                        FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();

                        if (mCountryList != null && mCountryList.size() > 0) {
                            mCountryDialog.setCountryList(mCountryList);
                        }
                        mCountryDialog.show(ft, mCountryDialog.TAG);
                    }
                });
            }
        }
    }

    private void initializeStateConfiguration(Context context, boolean useStateModal, View... listenableViews) {
        // When false, the built-in lists are not loaded and no state click listener is installed,
        // so the state field stays plain text.
        if (useStateModal) {
            // The code arrays must line up index by index with the value arrays, because
            // showStateModal and getStateName pair names and codes by position.
            String[] usStates = context.getResources().getStringArray(R.array.usstate_value_array);
            String[] codeStates = context.getResources().getStringArray(R.array.usstate_code_array);
            String[] canadaStates = context.getResources().getStringArray(R.array.canadastate_value_array);
            String[] canadaCodeStates = context.getResources().getStringArray(R.array.canadastate_code_array);

            Country usState = new Country(COUNTRY_US);
            usState.setStateCodes(codeStates);
            usState.setStateValues(usStates);

            Country usStateCode = new Country(COUNTRY_US_CODE);
            usStateCode.setStateCodes(codeStates);
            usStateCode.setStateValues(usStates);

            Country canadaState = new Country(COUNTRY_CANADA);
            canadaState.setStateCodes(canadaCodeStates);
            canadaState.setStateValues(canadaStates);

            Country canadaCodeState = new Country(COUNTRY_CANADA_CODE);
            canadaCodeState.setStateCodes(canadaCodeStates);
            canadaCodeState.setStateValues(canadaStates);

            mCountryStateList.put(COUNTRY_US, usState);
            mCountryStateList.put(COUNTRY_US_CODE, usStateCode);
            mCountryStateList.put(COUNTRY_CANADA, canadaState);
            mCountryStateList.put(COUNTRY_CANADA_CODE, canadaCodeState);

            // Unlike the country version, this loop does not skip null entries, so every passed
            // view must exist in the layout.
            for (View listenableView : listenableViews) {
                listenableView.setOnClickListener(view -> {
                    // Stays false when no listener is set. The default listener installed further
                    // down is created after this lambda, but it is read at click time, so clicks
                    // still see it.
                    boolean allowModal = false;

                    if (mStatePickerListener != null) {
                        allowModal = mStatePickerListener.onSelectStateView(view);
                    }
                    
                    if (allowModal) {
                        // Assumes a country field that is an EditText; getSelectedCountry returns
                        // null for any other view type.
                        String selectedCountry = getSelectedCountry().toLowerCase();
                        String selectedCountryCode = getCountryCode();

                        // The code is tried before the name, so a field showing "Canada" with tag
                        // "ca" resolves through the "ca" entry. An unregistered country finds no
                        // entry, and then no dialog is shown.
                        Country countryStates = mCountryStateList.get(selectedCountryCode.toLowerCase());
                        if (countryStates == null) {
                            countryStates = mCountryStateList.get(selectedCountry);
                        }

                        if (countryStates != null) {
                            showStateModal(countryStates.getStateValues(), countryStates.getStateCodes());
                        }
                    }
                });
            }

            // Installed only when nothing was set before inflation. A later setStatePickerListener
            // call replaces it.
            if (mStatePickerListener == null) {
                mStatePickerListener = new StellarStatePickerListener() {
                    @Override
                    public boolean onSelectStateView(View v) {
                        return true;
                    }

                    @Override
                    public boolean onSelectState(String name, String code) {
                        return true;
                    }
                };
            }
        }
    }

    private void showStateModal(String[] states, String[] stateCodes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Both arrays must be non-empty to offer a list; otherwise the dialog just shows the "no
        // state available" message with an OK button.
        if (states != null && states.length > 0 && stateCodes != null && stateCodes.length > 0) {
            builder.setTitle(R.string.state_dialog_title)
                    .setSingleChoiceItems(states, mCurrentStateSelected, (dialogInterface, selected) -> {
                        // The dialog closes on the first tap, which makes the radio list behave
                        // like a single tap-to-pick list.
                        dialogInterface.dismiss();
                        mCurrentStateSelected = selected;

                        String stateName = "";
                        // The bounds checks guard against arrays of different lengths. For
                        // example, with 3 names and 2 codes, picking row 2 gives a code equal to
                        // the name.
                        if (states.length > selected) {
                            stateName = states[selected];
                        }

                        String stateCode = stateName;
                        if (stateCodes.length > selected) {
                            stateCode = stateCodes[selected];
                        }

                        boolean passSelected = false;
                        if (mStatePickerListener != null) {
                            passSelected = mStatePickerListener.onSelectState(stateName, stateCode);
                        }

                        // The field is only written when the listener approves, but
                        // mCurrentStateSelected has already been updated either way.
                        if (passSelected) {
                            setStateValue(stateName, stateCode);
                        }
                    });
        } else {
            builder.setTitle(R.string.state_dialog_title)
                    .setMessage(R.string.no_state_available)
                    .setPositiveButton(R.string.ok, null);
        }

        builder.create()
                .show();
    }

    /**
     * Hides with GONE, so the row takes no space in the layout.
     */
    public void showCountry(boolean show) {
        View cSelectorLabel = findViewById(R.id.country_selector_label);
        View cSelectorValue = findViewById(R.id.country_selector_value);

        cSelectorLabel.setVisibility(show ? VISIBLE : GONE);
        cSelectorValue.setVisibility(show ? VISIBLE : GONE);
    }

    public void showState(boolean show) {
        View sSelectorLabel = findViewById(R.id.state_selector_label);
        View sSelectorValue = findViewById(R.id.state_selector_value);

        sSelectorLabel.setVisibility(show ? VISIBLE : GONE);
        sSelectorValue.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * No effect on TextView labels, which have no floating hint.
     */
    public void enableCountryLabel(boolean enable) {
        View cSelectorLabel = findViewById(R.id.country_selector_label);
        if (cSelectorLabel instanceof TextInputLayout) {
            ((TextInputLayout) cSelectorLabel).setHintEnabled(enable);
        }
    }

    public void enableStateLabel(boolean enable) {
        View sSelectorLabel = findViewById(R.id.state_selector_label);
        if (sSelectorLabel instanceof TextInputLayout) {
            ((TextInputLayout) sSelectorLabel).setHintEnabled(enable);
        }
    }

    /**
     * Setting the text also runs the country text watcher, so the state field may be cleared as a
     * side effect.
     */
    public void setCountryValue(String value) {
        View cSelectorValue = findViewById(R.id.country_selector_value);
        if (cSelectorValue instanceof TextInputEditText) {
            ((TextInputEditText) cSelectorValue).setText(value);
        } else if (cSelectorValue instanceof EditText) {
            ((EditText) cSelectorValue).setText(value);
        }

        View sSelectorValue = findViewById(R.id.state_selector_value);

        // An empty country makes the state field typeable. A registered country makes it
        // dialog-only. Any other value leaves its focus state as it was.
        if (TextUtils.isEmpty(value)) {
            sSelectorValue.setFocusable(true);
            sSelectorValue.setFocusableInTouchMode(true);
        } else if (isModalValid(value)) {
            sSelectorValue.setFocusable(false);
            sSelectorValue.setFocusableInTouchMode(false);
        }
    }

    public void setCountryCode(String value) {
        View cSelectorValue = findViewById(R.id.country_selector_value);
        // Only two-character codes are stored, and any other value is ignored, leaving the
        // previous tag in place. Setting a code alone does not change the displayed name.
        if (value != null && value.length() == 2)
            cSelectorValue.setTag(value);
    }

    public void setCountryLabel(String label) {
        View cSelectorLabel = findViewById(R.id.country_selector_label);
        if (cSelectorLabel instanceof TextInputLayout) {
            TextInputLayout inputCountrySelectorLabel = (TextInputLayout) cSelectorLabel;
            // Html.FROM_HTML_MODE_LEGACY exists from API 24. Older releases use the one-argument
            // form, which behaves the same way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                inputCountrySelectorLabel.setHint(Html.fromHtml(label, Html.FROM_HTML_MODE_LEGACY));
            } else {
                inputCountrySelectorLabel.setHint(Html.fromHtml(label));
            }
        } else if (cSelectorLabel instanceof TextView) {
            TextView textCountrySelectorLabel = (TextView) cSelectorLabel;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textCountrySelectorLabel.setText(Html.fromHtml(label, Html.FROM_HTML_MODE_LEGACY));
            } else {
                textCountrySelectorLabel.setText(Html.fromHtml(label));
            }
        }
    }

    /**
     * Returns the text without HTML markup, since the hint or text holds the parsed result.
     * Returns null when there is no hint, or the label is neither a TextInputLayout nor a
     * TextView.
     */
    public String getCountryLabel() {
        View cSelectorLabel = findViewById(R.id.country_selector_label);
        if (cSelectorLabel instanceof TextInputLayout) {
            TextInputLayout inputCountrySelectorLabel = (TextInputLayout) cSelectorLabel;
            if (inputCountrySelectorLabel.getHint() != null) {
                return inputCountrySelectorLabel.getHint().toString();
            }
        } else if (cSelectorLabel instanceof TextView) {
            return ((TextView) cSelectorLabel).getText().toString();
        }

        return null;
    }

    /**
     * Stores the code as the tag so getStateCode can return it later. A null code clears the tag.
     */
    public void setStateValue(String value, String code) {
        View sSelectorValue = findViewById(R.id.state_selector_value);
        if (sSelectorValue instanceof TextInputEditText) {
            ((TextInputEditText) sSelectorValue).setTag(code);
            ((TextInputEditText) sSelectorValue).setText(value);
        } else if (sSelectorValue instanceof EditText) {
            ((EditText) sSelectorValue).setTag(code);
            ((EditText) sSelectorValue).setText(value);
        }
    }

    public void setStateLabel(String label) {
        View sSelectorLabel = findViewById(R.id.state_selector_label);
        if (sSelectorLabel instanceof TextInputLayout) {
            TextInputLayout inputStateSelectorLabel = (TextInputLayout) sSelectorLabel;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                inputStateSelectorLabel.setHint(Html.fromHtml(label, Html.FROM_HTML_MODE_LEGACY));
            } else {
                inputStateSelectorLabel.setHint(Html.fromHtml(label));
            }
        } else if (sSelectorLabel instanceof TextView) {
            TextView textStateSelectorLabel = (TextView) sSelectorLabel;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textStateSelectorLabel.setText(Html.fromHtml(label, Html.FROM_HTML_MODE_LEGACY));
            } else {
                textStateSelectorLabel.setText(Html.fromHtml(label));
            }
        }
    }

    /**
     * Returns null when no hint is set or when the label is neither type.
     */
    public String getStateLabel() {
        View sSelectorLabel = findViewById(R.id.state_selector_label);
        
        if (sSelectorLabel instanceof TextInputLayout) {
            TextInputLayout inputStateSelectorLabel = (TextInputLayout) sSelectorLabel;
            if (inputStateSelectorLabel.getHint() != null) {
                return inputStateSelectorLabel.getHint().toString();
            }
        } else if (sSelectorLabel instanceof TextView) {
            TextView textStateSelectorLabel = (TextView) sSelectorLabel;
            return textStateSelectorLabel.getText().toString();
        }

        return null;
    }

    /**
     * Looks up the lowercased argument first and then the current country code. For example,
     * "France" with tag "fr" returns false unless one of those keys was added with
     * addCountryState. A null argument is not handled.
     */
    public boolean isModalValid(String string) {
        Country countryStates = mCountryStateList.get(string.toLowerCase());
        if (countryStates == null) {
            countryStates = mCountryStateList.get(getCountryCode().toLowerCase());
        }

        return countryStates != null;
    }

    /**
     *
     * @param valid true when the country has a stored state list; the state field is then made
     *              non-editable. The state field is cleared in either case.
     */
    public void setStateModalStatus(boolean valid) {
        View sSelectorLabel = findViewById(R.id.state_selector_label);
        View sSelectorValue = findViewById(R.id.state_selector_value);

        // Returns before touching anything when the layout has no state field.
        if (sSelectorValue == null) {
            return;
        }

        // In dialog mode the field can't take focus, so no keyboard opens and taps go to the click
        // listener that shows the dialog.
        sSelectorValue.setFocusable(!valid);
        sSelectorValue.setFocusableInTouchMode(!valid);

        // A long-click listener that returns true consumes the press, so text selection can't
        // start in dialog mode. In free-text mode, long presses are passed on to the normal
        // handling.
        if (valid) {
            sSelectorValue.setOnLongClickListener(v -> true);
        } else {
            sSelectorValue.setOnLongClickListener(v -> false);
        }

        // Clears the text and the code in both modes, which discards any state left over from the
        // previous country.
        if (sSelectorValue instanceof TextView) {
            TextView textSelectorValue = (TextView) sSelectorValue;
            textSelectorValue.setTag(null);
            textSelectorValue.setText(null);
        }
    }

    /**
     * The field ends up non-focusable either way. The country value is set only through the
     * dialog, which opens on click.
     */
    private void resetCountryState() {
        View cSelectorValue = findViewById(R.id.country_selector_value);
        if (cSelectorValue != null) {
            cSelectorValue.setFocusable(true);
            cSelectorValue.setFocusableInTouchMode(true);

            cSelectorValue.setFocusable(false);
            cSelectorValue.setFocusableInTouchMode(false);
        }
    }

    public String getSelectedCountry() {
        View cSelectorValue = findViewById(R.id.country_selector_value);
        if (cSelectorValue instanceof TextInputEditText) {
            return ((TextInputEditText) cSelectorValue).getText().toString();
        } else if (cSelectorValue instanceof EditText) {
            return ((EditText) cSelectorValue).getText().toString();
        }

        return null;
    }

    /**
     * The tag from the picker or setCountryCode wins. Without a tag, the displayed name is
     * converted by StellarCountryDecoder, and an empty field yields "". The tag is cast to String,
     * so a non-String tag set elsewhere would throw.
     */
    public String getCountryCode() {
        View cSelectorValue = findViewById(R.id.country_selector_value);
        if (cSelectorValue.getTag() != null) {
            return (String) cSelectorValue.getTag();
        }

        String country = getSelectedCountry();
        if (!TextUtils.isEmpty(country)) {
            return StellarCountryDecoder.getCountryCode(country);
        }

        return "";
    }

    /**
     * Delegates to the dialog's own list; returns null only when no dialog was created, as happens
     * when attrs was null.
     */
    public String getCountryNameFromCode(String code) {
        if (mCountryDialog != null) {
            return mCountryDialog.getCountryNameFromCode(code);
        }

        return null;
    }

    public String getSelectedState() {
        View sSelectorValue = findViewById(R.id.state_selector_value);
        if (sSelectorValue instanceof TextInputEditText) {
            return ((TextInputEditText) sSelectorValue).getText().toString();
        } else if (sSelectorValue instanceof EditText) {
            return ((EditText) sSelectorValue).getText().toString();
        }

        return null;
    }

    /**
     * Returns "" rather than null when there is no field or no code, so callers can compare it
     * without a null check.
     */
    public String getStateCode() {
        View sSelectorValue = findViewById(R.id.state_selector_value);
        if (sSelectorValue != null && sSelectorValue.getTag() != null) {
            return sSelectorValue.getTag().toString();
        }

        return "";
    }

    //Retrieve from the state loaded.
    public String getStoredStateCode(String stateName) {
        String stateCode = null;

        if (mCountryStateList != null && mCountryStateList.size() > 0) {
            for (String code : mCountryStateList.keySet()) {
                stateCode = mCountryStateList.get(code).getStateName(stateName);
                if (!TextUtils.isEmpty(stateCode)) {
                    return stateCode;
                }
            }
        }

        return stateCode;
    }

    /**
     * Same lookup as getStoredStateCode, but only inside the entry for the current country code.
     * For example, a tag of "CA" becomes key "ca".
     */
    public String getStoredStateCodeFromCountry(String stateName) {
        String country = getCountryCode().toLowerCase();

        String stateCode = null;
        if (mCountryStateList != null && mCountryStateList.size() > 0) {
            for (String code : mCountryStateList.keySet()) {
                if (country.equals(code)) {
                    stateCode = mCountryStateList.get(code).getStateName(stateName);
                    if (!TextUtils.isEmpty(stateCode)) {
                        return stateCode;
                    }
                }
            }
        }

        return stateCode;
    }

    /**
     * Replacing the listener drops the default field-filling behaviour; onCountryClick still
     * dismisses the dialog and resets the preselected state.
     */
    public void setCountryPickListener(StellarCountryPickerListener listener){
        this.mCountryPickerListener = listener;
    }

    public void setStatePickerListener(StellarStatePickerListener listener){
        this.mStatePickerListener = listener;
    }

    /**
     * Extra watchers run alongside the built-in one that switches the state mode. They are ignored
     * when the country field isn't an EditText.
     */
    public void addCountryTextWatcher(TextWatcher textWatcher){
        View cSelectorValue = findViewById(R.id.country_selector_value);
        if (cSelectorValue instanceof EditText) {
            EditText cSelectorValueEdit = (EditText) cSelectorValue;
            cSelectorValueEdit.addTextChangedListener(textWatcher);
        }
    }

    public void addStateTextWatcher(TextWatcher textWatcher){
        View sSelectorValue = findViewById(R.id.state_selector_value);
        if (sSelectorValue instanceof EditText) {
            EditText sSelectorValueEdit = (EditText) sSelectorValue;
            sSelectorValueEdit.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Called by the country dialog. The state preselection is cleared before the listener runs, so
     * any state dialog opened from the listener starts with no row checked.
     */
    @Override
    public void onCountryClick(String name, String code) {
        mCurrentStateSelected = -1;

        if(mCountryPickerListener != null) {
            mCountryPickerListener.onSelectCountry(name, code);
        }

        if (mCountryDialog != null)
            mCountryDialog.dismiss();
    }

    /**
     * Returns the dialog's list when the dialog exists, and otherwise a new empty list, not null.
     */
    public List<StellarCountryDialog.Country> getCountryList() {
        List<StellarCountryDialog.Country> countries = new ArrayList<>();
        if (mCountryDialog != null) {
            return mCountryDialog.getCountryList();
        }

        return countries;
    }

    /**
     * A dedicated country_error_message TextView, when present, takes priority over the
     * TextInputLayout error. When hiding, its old text is kept, only made GONE.
     */
    public void showCountryError(boolean show, String errorMessage) {
        TextView errorMessageLabel = findViewById(R.id.country_error_message);
        View cSelectorLabel = findViewById(R.id.country_selector_label);

        if(errorMessageLabel != null){
            if(show){
                errorMessageLabel.setText(errorMessage);
            }
            // The TextInputLayout path clears the message and disables error mode together, so the
            // reserved error space collapses too.
            errorMessageLabel.setVisibility(show ? VISIBLE : GONE);
        } else if (cSelectorLabel instanceof TextInputLayout) {
            ((TextInputLayout) cSelectorLabel).setError(!show ? null : errorMessage);
            ((TextInputLayout) cSelectorLabel).setErrorEnabled(show);
        }
    }

    /**
     * Same precedence as showCountryError, using the state_error_message view.
     */
    public void showStateError(boolean show, String errorMessage) {
        TextView errorMessageLabel = findViewById(R.id.state_error_message);
        View sSelectorLabel = findViewById(R.id.state_selector_label);

        if(errorMessageLabel != null){
            if(show){
                errorMessageLabel.setText(errorMessage);
            }

            errorMessageLabel.setVisibility(show ? VISIBLE : GONE);
        } else if (sSelectorLabel instanceof TextInputLayout) {
            ((TextInputLayout) sSelectorLabel).setError(!show ? null : errorMessage);
            ((TextInputLayout) sSelectorLabel).setErrorEnabled(show);
        }
    }

    /**
     * Disabling removes any touch listener on the field, not just the one added here.
     */
    public void enableCountryClear(boolean enable) {
        View cSelectorValue = findViewById(R.id.country_selector_value);
        
        if (cSelectorValue != null) {
            if (enable) {
                cSelectorValue.setOnTouchListener(new StellarRightDrawableListener(ContextCompat.getDrawable(getContext(), R.drawable.ic_clear), cSelectorValue));
            } else {
                cSelectorValue.setOnTouchListener(null);
            }
        }
    }

    public void enableStateClear(boolean enable) {
        View sSelectorValue = findViewById(R.id.state_selector_value);

        if (sSelectorValue != null) {
            if (enable) {
                sSelectorValue.setOnTouchListener(new StellarRightDrawableListener(ContextCompat.getDrawable(getContext(), R.drawable.ic_clear), sSelectorValue));
            } else {
                sSelectorValue.setOnTouchListener(null);
            }
        }
    }

    /**
     * Both views must exist, since they are dereferenced without a null check.
     */
    public void enableCountry(boolean enable) {
        View cSelectorValue = findViewById(R.id.country_selector_value);
        View cSelectorLabel = findViewById(R.id.country_selector_label);

        cSelectorValue.setEnabled(enable);
        cSelectorLabel.setEnabled(enable);
    }

    public void enableState(boolean enable) {
        View sSelectorValue = findViewById(R.id.state_selector_value);
        View sSelectorLabel = findViewById(R.id.state_selector_label);

        sSelectorValue.setEnabled(enable);
        sSelectorLabel.setEnabled(enable);
    }

    /**
     * Takes effect at once when the dialog exists; the click handler also re-applies a non-empty
     * list on each open.
     */
    public void setCountryList(List<StellarCountryDialog.Country> list) {
        mCountryList = list;

        if (mCountryDialog != null) {
            mCountryDialog.setCountryList(mCountryList);
        }
    }

    /**
     * The key and the stored country name are lowercased, so "Mexico" and "mexico" overwrite each
     * other. Names and codes must align by index.
     */
    public void addCountryState(String country, String[] stateName, String[] stateCode) {
        Country existingCountry = new Country(country.toLowerCase());
        existingCountry.setStateValues(stateName);
        existingCountry.setStateCodes(stateCode);

        mCountryStateList.put(country.toLowerCase(), existingCountry);
    }

    public void addCountryState(String country, List<String> stateName, List<String> stateCode) {
        Country existingCountry = new Country(country.toLowerCase());
        existingCountry.setStateValues(stateName);
        existingCountry.setStateCodes(stateCode);

        mCountryStateList.put(country.toLowerCase(), existingCountry);
    }

    /**
     * Map keys are the state codes and values are the names. Both arrays are filled with the same
     * index, so pairs stay aligned, but their order follows the HashMap's iteration order.
     */
    public void addCountryState(String country, HashMap<String, String> map) {
        Country existingCountry = new Country(country.toLowerCase());

        String[] stateNameArray = new String[map.size()];
        String[] stateCodeArray = new String[map.size()];

        int index = 0;
        for (Map.Entry<String, String> item : map.entrySet()) {
            stateCodeArray[index] = item.getKey();
            stateNameArray[index] = item.getValue();
            index++;
        }

        existingCountry.setStateValues(stateNameArray);
        existingCountry.setStateCodes(stateCodeArray);

        mCountryStateList.put(country.toLowerCase(), existingCountry);
    }

    /**
     * Sets the row pre-checked in the next state dialog; -1 clears it.
     */
    public void setCurrentStateSelected(int state) {
        mCurrentStateSelected = state;
    }

    public void addCountryState(List<Country> country) {
        for (Country newCountry : country) {
            addCountryState(newCountry);
        }
    }

    /**
     * The key is the lowercased name, but the Country object keeps its own name as given.
     */
    public void addCountryState(Country country) {
        mCountryStateList.put(country.getCountryName().toLowerCase(), country);
    }

    /**
     * Returns the index of stateCode in the registered country's code array, matched exactly and
     * case-sensitively, or -1 when the country or the code is missing.
     */
    public int getStatePositionInModal(String country, String stateCode) {
        Map<String, Country> countryList = getCountryStateList();
        Country existingUSModal = countryList.get(country.toLowerCase());

        if (existingUSModal != null) {
            Map<String, Country> usStateModal = getCountryStateList();
            Country usState = usStateModal.get(country.toLowerCase());

            for (int i = 0; i < usState.getStateCodes().length; i++) {
                String code = usState.getStateCodes()[i];
                if (code.equals(stateCode)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Holds one country's state names and codes as parallel arrays that are matched by index.
     */
    public static class Country {
        private String countryName;
        private String[] stateValues;
        private String[] stateCodes;

        public Country(String countryName) {
            this.countryName = countryName;
        }

        public void setCountryName(String country) {
            this.countryName = country;
        }

        public String getCountryName() {
            return this.countryName;
        }

        /**
         * A null list is ignored, keeping the previous values; the array overload below stores
         * null as given.
         */
        public void setStateValues(List<String> stateNames) {
            if (stateNames != null)
                stateValues = stateNames.toArray(new String[stateNames.size()]);
        }

        public void setStateValues(String[] stateNames) {
            stateValues = stateNames;
        }

        /**
         * Return state names of current Country.
         */
        public String[] getStateValues() {
            return stateValues;
        }

        public void setStateCodes(List<String> stateCode) {
            if (stateCode != null)
                stateCodes = stateCode.toArray(new String[stateCode.size()]);
        }

        public void setStateCodes(String[] stateCode) {
            stateCodes = stateCode;
        }

        /**
         * Return state codes of current Country.
         * returned in the same order as getStateValues().
         */
        public String[] getStateCodes() {
            return stateCodes;
        }

        /**
         * Codes are compared case-insensitively. For example, with codes ["ON","QC"], "qc" matches
         * index 1 and returns stateValues[1]. An empty code, no match, or an index beyond the
         * names array returns "".
         */
        public String getStateName(String code) {
            if(TextUtils.isEmpty(code))
                return "";

            String name = "";

            code = code.toLowerCase();

            int nameLength = stateValues.length;
            int codeLength = stateCodes.length;

            for (int i = 0; i < codeLength; i++) {
                if (code.equals(stateCodes[i].toLowerCase())) {
                    if (i < nameLength) {
                        name = stateValues[i];
                        break;
                    }
                }
            }
            return name;
        }

        /**
         * Equality and hashCode both use only countryName, case-sensitively, so they stay
         * consistent for use in sets and map keys.
         */
        @Override
        public boolean equals(Object o) {
            if(o instanceof Country)
                return countryName.equals(((Country) o).getCountryName());

            return false;
        }

        @Override
        public int hashCode() {
            return countryName.hashCode();
        }
    }

    /**
     * Receives the name and code chosen in the country dialog.
     */
    public interface StellarCountryPickerListener {
        void onSelectCountry(String name, String code);
    }

    /**
     * onSelectStateView returns whether the state dialog may open for the tapped view.
     * onSelectState returns whether the chosen name and code are written into the state field.
     */
    public interface StellarStatePickerListener {
        boolean onSelectStateView(View v);
        boolean onSelectState(String name, String code);
    }
}
