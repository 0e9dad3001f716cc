/*
 * Wraps the Android ways of telling the user something (toasts, snackbars, status-bar
 * notifications and AlertDialogs) in static overloads that differ by string or resource arguments,
 * button sets, cancelability and an optional sound flag. The sound variants play the kit's failure
 * sound through the StellarSoundHelper singleton after showing the message, and createNotification
 * plays a notification sound instead. Every dialog method takes an Activity and does nothing when
 * it is null. Otherwise it builds the dialog on the activity's UI thread, and only if isFinishing
 * and the private isDestroyed check show the activity is still alive. Some overloads only forward
 * to a fuller one with a default flag.
 */
package com.prinevel.corekit.helpers;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import com.google.android.material.snackbar.Snackbar;
import com.prinevel.corekit.R;

/**
 * Has no state and only static methods, so callers use it without creating an instance.
 */
public final class StellarNotify {

    /**
     * Show toast message stored in resource
     */
    public static void toast(Context context, int messageResourceId) {
        // The length is fixed at Toast.LENGTH_LONG here; the overloads taking an int duration let
        // the caller choose.
        Toast.makeText(context, messageResourceId, Toast.LENGTH_LONG).show();
    }

    /**
     * Show toast message
     */
    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Show toast message stored in resource
     */
    public static void toast(Context context, int messageResourceId, boolean sound) {
        Toast.makeText(context, messageResourceId, Toast.LENGTH_LONG).show();

        // The sound starts right after show() returns, while the toast itself is only queued for
        // display, so the two need not line up exactly.
        if (sound) {
            StellarSoundHelper.getInstance().playSound("sound_fail.sound");
        }
    }

    /**
     * Show toast message
     */
    public static void toast(Context context, String message, boolean sound) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();

        if (sound) {
            StellarSoundHelper.getInstance().playSound("sound_fail.sound");
        }
    }

    /**
     * Show toast message with the given duration
     */
    public static void toast(Context context, String message, int duration) {
        // The duration goes straight to Toast, which expects Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG rather than a time in milliseconds.
        Toast.makeText(context, message, duration).show();
    }

    /**
     * Show toast message stored in resource with the given duration
     */
    public static void toast(Context context, int messageResourceId, int duration) {
        // Same as the string version, but the text comes from a resource id; an id that does not
        // exist makes makeText throw Resources.NotFoundException.
        Toast.makeText(context, messageResourceId, duration).show();
    }

    public static void snack(View parentLayout, String message) {
        // A null layout makes the call do nothing, because Snackbar.make needs a view from which
        // to find the parent it attaches to.
        if (parentLayout != null) {
            Snackbar.make(parentLayout, message, Snackbar.LENGTH_LONG).show();
        }
    }

    public static void snack(View parentLayout, String message, boolean sound) {
        // The null check is left to the two-argument snack, so the sound below still plays when
        // parentLayout is null and no bar was shown.
        snack(parentLayout, message);

        if (sound) {
            StellarSoundHelper.getInstance().playSound("sound_fail.sound");
        }
    }

    /**
     * The duration is handed to make directly; Snackbar accepts its LENGTH constants or a time in
     * milliseconds.
     */
    public static void snack(View parentLayout, String message, int duration) {
        if (parentLayout != null) {
            Snackbar.make(parentLayout, message, duration).show();
        }
    }

    /**
     * Action variant: actionName labels the button on the bar and onClick runs when that button is
     * tapped.
     */
    public static void snack(View parentLayout, String message, String actionName, View.OnClickListener onClick,
            int duration) {
        if (parentLayout != null) {
            // The LENGTH_LONG given to make is replaced by setDuration before show, so the
            // duration argument alone decides how long the bar stays; tapping the action also
            // dismisses the bar.
            Snackbar.make(parentLayout, message, Snackbar.LENGTH_LONG).setAction(actionName, onClick)
                    .setDuration(duration).show();
        }
    }

    /**
     * Posts a status-bar notification whose tap fires pending; with autocancel true the system
     * removes the notification once it is tapped.
     */
    public static void createNotification(Context context, int icon, int color, String title, String message,
            boolean autocancel, PendingIntent pending) {

        // Posted on the kit's notifications channel, which is created below where the system needs one.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,
                context.getString(R.string.stellar_notifications_channel_id)).setSmallIcon(icon)
                .setColor(color)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(autocancel)
                .setContentIntent(pending);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android 8.0. Creating a channel whose id already
        // exists keeps that channel, so repeating the call on every post does not add duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW shows the notification without a system sound; the kit's own sound is
            // played after posting.
            notificationManager.createNotificationChannel(new NotificationChannel(
                    context.getString(R.string.stellar_notifications_channel_id),
                    context.getString(R.string.stellar_notifications_channel_name), NotificationManager.IMPORTANCE_LOW));
        }

        // The id is the current time in milliseconds cast to int, which keeps only the low 32
        // bits. It changes from call to call, so each post normally adds a new notification rather
        // than replacing an earlier one. The id is not returned, so callers cannot cancel this
        // notification later by id.
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());

        // Played after notify, whether or not the user has the notification visible.
        StellarSoundHelper.getInstance().playSound("sound_notification.sound");
    }

    /**
     * One-button dialog whose OK button only closes it; callers may use it from any thread.
     */
    public static void alertOk(final Activity activity, final String title, final String message) {

        if (activity != null) {
            // runOnUiThread runs the block at once when already on the UI thread and otherwise
            // posts it, which is why these methods can be called from background threads.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The check sits inside the runnable because the activity can finish between
                    // posting and running. Showing a dialog for a finishing or destroyed activity
                    // fails, because its window is gone.
                    if (!activity.isFinishing() && !isDestroyed(activity)) {
                        // A null listener on the positive button still lets that button close the
                        // dialog.
                        new AlertDialog.Builder(activity).setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(R.string.ok, null)
                                .show();
                    }
                }
            });
        }
    }

    /**
     * The failure sound plays only when the dialog was actually shown, unlike the toast overloads,
     * which play it unconditionally.
     */
    public static void alertOk(final Activity activity, final String title, final String message, boolean sound) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing() && !isDestroyed(activity)) {
                        new AlertDialog.Builder(activity).setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(R.string.ok, null)
                                .show();

                        if (sound) {
                            StellarSoundHelper.getInstance().playSound("sound_fail.sound");
                        }
                    }
                }
            });
        }
    }

    /**
     * Resource-id variant; the builder resolves the ids on the UI thread when the dialog is built.
     */
    public static void alertOk(final Activity activity, final int titleResource, final int messageResource) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing() && !isDestroyed(activity)) {
                        new AlertDialog.Builder(activity).setTitle(titleResource)
                                .setMessage(messageResource)
                                .setPositiveButton(R.string.ok, null)
                                .show();
                    }
                }
            });
        }
    }

    public static void alertOk(final Activity activity, final int titleResource, final int messageResource,
            boolean sound) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing() && !isDestroyed(activity)) {
                        new AlertDialog.Builder(activity).setTitle(titleResource)
                                .setMessage(messageResource)
                                .setPositiveButton(R.string.ok, null)
                                .show();
                        // As in the string overload, no sound plays when the activity was already
                        // finishing or destroyed.
                        if (sound) {
                            StellarSoundHelper.getInstance().playSound("sound_fail.sound");
                        }
                    }
                }
            });
        }
    }

    /**
     * Forwards with shouldCancel set to true, so the back button can close the dialog without
     * running the listener.
     */
    public static void alertOk(final Activity activity, final String title, final String message,
            final String positiveButton, final DialogInterface.OnClickListener listener) {
        alertOk(activity, title, message, positiveButton, listener, true);
    }

    /**
     * With shouldCancel false the dialog stays up until the positive button is pressed, since it
     * has no other button.
     */
    public static void alertOk(final Activity activity, final String title, final String message,
            final String positiveButton, final DialogInterface.OnClickListener listener, final boolean shouldCancel) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing() && !isDestroyed(activity)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(positiveButton, listener)
                                .setCancelable(shouldCancel);

                        builder.show();
                    }
                }
            });
        }
    }

    /**
     * Same as the overload above, plus the failure sound, which is played only after the dialog is
     * shown.
     */
    public static void alertOk(final Activity activity, final String title, final String message,
            final String positiveButton, final DialogInterface.OnClickListener listener, final boolean shouldCancel,
            boolean sound) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing() && !isDestroyed(activity)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(positiveButton, listener)
                                .setCancelable(shouldCancel);
                        builder.show();

                        if (sound) {
                            StellarSoundHelper.getInstance().playSound("sound_fail.sound");
                        }
                    }
                }
            });
        }
    }

    /**
     * The button label is a resource id here, and cancelability is left at the AlertDialog
     * default.
     */
    public static void alertOk(final Activity activity, final int titleResource, final int messageResource,
            final int positiveButton, final DialogInterface.OnClickListener listener) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing() && !isDestroyed(activity)) {
                        new AlertDialog.Builder(activity).setTitle(titleResource)
                                .setMessage(messageResource)
                                .setPositiveButton(positiveButton, listener)
                                .show();
                    }
                }
            });
        }
    }

    /**
     * Adds the failure sound to the overload above, again only once the dialog has been shown.
     */
    public static void alertOk(final Activity activity, final int titleResource, final int messageResource,
            final int positiveButton, final DialogInterface.OnClickListener listener, boolean sound) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing() && !isDestroyed(activity)) {
                        new AlertDialog.Builder(activity).setTitle(titleResource)
                                .setMessage(messageResource)
                                .setPositiveButton(positiveButton, listener)
                                .show();

                        if (sound) {
                            StellarSoundHelper.getInstance().playSound("sound_fail.sound");
                        }
                    }
                }
            });
        }
    }

    /**
     * Forwards with cancelable set to true.
     */
    public static void alertOkCancel(final Activity activity, final String title, final String message,
            final String positiveButton, final String negativeButton, final DialogInterface.OnClickListener listenerOK,
            final DialogInterface.OnClickListener listenerCancel) {
        alertOkCancel(activity, title, message, positiveButton, negativeButton, listenerOK, listenerCancel, true);
    }

    /**
     * listenerOK and listenerCancel receive the dialog and the id of the pressed button; either
     * may be null, in which case that button only closes the dialog.
     */
    public static void alertOkCancel(final Activity activity, final String title, final String message,
            final String positiveButton, final String negativeButton, final DialogInterface.OnClickListener listenerOK,
            final DialogInterface.OnClickListener listenerCancel, boolean cancelable) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing() && !isDestroyed(activity)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(positiveButton, listenerOK)
                                .setNegativeButton(negativeButton, listenerCancel)
                                .setCancelable(cancelable);

                        builder.show();
                    }
                }
            });
        }
    }

    /**
     * Shows a message written in HTML, with web addresses, email addresses and phone numbers made
     * tappable, and a single positive button.
     */
    public static void alertOkCancelWithLinks(final Activity activity, final String title, final String message,
            final String positiveButton, final DialogInterface.OnClickListener listenerOK, final boolean cancelable) {
        if (activity != null) {
            //handle message and links
            final SpannableString spannableMessage = new SpannableString(Html.fromHtml(message));
            // Html.fromHtml turns the markup into spans and Linkify then marks plain-text
            // addresses as links. Both run on the calling thread before the block is posted.
            Linkify.addLinks(spannableMessage, Linkify.ALL);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing() && !isDestroyed(activity)) {
                        // The title is parsed as HTML as well, so its markup is rendered instead
                        // of shown as text.
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(Html.fromHtml(title))
                                .setMessage(spannableMessage)
                                .setPositiveButton(positiveButton, listenerOK)
                                .setCancelable(cancelable);

                        AlertDialog dialog = builder.create();
                        dialog.show();

                        //make links clickable
                        TextView dialogText = dialog.findViewById(android.R.id.message);
                        // A TextView reacts to link taps only with LinkMovementMethod. The message
                        // view is looked up after show() because the dialog's layout has been
                        // installed by then.
                        dialogText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            });
        }
    }

    /**
     * Two-button variant of the method above, with the same HTML and link handling for both title
     * and message.
     */
    public static void alertOkCancelWithLinks(final Activity activity, final String title, final String message,
            final String positiveButton, final String negativeButton, final DialogInterface.OnClickListener listenerOK,
            final DialogInterface.OnClickListener listenerCancel, final boolean cancelable) {
        if (activity != null) {
            //handle message and links
            final SpannableString spannableMessage = new SpannableString(Html.fromHtml(message));
            Linkify.addLinks(spannableMessage, Linkify.ALL);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing() && !isDestroyed(activity)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(Html.fromHtml(title))
                                .setMessage(spannableMessage)
                                .setPositiveButton(positiveButton, listenerOK)
                                .setNegativeButton(negativeButton, listenerCancel)
                                .setCancelable(cancelable);

                        AlertDialog dialog = builder.create();
                        dialog.show();

                        //make links clickable
                        TextView dialogText = dialog.findViewById(android.R.id.message);
                        dialogText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            });
        }
    }

    /**
     * Resource-id variant; cancelability is left at the builder's default.
     */
    public static void alertOkCancel(final Activity activity, final int titleResource, final int messageResource,
            final int positiveButton, final int negativeButton, final DialogInterface.OnClickListener listenerOK,
            final DialogInterface.OnClickListener listenerCancel) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing() && !isDestroyed(activity)) {
                        new AlertDialog.Builder(activity).setTitle(titleResource)
                                .setMessage(messageResource)
                                .setPositiveButton(positiveButton, listenerOK)
                                .setNegativeButton(negativeButton, listenerCancel)
                                .show();
                    }
                }
            });
        }
    }

    /**
     * Cannot be cancelled, so the dialog closes only through its buttons, after which dismissed
     * runs.
     */
    public static void alertOkCancel(final Activity activity, final int titleResource, final int messageResource,
            final int positiveButton, final int negativeButton, final DialogInterface.OnClickListener listenerOK,
            final DialogInterface.OnClickListener listenerCancel, final DialogInterface.OnDismissListener dismissed) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing() && !isDestroyed(activity)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(titleResource)
                                .setMessage(messageResource)
                                .setPositiveButton(positiveButton, listenerOK)
                                .setNegativeButton(negativeButton, listenerCancel)
                                .setCancelable(false);

                        AlertDialog dialog = builder.create();
                        // Set on the created dialog before show(), so the listener is in place for
                        // every way the dialog can close.
                        dialog.setOnDismissListener(dismissed);
                        dialog.show();
                    }
                }
            });
        }
    }

    /**
     * Three-button dialog; like the one above it cannot be cancelled, so one of the three buttons
     * closes it and dismissed runs afterwards.
     */
    public static void alertOkCancelNeutral(final Activity activity, final String title, final String message,
            final String positiveButton, final String negativeButton, final String neutralButton,
            final DialogInterface.OnClickListener listenerOK, final DialogInterface.OnClickListener listenerCancel,
            final DialogInterface.OnClickListener listenerNeutral, final DialogInterface.OnDismissListener dismissed) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing() && !isDestroyed(activity)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(positiveButton, listenerOK)
                                .setNegativeButton(negativeButton, listenerCancel)
                                .setNeutralButton(neutralButton, listenerNeutral)
                                .setCancelable(false);

                        AlertDialog dialog = builder.create();
                        dialog.setOnDismissListener(dismissed);
                        dialog.show();
                    }
                }
            });
        }
    }

    /**
     * Treats a null activity as destroyed. Activity.isDestroyed exists only from API 17, so on
     * older devices only null counts, and the isFinishing check made by the callers covers the
     * rest.
     */
    private static boolean isDestroyed(Activity activity) {
        return (activity == null) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.isDestroyed());
    }
}
