/*
 * Wraps the GuardarLoginUsuario preferences file. borrarSession empties every key in it, and apply
 * finishes the write in the background.
 */
package com.global.imac.emergencia.model.guardarDatos;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored login session.
 */
public class GuardarLoginUsuario {

    private final SharedPreferences preferences;

    public GuardarLoginUsuario(Context context) {
        preferences = context.getSharedPreferences("GuardarLoginUsuario", Context.MODE_PRIVATE);
    }

    public void borrarSession() {
        preferences.edit().clear().apply();
    }
}
