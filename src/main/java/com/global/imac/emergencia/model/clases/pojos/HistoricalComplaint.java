/*
 * Plain holder for one past complaint, filled by Gson from the backend's complaint list.
 */
package com.global.imac.emergencia.model.clases.pojos;

public class HistoricalComplaint {

    private String qr;
    private String description;

    public String getQr() {
        return qr;
    }

    public String getDescription() {
        return description;
    }
}
