/*
 * Holds the main activity's permission flag and the login store it is handed.
 */
package com.global.imac.emergencia.viewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.global.imac.emergencia.model.guardarDatos.GuardarLoginUsuario;

public class MainActivityViewModel extends ViewModel {

    /**
     * Starts as false, so observers get a value at once, before any permission result arrives.
     */
    private final MutableLiveData<Boolean> permisosPedidos = new MutableLiveData<>(false);
    private GuardarLoginUsuario preferences;

    public void setPreferences(GuardarLoginUsuario preferences) {
        this.preferences = preferences;
    }

    /**
     * True once the location permission is granted.
     */
    public MutableLiveData<Boolean> getPermisosPedidos() {
        return permisosPedidos;
    }
}
