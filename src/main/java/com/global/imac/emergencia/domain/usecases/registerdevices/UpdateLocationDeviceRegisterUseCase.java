/*
 * Sends the stored user's id, this device's id and a municipality to the backend. Unlike the other
 * device use cases it writes nothing locally; LocationProvider records the last municipality sent.
 */
package com.global.imac.emergencia.domain.usecases.registerdevices;

import com.global.imac.emergencia.model.repository.BackendService;
import com.global.imac.emergencia.utils.PhoneInfo;
import com.global.imac.emergencia.utils.PreferencesManager;

import javax.inject.Inject;

import io.reactivex.rxjava3.core.Completable;

public class UpdateLocationDeviceRegisterUseCase {

    private final BackendService backendService;

    @Inject
    public UpdateLocationDeviceRegisterUseCase(BackendService backendService) {
        this.backendService = backendService;
    }

    /**
     * Records on the backend the municipality where this device is.
     */
    public Completable run(String municipality) {
        final String id360 = PreferencesManager.getId360();
        // The id360 used is the one stored at the moment run is called.
        return PhoneInfo.getIdAdsWithNameApp().flatMapCompletable(idDevice ->
                backendService.updateLocationDevice(id360, idDevice, municipality));
    }
}
