package com.prinevel.uikit.widget.google;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.prinevel.uikit.R;

import java.util.List;

/**
 * Places Auto complete adapter to show recommended place option.
 */
public class StellarPlacesAdapter extends ArrayAdapter<AutocompletePrediction> {
	//Constants defining which view to be displayed
	private final int GOOGLE_LOGO = 0;
	/**
	 * View type indices must stay within 0 to getViewTypeCount()-1.
	 */
	private final int DEFAULT = 1;
	/**
	 * This is the same list instance passed to super. Clear and addAll on the adapter change it
	 * too, so the size checks below track the current data.
	 */
	private List<AutocompletePrediction> mPredictionList;
	private StellarPlaceFilter mPlaceFilter;

	public StellarPlacesAdapter(Context context, int resId,
								List<AutocompletePrediction> placeSuggestions) {

		super(context, resId, placeSuggestions);
		mPlaceFilter = new StellarPlaceFilter();
		mPredictionList = placeSuggestions;
	}

	/**
	 * Returns an item at a specific position in the list.
	 *
	 * @param position The position of the item in the list to
	 *                 retrieve.
	 * @return The item at the specified position in the list.
	 */
	@Override
	public AutocompletePrediction getItem(int position) {

		//Since we are including GOOGLE logo at the last position
		//we should not get the object at last position
		if (position >= mPredictionList.size()) {
			// Returns null for the logo row at index size, so callers must check for null.
			return null;
		}

		return super.getItem(position);
	}

	/**
	 * Returns the number of items in the Adapter.
	 *
	 * @return The number of items in the Adapter.
	 */
	@Override
	public int getCount() {
		//Number of prediction + google logo
		//Last row for google logo
		return super.getCount() + 1;
	}

	/**
	 * Return the type of view that will be created by getView() at the
	 * specified position in the list.
	 *
	 * @param position The item index in the Adapter's data set
	 *                 whose view we want.
	 * @return An integer representing the type of View. Two Views than
	 * share the same layout resource should return the same type
	 * integer. The values ranges from 0 to getViewTypeCount() -1.
	 */
	@Override
	public int getItemViewType(int position) {
		// With an empty list, position 0 is the logo row.
		if (position == mPredictionList.size()) {
			//Last row is always GOOGLE logo
			return GOOGLE_LOGO;
		}

		//All other rows will display same layout
		return DEFAULT;
	}

	/**
	 * Get a View that displays the data at the specified position in the
	 * data set.
	 *
	 * @param position    The position of the item within the adapter's data set of
	 *                    the item whose view we want.
	 * @param convertView The old view to reuse, if possible. Note: You should check
	 *                    that this view is non-null and of an appropriate type before using.
	 *                    If it is not possible to convert this view to display the correct data,
	 *                    this method can create a new view. Heterogeneous lists can specify their
	 *                    number of view types, so that this View is always of the right type.
	 * @param parent      The parent that this view will eventually be attached to
	 * @return A View corresponding to the data at the specified position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Recycled views are returned unchanged, so a reused prediction row keeps its old text.
		// Rows are only filled in when they are first inflated.
		if (convertView == null) {
			if (getItemViewType(position) == GOOGLE_LOGO) {
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.stellar_list_item_google_logo, null);
			} else {
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.stellar_list_item_places, null);

				AutocompletePrediction prediction = getItem(position);
				if (prediction != null) {
					//Display full text and they can choose by themselves
					TextView primaryText = convertView.findViewById(R.id.place_primary_text_view);
					// A null style argument means no span is applied to the matched text.
					primaryText.setText(prediction.getFullText(null).toString());
				}
			}
		}
		return convertView;
	}

	/**
	 * How many view types do we show during our list display
	 *
	 * @return int value which is number of view types used display
	 */
	@Override
	public int getViewTypeCount() {
		//Show default prediction layout & google logo layout
		return 2;
	}

	/**
	 * We need this to avoid applying any filtering or text completion
	 *
	 * @return place filter to skip default filtering
	 */
	@Override
	public Filter getFilter() {
		// Returning a custom filter stops ArrayAdapter's default filter from hiding server
		// predictions that don't prefix-match the typed text.
		return mPlaceFilter;
	}

	public void setPlaceFilter(StellarPlaceFilter filter) {
		mPlaceFilter = filter;
	}


	public class StellarPlaceFilter extends Filter {
		/**
		 * Helper method to convert the response to String
		 *
		 * @param resultValue resultValue to convert
		 * @return A CharSequence that can be used as a result in the UI.
		 */
		@Override
		public CharSequence convertResultToString(Object resultValue) {
			if (resultValue instanceof AutocompletePrediction) {
				// This text is written into the field when an item is picked. That fires
				// afterTextChanged, which starts a new search.
				return ((AutocompletePrediction) resultValue).getFullText(null).toString();
			}

			return "";
		}

		/**
		 * Hide filtering for GooglePlace drop down list and give back the predictions
		 * to the adapter.
		 * This method invoked from a worker thread to compute the filtering.
		 *
		 * @param constraint The constraint used to filter the data
		 * @return FilterResults contains a list of predictions
		 */
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			//Not applying filter and still showing the same suggestion list
			results.values = mPredictionList;
			// Returns the full current list regardless of the constraint, because the server
			// already filtered the results.
			results.count = mPredictionList.size();

			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// The results are ignored; the adapter only redraws from its own list.
			StellarPlacesAdapter.this.notifyDataSetChanged();
		}
	}
}
