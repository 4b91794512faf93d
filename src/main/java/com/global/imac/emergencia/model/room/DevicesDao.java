/*
 * Reads and writes device rows keyed by user id and device id.
 */
package com.global.imac.emergencia.model.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface DevicesDao {

    @Query("SELECT * FROM devices WHERE id360 = :id360 AND idDevice = :idDevice")
    DeviceRegisterEntity getDevice(String id360, String idDevice);

    /**
     * REPLACE means that saving an existing pair overwrites its active value instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveDevice(DeviceRegisterEntity device);
}
