/*
 * Removes only the current user's id key from the SharedIUsuario preferences file, leaving its
 * other keys; the write is asynchronous.
 */
package com.global.imac.emergencia.model.guardarDatos;

import android.content.Context;

public class SharedIUsuario {

    private static final String ID_USUARIO_ACTUAL = "idUsuarioActual";

    public static void borrarIdUsuarioActual(Context context) {
        context.getSharedPreferences("SharedIUsuario", Context.MODE_PRIVATE).edit().remove(ID_USUARIO_ACTUAL).apply();
    }
}
