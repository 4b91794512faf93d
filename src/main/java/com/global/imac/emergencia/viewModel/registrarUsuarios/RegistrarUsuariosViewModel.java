/*
 * Each of the three fields starts null, with no initial value, and notifies bound views when it is
 * set.
 */
package com.global.imac.emergencia.viewModel.registrarUsuarios;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

/**
 * The new account's fields, bound to the create account screen.
 */
public class RegistrarUsuariosViewModel extends ViewModel {

    /**
     * The getters return the field objects themselves, so bindings read and write them directly.
     */
    private final ObservableField<String> correo = new ObservableField<>();
    private final ObservableField<String> contrasenia = new ObservableField<>();
    private final ObservableField<String> confirmContrasenia = new ObservableField<>();

    public ObservableField<String> getCorreo() {
        return correo;
    }

    public ObservableField<String> getContrasenia() {
        return contrasenia;
    }

    public ObservableField<String> getConfirmContrasenia() {
        return confirmContrasenia;
    }
}
