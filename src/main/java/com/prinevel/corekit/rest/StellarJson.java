/*
 * Gson adapters that let the REST layer accept loosely typed JSON. Dates are written and first
 * read in a caller-given format in UTC, with a second format whose zone is taken from the tail of
 * the string. List fields accept either an array or a single value. The abstract String, Double,
 * Integer and Boolean adapters coerce mismatched token types and turn JSON null into a default
 * that each subclass supplies.
 */
package com.prinevel.corekit.rest;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class StellarJson {

    public static class TimezoneDateTypeDeserializer implements JsonSerializer<Date>, JsonDeserializer<Date> {
        private static final String GMT = "GMT";

        private final DateFormat dateFormat;
        private final DateFormat timezoneDateFormat;

        /**
         * The primary format parses in UTC with the US locale. The fallback format uses the
         * device's default locale, and its zone is reassigned on every fallback parse.
         */
        public TimezoneDateTypeDeserializer(String format, String timeZoneFormat) {
            dateFormat = new SimpleDateFormat(format, Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            timezoneDateFormat = new SimpleDateFormat(timeZoneFormat, Locale.getDefault());
        }

        /**
         * Both methods are synchronized because SimpleDateFormat keeps mutable state, and
         * deserialize also changes the zone of timezoneDateFormat, so concurrent calls on one
         * instance would interfere.
         */
        @Override
        public synchronized JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
            return new JsonPrimitive(dateFormat.format(date));
        }

        /**
         * Tries the UTC format first. On ParseException it retries with the zone-suffixed format,
         * and if that also fails it throws a JsonParseException that wraps the first failure. An
         * empty string returns null without parsing.
         */
        @Override
        public synchronized Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            try {
                String dateString = jsonElement.getAsString();
                if (dateString != null && dateString.length() > 0) {
                    return dateFormat.parse(dateString);
                }
            } catch (ParseException primaryException) {
                try {                    
                    String dateString = jsonElement.getAsString();
                    if (dateString != null && dateString.length() > 0) {
                        // The zone id is GMT followed by the last six characters, so a string
                        // ending in "+05:30" is parsed in GMT+05:30.
                        timezoneDateFormat.setTimeZone(TimeZone.getTimeZone(GMT + getTimeZone(dateString)));
                        return timezoneDateFormat.parse(dateString);
                    }
                } catch (ParseException secondaryException) {
                    throw new JsonParseException(primaryException);
                }
            }
            return null;
        }

        private String getTimeZone(String dateString) {
            // length - 1 - 5 equals length - 6, so this keeps the last six characters. A shorter
            // string throws StringIndexOutOfBoundsException, which deserialize does not catch.
            String value = dateString.substring(dateString.length() - 1 - 5);
            value.replace(":", "");
            return value;
        }
    }

    /**
     * Lets a list-of-strings field take either a JSON array or a single primitive, so "a" becomes
     * a one-element list. A JSON object yields an empty list.
     */
    public static class ListStringTypeDeserializer implements JsonDeserializer<List<String>> {

        @Override
        public List<String> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            List<String> messageStringArray = new ArrayList<String>();

            // Array
            if (json.isJsonArray()) {
                // A fresh default Gson parses the array, so adapters registered on the calling
                // Gson are not applied to its elements.
                Gson gson = new Gson();
                messageStringArray = gson.fromJson(json, typeOfT);
                // Single string
            } else if (json.isJsonPrimitive()) {
                String single = json.getAsString();
                messageStringArray.add(single);
            }
            return messageStringArray;
        }
    }

    /**
     * Reads any JSON string, number or boolean as text and substitutes the subclass default for
     * JSON null. Writing replaces null, or the text "null" in any letter case, with that default.
     */
    public static abstract class StringTypeAdapter extends TypeAdapter<String> {
        public static final String TAG = StringTypeAdapter.class.getSimpleName();

        public StringTypeAdapter() {
        }

        public abstract String getDefaultValue();

        @Override
        public void write(JsonWriter out, String value) throws IOException {
            if (value == null || value.equalsIgnoreCase("null")) {
                out.value(getDefaultValue());
            } else {
                out.value(value);
            }
        }

        @Override
        public String read(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            switch (peek) {
                case BOOLEAN:
                    if (in.nextBoolean()) {
                        return "true";
                    } else {
                        return "false";
                    }
                case NULL:
                    in.nextNull();
                    return getDefaultValue();
            }
            // Numbers come back as their text, so 12 becomes "12". An object or array token makes
            // nextString throw IllegalStateException.
            return in.nextString();
        }
    }

    /**
     * Coerces numbers and numeric strings to Double, and uses the subclass default for JSON null
     * and for the empty string.
     */
    public static abstract class DoubleTypeAdapter extends TypeAdapter<Double> {
        public static final String TAG = DoubleTypeAdapter.class.getSimpleName();

        public DoubleTypeAdapter() {
        }

        public abstract double getDefaultValue();

        @Override
        public void write(JsonWriter out, Double value) throws IOException {
            if (value == null || value.toString().equalsIgnoreCase("null")) {
                out.value(getDefaultValue());
            } else {
                out.value(value);
            }
        }

        @Override
        public Double read(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            switch (peek) {
                case NUMBER:
                    return in.nextDouble();
                case STRING:
                    String value = in.nextString();
                    if ("".equals(value)) {
                        return getDefaultValue();
                    }
                    // "3.5" gives 3.5, while a non-numeric string such as "abc" throws
                    // NumberFormatException.
                    return Double.parseDouble(value);
                case NULL:
                    in.nextNull();
                    return getDefaultValue();
            }
            throw new IllegalStateException("Expected Double but was " + peek);
        }
    }

    /**
     * Integer counterpart of the Double adapter, with the same null handling.
     */
    public static abstract class IntegerTypeAdapter extends TypeAdapter<Integer> {

        public abstract int getDefaultValue();

        @Override
        public void write(JsonWriter out, Integer value) throws IOException {
            if (value == null || value.toString().equalsIgnoreCase("null")) {
                out.value(getDefaultValue());
            } else {
                out.value(value);
            }
        }

        @Override
        public Integer read(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            switch (peek) {
                case NUMBER:
                    // nextInt throws NumberFormatException for a number with a fractional part,
                    // such as 1.5.
                    return in.nextInt();
                case NULL:
                    in.nextNull();
                    return getDefaultValue();
                case STRING:
                    // Unlike the Double adapter, an empty string is not defaulted here, because
                    // Integer.parseInt("") throws NumberFormatException.
                    return Integer.parseInt(in.nextString());
            }
            throw new IllegalStateException("Expected Integer but was " + peek);
        }
    }

    public static abstract class BooleanTypeAdapter extends TypeAdapter<Boolean> {
        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            if (value == null || value.toString().equalsIgnoreCase("null")) {
                out.value(getDefaultValue());
            } else {
                out.value(value);
            }
        }

        public abstract boolean getDefaultValue();

        @Override
        public Boolean read(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            boolean result;
            switch (peek) {
                case BOOLEAN:
                    return in.nextBoolean();
                case NUMBER:
                    // Any nonzero integer is true, so 2 gives true and 0 gives false. A fractional
                    // number makes nextInt throw.
                    return in.nextInt() != 0;
                case NULL:
                    in.nextNull();
                    return getDefaultValue();
                case STRING:
                    String value = in.nextString();
                    // An empty string gives false, not the default. Otherwise parseBoolean ignores
                    // case, so "TRUE" is true and anything else, such as "yes", is false.
                    if (TextUtils.isEmpty(value)) {
                        result = false;
                    } else {
                        result = Boolean.parseBoolean(value);
                    }
                    break;
                default:
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
            return result;
        }
    }
}
