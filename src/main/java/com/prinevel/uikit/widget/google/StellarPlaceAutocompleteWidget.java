/*
 * Wraps an AutoCompleteTextView in a layout that asks Google Places for autocomplete predictions
 * as the user types and, when a prediction is picked, fetches that place's details. Text changes
 * pass from the watcher through the PlaceTextListener gate into searchPrediction, whose results
 * refill the StellarPlacesAdapter. A tap on an item goes to the PlaceDetailListener, whose default
 * onClick calls fetchPlaceDetail. The session token is shared across searches and cleared once
 * details are requested. initializeGooglePlace must run before any search, and it replaces any
 * PlaceDetailListener set earlier, so setPlaceDetailListener belongs after it.
 */
package com.prinevel.uikit.widget.google;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.material.textfield.TextInputLayout;
import com.prinevel.uikit.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StellarPlaceAutocompleteWidget extends LinearLayout {
	public static final String ADMINISTRATIVE_AREA_1 = "administrative_area_level_1";
	public static final String LOCALITY = "locality";
	public static final String COUNTRY = "country";
	public static final String ZIP_CODE = "postal_code";

	private final String TAG = StellarPlaceAutocompleteWidget.class.getSimpleName();

	/**
	 * Null until initializeGooglePlace runs; while it is null, searchPrediction returns early and
	 * fetchPlaceDetail sends nothing.
	 */
	private PlacesClient mPlaceClient;
	/**
	 * Created lazily by the first search and reused by the following searches until
	 * fetchPlaceDetail or resetSessionToken sets it back to null.
	 */
	private AutocompleteSessionToken mPlaceToken;
	private PlaceDetailListener mPlaceDetailListener;
	private PlaceTextListener mPlaceTextListener;
	/**
	 * Last place returned by a successful detail fetch, exposed by getCurrentPlace; null until the
	 * first one arrives.
	 */
	private Place mPlace;
	private StellarPlacesAdapter mPlaceAdapter;

	private RectangularBounds mBounds;
	private String mCountry;
	private TypeFilter mTypeFilter;
	/**
	 * Set by setText so the next text change, which comes from code rather than typing, closes the
	 * drop-down instead of sending a prediction request.
	 */
	private boolean mIsFromText;

	/**
	 * Default fields requested by fetchPlaceDetail; setPlaceFields replaces the whole list.
	 */
	private List<Place.Field> mPlaceFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG,
			Place.Field.ADDRESS, Place.Field.OPENING_HOURS, Place.Field.PHOTO_METADATAS,
			Place.Field.PLUS_CODE, Place.Field.TYPES, Place.Field.VIEWPORT, Place.Field.ADDRESS_COMPONENTS);

	public StellarPlaceAutocompleteWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeAttributes(context, attrs);
	}

	/**
	 * Reads the clear-button flag (default false) and the filtered country (null when absent) from
	 * the GooglePlaceAutoComplete styleable. The TypedArray is recycled in finally, so it is
	 * released even if reading throws. A country given here can later be overridden by setCountry.
	 */
	private void initializeAttributes(Context context, AttributeSet attrs) {
		boolean button = false;
		String country = null;
		TypedArray attributes = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.GooglePlaceAutoComplete, 0, 0);
		try {
			button = attributes.getBoolean(
					R.styleable.GooglePlaceAutoComplete_enable_place_autocomplete_clear, false);
			country = attributes.getString(R.styleable.GooglePlaceAutoComplete_filtered_country);
		} finally {
			attributes.recycle();
		}

		initializeView(context, button);
		mCountry = country;
	}

	/**
	 * Places.initialize runs only when Places is not yet initialized, so an API key passed on a
	 * later call is ignored.
	 */
	public void initializeGooglePlace(Context context, String apiKey) {
		if (!Places.isInitialized()) {
			Places.initialize(context, apiKey);
		}

		//       Create a new Places client instance.
		mPlaceClient = Places.createClient(context);
		// In the default listener a click fetches the chosen place's details, received details are
		// ignored, and failures are only logged, with the status code added for ApiException. A
		// listener set through setPlaceDetailListener replaces all three, so it must call
		// fetchPlaceDetail itself to get details.
		mPlaceDetailListener = new PlaceDetailListener() {
			@Override
			public void onReceivePlaceDetail(Place place) {

			}

			@Override
			public void onClick(AutocompletePrediction prediction, AutocompleteSessionToken placeToken) {
				fetchPlaceDetail(prediction.getPlaceId());
			}

			@Override
			public void onFailure(Exception e) {
				if (e instanceof ApiException) {
					final ApiException apiException = (ApiException) e;
					Log.e(TAG, "Place not found: " + apiException.getStatusCode() + apiException.getMessage());
				} else {
					Log.e(TAG, "Place not found: " + e.getMessage());
				}
			}


		};
	}

	/**
	 * Inflates the widget layout into this view and wires typing, item selection and the optional
	 * clear button to the inner AutoCompleteTextView.
	 */
	private void initializeView(final Context context, boolean button) {
		View view = inflate(context, R.layout.stellar_place_autocomplete_widget, this);
		final AutoCompleteTextView placesEditText = (AutoCompleteTextView) view.findViewById(R.id.places_autocomplete_edit_text);
		//Initiate search after the first character
		placesEditText.setThreshold(1);
		if (placesEditText != null) {
			placesEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
				}

				@Override
				public void afterTextChanged(Editable editable) {
					// The text listener acts as a gate: when it returns false, no search happens
					// and mIsFromText keeps its value until a later change passes the gate.
					if (mPlaceTextListener != null && mPlaceTextListener.afterTextChanged(editable)) {
						// After setText("Paris") the flag is true, so this change only clears the
						// flag and hides the list; the next typed character sends a request again.
						if (mIsFromText) {
							mIsFromText = false;
							placesEditText.dismissDropDown();
						} else {
							searchPrediction(editable.toString());
						}
					}

				}
			});

			placesEditText.setOnItemClickListener((adapterView, view1, i, l) -> {
				// The adapter returns null for the trailing logo row, so a tap on that row stops
				// here without hiding the keyboard or notifying the listener.
				AutocompletePrediction prediction = (AutocompletePrediction) adapterView.getItemAtPosition(i);

				if (prediction == null) {
					return;
				}

				//Hide keyboard
				hideKeyboard(context, placesEditText);

				//Fetch the place detail
				if (mPlaceDetailListener != null) {
					// mPlaceToken is passed so a custom listener can see the session that produced
					// this prediction.
					mPlaceDetailListener.onClick(prediction, mPlaceToken);
				}
			});

			// The clear listener shows its drawable only while the field holds text.
			if (button) {
				placesEditText.setOnTouchListener(new StellarRightDrawableListener(ContextCompat
						.getDrawable(context, R.drawable.ic_clear), placesEditText));
			}
		}

		// By default every change passes the gate. The watcher reads this field on each change, so
		// a listener set later with setPlaceTextListener takes over.
		mPlaceTextListener = editable -> true;

		//Initialize the adapter with an empty list
		List<AutocompletePrediction> predictions = new ArrayList<>();
		// The adapter starts empty and is attached to the text view only after the first
		// successful search.
		mPlaceAdapter = new StellarPlacesAdapter(getContext(),
				android.R.layout.simple_list_item_1, predictions);
	}
	/**
	 * A prediction includes either the fully-qualified value of a place or a substring of the
	 * place name as the user types. This method searches predictions based on whatever
	 * has been entered thus far in the app.
	 */
	private void searchPrediction(String searchTerm) {

		// Precondition: initializeGooglePlace must already have created the client.
		if (mPlaceClient == null) {
			Log.e(TAG, "Widget not initialized. Call initializeGooglePlace to start using Google Prediction");
			return;
		}
		//Set the session token to make an autocomplete request to PlaceClient
		if (mPlaceToken == null) {
			mPlaceToken = AutocompleteSessionToken.newInstance();
		}
		// Bias, country and type filter come from the setters or the XML country, and the shared
		// token ties this request to the earlier ones in the session.
		FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
				.setLocationBias(mBounds)
				.setCountry(mCountry)
				.setTypeFilter(mTypeFilter)
				.setSessionToken(mPlaceToken)
				.setQuery(searchTerm)
				.build();

		mPlaceClient.findAutocompletePredictions(request)
				.addOnSuccessListener((response) -> {
					// The view is looked up again because the response arrives asynchronously.
					AutoCompleteTextView placesEditText = (AutoCompleteTextView) findViewById(R.id.places_autocomplete_edit_text);
					if (placesEditText != null) {
						// An existing adapter is cleared and refilled in place rather than
						// rebuilt. setAdapter runs on every response so the drop-down shows the
						// new rows.
						if (mPlaceAdapter == null) {
							mPlaceAdapter = getPlaceAdapter(response);
						} else {
							mPlaceAdapter.clear();
							mPlaceAdapter.addAll(response.getAutocompletePredictions());
						}
						placesEditText.setAdapter(mPlaceAdapter);
					}
				}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception exception) {
				// Prediction failures go to the same onFailure callback as detail failures.
				if (mPlaceDetailListener != null) {
					mPlaceDetailListener.onFailure(exception);
				}
			}
		});
	}

	/**
	 * Bias, country and type filter take effect from the next prediction request, not for one
	 * already sent.
	 */
	public void setLocationBias(RectangularBounds bounds) {
		mBounds = bounds;
	}

	public void setCountry(String country) {
		mCountry = country;
	}

	public void setTypeFilter(TypeFilter filter) {
		mTypeFilter = filter;
	}

	/**
	 * Requests the fields in mPlaceFields for placeId, stores the result in mPlace and passes it
	 * to the listener; failures go to onFailure.
	 */
	public void fetchPlaceDetail(String placeId) {
		final FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, mPlaceFields)
				.build();
		if (mPlaceClient != null) {
			mPlaceClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
				@Override
				public void onSuccess(FetchPlaceResponse response) {
					mPlace = response.getPlace();
					if (mPlaceDetailListener != null) {
						mPlaceDetailListener.onReceivePlaceDetail(mPlace);
					}
				}
			}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception exception) {
					if (mPlaceDetailListener != null) {
						mPlaceDetailListener.onFailure(exception);
					}
				}
			});
		}

		// The token is cleared even when no client exists, so the next search always starts a new
		// session.
		resetSessionToken();
	}

	/**
	 * Applies only to detail fetches made after the call.
	 */
	public void setPlaceFields(List<Place.Field> placeFields) {
		mPlaceFields = placeFields;
	}

	public Place getCurrentPlace() {
		return mPlace;
	}

	public void resetSessionToken() {
		mPlaceToken = null;
	}

	/**
	 * A token set here is used by the following searches, because searchPrediction creates a token
	 * only when none is held.
	 */
	public void setSessionToken(AutocompleteSessionToken placeToken) {
		mPlaceToken = placeToken;
	}

	public void setPlaceDetailListener(PlaceDetailListener detailListener) {
		mPlaceDetailListener = detailListener;
	}

	/**
	 * Callbacks for detail results, item clicks and failures of either kind of request.
	 */
	public interface PlaceDetailListener {
		void onReceivePlaceDetail(Place placeData);

		void onClick(AutocompletePrediction prediction, AutocompleteSessionToken placeToken);

		void onFailure(Exception exception);
	}

	public void setPlaceTextListener(PlaceTextListener textListener) {
		mPlaceTextListener = textListener;
	}

	/**
	 * Return true to let a text change trigger the search or the setText handling, false to
	 * suppress both.
	 */
	public interface PlaceTextListener {
		boolean afterTextChanged(Editable editable);
	}

	public StellarPlacesAdapter getPlaceAdapter() {
		return mPlaceAdapter;
	}

	/**
	 * The flag is set before the text because the watcher runs during setText and must see it.
	 */
	public void setText(String text) {
		AutoCompleteTextView placesEditText = (AutoCompleteTextView) findViewById(R.id.places_autocomplete_edit_text);
		if (placesEditText != null) {
			//Set`true` if the text assign to autocomplete text view is not
			// from search prediction
			mIsFromText = true;
			placesEditText.setText(text);
		}
	}

	/**
	 * Returns an empty string when the inner text view is not found.
	 */
	public String getText() {
		AutoCompleteTextView placesEditText = (AutoCompleteTextView) findViewById(R.id.places_autocomplete_edit_text);
		if (placesEditText != null && placesEditText.getText() != null) {
			return placesEditText.getText().toString();
		}

		return "";
	}

	/**
	 * Enables or disables the clear text button of the text view
	 *
	 * @param enable whether the clear button is shown
	 */
	public void enableClearButton(boolean enable) {
		//The drawable which is clear text button drawn to right side
		final AutoCompleteTextView placesEditText = (AutoCompleteTextView) findViewById(R.id.places_autocomplete_edit_text);
		if (placesEditText != null) {
			// Enabling installs a new clear-drawable touch listener; disabling removes both the
			// drawable and the touch listener.
			if (enable) {
				placesEditText.setOnTouchListener(new StellarRightDrawableListener(ContextCompat
						.getDrawable(getContext(), R.drawable.ic_clear), placesEditText));

				return;
			}


			placesEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			placesEditText.setOnTouchListener(null);
		}
	}

	//Create adapter
	public StellarPlacesAdapter getPlaceAdapter(FindAutocompletePredictionsResponse predictionsResponse) {

		//Get only predictions
		List<AutocompletePrediction> predictions = predictionsResponse.getAutocompletePredictions();

		// Builds a fresh adapter around the response's prediction list; searchPrediction uses it
		// only when no adapter exists yet.
		StellarPlacesAdapter adapter = new StellarPlacesAdapter(getContext(),
				android.R.layout.simple_list_item_1, predictions);

		return adapter;
	}

	/**
	 * Hides soft Keyboard
	 *
	 * @param context context to get input service
	 * @param view    view for token windows
	 */
	public void hideKeyboard(Context context, View view) {
		// Any failure, such as a missing input service, is swallowed so hiding the keyboard cannot
		// interrupt item selection.
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} catch (Exception e) {
			//Do nothing
		}
	}

	/**
	 * Displays error message below auto complete text.
	 * If a {@link android.widget.TextView} with id="place_autocomplete_error_message"
	 * is present, the message is shown there; otherwise, if the auto complete text view
	 * is wrapped in a TextInputLayout, the error is set on that layout.
	 *
	 * @param show           Controls whether to display the error
	 * @param errorMessageId Error message text
	 */
	public void showError(boolean show, String errorMessageId) {
		TextView errorMessageView = (TextView) findViewById(R.id.place_autocomplete_error_message);
		View placeViewLayout = findViewById(R.id.places_autocomplete_input_layout);

		//Display error based on the pre defined theme view
		if (errorMessageView != null) {
			//Show only if it is asked to show and text to display
			if (show) {
				// When show is false the old message stays in the view, but the view is hidden.
				errorMessageView.setText(errorMessageId);
			}

			errorMessageView.setVisibility(show ? View.VISIBLE : View.GONE);

		} else if (placeViewLayout instanceof TextInputLayout) {
			TextInputLayout textInputLayout = (TextInputLayout) placeViewLayout;
			// Passing null removes the message, and error mode is switched off with it.
			textInputLayout.setError(show ? errorMessageId : null);
			textInputLayout.setErrorEnabled(show);
		}
	}
}
