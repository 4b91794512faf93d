/*
 * Robolectric tests for AlertDialogUtil's dialogs, its snackbar and the call type chooser. Each
 * test launches the activity from AppTest, calls one helper and finds the result through
 * Robolectric's latest-dialog shadows. It then checks texts, preselection, callbacks, started
 * intents and dismissal. idle() lets posted main-thread work run before the asserts.
 */
package com.global.imac.emergencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.global.imac.emergencia.ui.view.dialogs.SelectTypeCallDialog;
import com.global.imac.emergencia.utils.AlertDialogUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class AlertDialogUtilTest extends AppTest {

    /**
     * The last AlertDialog shown anywhere, so assertions made after a new dialog appears target
     * that one.
     */
    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(int button) {
        // Clicks the given button of the latest alert dialog, then idles so the click's callback
        // and the dismissal have run.
        latest().getButton(button).performClick();
        idle();
    }

    @Test
    public void singleChoicePreselectsIgnoringCaseAndHandsOnTheChoiceAtAceptar() {
        launch();
        final List<String> chosen = new ArrayList<>();
        AlertDialogUtil.showSingleChoiceDialog(activity, "Ciudad", new String[]{"Callao", "LIMA"}, "lima", chosen::add);
        // "lima" matches "LIMA" only when case is ignored, so position 1 being checked proves the
        // preselection ignores case.
        assertEquals(1, latest().getListView().getCheckedItemPosition());
        shadowOf(latest()).clickOnItem(0);
        // Tapping an item only moves the selection; nothing is handed on before the positive
        // button.
        assertTrue(chosen.isEmpty());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("Callao"), chosen);
    }

    @Test
    public void imagePickerSheetHandsThePickersIntentToTheLauncher() {
        launch();
        // A callback that does nothing is enough, since the test checks only the intent that the
        // launcher starts.
        final ActivityResultLauncher<Intent> launcher = activity.getActivityResultRegistry()
                .register("picker", new ActivityResultContracts.StartActivityForResult(), result -> {
                });
        AlertDialogUtil.showImagePickerDialog(activity, launcher);
        final Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tvGalleryOption).performClick();
        // The gallery option launches a pick intent through the launcher, carrying a max width
        // extra of 512.
        final Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(512, gallery.getIntExtra("extra.max_width", 0));
        // Choosing an option closes the sheet.
        assertFalse(sheet.isShowing());

        AlertDialogUtil.showImagePickerDialogOnlyCamera(activity, launcher);
        final Dialog cameraOnly = ShadowDialog.getLatestDialog();
        // The camera-only variant hides the gallery option with GONE.
        assertEquals(View.GONE, cameraOnly.findViewById(R.id.tvGalleryOption).getVisibility());
        cameraOnly.findViewById(R.id.tvCameraOption).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void progressDialogIsShownOnceUntilHidden() {
        launch();
        AlertDialogUtil.showProgressDialog360(activity);
        final Dialog progress = ShadowDialog.getLatestDialog();
        AlertDialogUtil.showProgressDialog360(activity);
        // Showing again while the dialog is up returns the same dialog rather than stacking a
        // second one.
        assertSame(progress, ShadowDialog.getLatestDialog());
        assertFalse(shadowOf(progress).isCancelable());
        AlertDialogUtil.hideProgressDialog360();
        assertFalse(progress.isShowing());
        AlertDialogUtil.showProgressDialog360(activity);
        // After hiding, the next show builds a new dialog.
        assertNotSame(progress, ShadowDialog.getLatestDialog());
        final Dialog orphan = ShadowDialog.getLatestDialog();

        // The activity is finished and the system takes its windows before the dialog is hidden.
        activity.finish();
        activity.getWindowManager().removeViewImmediate(orphan.getWindow().getDecorView());
        // Hiding must finish without throwing for a dialog whose window is already gone.
        AlertDialogUtil.hideProgressDialog360();
        AlertDialogUtil.showProgressDialog360(launch());
        // A show on a newly launched activity must not reuse the orphaned dialog.
        assertNotSame(orphan, ShadowDialog.getLatestDialog());
        AlertDialogUtil.hideProgressDialog360();
    }

    @Test
    public void alertDialogsShowTheirTexts() {
        launch();
        final List<String> clicks = new ArrayList<>();
        AlertDialogUtil.showAlertDialog(activity, "Denuncia enviada", () -> clicks.add("ok"));
        // The one-message variant uses the fixed title "Lima Segura" and shows the given text as
        // the message.
        assertEquals("Lima Segura", shadowOf(latest()).getTitle().toString());
        assertEquals("Denuncia enviada", shadowOf(latest()).getMessage().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("ok"), clicks);

        AlertDialogUtil.showAlertDialog(activity, "Salir", "¿Salir?", "Sí", "No",
                () -> clicks.add("sí"), () -> clicks.add("no"));
        assertEquals("Salir", shadowOf(latest()).getTitle().toString());
        // The full variant runs the negative runnable on the negative button, so "no" follows the
        // earlier "ok".
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of("ok", "no"), clicks);

        AlertDialogUtil.showAlertDialogPeruErrorService(activity, "Supervisión");
        // The error-service variant takes its message from a string resource and labels its button
        // "Entendido".
        assertEquals(activity.getString(R.string.supervisonClaroDialogErrorService), shadowOf(latest()).getMessage().toString());
        assertEquals("Entendido", latest().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        final AlertDialog shown = latest();
        AlertDialogUtil.showAlertDialogOnlyBuilder(activity, "Aviso", "Pendiente", "Ver", () -> clicks.add("ver"));
        // showAlertDialogOnlyBuilder shows no new AlertDialog, so the latest one is still the
        // error dialog.
        assertSame(shown, latest());
    }

    @Test
    public void snackbarShowsTheUpdateTextInWhite() {
        launch();
        // The snackbar is anchored on the drawer layout view; idle() lets it appear before its
        // text view is looked up.
        AlertDialogUtil.showAlertDialogAppUpdated(activity.findViewById(R.id.drawer_layout));
        idle();
        final TextView text = activity.findViewById(R.id.snackbar_text);
        assertEquals("Ultima version instalada", text.getText().toString());
        // The update text must be drawn in the white color resource.
        assertEquals(activity.getColor(R.color.white), text.getCurrentTextColor());
    }

    @Test
    public void selectTypeCallDialogHandsOnTheChoice() {
        launch();
        final List<String> calls = new ArrayList<>();
        final SelectTypeCallDialog.OnClickListener listener = new SelectTypeCallDialog.OnClickListener() {
            @Override
            public void onClickAudioCall() {
                calls.add("audio");
            }

            @Override
            public void onClickVideoCall() {
                calls.add("video");
            }
        };
        // The chooser is shown as a DialogFragment under the tag "select_type_call_fragment" and
        // is added once the fragment manager idles.
        AlertDialogUtil.showAlertDialogSelectTypeCallComplaint(activity.getSupportFragmentManager(), listener);
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("select_type_call_fragment") != null);
        // Item 1 is "Videollamada", so this records "video" and dismisses the dialog.
        shadowOf(latest()).clickOnItem(1);
        idle();
        assertFalse(latest().isShowing());
        AlertDialogUtil.showAlertDialogSelectTypeCallComplaint(activity.getSupportFragmentManager(), listener);
        idle();
        shadowOf(latest()).clickOnItem(0);
        // A second chooser picks item 0, which adds audio after the earlier video.
        assertEquals(List.of("video", "audio"), calls);
    }
}
