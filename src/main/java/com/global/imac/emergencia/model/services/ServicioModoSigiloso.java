package com.global.imac.emergencia.model.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The stealth-mode service. This project only stops it, at logout.
 */
public class ServicioModoSigiloso extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
