/*
 * Wraps the blocking DAO calls in RxJava types, which run them on the subscribing thread. Callers
 * should subscribe off the main thread, where Room refuses queries by default.
 */
package com.global.imac.emergencia.model.room;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

@Singleton
public class DevicesLocalRepository {

    private final DevicesDao devicesDao;

    @Inject
    public DevicesLocalRepository(AppDatabase database) {
        devicesDao = database.devicesDao();
    }

    /**
     * Fails when this device has no stored registration for the user.
     */
    public Single<DeviceRegisterEntity> getDeviceByIdDevice(String id360, String idDevice) {
        // Room returns null when no row matches, and fromCallable turns that null into a
        // NullPointerException error.
        return Single.fromCallable(() -> devicesDao.getDevice(id360, idDevice));
    }

    public Completable saveDevice(String id360, String idDevice, String active) {
        return Completable.fromAction(() -> devicesDao.saveDevice(new DeviceRegisterEntity(id360, idDevice, active)));
    }
}
