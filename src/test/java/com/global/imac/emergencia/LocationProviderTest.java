/*
 * Checks that location fixes make Location360 resolve a command centre from the backend, and that
 * the device's municipality is sent to the backend. A fix in Miraflores gives service, that
 * centre's phone and URL, and a device entry. Later fixes that end far away turn the service off
 * and fall back to tel:105 without sending another device update. The same result is expected
 * whether fine location is granted before launch or at the prompt, or only coarse location is
 * granted.
 */
package com.global.imac.emergencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;

import com.global.imac.emergencia.model.clases.location.Location360;
import com.global.imac.emergencia.utils.PhoneInfo;
import com.global.imac.emergencia.utils.PreferencesManager;

import org.junit.Test;

public class LocationProviderTest extends AppTest {

    private Location360 locatedInMiraflores() {
        locate(-12.12, -77.03);
        // Waiting for the saved municipality means the backend answer has been handled before
        // Location360 is read.
        await(() -> "Miraflores".equals(PreferencesManager.getLastMunicipalityThatUpdateLocationDevices()));
        final Location360 location360 = Location360.getInstance();
        assertTrue(location360.getServicioDisponible().getValue());
        assertEquals("tel:014455566", location360.getPhoneEmergency());
        assertEquals("https://centro-miraflores.example/sos", location360.getUrlCentro());
        return location360;
    }

    @Test
    public void locationGivesTheCommandCentreAndUpdatesTheMunicipalityOnce() {
        PreferencesManager.saveId360("ID360-0001");
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        launch();
        final Location360 location360 = locatedInMiraflores();
        // The backend keys devices as id360, a slash, then the advertising id with the app name.
        final String device = "ID360-0001/" + PhoneInfo.getIdAdsWithNameApp().blockingGet();
        assertEquals("Miraflores", backend.devices.get(device).get("municipality").getAsString());

        // Cleared so the last assertion proves that the later fixes sent no new device update.
        backend.devices.clear();
        locate(-12.11, -77.02);
        locate(-12.5, -76.5);
        // After a nearby fix and then a distant one, the test waits until the service flag turns
        // false.
        await(() -> !location360.getServicioDisponible().getValue());
        assertEquals("tel:105", location360.getPhoneEmergency());
        assertFalse(backend.devices.containsKey(device));
    }

    @Test
    public void aGrantAtThePromptStartsTheLocationInTheSameRun() {
        PreferencesManager.saveId360("ID360-0001");
        launch();
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        // Request code 1000 and a granted result are passed straight to the callback, as the
        // system prompt would pass them after the user accepts.
        activity.onRequestPermissionsResult(1000, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        locatedInMiraflores();
    }

    @Test
    public void approximateLocationAloneIsEnough() {
        PreferencesManager.saveId360("ID360-0001");
        grant(Manifest.permission.ACCESS_COARSE_LOCATION);
        launch();
        locatedInMiraflores();
    }
}
