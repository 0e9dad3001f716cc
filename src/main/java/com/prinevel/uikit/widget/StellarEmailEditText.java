/*
 * Extends an auto-complete text field so its dropdown suggests the device's own contact details.
 * Depending on the accountType XML attribute, these are email addresses from accounts registered
 * on the device, the phone's line number, both, or nothing. Every constructor runs init, which
 * gathers the suggestions once and installs a FilterableAdapter only when at least one exists. The
 * adapter keeps its own copy of the suggestions and narrows the visible list with a
 * case-insensitive prefix match as the user types.
 */
package com.prinevel.uikit.widget;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prinevel.uikit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StellarEmailEditText extends androidx.appcompat.widget.AppCompatAutoCompleteTextView {

    /**
     * Holds one of the Accounts codes and is overwritten in init, where a missing attribute gives
     * BOTH.
     */
    private int mContentType = Accounts.NONE;

    public StellarEmailEditText(Context context) {
        super(context);
        init(context, null);
    }

    public StellarEmailEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StellarEmailEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // attrs is null when the view is built from code; the attributes then come from theme
        // defaults and accountType resolves to BOTH.
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.email_edit_text);
        mContentType = attributes.getInt(R.styleable.email_edit_text_accountType, Accounts.BOTH);

        // Always call recycle()!
        attributes.recycle();

        final List<String> strings = new ArrayList<>();

        // A value outside the four Accounts codes matches no case, so the list stays empty and no
        // adapter is set.
        switch (mContentType) {
            case Accounts.EMAIL:
                strings.addAll(getEmail(context));
                break;
            case Accounts.MOBILE:
                final String mobile = getMobile(context);
                // getMobile returns null without READ_PHONE_STATE, and the reported number may
                // itself be empty, so only a non-empty number is added.
                if (!TextUtils.isEmpty(mobile)) {
                    strings.add(mobile);
                }
                break;
            case Accounts.BOTH:
                strings.addAll(getEmail(context));
                final String mobileNumber = getMobile(context);
                if (!TextUtils.isEmpty(mobileNumber)) {
                    strings.add(mobileNumber);
                }
                break;
            case Accounts.NONE:
                strings.clear();
                break;
        }

        // With no suggestions no adapter is installed, and the field behaves as a plain text
        // input.
        if (strings.size() > 0) {
            setAdapter(new FilterableAdapter(context, android.R.layout.simple_dropdown_item_1line, strings));
        }
    }

    /**
     * Collects device account names that look like email addresses, skipping duplicates. Returns
     * an empty list when GET_ACCOUNTS is not granted or the account lookup throws.
     */
    private List<String> getEmail(Context context) {
        final List<String> strings = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            try {
                final Account[] accounts = AccountManager.get(context).getAccounts();
                for (Account ac : accounts) {
                    // Account names that do not match the platform email pattern are left out.
                    if (Patterns.EMAIL_ADDRESS.matcher(ac.name).matches()) {
                        if (!strings.contains(ac.name)) {
                            strings.add(ac.name);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        return strings;
    }

    /**
     * Returns the line number from the telephony service, or null when READ_PHONE_STATE has not
     * been granted.
     */
    private String getMobile(Context context) {
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return telephonyManager.getLine1Number();
        }
        return null;
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    private class FilterableAdapter extends ArrayAdapter<String> implements Filterable {
        /**
         * Full suggestion set kept apart from the adapter's own list, which publishResults clears
         * and refills. Filtering therefore always starts from every suggestion, not from the last
         * filtered result.
         */
        ArrayList<String> items;

        public FilterableAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId, objects);
            items = new ArrayList<>();
            items.addAll(objects);
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    if (constraint != null) {
                        final ArrayList<String> filteredItems = new ArrayList<>();
                        for (String s : items) {
                            if (s.toUpperCase(Locale.getDefault()).startsWith(constraint.toString().toUpperCase(Locale.getDefault()))) {
                                filteredItems.add(s);
                            }
                        }
                        results.values = filteredItems;
                        results.count = filteredItems.size();
                    }
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // A null constraint leaves count at zero, so it takes the invalidate branch
                    // just as a search with no matches does.
                    if (results != null && results.count > 0) {
                        clear();
                        addAll((ArrayList<String>) results.values);
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }
    }

    /**
     * Integer codes compared against the accountType attribute value in init's switch.
     */
    public static class Accounts {
        // Email addresses only.
        public static final int EMAIL = 0;

        // Mobile addresses only.
        public static final int MOBILE = 1;

        // Email and mobile addresses
        public static final int BOTH = 2;

        // No suggestions to be displayed.
        public static final int NONE = 3;
    }

}
