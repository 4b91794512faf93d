/*
 * Listens for location fixes and asks the backend for the command centre that serves each one,
 * then stores it in Location360. When the centre's municipality differs from the last one sent, it
 * reports that municipality for this device. getInstance gives one instance per application
 * context and startLocationUpdates starts the fixes. The update use case has to be set before a
 * fix arrives with a new municipality.
 */
package com.global.imac.emergencia.model.service.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.global.imac.emergencia.domain.usecases.registerdevices.UpdateLocationDeviceRegisterUseCase;
import com.global.imac.emergencia.model.clases.location.Location360;
import com.global.imac.emergencia.model.dagger.Application360;
import com.global.imac.emergencia.model.repository.BackendService;
import com.global.imac.emergencia.utils.DisposableUtils;
import com.global.imac.emergencia.utils.PreferencesManager;
import com.global.imac.emergencia.utils.StringUtils;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import timber.log.Timber;

/**
 * Turns the device's location into the command centre that serves it (Location360) and keeps the
 * device registration's municipality up to date on the backend.
 */
public class LocationProvider implements LocationListener {

    /**
     * Given to LocationManager as the minimum time (one minute) and minimum distance (100 m)
     * between updates, which keeps backend lookups infrequent.
     */
    private static final long MIN_TIME_MS = 60_000;
    private static final float MIN_DISTANCE_M = 100;

    private static LocationProvider instance;

    private final Context context;
    private final BackendService backendService;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private UpdateLocationDeviceRegisterUseCase updateLocationDeviceRegisterUseCase;

    private LocationProvider(Context context) {
        this.context = context;
        // The context must be the Application360 instance for this cast to work; getInstance
        // always passes the application context.
        backendService = ((Application360) context).getAplicationComponent().backendService();
    }

    public static synchronized LocationProvider getInstance(Context context) {
        final Context application = context.getApplicationContext();
        // A new instance is made only on first use or when the application context differs from
        // the stored one.
        if (instance == null || instance.context != application) {
            instance = new LocationProvider(application);
        }
        return instance;
    }

    public void setUpdateLocationDeviceRegisterUseCase(UpdateLocationDeviceRegisterUseCase updateLocationDeviceRegisterUseCase) {
        this.updateLocationDeviceRegisterUseCase = updateLocationDeviceRegisterUseCase;
    }

    /**
     * Listens to the device's location once a location permission is granted: GPS with precise
     * location, the network provider with approximate location only.
     */
    @SuppressLint("MissingPermission")
    public void startLocationUpdates() {
        // Precise permission picks GPS; otherwise the network provider is used, so at least
        // approximate permission must be granted before this call. Callbacks arrive on the main
        // looper.
        final boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).requestLocationUpdates(
                fine ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        DisposableUtils.addDisposableSingleInMainThreadForRoom(compositeDisposable,
                backendService.getCentroMando(location.getLatitude(), location.getLongitude()),
                (success, error, centroMando) -> {
                    // On failure, Location360 keeps its previous centre and nothing is reported,
                    // so the next fix simply tries again.
                    if (!success) {
                        Timber.e("LocationProvider> no se obtuvo el centro de mando " + error);
                        return;
                    }
                    Location360.getInstance().setCentroMando(centroMando);
                    final String municipality = centroMando.getMunicipality();
                    // Skips the report when the centre gives no municipality or the same one last
                    // sent. For example, moving from one street to another in the same
                    // municipality updates Location360 but makes no device call.
                    if (StringUtils.isEmpty(municipality)
                            || municipality.equals(PreferencesManager.getLastMunicipalityThatUpdateLocationDevices())) {
                        return;
                    }
                    DisposableUtils.addDisposableCompletable(compositeDisposable,
                            updateLocationDeviceRegisterUseCase.run(municipality), (updated, errorUpdate) -> {
                                if (updated) {
                                    // Saved only after the backend confirms, so a failed report is
                                    // retried at the next fix with the same municipality.
                                    PreferencesManager.saveLastMunicipalityThatUpdateLocationDevices(municipality);
                                } else {
                                    Timber.e("updateLocationDeviceRegisterUseCase> error " + errorUpdate);
                                }
                            });
                });
    }
}
