package com.global.imac.emergencia.viewModel.registrarUsuarios;

import android.content.Context;

import androidx.lifecycle.ViewModel;

/**
 * Keeps the email and password once the create account screen has validated them.
 */
public class ValidacionesRegistrarUsuariosViewModel extends ViewModel {

    private String email;
    private String password;

    public ValidacionesRegistrarUsuariosViewModel(Context context) {
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
