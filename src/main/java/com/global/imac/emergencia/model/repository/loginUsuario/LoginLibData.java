package com.global.imac.emergencia.model.repository.loginUsuario;

import com.global.imac.emergencia.utils.PreferencesManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LoginLibData {

    /**
     * Ends the stored login (the user's Id360), then calls back.
     */
    public void logOut(Function0<Unit> onLoggedOut) {
        PreferencesManager.saveId360("");
        onLoggedOut.invoke();
    }
}
