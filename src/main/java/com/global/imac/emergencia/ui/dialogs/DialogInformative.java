/*
 * Shows two-button alert dialogs on one activity, which is held by a static instance that
 * initialize sets or replaces.
 */
package com.global.imac.emergencia.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Two-button dialogs on the activity given to initialize.
 */
public class DialogInformative {

    private static DialogInformative instance;
    private final Activity activity;

    private DialogInformative(Activity activity) {
        this.activity = activity;
    }

    public static void initialize(Activity activity) {
        instance = new DialogInformative(activity);
    }

    /**
     * Null until initialize has been called once.
     */
    public static DialogInformative getInstance() {
        return instance;
    }

    /**
     * Each button's runnable runs when that button is clicked. Neither may be null, since both are
     * called without a check.
     */
    public void showDialog(String title, String message, String positiveText, String negativeText,
                           Runnable onPositive, Runnable onNegative) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> onPositive.run())
                .setNegativeButton(negativeText, (dialog, which) -> onNegative.run())
                .show();
    }
}
