/*
 * Static text utilities. They cover per-word casing, a blank check, grouping and masking of card
 * codes, trailing newline removal, abbreviation of large integers, whole-number formatting of
 * metric amounts and HTML stripping. The methods share no state apart from the constant suffix
 * table used by shorten.
 */
package com.prinevel.uikit.helper;

import android.text.Html;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public final class StellarTextHelper {

    /**
     * Indexed by how many times shorten could divide by 1000. Because an int is at most about 2.1
     * billion, the index never goes past "B".
     */
    private static String[] SUFFIXES = new String[]{"", "K", "M", "B", "T", "P", "E"};

    public static String getTitleCase(String string) {
        // Splitting on single spaces keeps empty tokens between repeated spaces, and each word is
        // followed by a space. For example, "ab cd" gives "Ab Cd ".
        String[] arr = string.split(" ");
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < arr.length; i++) {
            char[] ch = arr[i].toCharArray();
            if (ch.length > 0) {
                ch[0] = Character.toUpperCase(ch[0]);
            }
            sb.append(String.valueOf(ch)).append(" ");
        }

        return sb.toString();
    }

    public static String getUpperCase(String string) {
        String[] arr = string.split(" ");
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < arr.length; i++) {
            char[] ch = arr[i].toCharArray();
            for (int j = 0; j < ch.length; j++) {
                ch[j] = Character.toUpperCase(ch[j]);
            }
            sb.append(String.valueOf(ch)).append(" ");
        }

        return sb.toString();
    }

    public static String getLowerCase(String string) {
        String[] arr = string.split(" ");
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < arr.length; i++) {
            char[] ch = arr[i].toCharArray();
            for (int j = 0; j < ch.length; j++) {
                ch[j] = Character.toLowerCase(ch[j]);
            }
            sb.append(String.valueOf(ch)).append(" ");
        }

        return sb.toString();
    }

    /**
     * Returns true for null, for "" and for strings made only of whitespace, such as "  ".
     */
    public static boolean isEmpty(String input) {
        if (TextUtils.isEmpty(input)) {
            return true;
        } else if (input.trim().isEmpty()) {
            return true;
        }
        return false;
    }

    public static String splitCardCode(String cardCode) {
        List<String> codeParts = new ArrayList<>();
        String string = String.valueOf(cardCode);
        int stringLength = string.length();

        // Cuts the string into four-character groups, and the last group may be shorter. For
        // example, "1234567890" gives "1234 5678 90".
        for (int i = 0; i < stringLength; i += 4) {
            codeParts.add(string.substring(i, Math.min(stringLength, i + 4)));
        }

        return TextUtils.join(" ", codeParts);
    }

    /**
     * Obscure card code by replacing characters before the last 4 with X's.
     *
     * @param input card code string
     * @return obscure card code by replacing characters before the last 4 with X's.
     */
    public static String obscureCardCode(String input) {
        int length = input.length();
        // All but the last four characters are masked, so "123456" gives "XX3456". Inputs of four
        // characters or fewer are masked completely, so "12" gives "XX".
        if (length > 4) {
            String xString = StringUtils.repeat("X", length - 4);
            String lastFourString = input.substring(length - 4, length);
            return xString + lastFourString;
        }
        return StringUtils.repeat("X", length);
    }

    public static CharSequence removeTrailingWhiteLines(CharSequence text) {
        // Only '\n' characters are removed from the end; other trailing whitespace stays.
        while (!TextUtils.isEmpty(text) && text.charAt(text.length() - 1) == '\n') {
            text = text.subSequence(0, text.length() - 1);
        }
        return text;
    }

    public static String removeTrailingWhiteLinesAndSpaces(CharSequence input) {
        String finalString = "";
        int index = 0;
        while (!TextUtils.isEmpty(input) && index != input.length() - 1) {
            if ((input.charAt(index) != ('\u00A0')) && (input.charAt(index) != ('\n'))) {
                finalString += String.valueOf(input.charAt(index));
            } else {
                finalString += String.valueOf('\0');
            }
            index++;
        }
        return finalString;
    }

    public static String shorten(int number) {
        if (number < 1000) return String.valueOf(number);

        double result = number;
        int suffixIndex = 0;
        // Each pass divides the integer copy to count thousands, and divides the double copy to
        // keep the fraction. For example, 1500 becomes 1 after one pass (suffix index 1, result
        // 1.5) and 0 after the next, which ends the loop.
        while (true) {
            number /= 1000;
            if (number <= 0) {
                break;
            }
            suffixIndex++;
            result /= 1000.0;
        }
        // Whole results have no decimals, so 2000 gives "2K". Other results keep one decimal, so
        // 1500 gives "1.5K". Values below 1000, including negatives, return unchanged at the top
        // of the method.
        if (result == (long) result) {
            return String.format("%d", (long) result, Locale.getDefault()) + SUFFIXES[suffixIndex];
        } else {
            return String.format("%.1f", result, Locale.getDefault()) + SUFFIXES[suffixIndex];
        }
    }

    /**
     * Formats the metric amount, dropping the decimal part of whole numbers.
     * e.g,. 10.00 returns "10"
     * 15.1 returns "15.1"
     * 15.11 returns "15.11" and so forth.
     * Unparsable input is treated as 0.
     *
     * @param inputAmount
     * @return the formatted amount
     */
    public static String formatMetricAmount(String inputAmount) {
        double parsedAmount = 0;
        try {
            // Unparsable text such as "abc" leaves the amount at 0, so the result is "0".
            parsedAmount = Double.parseDouble(inputAmount);
        } catch (NumberFormatException e) {
            //ignore
        }
        return formatMetricAmount(parsedAmount);
    }

    /**
     * Formats the metric amount, dropping the decimal part of whole numbers.
     * e.g,. 10.00 returns "10"
     * 15.1 returns "15.1"
     * 15.11 returns "15.11" and so forth.
     */
    public static String formatMetricAmount(double amount) {
        String formattedAmount;
        // A zero remainder means the value is whole, so it is printed without ".0": 10.0 gives
        // "10", while 15.1 gives "15.1".
        if (amount % 1 == 0) {
            formattedAmount = String.valueOf((int) amount);
        } else {
            formattedAmount = String.valueOf(amount);
        }
        return formattedAmount;
    }

    /**
     * Method to strip off text of any html tags.
     *
     */
    public static String stripHtmlTags(String string) {
        // The markup is parsed as HTML, and only its text content is returned.
        return Html.fromHtml(string).toString();
    }
}
