/*
 * Builds a two-button confirmation dialog from four string resource ids kept in its arguments and
 * relays each button press to every registered listener. newInstance stores the ids, and
 * onCreateDialog reads them back when the dialog is shown. addListener collects listeners in a
 * list, and each click walks that list in the order they were added.
 */
package com.prinevel.uikit.widget.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with a title, a message and two buttons; its listeners hear which button was pressed,
 * with the fragment's tag.
 */
public class StellarConfirmDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_BODY = "body";
    private static final String ARG_OK = "ok";
    private static final String ARG_NO = "no";

    /**
     * Listeners live only in this field, not in the arguments, so a recreated fragment has none
     * until they are added again. A listener added twice hears each press twice.
     */
    private final List<ConfirmDialogListener> mListeners = new ArrayList<>();

    public static StellarConfirmDialogFragment newInstance(@StringRes int title, @StringRes int body, @StringRes int okResBtn, @StringRes int noResBtn) {
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, title);
        args.putInt(ARG_BODY, body);
        args.putInt(ARG_OK, okResBtn);
        args.putInt(ARG_NO, noResBtn);
        StellarConfirmDialogFragment fragment = new StellarConfirmDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void addListener(ConfirmDialogListener listener) {
        mListeners.add(listener);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getInt(ARG_TITLE))
                .setMessage(args.getInt(ARG_BODY))
                .setPositiveButton(args.getInt(ARG_OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (ConfirmDialogListener listener : mListeners) {
                            // getTag returns the tag the fragment was shown with, which lets one
                            // listener tell several dialogs apart. It is null when the dialog was
                            // shown without a tag.
                            listener.onConfirm(getTag());
                        }
                    }
                })
                .setNegativeButton(args.getInt(ARG_NO), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (ConfirmDialogListener listener : mListeners) {
                            // Only the negative button reaches onCancel; closing the dialog with
                            // back or an outside touch notifies no listener.
                            listener.onCancel(getTag());
                        }
                    }
                })
                .create();
    }

    public interface ConfirmDialogListener {
        void onConfirm(String tag);

        void onCancel(String tag);
    }
}
