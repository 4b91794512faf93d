package com.global.imac.emergencia.model.receiver;

public class ScreenReceiver {

    /**
     * The user of the current session; empty after logout.
     */
    public static String idUsuarioActual = "";
}
