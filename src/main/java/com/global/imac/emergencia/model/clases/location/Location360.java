package com.global.imac.emergencia.model.clases.location;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * The command centre that serves the device's location, filled by LocationProvider.
 */
public class Location360 {

    private static final Location360 INSTANCE = new Location360();

    private final MutableLiveData<Boolean> servicioDisponible = new MutableLiveData<>(false);
    /**
     * Peru's police emergency number until the backend names the centre's.
     */
    private String phoneEmergency = "tel:105";
    private String urlCentro;

    public static Location360 getInstance() {
        return INSTANCE;
    }

    public void setCentroMando(CentroMando centroMando) {
        phoneEmergency = centroMando.getPhone();
        urlCentro = centroMando.getUrl();
        servicioDisponible.setValue(centroMando.isAvailable());
    }

    public LiveData<Boolean> getServicioDisponible() {
        return servicioDisponible;
    }

    /**
     * A whole URI, such as "tel:105".
     */
    public String getPhoneEmergency() {
        return phoneEmergency;
    }

    public String getUrlCentro() {
        return urlCentro;
    }
}
