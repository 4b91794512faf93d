/*
 * Room database holding only the devices table. Changing DeviceRegisterEntity requires a new
 * version and a migration.
 */
package com.global.imac.emergencia.model.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = DeviceRegisterEntity.class, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract DevicesDao devicesDao();
}
