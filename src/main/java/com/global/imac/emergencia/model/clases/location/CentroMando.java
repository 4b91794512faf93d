package com.global.imac.emergencia.model.clases.location;

/**
 * The backend's answer for a location: the command centre that serves it.
 */
public class CentroMando {

    private boolean available;
    private String phone;
    private String url;
    private String municipality;

    public boolean isAvailable() {
        return available;
    }

    public String getPhone() {
        return phone;
    }

    public String getUrl() {
        return url;
    }

    public String getMunicipality() {
        return municipality;
    }
}
