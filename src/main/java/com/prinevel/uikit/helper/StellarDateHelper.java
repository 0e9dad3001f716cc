package com.prinevel.uikit.helper;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;

import com.prinevel.uikit.R;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Utility class to provide us date and time formatting support, parsing support and other date-related helper methods.
 */
public class StellarDateHelper {
    /**
     * Pattern used for server-side dates and by the date pickers' round trip; parse and format
     * both rely on it, so changing it changes what the server receives.
     */
    public static final String SLDateFormat_Numeric_Dashed = "yyyy-MM-dd";
    public static final String SLDateFormat_Short = "MMM dd, yyyy";
    /**
     * The 'T' and 'Z' are quoted literals, so a format built from this pattern does not convert to
     * UTC by itself; the caller must set the time zone.
     */
    public static final String SLDateFormat_Standard_DateTime = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private static final String TAG = "DateHelper";
    /**
     * TimeZone.getTimeZone returns GMT for an ID it does not recognise, so this value depends on
     * whether the runtime accepts this three-letter ID.
     */
    public static final TimeZone PDT_TimeZone = TimeZone.getTimeZone("PDT");

    /**
     * Month names are captured once, in the default locale at class load, so a later locale change
     * is not reflected here.
     */
    private static String[] mMonths = DateFormatSymbols.getInstance().getShortMonths();

    /**
     * Private constructor keeps this a static utility; its refresh of the month names only runs if
     * something creates an instance through reflection.
     */
    private StellarDateHelper() {
        mMonths = DateFormatSymbols.getInstance().getShortMonths();
    }

    /**
     * Get the abbreviated month name based on month number
     *
     * @param month {@link int} Month number
     * @return {@link String} Name of the month
     */
    public static String getShortMonth(final int month) {
        // Month is 1-based: 1 gives the first short month name. A value of 0 or 13 and above
        // throws ArrayIndexOutOfBoundsException.
        return mMonths[month - 1];
    }

    /**
     * Get the short month and year based on the given month number and year number
     *
     * @param month       Base month on which you want to calculate offset.
     * @param year        Base year on which you want to calculate offset.
     * @param monthOffset Number of months you want to offset from.
     * @return Short month and year String. e.g. 'Apr 2016'.
     */
    public static String getShortMonthYearFromIndex(int month, int year, int monthOffset) {
        // Only one year of rollover is handled: month 11 with offset 3 gives 14, so the result is
        // "Feb" plus year + 1. A sum above 24, or a negative offset that brings the sum below 1,
        // falls outside the array.
        month += monthOffset;
        if (month > 12) {
            return getShortMonth(month - 12) + " " + (year + 1);
        }

        return getShortMonth(month) + " " + year;
    }

    /**
     * @param context Context of the application
     * @param date    {@link Date} The date object that is to be formatted
     * @return {@link String} formatted date
     * @description Returns an user readable date string.
     */
    public static String getDeviceDateFormat(Context context, Date date) {
        return getDeviceDateFormat(context, date, null);
    }

    /**
     * @param context  Context of the application
     * @param date     {@link Date} The date object that is to be formatted
     * @param timeZone {@link String} The time zone in which the date has to be formatted.
     * @return {@link String} formatted date
     */
    public static String getDeviceDateFormat(Context context, Date date, @Nullable String timeZone) {
        DateFormat format;
        // Settings.System.DATE_FORMAT may be null or empty on many devices; both cases fall back
        // to the long date format.
        String formatString = Settings.System.
                getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
        if (TextUtils.isEmpty(formatString)) {
            // No device date format set, fall back to the long date format.
            format = android.text.format.DateFormat.getLongDateFormat(context);
        } else {
            //noinspection ConstantConditions
            try {
                // A user-set pattern can contain characters SimpleDateFormat rejects, so
                // construction is guarded and the long format is used instead.
                format = new SimpleDateFormat(formatString, context.getResources().getConfiguration().locale);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "Date format of device contains an invalid pattern character");
                format = android.text.format.DateFormat.getLongDateFormat(context);
            }
        }
        // With no zone given, the format keeps the device default zone.
        if (!TextUtils.isEmpty(timeZone)) {
            format.setTimeZone(TimeZone.getTimeZone(timeZone));
        }
        return format.format(date);
    }

    /**
     * @param context Context of the application
     * @param date    {@link Date} The date object for which the day of week is to be calculated
     * @return {@link String} formatted date
     * @description Returns the day of the week of a given Date
     */
    public static String getDayOfWeek(Context context, Date date) {
        return getDayOfWeek(context, date, null);
    }

    /**
     * @param context  Context of the application
     * @param date     {@link Date} The date object for which the day of week is to be calculated
     * @param timeZone {@link String} The time zone in which day of week has to be calculated.
     * @return {@link String} Day of the week of the given date.
     */
    public static String getDayOfWeek(Context context, Date date, @Nullable String timeZone) {
        // "EEEE" gives the full weekday name in the configuration locale, so the result depends on
        // language as well as date.
        DateFormat format = new SimpleDateFormat("EEEE", context.getResources().getConfiguration().locale);
        if (!TextUtils.isEmpty(timeZone)) {
            format.setTimeZone(TimeZone.getTimeZone(timeZone));
        }
        return format.format(date);
    }

    /**
     * @param context Context of the application
     * @param date    {@link Date} The date object for which time has to be calculated.
     * @return {@link String} formatted time
     * @description Returns the time of a given Date
     */
    public static String getTime(Context context, Date date) {
        return getTime(context, date, null);
    }

    /**
     * @param context  Context of the application
     * @param date     {@link Date} The date object for which time has to be calculated.
     * @param timeZone {@link String} The time zone in which time has to be returned.
     * @return {@link String} Time of the given date.
     */
    @NonNull
    public static String getTime(Context context, Date date, @Nullable String timeZone) {
        // Uses the device's 12-hour or 24-hour preference.
        DateFormat format = android.text.format.DateFormat.getTimeFormat(context);
        if (!TextUtils.isEmpty(timeZone)) {
            format.setTimeZone(TimeZone.getTimeZone(timeZone));
        }
        return format.format(date);
    }

    /**
     * Returns null when the string does not match yyyy-MM-dd; the parse uses the device default
     * time zone.
     */
    private static Date getDateFromShortDate(String targetString) {
        Date target = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(SLDateFormat_Numeric_Dashed, Locale.getDefault());
            target = format.parse(targetString);
        } catch (ParseException ignored) {
        }

        return target;
    }

    /**
     * @param serverDateString Date String in server format
     * @return Age in float, NaN when the string is not a yyyy-MM-dd date
     * @description Computes the age in years given the server date .
     */
    public static float computeAge(String serverDateString) {
        Date now = new Date();
        Date target = getDateFromShortDate(serverDateString);
        if (target == null) {
            return Float.NaN;
        }

        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(now);

        Calendar targetCal = Calendar.getInstance();
        targetCal.setTime(target);

        //Convert it to Days
        long diffMillis = nowCal.getTimeInMillis() - targetCal.getTimeInMillis();
        // Whole days are truncated before dividing, and 365 ignores leap days: 7305 days (20 years
        // with 5 leap days) gives about 20.01.
        int pendingDaysInInt = (int) (diffMillis / DateUtils.DAY_IN_MILLIS);
        float pendingDaysInFloat = pendingDaysInInt;
        float days = pendingDaysInFloat / 365f;

        return days;
    }

    /**
     * @param target The date
     * @return Date in server format "yyyy-MM-dd"
     * @description Converts the date to server format.
     */
    public static String getNumericDashedDate(Date target) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(SLDateFormat_Numeric_Dashed, Locale.getDefault());
        return simpleDateFormat.format(target);
    }

    /**
     * @param stringFromDialog Date String from the datepicker dialog
     * @param context          Context of the application
     * @return {@link String} Date String in server format
     * @description Goes from Dialog Date string to server Date format.
     */
    public static String getServerDateStringFromDisplayString(String stringFromDialog, Context context) {
        // Null or empty input returns null rather than throwing.
        if (TextUtils.isEmpty(stringFromDialog)) {
            return null;
        }

        Date date = null;
        DateFormat settingsDateFormat = null;

        // getSettingsDateFormat as written never returns null, so the attemptParseDate branch
        // below is not reached; the settings format is the only one tried.
        settingsDateFormat = getSettingsDateFormat(context);

        if (settingsDateFormat != null) {
            try {
                // A parse failure is only printed; date stays null and is reported below.
                date = settingsDateFormat.parse(stringFromDialog);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            date = attemptParseDate(stringFromDialog, context);
        }

        if (date == null) {
            Log.e(TAG, "Unable to parse Display String: '" + stringFromDialog + "'.\n" +
                    "Make sure it follows the format specified in attemptParseDate() method.");
            return null;
        }
        return getNumericDashedDate(date);
    }

    /**
     * @param dateFromServer Date String from the Server
     * @param context        Context of the application
     * @return {@link String} formatted date
     * @description Goes from Server Date string to user readable display date string.
     */
    public static String getDateStringFromServerDateString(String dateFromServer, Context context) {
        Date date = null;

        try {
            // Parses with the default zone and locale, so the result is local midnight of that
            // day.
            date = parseServerDate(dateFromServer);
        } catch (ParseException e) {
            Log.e(TAG, "Unable to parse Input String from Server: '" + dateFromServer + "'.\n" +
                    "Make sure it follows the format 'yyyy-MM-dd'");
            return null;
        }

        return getDisplayDateString(date, context);
    }

    /**
     * @param date    The date object that is to be formatted.
     * @param context Context of the application.
     * @return {@link String} formatted date
     * @description Get a user readable date string from a date object.
     */
    public static String getDisplayDateString(Date date, Context context) {
        DateFormat settingsDateFormat = getSettingsDateFormat(context);
        if (settingsDateFormat != null) {
            return settingsDateFormat.format(date);
        }
        // Only reached if the settings format is null, which the shown helper never returns.
        return getMediumDateFormat(context).format(date);
    }

    /**
     * Attempt to parse a string to a date based on a number of formats
     *
     * @param dateString The date String to parse
     * @param context    Context of the application.
     * @return Date object
     */
    public static Date attemptParseDate(String dateString, Context context) {
        // Order matters: the first format that parses wins, so the short numeric form is tried
        // before the medium and long forms.
        List<DateFormat> formatList = new ArrayList<>();
        // Try the default date format
        formatList.add(android.text.format.DateFormat.getDateFormat(context));
        // Then try a medium date format
        formatList.add(android.text.format.DateFormat.getMediumDateFormat(context));
        // And then a long date format
        formatList.add(android.text.format.DateFormat.getLongDateFormat(context));

        // Also, try the device's date format
        DateFormat format = getSettingsDateFormat(context);
        if (format != null) {
            formatList.add(format);
        }

        Date date = null;


        for (int i = 0; i < formatList.size(); i++) {
            try {
                DateFormat dateFormat = formatList.get(i);
                // DateFormat.parse is lenient by default and ignores trailing text, so an earlier
                // format may accept a string intended for a later one.
                date = dateFormat.parse(dateString);
                break; // If no ParseException is thrown at this point, the parse succeeded
            } catch (ParseException ignored) {
            }
        }

        if (date == null) {
            Log.e(TAG, "Unable to parse the given Date String: '" + dateString + "'");
        }

        return date;
    }

    /**
     * @param dateString Date String from server
     * @return Date Object
     * @throws ParseException
     * @description Parse the Date string from server to a Date object.
     */
    public static Date parseServerDate(String dateString) throws ParseException {
        // Unlike the other helpers, no locale is given, so the default locale is used for the
        // numeric pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(SLDateFormat_Numeric_Dashed);
        return sdf.parse(dateString);
    }

    /**
     * @param gmtDateString GMT date String
     * @return Date Object
     * @throws ParseException
     * @description Parse the GMT Date string from server to a Date object.
     */
    public static Date parseGmtDate(String gmtDateString) throws ParseException {
        // Matches the HTTP date form "EEE, dd MMM yyyy HH:mm:ss GMT"; the day and month names must
        // be in the default locale, so English headers fail to parse on devices with other
        // locales.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.getDefault());
        // The literal 'GMT' is not read as a zone, so the zone is set explicitly to interpret the
        // time as GMT.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.parse(gmtDateString);
    }

    /**
     * @param context Context of the application.
     * @return DateFormat Object from device settings.
     * @description Retrieves date format string from device settings and returns
     * the corresponding DateFormat Object.
     */
    public static DateFormat getSettingsDateFormat(Context context) {
        // Never returns null: null, empty and invalid settings all fall back to the long date
        // format.
        String formatString = Settings.System.
                getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
        DateFormat settingsDateFormat;
        if (formatString != null) { // If we couldn't get the current date format from Settings, use a default
            if (!TextUtils.isEmpty(formatString)) {
                try {
                    settingsDateFormat = new SimpleDateFormat(formatString, context.getResources()
                            .getConfiguration().locale);
                } catch (IllegalArgumentException e) {
                    Log.w(TAG,
                            "Date format of device contains an invalid pattern character");
                    settingsDateFormat = android.text.format.DateFormat
                            .getLongDateFormat(context);
                }
            } else { // Rather use a different date format than one that might be incorrect
                Log.w(TAG, "Unable to get current DateFormat from Settings. " +
                        "Please use a different DateFormat.");
                settingsDateFormat = android.text.format.DateFormat.getLongDateFormat(context);
            }
        } else {
            settingsDateFormat = android.text.format.DateFormat.getLongDateFormat(context);
        }

        return settingsDateFormat;
    }

    /**
     * Retrieves user's settings-formatted medium date format
     *
     * @param context Context of the application.
     * @return DateFormat Object containing medium date object.
     */
    public static DateFormat getMediumDateFormat(Context context) {
        return android.text.format.DateFormat.getMediumDateFormat(context);
    }

    /**
     * Get the duration from the current time till the time given
     *
     * @param context     Context of the application
     * @param timeInMilli Time in millisecond from the time it's needed to calculate the duration
     * @return String formatted duration
     */
    public static String getDuration(Context context, long timeInMilli) {
        String postDuration;

        long nowtimeInMilli = new Date().getTime();

        // Minute resolution means anything under a minute shows as zero minutes, which is replaced
        // below.
        postDuration = DateUtils.getRelativeTimeSpanString(timeInMilli, nowtimeInMilli,
                DateUtils.MINUTE_IN_MILLIS).toString();

        // This relies on the resource strings matching the framework's wording exactly in the
        // current locale; if they do not match, the framework text is returned unchanged.
        if (postDuration.equalsIgnoreCase(context.getString(R.string.in_zero_minutes))
                || postDuration.equalsIgnoreCase(context.getString(R.string.zero_minutes_ago))) {
            postDuration = context.getString(R.string.few_seconds_ago);
        }

        return postDuration;
    }

    /**
     * Returns validity display string for challenge from string resources.
     *
     * @param context   Context of the application.
     * @param startDate The start date and time of the challenge
     * @param endDate   The end date and time of the challenge
     * @return Formatted Challenge Validity string.
     */
    public static String formatValidityString(Context context, Date startDate, Date endDate) {
        // An empty string is returned when there is no start date, even if an end date is given.
        String validity = "";

        if (null != startDate) {
            if (null == endDate) {
                validity =
                        String.format(context.getString(R.string.validity_onwards),
                                getDeviceDateFormat(context, startDate));
            } else {
                validity =
                        String.format(context.getString(R.string.validity),
                                getDeviceDateFormat(context, startDate),
                                getDeviceDateFormat(context, endDate));
            }
        }
        return validity;
    }

    /**
     * @param context  The context of the application
     * @param date     The date in UTC time zone
     * @param timeZone The time zone in which the date has to be formatted.
     * @return Formatted date string in format specified by user settings.
     */
    public static String getTimeZoneDateFormat(Context context, Date date, String timeZone) {
        return getDeviceDateFormat(context, date, timeZone);
    }

    public static void showDatePicker(Context context, int year, int month, int day, DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialog datePicker = createDatePicker(context, 0, year, month, day, listener);
        datePicker.show();
    }

    /**
     * maxDate is epoch milliseconds, applied to the inner DatePicker before the dialog is shown.
     */
    public static void showDatePicker(Context context, int year, int month, int day, long maxDate, DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialog datePicker = createDatePicker(context, 0, year, month, day, listener);
        datePicker.getDatePicker().setMaxDate(maxDate);
        datePicker.show();
    }

    public static void showDatePicker(Context context, int theme, int year, int month, int day, long maxDate, DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialog datePicker = createDatePicker(context, theme, year, month, day, listener);
        datePicker.getDatePicker().setMaxDate(maxDate);
        datePicker.show();
    }

    /**
     * Month is 0-based here, as DatePickerDialog expects, unlike getShortMonth.
     */
    private static DatePickerDialog createDatePicker(Context context, int theme, int year, int month, int day, DatePickerDialog.OnDateSetListener listener) {
        Context pickerContext = context;

        // On these devices the picker is built on a Holo light dialog theme wrapper; a non-zero
        // theme argument is still passed to the dialog.
        if (isSamsungLollipopDevice()) {
            pickerContext = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        }

        return new DatePickerDialog(pickerContext, theme, listener, year, month, day);
    }

    private static boolean isSamsungLollipopDevice() {
        int apiVersion = Build.VERSION.SDK_INT;

        // Covers API 21 and 22 only.
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER)
                && apiVersion >= Build.VERSION_CODES.LOLLIPOP
                && apiVersion <= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * @param expiryDate {@link Date} The date from which the days left has to be calculated
     * @return {@link int} days Days left from the given date
     * @description Calculates the days left from the given date till today.
     */
    public static int daysLeft(Date expiryDate) {
        Calendar todaysDate = Calendar.getInstance();
        Date todaysDateObj = todaysDate.getTime();

        Calendar expiryCal = Calendar.getInstance();
        expiryCal.setTime(expiryDate);
        Date expiryDateObj = expiryCal.getTime();

        long diffMillis = expiryCal.getTimeInMillis() - todaysDate.getTimeInMillis();
        // Integer division truncates toward zero, so an expiry in the past gives zero or a
        // negative count.
        long daysLeft = diffMillis / (1000 * 60 * 60 * 24);

        // Partial days are also counted as a day remaining.
        if (getMillisInDay(expiryCal) < getMillisInDay(todaysDate)) {
            daysLeft++;
        }

        return (int) daysLeft;

    }

    /**
     * @param startDate The starting dateTime from which the days left has to be calculated
     * @param endDate   The expiry dateTime from which the days left has to be calculated
     * @return No. of days left as an integer value.
     */
    public static int daysLeft(Date startDate, Date endDate) {
        return daysLeft(startDate, endDate, null);
    }

    /**
     * @param startDate The starting dateTime from which the days left has to be calculated
     * @param endDate   The expiry dateTime from which the days left has to be calculated
     * @param timeZone  The time zone in which the date has to be formatted.
     * @return No. of days left as an integer value.
     */
    public static int daysLeft(Date startDate, Date endDate, @Nullable String timeZone) {
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);
        Date startDateObj = startCal.getTime();

        Calendar expiryCal = Calendar.getInstance();
        expiryCal.setTime(endDate);
        Date expiryDateObj = expiryCal.getTime();

        // The zone is applied after setTime, which keeps the instant fixed but changes the hour
        // fields that getMillisInDay reads.
        if (!TextUtils.isEmpty(timeZone)) {
            TimeZone timeZoneId = TimeZone.getTimeZone(timeZone);
            startCal.setTimeZone(timeZoneId);
            expiryCal.setTimeZone(timeZoneId);
        }

        long diffMillis = expiryCal.getTimeInMillis() - startCal.getTimeInMillis();
        long daysLeft = diffMillis / (1000 * 60 * 60 * 24);

        // Partial days are also counted as a day remaining.
        if (getMillisInDay(expiryCal) < getMillisInDay(startCal)) {
            daysLeft++;
        }
        return (int) daysLeft;
    }

    /**
     * @param calendarInstance The calendar instance containing the time.
     * @return The time that has elapsed <code>since</code> 00:00:00 on the same day (i.e., the milliseconds of the time of day).
     * Value is undefined if DST changes occur between now and 00:00:00 today.
     */
    public static long getMillisInDay(Calendar calendarInstance) {

        // The given calendar is read in place, not copied; its own zone decides the fields.
        Calendar today = calendarInstance;
        long hoursToMillis = today.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000L;
        long minToMillis = today.get(Calendar.MINUTE) * 60 * 1000L;
        long secToMillis = today.get(Calendar.SECOND) * 1000L;
        long millis = today.get(Calendar.MILLISECOND);
        long millisInDay = hoursToMillis + minToMillis + secToMillis + millis;
        return millisInDay;
    }

}
