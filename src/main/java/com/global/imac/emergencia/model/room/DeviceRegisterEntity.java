package com.global.imac.emergencia.model.room;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * This device's registration for a user: active is "1" while it gets notifications, else "0".
 */
@Entity(tableName = "devices", primaryKeys = {"id360", "idDevice"})
public class DeviceRegisterEntity {

    @NonNull
    public final String id360;
    @NonNull
    public final String idDevice;
    public final String active;

    public DeviceRegisterEntity(@NonNull String id360, @NonNull String idDevice, String active) {
        this.id360 = id360;
        this.idDevice = idDevice;
        this.active = active;
    }

    public String getActive() {
        return active;
    }
}
