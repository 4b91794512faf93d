/*
 * Static helpers that build and show the app's dialogs, bottom sheets and snackbars from a Context
 * or a View. Most methods are overloads of showAlertDialog. They differ only in the title, the
 * button texts, which listeners run, and whether a touch outside dismisses the dialog. Overloads
 * without a title use TITLE and the button text "Entendido". The progress dialog is the only
 * shared state: builder and dialog are static, so showProgressDialog360 and hideProgressDialog360
 * work as a pair and at most one progress dialog is tracked at a time.
 */
package com.global.imac.emergencia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.github.drjacky.imagepicker.ImagePicker;
import com.global.imac.emergencia.R;
import com.global.imac.emergencia.ui.view.dialogs.SelectTypeCallDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import ir.androidexception.andexalertdialog.AndExAlertDialog;

import java.util.function.Consumer;

@SuppressWarnings("LambdaBodyCanBeCodeBlock")
public class AlertDialogUtil {

    /**
     * The fixed title used by the overloads that take no title argument.
     */
    private static final String TITLE = "Lima Segura";

    /**
     * Non-null while a progress dialog is up. showProgressDialog360 uses it as its only "already
     * showing" check.
     */
    private static volatile AlertDialog.Builder builder;
    /**
     * The progress dialog created most recently, kept so that hideProgressDialog360 can dismiss it
     * without a Context.
     */
    private static volatile Dialog dialog;

    public static void showSingleChoiceDialog(
            Context context,
            String title,
            String[] items,
            String defaultValue,
            Consumer<String> onItemSelected
    ) {
        // Preselects the first item equal to defaultValue, ignoring case. If nothing matches, or
        // defaultValue is null, the index stays -1 and no row is checked. For example, items
        // {"Uno","Dos"} with defaultValue "dos" give index 1.
        int selectedIndex = -1;

        for (int i = 0; i < items.length; i++) {
            if (items[i].equalsIgnoreCase(defaultValue)) {
                selectedIndex = i;
                break;
            }
        }

        // A one-element array lets the click lambda change the choice, because a local int
        // captured by a lambda must be effectively final.
        final int[] tempSelected = {selectedIndex};

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, selectedIndex, (dialog, which) -> {
                    // Tapping a row only records it; the caller is told nothing until Aceptar is
                    // pressed.
                    tempSelected[0] = which;
                })
                .setPositiveButton("Aceptar", (dialog, which) -> {
                    // Handles the -1 case: accepting with no row picked closes the dialog without
                    // calling onItemSelected.
                    if (tempSelected[0] >= 0) {
                        onItemSelected.accept(items[tempSelected[0]]);
                    }
                    dialog.dismiss();
                })
                .setNegativeButton("Cancelar", (dialog, which) -> dialog.dismiss())
                .show();
    }


    /**
     * Offers camera, gallery or cancel in a bottom sheet. The layout must contain all three view
     * ids, or findViewById returns null and setOnClickListener throws. Each choice launches an
     * ImagePicker intent capped at 512 by 512 through the caller's launcher, so the image arrives
     * in that launcher's result callback.
     */
    public static void showImagePickerDialog(Activity activity
            , ActivityResultLauncher<Intent> mGetContent) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(R.layout.bottom_sheet_gallery_camera_options);
        dialog.findViewById(R.id.tvCameraOption)
                .setOnClickListener(view -> {
                    mGetContent.launch(ImagePicker.Companion
                            .with(activity).maxResultSize(512, 512, true)
                            .cameraOnly().createIntent());
                    // The sheet is dismissed right after the launch, so it is not left open behind
                    // the picker.
                    dialog.dismiss();
                });
        dialog.findViewById(R.id.tvGalleryOption)
                .setOnClickListener(view -> {
                    mGetContent.launch(ImagePicker.Companion.with(activity)
                            .maxResultSize(512, 512, true).galleryOnly().createIntent());
                    dialog.dismiss();
                });
        dialog.findViewById(R.id.tvCancelOption)
                .setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    public static void showProgressDialog360(Context context) {
        // A call while a progress dialog is up does nothing, so repeated calls never stack
        // dialogs. The builder stays set until hideProgressDialog360 clears it.
        if (builder == null) {
            builder = new AlertDialog.Builder(context);
            builder.setView(R.layout.progress_dialog_360);
            // Neither the back button nor a touch outside closes this dialog, so the code has to
            // close it through hideProgressDialog360.
            builder.setCancelable(false);
            dialog = builder.create();
            // A transparent window background lets the custom layout show without the dialog
            // window's own background behind it.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    public static void hideProgressDialog360() {
        // Any failure is swallowed, including when no dialog was ever created. builder is cleared
        // first, so a dialog whose activity is gone does not stop the next one from showing.
        try {
            builder = null;
            dialog.dismiss();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Each overload below ends at build() and makes no separate show call. In this one the
     * positive handler is empty, so none of the caller's code runs when Entendido is pressed.
     */
    public static void showAlertDialog(Context context, String message) {
        new AndExAlertDialog.Builder(context)
                .setTitle(TITLE)
                .setMessage(message)
                .setCancelableOnTouchOutside(true)
                .setPositiveBtnText("Entendido")
                .OnPositiveClicked(s -> {

                }).build();
    }

    /**
     * The runnable is attached only to the positive button, not to dismissal by an outside touch.
     */
    public static void showAlertDialog(Context context, String message, Runnable runnable) {
        new AndExAlertDialog.Builder(context)
                .setTitle(TITLE)
                .setMessage(message)
                .setCancelableOnTouchOutside(true)
                .setPositiveBtnText("Entendido")
                .OnPositiveClicked(s -> {
                    runnable.run();
                }).build();

    }

    /**
     * Same as the previous overload, except that an outside touch cannot dismiss the dialog.
     */
    public static void showAlertDialogNoCancelable(Context context, String message, Runnable runnable) {
        new AndExAlertDialog.Builder(context)
                .setTitle(TITLE)
                .setMessage(message)
                .setCancelableOnTouchOutside(false)
                .setPositiveBtnText("Entendido")
                .OnPositiveClicked(s -> {
                    runnable.run();
                }).build();

    }

    /**
     * Same as the Runnable overloads, but the caller chooses whether an outside touch dismisses
     * the dialog.
     */
    public static void showAlertDialog(
            Context context,
            String message,
            Boolean cancelableTouchOut,
            Runnable runnable
    ) {
        new AndExAlertDialog.Builder(context)
                .setTitle(TITLE)
                .setMessage(message)
                .setCancelableOnTouchOutside(cancelableTouchOut)
                .setPositiveBtnText("Entendido")
                .OnPositiveClicked(s -> {
                    runnable.run();
                }).build();

    }

    /**
     * The caller supplies the title and button text. The positive handler is empty and an outside
     * touch dismisses the dialog.
     */
    public static void showAlertDialog(
            Context context,
            String title,
            String message,
            String positiveBtnText
    ) {
        new AndExAlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelableOnTouchOutside(true)
                .setPositiveBtnText(positiveBtnText)
                .OnPositiveClicked(s -> {

                }).build();
    }

    /**
     * The dialog cannot be dismissed by an outside touch, and the listener is attached to its
     * single button.
     */
    public static void showAlertDialog(
            Context context,
            String title,
            String message,
            String positiveBtnText,
            OnClickPositiveBtnListener listener
    ) {
        new AndExAlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelableOnTouchOutside(false)
                .setPositiveBtnText(positiveBtnText)
                .OnPositiveClicked(s -> {
                    listener.onClickPositiveBtn();
                }).build();
    }

    /**
     * Same setup as the overload above, but it returns the builder without calling build(). The
     * caller can add more settings and must call build() itself.
     */
    public static AndExAlertDialog.Builder showAlertDialogOnlyBuilder(
            Context context,
            String title,
            String message,
            String positiveBtnText,
            OnClickPositiveBtnListener listener
    ) {
        return new AndExAlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelableOnTouchOutside(false)
                .setPositiveBtnText(positiveBtnText)
                .OnPositiveClicked(s -> {
                    listener.onClickPositiveBtn();
                });
    }

    /**
     * The single-listener form, with outside-touch dismissal chosen by the caller.
     */
    public static void showAlertDialog(
            Context context,
            String title,
            String message,
            String positiveBtnText,
            OnClickPositiveBtnListener listener,
            Boolean cancelableTouchOut
    ) {
        new AndExAlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelableOnTouchOutside(cancelableTouchOut)
                .setPositiveBtnText(positiveBtnText)
                .OnPositiveClicked(s -> {
                    listener.onClickPositiveBtn();
                }).build();
    }

    /**
     * Two buttons, with only the positive one attached to a listener, and an outside touch does
     * not dismiss the dialog. This signature differs from the next overload only in the listener
     * type. Both interfaces take no arguments and return void, so a bare lambda is ambiguous
     * between them; callers pass a typed listener or use a cast.
     */
    public static void showAlertDialog(
            Context context,
            String title,
            String message,
            String positiveBtnText,
            String negativeBtnText,
            OnClickPositiveBtnListener listener
    ) {
        new AndExAlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelableOnTouchOutside(false)
                .setPositiveBtnText(positiveBtnText)
                .OnPositiveClicked(s -> {
                    listener.onClickPositiveBtn();
                })
                .setNegativeBtnText(negativeBtnText)
                .OnNegativeClicked(s -> {

                })
                .build();
    }

    /**
     * The mirror case: the negative button calls the listener, the positive button does nothing,
     * and an outside touch dismisses the dialog.
     */
    public static void showAlertDialog(
            Context context,
            String title,
            String message,
            String positiveBtnText,
            String negativeBtnText,
            OnClickNegativeBtnListener listener
    ) {
        new AndExAlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelableOnTouchOutside(true)
                .setPositiveBtnText(positiveBtnText)
                .OnPositiveClicked(s -> {

                })
                .setNegativeBtnText(negativeBtnText)
                .OnNegativeClicked(s -> {
                    listener.onClickNegativeBtn();
                })
                .build();
    }

    /**
     * Both buttons call their own listener, and an outside touch dismisses the dialog.
     */
    public static void showAlertDialog(
            Context context,
            String title,
            String message,
            String positiveBtnText,
            String negativeBtnText,
            OnClickPositiveBtnListener positiveBtnListener,
            OnClickNegativeBtnListener negativeBtnListener
    ) {
        new AndExAlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelableOnTouchOutside(true)
                .setPositiveBtnText(positiveBtnText)
                .OnPositiveClicked(s -> {
                    positiveBtnListener.onClickPositiveBtn();
                })
                .setNegativeBtnText(negativeBtnText)
                .OnNegativeClicked(s -> {
                    negativeBtnListener.onClickNegativeBtn();
                })
                .build();
    }

    /**
     * Same as the overload above, with outside-touch dismissal chosen by the caller.
     */
    public static void showAlertDialog(
            Context context,
            String title,
            String message,
            String positiveBtnText,
            String negativeBtnText,
            OnClickPositiveBtnListener positiveBtnListener,
            OnClickNegativeBtnListener negativeBtnListener,
            boolean cancelableOnTouchSide
    ) {
        new AndExAlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelableOnTouchOutside(cancelableOnTouchSide)
                .setPositiveBtnText(positiveBtnText)
                .OnPositiveClicked(s -> {
                    positiveBtnListener.onClickPositiveBtn();
                })
                .setNegativeBtnText(negativeBtnText)
                .OnNegativeClicked(s -> {
                    negativeBtnListener.onClickNegativeBtn();
                })
                .build();
    }

    /**
     * The same sheet as showImagePickerDialog with the gallery row hidden, so only camera and
     * cancel remain.
     */
    public static void showImagePickerDialogOnlyCamera(Activity activity
            , ActivityResultLauncher<Intent> mGetContent) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(R.layout.bottom_sheet_gallery_camera_options);
        dialog.findViewById(R.id.tvCameraOption)
                .setOnClickListener(view -> {
                    mGetContent.launch(ImagePicker.Companion
                            .with(activity).maxResultSize(512, 512, true)
                            .cameraOnly().createIntent());
                    dialog.dismiss();
                });
        dialog.findViewById(R.id.tvGalleryOption)
                .setVisibility(View.GONE);
        dialog.findViewById(R.id.tvCancelOption)
                .setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * The message and button text come from string resources, no caller action runs, and an
     * outside touch does not dismiss the dialog. The two methods below differ only in the message
     * resource.
     */
    public static void showAlertDialogPeruErrorFields(Context context, String title) {
        new AndExAlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(context.getString(R.string.supervisonClaroDialogErrorFields))
                .setPositiveBtnText(context.getString(R.string.supervisonClaroDialogBtnPositive))
                .OnPositiveClicked(s -> {

                })
                .setCancelableOnTouchOutside(false)
                .build();
    }

    public static void showAlertDialogPeruErrorService(Context context, String title) {
        new AndExAlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(context.getString(R.string.supervisonClaroDialogErrorService))
                .setPositiveBtnText(context.getString(R.string.supervisonClaroDialogBtnPositive))
                .OnPositiveClicked(s -> {

                })
                .setCancelableOnTouchOutside(false)
                .build();
    }

    public static void showAlertDialogPeruIncompleteForm(Context context, String title) {
        new AndExAlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(context.getString(R.string.clCompleteFormMessage))
                .setPositiveBtnText(context.getString(R.string.supervisonClaroDialogBtnPositive))
                .OnPositiveClicked(s -> {

                })
                .setCancelableOnTouchOutside(false)
                .build();
    }

    /**
     * A short, fixed-text confirmation. Snackbar.make needs a view inside a layout it can attach
     * to; otherwise it throws IllegalArgumentException.
     */
    public static void showAlertDialogAppUpdated(@NonNull View view) {
        Snackbar snackbar = Snackbar.make(view, "Ultima version instalada", Snackbar.LENGTH_SHORT);
        snackbar.setBackgroundTint(ContextCompat.getColor(view.getContext(), R.color.greenLight));
        snackbar.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
        snackbar.show();
    }

    /**
     * Same white-on-green style as above, but with the caller's text and the long duration.
     */
    public static void showSnackbar(@NonNull View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.setBackgroundTint(ContextCompat.getColor(view.getContext(), R.color.greenLight));
        snackbar.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
        snackbar.show();
    }

    public static void showAlertDialogSelectTypeCallComplaint(FragmentManager supportFragmentManager
            , SelectTypeCallDialog.OnClickListener listeners) {
        // The tag lets the FragmentManager find this dialog again by name.
        new SelectTypeCallDialog(listeners).show(supportFragmentManager, "select_type_call_fragment");
    }

    /**
     * A no-argument callback that the listener overloads attach to the positive button.
     */
    public interface OnClickPositiveBtnListener {
        void onClickPositiveBtn();
    }

    public interface OnClickNegativeBtnListener {
        void onClickNegativeBtn();
    }
}
