/*
 * Builds Android alert dialogs that cannot be cancelled with the back key or an outside tap, so
 * only their buttons close them. The shorter overloads fill in defaults and delegate: the one- and
 * two-label forms pass to the six-argument form, and the negative-label form passes to the
 * five-argument form. Each full form builds the dialog with AlertDialog.Builder and adds a show
 * listener that resizes both buttons to 14dp and the message to 16dp. Callers must show the
 * returned dialog themselves.
 */
package com.brivivo.GlobeSSA.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.TextView;

public class GServicesAlertBuilder {
    /**
     * Creates a non-cancelable alert with a single "OK" button.
     */
    public static AlertDialog create(final Context context, String message) {
        // The label defaults to "OK" with no listener, which leaves a single positive button that
        // only closes the dialog.
        return create(context, message, "OK", null, null, null);
    }

    /**
     * Creates a non-cancelable alert with a custom close label (positive button).
     */
    public static AlertDialog create(final Context context, String message, String positiveMessage) {
        // Like the one-label form, but the caller picks the text of the only button.
        return create(context, message, positiveMessage, null, null, null);
    }

    public static AlertDialog create(final Context context,
                                     String message,
                                     String positiveMessage,
                                     String negativeMessage) {
        // Passes a null positive listener, so both buttons only close the dialog.
        return create(context, message, positiveMessage, negativeMessage, null);
    }

    public static AlertDialog create(final Context context,
                                     String message,
                                     String positiveMessage,
                                     String negativeMessage,
                                     DialogInterface.OnClickListener positiveClickListener) {
        // Positive button is added only when its label is non-null, while its listener may be
        // null.
        AlertDialog.Builder alertdialogBuilder = new AlertDialog.Builder(context)
                .setMessage(message);

        if (positiveMessage != null)
            alertdialogBuilder.setPositiveButton(positiveMessage, positiveClickListener);

        // The negative button always just dismisses, whatever the caller wants; callers who need
        // their own handler use the six- or seven-argument forms.
        if (negativeMessage != null)
            alertdialogBuilder.setNegativeButton(negativeMessage, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

        // Without this the back key or a tap outside would close the dialog without running any
        // button listener.
        alertdialogBuilder.setCancelable(false);

        final AlertDialog alertdialog = alertdialogBuilder.create();

        // The buttons and the message view exist only once the dialog is built and shown, so
        // resizing is deferred to onShow rather than done here.
        alertdialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertdialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                alertdialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                TextView messageText = (TextView) alertdialog.findViewById(android.R.id.message);
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
        });
        return alertdialog;
    }

    public static AlertDialog create(final Context context,
                                     String message,
                                     String positiveMessage,
                                     DialogInterface.OnClickListener positiveClickListener,
                                     String negativeMessage,
                                     DialogInterface.OnClickListener negativeClickListener) {
        // Each button appears only when its label is non-null; a null listener leaves a button
        // that just closes the dialog.
        AlertDialog.Builder alertdialogBuilder = new AlertDialog.Builder(context)
                .setMessage(message);

        if (positiveMessage != null)
            alertdialogBuilder.setPositiveButton(positiveMessage, positiveClickListener);

        if (negativeMessage != null)
            alertdialogBuilder.setNegativeButton(negativeMessage, negativeClickListener);

        alertdialogBuilder.setCancelable(false);

        final AlertDialog alertdialog = alertdialogBuilder.create();

        alertdialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertdialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                alertdialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                TextView messageText = (TextView) alertdialog.findViewById(android.R.id.message);
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
        });

        return alertdialog;
    }

    public static AlertDialog create(final Context context, String title, String message,
                                     String positiveMessage, String negativeMessage,
                                     DialogInterface.OnClickListener positiveClickListener,
                                     DialogInterface.OnClickListener negativeClickListener) {
        AlertDialog.Builder alertdialogBuilder = new AlertDialog.Builder(context)
                .setMessage(message);

        // Unlike the other overloads, a button with a label but a null listener is left out
        // entirely.
        if (positiveMessage != null && positiveClickListener != null) {
            alertdialogBuilder.setPositiveButton(positiveMessage, positiveClickListener);
        }

        if (negativeMessage != null && negativeClickListener != null) {
            alertdialogBuilder.setNegativeButton(negativeMessage, negativeClickListener);
        }

        alertdialogBuilder.setCancelable(false);
        // Only this overload sets a title; the others show the message alone.
        alertdialogBuilder.setTitle(title);

        final AlertDialog alertdialog = alertdialogBuilder.create();

        alertdialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertdialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                alertdialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                TextView messageText = (TextView) alertdialog.findViewById(android.R.id.message);
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
        });

        return alertdialog;
    }
}
