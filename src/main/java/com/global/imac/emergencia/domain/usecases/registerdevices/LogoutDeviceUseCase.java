/*
 * Logs this device out on the backend for the stored user, then writes "0" as its local active
 * state. A deactivation stores the same value, so both paths leave the device row marked inactive.
 */
package com.global.imac.emergencia.domain.usecases.registerdevices;

import com.global.imac.emergencia.model.repository.BackendService;
import com.global.imac.emergencia.model.room.DevicesLocalRepository;
import com.global.imac.emergencia.utils.PhoneInfo;
import com.global.imac.emergencia.utils.PreferencesManager;

import javax.inject.Inject;

import io.reactivex.rxjava3.core.Completable;

public class LogoutDeviceUseCase {

    private final BackendService backendService;
    private final DevicesLocalRepository devicesLocalRepository;

    @Inject
    public LogoutDeviceUseCase(BackendService backendService, DevicesLocalRepository devicesLocalRepository) {
        this.backendService = backendService;
        this.devicesLocalRepository = devicesLocalRepository;
    }

    /**
     * Deactivates this device on the backend for the session that ends, and so the local record.
     */
    public Completable run() {
        final String id360 = PreferencesManager.getId360();
        // Nothing reaches the backend until the result is subscribed. If the logout call fails,
        // andThen skips the local save and the row keeps its previous state.
        return PhoneInfo.getIdAdsWithNameApp().flatMapCompletable(idDevice ->
                backendService.logoutDevice(id360, idDevice)
                        .andThen(devicesLocalRepository.saveDevice(id360, idDevice, "0")));
    }
}
