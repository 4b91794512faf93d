/*
 * Drives MainActivity's shell: toolbar and drawer state per destination, drawer menu actions, the
 * location permission request, keyboard hiding, the notifications switch and logout. The toolbar
 * and drawer helpers look up views in the current activity, so they follow whatever launch built
 * last. drawerOpen finishes the drawer's slide before reading its state. The notification and
 * logout tests read the backend's devices map under the id360/advertising-id key; the logout tests
 * also check the cleared preferences and the stopped service.
 */
package com.global.imac.emergencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;

import com.global.imac.emergencia.model.receiver.ScreenReceiver;
import com.global.imac.emergencia.model.services.ServicioModoSigiloso;
import com.global.imac.emergencia.ui.MainActivity;
import com.global.imac.emergencia.utils.PhoneInfo;
import com.global.imac.emergencia.utils.PreferencesManager;
import com.global.imac.emergencia.viewModel.MainActivityViewModel;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;


public class MainActivityTest extends AppTest {

    private MaterialToolbar toolbar() {
        return activity.findViewById(R.id.topAppBar);
    }

    private DrawerLayout drawer() {
        return activity.findViewById(R.id.drawer_layout);
    }

    /**
     * Runs the drawer's animation to its end (Robolectric draws nothing, so nothing scrolls it).
     */
    private boolean drawerOpen() {
        // computeScroll advances the drawer's scroller, which nothing else calls because no frames
        // are drawn. Five rounds, each followed by a one-second idle, bring the slide to its end
        // for these tests.
        for (int i = 0; i < 5; i++) {
            drawer().computeScroll();
            idle();
        }
        return drawer().isDrawerOpen(Gravity.RIGHT);
    }

    private void menu(int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Also the README's start command: prints what the screen shows.
     */
    @Test
    public void start() {
        launch();
        // Item 1 of the toolbar menu is the hamburger that opens the drawer.
        System.out.println("destination: " + nav().getCurrentDestination().getLabel()
                + "\ntoolbar: visible=" + (toolbar().getVisibility() == View.VISIBLE) + " back=" + (toolbar().getNavigationIcon() != null)
                + " hamburger=" + toolbar().getMenu().getItem(1).isVisible()
                + "\ndrawer: " + (drawer().getDrawerLockMode(Gravity.RIGHT) == DrawerLayout.LOCK_MODE_UNLOCKED ? "unlocked" : "locked")
                + ", " + ((TextView) activity.findViewById(R.id.tvVersionApp)).getText());
        // isShown is true only when the card and all its parents are visible, so hidden cards are
        // not printed.
        for (int id : new int[]{R.id.cvVoiceCall, R.id.cvVideoCall, R.id.cvVideo, R.id.cvAngelesVerdes, R.id.cvProfile, R.id.cvCallCiudadana}) {
            final View card = activity.findViewById(id);
            if (card.isShown()) {
                System.out.println("card: " + ((TextView) card.findViewById(R.id.tvTitle)).getText());
            }
        }
        assertEquals(R.id.homeAppFragment, nav().getCurrentDestination().getId());
        // The drawer footer shows the version label with the app name and version.
        assertEquals("Versión Lima360v1.0.30", ((TextView) activity.findViewById(R.id.tvVersionApp)).getText().toString());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer().getDrawerLockMode(Gravity.RIGHT));
        assertNull(toolbar().getNavigationIcon());
        assertNull(toolbar().getTitle());
    }

    @Test
    public void toolbarFollowsTheDestination() {
        launch();
        assertTrue(toolbar().getMenu().getItem(1).isVisible());
        // Clicking the first child of the ActionMenuView, the hamburger action, opens the drawer
        // on the right.
        for (int i = 0; i < toolbar().getChildCount(); i++) {
            if (toolbar().getChildAt(i) instanceof ActionMenuView) {
                ((ActionMenuView) toolbar().getChildAt(i)).getChildAt(0).performClick();
            }
        }
        idle();
        assertTrue(drawerOpen());

        // The meeting screen hides the toolbar and locks the drawer closed, so the drawer opened
        // above is closed again.
        nav().navigate(R.id.meetingFragment);
        idle();
        assertEquals(View.GONE, toolbar().getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer().getDrawerLockMode(Gravity.RIGHT));
        assertFalse(drawerOpen());

        nav().navigate(R.id.myCamerasFragment);
        idle();
        assertEquals(View.VISIBLE, toolbar().getVisibility());
        assertEquals("Mis cámaras", toolbar().getTitle().toString());
        assertFalse(toolbar().getMenu().getItem(1).isVisible());

        // The cast requires the private camera detail screen to set a plain ColorDrawable
        // background, here black.
        nav().navigate(R.id.privateCameraDetailFragment);
        idle();
        assertEquals(activity.getColor(R.color.black), ((ColorDrawable) toolbar().getBackground()).getColor());

        nav().navigate(R.id.videoPlayerFragment);
        idle();
        assertEquals("Ayuda", toolbar().getTitle().toString());
        // The navigation (back) button is the toolbar's ImageButton child. Clicking it returns
        // from the video player to the camera detail screen.
        for (int i = 0; i < toolbar().getChildCount(); i++) {
            if (toolbar().getChildAt(i) instanceof ImageButton) {
                toolbar().getChildAt(i).performClick();
            }
        }
        idle();
        assertEquals(R.id.privateCameraDetailFragment, nav().getCurrentDestination().getId());
    }

    @Test
    public void drawerMenu() {
        launch();
        nav().navigate(R.id.myCamerasFragment);
        menu(R.id.pantallaPrincipal_menu);
        assertEquals(R.id.homeAppFragment, nav().getCurrentDestination().getId());
        // The home menu item cleared the back stack down to home as its only entry, so popping it
        // leaves no destination.
        nav().popBackStack();
        assertNull(nav().getCurrentDestination());

        // Relaunch, because the emptied back stack has no screen left to use.
        launch();
        menu(R.id.terminosCondiciones_menu);
        // Terms and conditions opens the browser with ACTION_VIEW instead of navigating.
        final Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://portal.example/terminos_y_condiciones", browser.getDataString());
        menu(R.id.perfilFragment_menu);
        assertEquals(R.id.perfilFragment, nav().getCurrentDestination().getId());
        menu(R.id.eliminarCuenta_menu);
        assertEquals(R.id.eliminarCuentaFragment, nav().getCurrentDestination().getId());

        launch();
        // Opened without animation. The header's imageButton2 must close it.
        drawer().openDrawer(Gravity.RIGHT, false);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.imageButton2).performClick();
        idle();
        assertFalse(drawerOpen());
    }

    @Test
    public void locationPermissionAndKeyboard() {
        launch();
        // Without the permission, fine location is the first one requested and the requested flag
        // stays false.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(new ViewModelProvider(activity).get(MainActivityViewModel.class).getPermisosPedidos().getValue());

        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission already granted, a new launch leaves fine location out of the last
        // request and sets the flag true.
        launch();
        assertFalse(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertTrue(new ViewModelProvider(activity).get(MainActivityViewModel.class).getPermisosPedidos().getValue());

        nav().navigate(R.id.registrarUsuarioEmailFragment);
        idle();
        final View email = activity.findViewById(R.id.fragmentRegisterEmailEditextEmail);
        // Focus is set by hand, so the activity has a focused view as it would while the user
        // types in the field.
        shadowOf(activity).setCurrentFocus(email);
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(email, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        MainActivity.hideKeyboard(activity);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void notificationsSwitchKeepsTheDeviceRegistration() {
        PreferencesManager.saveId360("ID360-0001");
        launch();
        final TextView status = activity.findViewById(R.id.tvStatusNotifications);
        // Awaited, because the status text is filled after launch and not at once.
        await(() -> "Off".contentEquals(status.getText()));
        menu(R.id.activateOrDeactivateNotifications);
        final String device = "ID360-0001/" + PhoneInfo.getIdAdsWithNameApp().blockingGet();
        // Turning notifications on registers the device with active "1" and shows On.
        await(() -> backend.devices.containsKey(device));
        assertEquals("1", backend.devices.get(device).get("active").getAsString());
        assertEquals("On", status.getText().toString());

        // A new activity reads the saved state back: the switch is checked, and clicking it sends
        // active "0" under the same key.
        launch();
        final Switch notifications = activity.findViewById(R.id.switchNotifications);
        await(() -> "On".contentEquals(((TextView) activity.findViewById(R.id.tvStatusNotifications)).getText()));
        assertTrue(notifications.isChecked());
        notifications.performClick();
        await(() -> "0".equals(backend.devices.get(device).get("active").getAsString()));
    }

    /**
     * Confirms logout through the profile button's dialog. It then requires the login screen, an
     * empty id360, and a back stack with nothing to return to.
     */
    private void logOut() {
        launch();
        activity.findViewById(R.id.btnProfileActivate).performClick();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("¿Desea cerrar sesión?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> nav().getCurrentDestination().getId() == R.id.loginUserFragment);
        assertEquals("", PreferencesManager.getId360());
        assertFalse(nav().popBackStack());
    }

    @Test
    public void logoutDeactivatesTheDeviceAndClearsTheSession() {
        PreferencesManager.saveId360("ID360-0002");
        final Context app = RuntimeEnvironment.getApplication();
        // Session values seeded so the test can prove that logout wipes them.
        app.getSharedPreferences("GuardarLoginUsuario", Context.MODE_PRIVATE).edit().putString("token", "t").apply();
        app.getSharedPreferences("SharedIUsuario", Context.MODE_PRIVATE).edit().putString("idUsuarioActual", "u7").apply();
        ScreenReceiver.idUsuarioActual = "u7";
        PreferencesManager.saveLastMunicipalityThatUpdateLocationDevices("Miraflores");
        logOut();
        final String device = "ID360-0002/" + PhoneInfo.getIdAdsWithNameApp().blockingGet();
        assertEquals("0", backend.devices.get(device).get("active").getAsString());
        assertTrue(app.getSharedPreferences("GuardarLoginUsuario", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(app.getSharedPreferences("SharedIUsuario", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals("", ScreenReceiver.idUsuarioActual);
        assertEquals("", PreferencesManager.getLastMunicipalityThatUpdateLocationDevices());
        // The first service stopped after logout must be ServicioModoSigiloso.
        assertEquals(ServicioModoSigiloso.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void logoutGoesOnWhenTheBackendRefuses() {
        // The backend knows no device with this id, so it never stores one, yet logOut's own
        // checks on navigation and id360 must still pass.
        PreferencesManager.saveId360("ID360-UNKNOWN");
        logOut();
        assertTrue(backend.devices.isEmpty());
    }

    @Test
    public void logoutCancelledClosesTheDrawer() {
        launch();
        drawer().openDrawer(Gravity.RIGHT, false);
        activity.findViewById(R.id.btnProfileActivate).performClick();
        // Cancelling closes the drawer and leaves the user on the home screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(drawerOpen());
        assertEquals(R.id.homeAppFragment, nav().getCurrentDestination().getId());
    }
}
