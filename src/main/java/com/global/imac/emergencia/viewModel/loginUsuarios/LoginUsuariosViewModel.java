/*
 * Holds the login store that the login screen hands in through its setter.
 */
package com.global.imac.emergencia.viewModel.loginUsuarios;

import androidx.lifecycle.ViewModel;

import com.global.imac.emergencia.model.guardarDatos.GuardarLoginUsuario;

public class LoginUsuariosViewModel extends ViewModel {

    private GuardarLoginUsuario guardarLoginUsuario;

    public void setGuardarLoginUsuario(GuardarLoginUsuario guardarLoginUsuario) {
        this.guardarLoginUsuario = guardarLoginUsuario;
    }
}
