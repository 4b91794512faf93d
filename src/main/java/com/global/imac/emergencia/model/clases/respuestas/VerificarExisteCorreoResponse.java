package com.global.imac.emergencia.model.clases.respuestas;

public class VerificarExisteCorreoResponse {

    /**
     * True when the email is already registered.
     */
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
