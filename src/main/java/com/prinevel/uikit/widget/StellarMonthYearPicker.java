/*
 * A dialog fragment that lets the user pick a month and a year with two number pickers, plus a
 * title that shows the current choice as a month name and year. Callers set a listener and, if
 * they like, a month and year before the dialog is shown. onCreateDialog reads those fields,
 * builds the pickers and title, and wires both pickers to onValueChange, which rewrites the title
 * on every scroll. OK hands the picked year and month to the listener.
 */
package com.prinevel.uikit.widget;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.prinevel.uikit.R;
import com.prinevel.uikit.helper.StellarViewUtils;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * A month and year picker dialog.
 */
public class StellarMonthYearPicker extends DialogFragment implements NumberPicker.OnValueChangeListener{
    /**
     * With current year Y, the year picker runs from Y to Y + 100, giving 101 entries.
     */
    private static final int MAX_YEAR_SPAN = 100;
    private static final String MONTH = "stellar_month";
    private static final String YEAR = "stellar_year";
    private DatePickerDialog.OnDateSetListener listener;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private TextView mTitleTextView;
    /**
     * Month is 1-based (1 to 12), matching the picker range; 0 in either field means unset, and
     * onCreateDialog then falls back to the current month or year.
     */
    private int mMonthValue = 1;
    private int mYearValue = 0;

    public StellarMonthYearPicker() {
        // get current time
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 maps it onto the picker's 1 to 12 range.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;

        mMonthValue = currentMonth;
        mYearValue = currentYear;
    }

    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    /**
     * Only values set before onCreateDialog runs reach the pickers and title.
     */
    public void setMonth(int month) {
        this.mMonthValue = month;
    }

    public void setYear(int year) {
        this.mYearValue = year;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        Calendar calendar = Calendar.getInstance();
        // No parent is passed because the AlertDialog takes ownership of the view through setView.
        View dialogView = inflater.inflate(R.layout.stellar_widget_mo_yr_dialog, null);
        monthPicker = StellarViewUtils.find(dialogView,R.id.month_picker);
        yearPicker = StellarViewUtils.find(dialogView,R.id.year_picker);
        mTitleTextView = StellarViewUtils.find(dialogView,R.id.title_text_view);
        monthPicker.setOnValueChangedListener(this);
        yearPicker.setOnValueChangedListener(this);


        // initialise month picker

        // get current time
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // A month of 0 falls back to the current month, the same rule the title uses below.
        monthPicker.setValue(mMonthValue != 0? mMonthValue : currentMonth);

        // initialise year picker

        // get current time
        int currentYear = calendar.get(Calendar.YEAR);
        yearPicker.setMinValue(currentYear);
        yearPicker.setMaxValue(currentYear + MAX_YEAR_SPAN);
        yearPicker.setValue(mYearValue != 0? mYearValue : currentYear);

        // With wrapping off, scrolling stops at December or January and at either end of the year
        // range instead of jumping around.
        monthPicker.setWrapSelectorWheel(false);
        yearPicker.setWrapSelectorWheel(false);

        mTitleTextView.setText(String.format("%s %d", getMonth(mMonthValue != 0? mMonthValue : currentMonth),mYearValue != 0? mYearValue : currentYear, Locale.getDefault()));



        builder.setView(dialogView)
                // Add action buttons
                .setPositiveButton(com.prinevel.uikit.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The listener receives no DatePicker, a 1-based month (1 to 12) and a day
                        // of 0; only year and month carry data.
                        listener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue(), 0);
                    }
                })
                .setNegativeButton(com.prinevel.uikit.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getDialog().dismiss();
                    }
                });
        return builder.create();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Reads both pickers rather than newVal, so one handler serves both pickers and the title
        // always shows the full pair.
        mTitleTextView.setText(String.format("%s %d", getMonth(monthPicker.getValue()),yearPicker.getValue(), Locale.getDefault()));

    }
    /**
     * Month is 1-based, so month 1 reads getMonths()[0], the first month name in the default
     * locale.
     */
    private String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month-1];
    }
}
