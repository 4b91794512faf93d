/*
 * For the stored user, chains a device id lookup, a backend call and a local save. andThen starts
 * the save only after the backend call completes, so a failed call leaves the local row as it was
 * and the error reaches the subscriber.
 */
package com.global.imac.emergencia.domain.usecases.registerdevices;

import com.global.imac.emergencia.model.repository.BackendService;
import com.global.imac.emergencia.model.room.DevicesLocalRepository;
import com.global.imac.emergencia.utils.PhoneInfo;
import com.global.imac.emergencia.utils.PreferencesManager;

import javax.inject.Inject;

import io.reactivex.rxjava3.core.Completable;

public class ActivateOrDeactivateDeviceUseCase {

    private final BackendService backendService;
    private final DevicesLocalRepository devicesLocalRepository;

    @Inject
    public ActivateOrDeactivateDeviceUseCase(BackendService backendService, DevicesLocalRepository devicesLocalRepository) {
        this.backendService = backendService;
        this.devicesLocalRepository = devicesLocalRepository;
    }

    /**
     * Turns this device's notifications on or off on the backend, then keeps the local record in
     * step.
     */
    public Completable run(boolean active) {
        // Read when run is called, not when the result is subscribed, so a later login change does
        // not reach a Completable that was already built.
        final String id360 = PreferencesManager.getId360();
        final String state = active ? "1" : "0";
        return PhoneInfo.getIdAdsWithNameApp().flatMapCompletable(idDevice ->
                backendService.activateOrDeactivateDevice(id360, idDevice, state)
                        .andThen(devicesLocalRepository.saveDevice(id360, idDevice, state)));
    }
}
