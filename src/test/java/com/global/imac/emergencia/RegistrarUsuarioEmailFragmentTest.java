/*
 * Tests the email registration screen. It checks the order and text of the field errors, and the
 * backend check of the email before the screen moves on with the credentials. It also checks that
 * the invitation field inserts dashes and checks a full code, that a code already in
 * InvitationCodeViewModel is checked on opening, and the scan and login links. createAccount fills
 * all three fields and taps create. type appends one character at a time, so the field's watcher
 * runs after each one.
 */
package com.global.imac.emergencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.global.imac.emergencia.viewModel.codioInvitacion.InvitationCodeViewModel;

import org.junit.Test;

public class RegistrarUsuarioEmailFragmentTest extends AppTest {

    private void open() {
        nav().navigate(R.id.registrarUsuarioEmailFragment);
        idle();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private String error(int id) {
        // Null when the field shows no error.
        return field(id).getError() == null ? null : field(id).getError().toString();
    }

    private void createAccount(String email, String password, String confirmation) {
        field(R.id.fragmentRegisterEmailEditextEmail).setText(email);
        field(R.id.fragmentRegisterEmailEditextPassword).setText(password);
        field(R.id.fragmentRegisterEmailEditextPasswordConfirm).setText(confirmation);
        activity.findViewById(R.id.fragmentRegisterEmailBtnCreateAccount).performClick();
        idle();
    }

    private void type(String text) {
        for (char c : text.toCharArray()) {
            field(R.id.fragmentRegisterEtCodeCreate).append(String.valueOf(c));
        }
        idle();
    }

    @Test
    public void fieldRules() {
        launch();
        open();
        // Each attempt shows the first failing rule: empty email, empty password, empty
        // confirmation, email format, passwords not matching, then length.
        createAccount("", "", "");
        assertEquals("El campo no puede estar vacio", error(R.id.fragmentRegisterEmailEditextEmail));
        createAccount("ana", "", "");
        assertEquals("El campo no puede estar vacio", error(R.id.fragmentRegisterEmailEditextPassword));
        createAccount("ana", "secreta1", "");
        assertEquals("El campo no puede estar vacio", error(R.id.fragmentRegisterEmailEditextPasswordConfirm));
        createAccount("ana", "secreta1", "secreta1");
        assertEquals("Correo con formato invalido", error(R.id.fragmentRegisterEmailEditextEmail));
        createAccount("nuevo@correo.pe", "secreta1", "secreta2");
        assertEquals("Las contraseñas no coinciden", error(R.id.fragmentRegisterEmailEditextPasswordConfirm));
        // "corta" has 5 characters, fewer than the 8 required.
        createAccount("nuevo@correo.pe", "corta", "corta");
        assertEquals("La contraseña debe tener al menos 8 caracteres", error(R.id.fragmentRegisterEmailEditextPassword));

        // Clicking the email field clears the errors on all three fields.
        field(R.id.fragmentRegisterEmailEditextEmail).performClick();
        assertNull(error(R.id.fragmentRegisterEmailEditextEmail));
        assertNull(error(R.id.fragmentRegisterEmailEditextPassword));
        assertNull(error(R.id.fragmentRegisterEmailEditextPasswordConfirm));
    }

    @Test
    public void emailIsCheckedWithTheBackend() {
        launch();
        open();
        // This address is already registered in the backend data, so the error arrives after the
        // backend answers.
        createAccount("Ana.Torres@correo.pe", "secreta123", "secreta123");
        await(() -> "El correo ya esta registrado".equals(error(R.id.fragmentRegisterEmailEditextEmail)));

        createAccount("nuevo@correo.pe", "secreta123", "secreta123");
        // A new valid email moves on and passes the email and password as the correo and pass
        // arguments.
        await(() -> nav().getCurrentDestination().getId() == R.id.registrarUsuarioInfoPersonalFragment);
        final Bundle arguments = nav().getCurrentBackStackEntry().getArguments();
        assertEquals("nuevo@correo.pe", arguments.getString("correo"));
        assertEquals("secreta123", arguments.getString("pass"));
    }

    @Test
    public void invitationCodeGetsItsDashesAndIsChecked() {
        launch();
        open();
        // After four characters a dash is added: "ABCD-".
        type("ABCD");
        assertEquals("ABCD-", field(R.id.fragmentRegisterEtCodeCreate).getText().toString());
        // Eight more letters complete a 12-letter code. It is checked, found invalid, emptied from
        // the field, and an error is shown.
        type("EFGHIJKL");
        assertEquals("", field(R.id.fragmentRegisterEtCodeCreate).getText().toString());
        await(() -> "El código de invitación no es válido".equals(error(R.id.fragmentRegisterEtCodeCreate)));

        // A valid code opens the validation screen. After going back the field is empty, and a
        // second valid code is accepted too.
        type("LIMA2024SEGU");
        await(() -> nav().getCurrentDestination().getId() == R.id.invitationValidateDataFragment);
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(R.id.registrarUsuarioEmailFragment, nav().getCurrentDestination().getId());
        assertEquals("", field(R.id.fragmentRegisterEtCodeCreate).getText().toString());
        type("MIRAFLOR0001");
        await(() -> nav().getCurrentDestination().getId() == R.id.invitationValidateDataFragment);
    }

    @Test
    public void codeLeftByTheScannerIsCheckedOnOpening() {
        launch();
        // A dashed code set before the screen opens is checked on opening, with nothing typed.
        new ViewModelProvider(activity).get(InvitationCodeViewModel.class).setUserCode("MIRA-FLOR-0001");
        open();
        await(() -> nav().getCurrentDestination().getId() == R.id.invitationValidateDataFragment);
    }

    @Test
    public void scanLoginLinkAndBack() {
        launch();
        open();
        // The scan card opens the barcode scanner.
        activity.findViewById(R.id.cardInvitacionScanCode).performClick();
        assertEquals(R.id.scanBarcodeFragment, nav().getCurrentDestination().getId());
        nav().popBackStack();
        idle();
        // The login link opens the login screen.
        activity.findViewById(R.id.fragmentRegisterEmailTextviewLogin).performClick();
        assertEquals(R.id.loginUserFragment, nav().getCurrentDestination().getId());

        open();
        // Back from a registration screen opened over login returns to login; popping login
        // reveals the registration screen still below it.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(R.id.loginUserFragment, nav().getCurrentDestination().getId());
        nav().popBackStack();
        assertEquals(R.id.registrarUsuarioEmailFragment, nav().getCurrentDestination().getId());
    }
}
