/*
 * Base class for Robolectric tests. Before each test it starts a BackendServer at the app's
 * backend_url resource, loaded from a JSON data file. Tests then call launch to build MainActivity
 * through its full lifecycle and to drain the main looper. locate sends simulated fixes through
 * the activity's LocationManager, so launch must run first. grant, idle and await control
 * permissions and the main looper; await keeps polling so that results which background work posts
 * back to the main thread get run.
 */
package com.global.imac.emergencia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.navigation.NavController;

import com.global.imac.emergencia.ui.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts the backend stand-in and the app from MainActivity, as a user starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Replaced before each test; subclasses read its devices map to check what the app sent.
     */
    protected BackendServer backend;
    protected MainActivity activity;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(RuntimeEnvironment.getApplication().getString(R.string.backend_url),
                "stubs/backend/data.json");
    }

    protected MainActivity launch() {
        // setup() takes the activity through create, start and resume; idle then runs the work the
        // screens posted while starting.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Static, so it keeps counting across tests in the same JVM. It only has to grow, so that each
     * fix is stamped later than the one before.
     */
    private static int fixes;

    /**
     * The device reports this location (a minute after the last one) through GPS and the network.
     */
    protected void locate(double latitude, double longitude) {
        ++fixes;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            final Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            // The offset grows with the fix count: the third call adds 3 × 61 s = 183 s. Each fix
            // is therefore newer than the last, and both providers get the same time within one
            // call.
            location.setTime(System.currentTimeMillis() + fixes * 61_000L);
            // The same offset on the elapsed-realtime clock: 61_000_000_000 ns is 61 s.
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + fixes * 61_000_000_000L);
            // Needs activity to be set, so locate only works after launch.
            shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        }
    }

    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    protected NavController nav() {
        return MainActivity.getNavController();
    }

    /**
     * Runs what the main looper has due within a second, animations included.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Idles the main looper until the condition holds (background work answers there).
     */
    protected static void await(BooleanSupplier condition) {
        // The 10 s deadline is wall-clock time, not looper time. Each round advances the looper by
        // one second, then sleeps 20 ms so background threads can post their answers.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Turns an interrupted sleep into a failed test.
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }
}
