package com.prinevel.uikit.helper;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Locale;

/**
 * Generates barcodes, either immediately or on a separate thread with a callback.
 */
public class StellarBarcodeGenerator {

    public static final String TAG = "StellarBarcodeGenerator";

    /**
     * StellarBarcodeGenerator isn't meant to be instantiated.
     */
    private StellarBarcodeGenerator() {
    }

    /**
     * This function generates a barcode on a separate thread, and calls the provided callback when done.
     *
     * @param data                     The data to encode
     * @param barcodeFormat            The barcode type you're generating. E.g., BarcodeFormat.QR_CODE
     * @param width                    Width of the barcode
     * @param height                   Height of the barcode
     * @param barcodeColor             Color of the barcode to create
     * @param barcodeGeneratedListener Callback to receive the generated barcode
     */
    public static void generate(final String data, final BarcodeFormat barcodeFormat, final int width, final int height, final int barcodeColor, final BarcodeGeneratedListener barcodeGeneratedListener) {
        // The encoding runs off the UI thread, and the listener runs on the UI thread. It receives
        // null when generation fails.
        new AsyncTask<Void, Bitmap, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return StellarBarcodeGenerator.generate(data, barcodeFormat, width, height, barcodeColor);
            }

            @Override
            protected void onPostExecute(Bitmap barcode) {
                barcodeGeneratedListener.onBarcodeGenerated(barcode);
            }
        }.execute();

    }

    /**
     * This function generates a barcode on a separate thread, and calls the provided callback when done.
     * Black by default, or use override to change color.
     *
     * @param contents                 The data to encode
     * @param format                   The barcode type you're generating. E.g., BarcodeFormat.QR_CODE
     * @param width                    Width of the barcode
     * @param height                   Height of the barcode
     * @param barcodeGeneratedListener Callback to receive the generated barcode
     */
    public static void generate(final String contents, final BarcodeFormat format, final int width, final int height, final BarcodeGeneratedListener barcodeGeneratedListener) {
        generate(contents, format, width, height, Color.BLACK, barcodeGeneratedListener);
    }

    /**
     * This function generates a barcode and returns it immediately.
     * <p/>
     * Black barcode by default, or use override to change color.
     * <p/>
     * DO NOT run this on the UI thread, or you could block your UI reponsiveness.
     * <p/>
     * Instead, use generate() with a callback.
     *
     * @param contents The data to encode
     * @param format   The barcode type you're generating. E.g., BarcodeFormat.QR_CODE
     * @param width    Width of the barcode
     * @param height   Height of the barcode
     * @return The barcode Bitmap
     */
    public static Bitmap generate(final String contents, final BarcodeFormat format, final int width, final int height) {
        return generate(contents, format, width, height, Color.BLACK);
    }

    /**
     * This function generates a barcode and returns it immediately. DON'T run this on the UI thread, or you could block your UI reponsiveness.
     * Instead, use generate() with a callback.
     *
     * @param contents The data to encode
     * @param format   The barcode type you're generating. E.g., BarcodeFormat.QR_CODE
     * @param width    Width of the barcode
     * @param height   Height of the barcode
     * @param color    Color of the barcode to create
     * @return The barcode Bitmap, or null if the format is not supported or encoding failed
     */
    public static Bitmap generate(final String contents, final BarcodeFormat format, final int width, final int height, final int color) {

        Writer writer;

        // The writer must match the format it is given, because each writer checks the format
        // passed to encode.
        switch (format) {

            case EAN_8:
                writer = new EAN8Writer();
                break;

            case EAN_13:
                writer = new EAN13Writer();
                break;

            case UPC_A:
                writer = new UPCAWriter();
                break;

            case PDF_417:
                writer = new PDF417Writer();
                break;

            case AZTEC:
                writer = new AztecWriter();
                break;

            case ITF:
                writer = new ITFWriter();
                break;

            // No writer is mapped for these two formats, so null is returned before any encoding
            // is tried.
            case CODE_93:
            case UPC_E:
                Log.e(TAG, "ERROR: Writer() for " + format.toString() + " not yet implemented. Please choose another barcode format.");
                return null;

            case CODE_39:
                writer = new Code39Writer();
                break;

            case CODE_128:
                writer = new Code128Writer();
                break;

            case QR_CODE:
                writer = new QRCodeWriter();
                break;

            default:
                // Unmapped formats get a Code 39 writer but keep their own format. encode then
                // rejects the mismatch, and the method returns null through the catch below.
                writer = new Code39Writer();
        }

        try {
            // The width and height asked for are minimums. The matrix may come back larger, so the
            // bitmap takes the matrix size.
            final BitMatrix result = writer.encode(contents, format, width, height);
            return encodeAsBitmap(contents, result, color);
        } catch (Exception e) {
            Log.e(TAG, "Exception while writing to bitmap!");
            e.printStackTrace();
        }

        return null;
    }

    private static Bitmap encodeAsBitmap(final String data, final BitMatrix result, final int color) throws WriterException {
        Bitmap barcode = null;

        // Null contents give a null bitmap instead of an exception.
        if (data == null) {
            return null;
        }

        final int w = result.getWidth();
        final int h = result.getHeight();
        final int[] pixels = new int[w * h];

        for (int y = 0; y < h; y++) {
            final int offset = y * w;
            for (int x = 0; x < w; x++) {
                // Set modules take the requested colour and all others are opaque white, so the
                // background is never transparent.
                pixels[offset + x] = result.get(x, y) ? color : Color.WHITE;
            }
        }

        barcode = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The stride equals the width because the pixel array is packed row by row with no
        // padding.
        barcode.setPixels(pixels, 0, w, 0, 0, w, h);

        return barcode;
    }


///////// Barcode generators using string as format ////////////

    /**
     * This function generates a black barcode and returns it immediately.
     *
     * @param contents      The data to encode
     * @param barcodeFormat The barcode type you're generating, as a string value
     * @param width         Width of the barcode
     * @param height        Height of the barcode
     * @return The barcode Bitmap
     */
    public static Bitmap generate(final String contents, final String barcodeFormat, final int width, final int height) {
        return generate(contents, barcodeFormat, width, height, Color.BLACK);
    }

    /**
     * This function generates a barcode and returns it immediately.
     *
     * @param contents      The data to encode
     * @param barcodeFormat The barcode type you're generating. Pass these in as string values: EAN-8, EAN-13, UPC-E, CODE39, CODE93, CODE128, PDF417, QRCODE, AZTEC, ITF. Anything else falls back to CODE39
     * @param width         Width of the barcode
     * @param height        Height of the barcode
     * @param barcodeColor  Color of the barcode to create
     * @return The barcode Bitmap
     */
    public static Bitmap generate(final String contents, final String barcodeFormat, final int width, final int height, final int barcodeColor) {
        BarcodeFormat format;

        // Matching ignores case because the input is upper-cased with a fixed locale, so "qrcode"
        // works on any device language.
        switch (barcodeFormat.toUpperCase(Locale.US)) {
            case "EAN-8":
                format = BarcodeFormat.EAN_8;
                break;
            case "EAN-13":
                format = BarcodeFormat.EAN_13;
                break;
            // UPC-E and CODE93 map to formats that the BarcodeFormat overload rejects, so these
            // strings always yield null.
            case "UPC-E":
                format = BarcodeFormat.UPC_E;
                break;
            case "CODE93":
                format = BarcodeFormat.CODE_93;
                break;
            case "CODE39":
                format = BarcodeFormat.CODE_39;
                break;
            case "CODE128":
                format = BarcodeFormat.CODE_128;
                break;
            case "PDF417":
                format = BarcodeFormat.PDF_417;
                break;
            case "QRCODE":
                format = BarcodeFormat.QR_CODE;
                break;
            case "AZTEC":
                format = BarcodeFormat.AZTEC;
                break;
            case "ITF":
                format = BarcodeFormat.ITF;
                break;
            default:
                // Unknown strings, including UPC-A, fall back to Code 39.
                format = BarcodeFormat.CODE_39;
        }

        return generate(contents, format, width, height, barcodeColor);
    }

    /**
     * This function generates a barcode on a separate thread, and calls the provided callback when done.
     *
     * @param data                     The data to encode
     * @param barcodeFormat            The barcode type you're generating, as a string value
     * @param width                    Width of the barcode
     * @param height                   Height of the barcode
     * @param barcodeColor             Color of the barcode to create
     * @param barcodeGeneratedListener Interface to receive the generated barcode
     */
    public static void generate(final String data, final String barcodeFormat, final int width, final int height, final int barcodeColor, final BarcodeGeneratedListener barcodeGeneratedListener) {
        new AsyncTask<Void, Bitmap, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return StellarBarcodeGenerator.generate(data, barcodeFormat, width, height, barcodeColor);
            }

            @Override
            protected void onPostExecute(Bitmap barcode) {
                barcodeGeneratedListener.onBarcodeGenerated(barcode);
            }
        }.execute();
    }

    /**
     * This function generates a barcode on a separate thread, and calls the provided callback when done.
     * Colour is set to black by default, or use override to set colour yourself.
     *
     * @param contents                 The data to encode
     * @param barcodeFormat            The barcode type you're generating, as a string value
     * @param width                    Width of the barcode
     * @param height                   Height of the barcode
     * @param barcodeGeneratedListener Callback to receive the generated barcode
     */
    public static void generate(final String contents, final String barcodeFormat, final int width, final int height, final BarcodeGeneratedListener barcodeGeneratedListener) {
        generate(contents, barcodeFormat, width, height, Color.BLACK, barcodeGeneratedListener);
    }



    public interface BarcodeGeneratedListener {
        void onBarcodeGenerated(Bitmap barcode);
    }
}
