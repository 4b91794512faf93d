/*
 * Runs the first step of account creation, where the user enters an email and a password twice, or
 * an invitation code that is typed or scanned. Clicking create account checks the fields locally
 * in a fixed order, copies the email and password into the validation view model, and asks the
 * activity-scoped email-check view model whether the email exists. Its observer then opens the
 * personal-info screen with the email and password in a bundle, or marks the email field. A
 * 14-character dashed code triggers checkCode, and the code-response observer opens the invitation
 * validation screen. Two boolean flags tie each response to a request this fragment made.
 */
package com.global.imac.emergencia.ui.createAccount;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.global.imac.emergencia.R;
import com.global.imac.emergencia.databinding.FragmentRegistrarUsuarioEmailBinding;
import com.global.imac.emergencia.model.clases.respuestas.VerificarExisteCorreoResponse;
import com.global.imac.emergencia.utils.StringUtils;
import com.global.imac.emergencia.viewModel.codioInvitacion.InvitationCodeViewModel;
import com.global.imac.emergencia.viewModel.registrarUsuarios.RegistrarUsuariosViewModel;
import com.global.imac.emergencia.viewModel.registrarUsuarios.ValidacionesRegistrarUsuariosViewModel;
import com.global.imac.emergencia.viewModel.verificaciones.VerificacionExistEmailViewModel;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

public class RegistrarUsuarioEmailFragment extends Fragment {

    /**
     * Created in onCreateView; every listener and observer method reads it, so they can only run
     * after the view is inflated.
     */
    private FragmentRegistrarUsuarioEmailBinding fragmentRegistrarUsuarioEmailBinding;
    /**
     * Assigned in onViewCreated; the back callback from onCreate reads it, so a back press is
     * expected only once the view exists.
     */
    private NavController navController;

    //Viewmodel del DTO RegistrarUsuarios
    private RegistrarUsuariosViewModel registrarUsuariosViewModel;

    //Viewmodel para verificar si el correo esta en uso
    private VerificacionExistEmailViewModel verificacionExistEmailViewModel;

    //Variable para verificar si fue clickeado el boton de crear cuenta
    private boolean verificacionSolicitada = false;

    /**
     * Taken from the activity's ViewModelProvider, so a code written by the scanner screen is
     * still here when navigation returns to this fragment.
     */
    private InvitationCodeViewModel invitationCodeViewModel;
    //Verificar si fue insertado el código en el editText
    private boolean codigoInsertado = false;
    //Viewmodel que recibe el correo y la contraseña validados
    private ValidacionesRegistrarUsuariosViewModel validacionesRegistrarUsuariosViewModel;
    private static final String EMAIL_REGEX = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Controlar el evento del botón físico
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The physical back button leaves this screen for the login screen instead of
                // popping the back stack.
                navController.navigate(R.id.loginUserFragment);
            }
        };

        // Bound to this fragment's lifecycle, the callback only receives back presses while the
        // fragment is started and is removed when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentRegistrarUsuarioEmailBinding = FragmentRegistrarUsuarioEmailBinding.inflate(inflater, container, false);
        // All three view models are scoped to the activity, so the entered email and passwords and
        // the code are shared with the other registration fragments.
        registrarUsuariosViewModel = new ViewModelProvider(requireActivity()).get(RegistrarUsuariosViewModel.class);
        verificacionExistEmailViewModel = new ViewModelProvider(requireActivity()).get(VerificacionExistEmailViewModel.class);
        invitationCodeViewModel = new ViewModelProvider(requireActivity()).get(InvitationCodeViewModel.class);
        if(invitationCodeViewModel == null) {
            invitationCodeViewModel = new ViewModelProvider(requireActivity()).get(InvitationCodeViewModel.class);
        }else{
            // Shows any code left in the shared view model; the TextWatcher is only attached later
            // in onViewCreated, so this setText does not run the dash and length logic.
            fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEtCodeCreate.setText(invitationCodeViewModel.getUserCode().get());

            // A full code such as "ABCD-EFGH-IJKL" is 4+1+4+1+4 = 14 characters, so a scanned code
            // is checked at once without waiting for typing.
            if(invitationCodeViewModel.getUserCode().get().length() == 14){
                invitationCodeViewModel.setUserCode(invitationCodeViewModel.getUserCode().get());
                invitationCodeViewModel.checkCode();
                // Clearing both the field and the shared code keeps a later return to this screen
                // from sending the same code again.
                fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEtCodeCreate.setText("");
                // Lets observarValidacionCodigo navigate when the check result arrives.
                codigoInsertado = true;
                invitationCodeViewModel.setUserCode("");
            }
        }

        fragmentRegistrarUsuarioEmailBinding.setVmRegistrarUsuario(registrarUsuariosViewModel);
        // Built directly rather than through a provider, so each new view gets a fresh instance
        // that lives only as long as this fragment holds it.
        validacionesRegistrarUsuariosViewModel = new ValidacionesRegistrarUsuariosViewModel(getContext());

        return fragmentRegistrarUsuarioEmailBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        navController = Navigation.findNavController(view);

        // Observers use getViewLifecycleOwner, and LiveData hands a new observer its latest value,
        // so the flags guard against reacting to results from an earlier visit.
        clickCrearCuentaSiguientePaso();
        clickIniciarSesion();
        observableVerificarSiExisteCorreo();
        limpiarErroresEditTexts();
        observarValidacionCodigo();
        cambioTextoCodigo();
        clickScanCode();
        observarErrorCodigo();
    }

    public void clickScanCode(){
        fragmentRegistrarUsuarioEmailBinding.cardInvitacionScanCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navController.navigate(R.id.scanBarcodeFragment);
            }
        });
    }

    public void cambioTextoCodigo(){
        fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEtCodeCreate.addTextChangedListener(new TextWatcher() {
            // Captured before each edit so afterTextChanged can tell typing, where the length
            // grows, from deleting.
            int previousLength = 0;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                previousLength = fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEtCodeCreate.getText().toString().length();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEtCodeCreate.getText().toString().equals("")) {
                    int length = editable.length();

                    // Solo insertar el guion al escribir, no al borrar
                    if (previousLength < length) {
                        // Typing "ABCD" gives length 4 and a dash is appended, making "ABCD-"; at
                        // "ABCD-EFGH" (9) a second dash follows. The append re-enters the watcher
                        // at length 5 or 10, which matches neither value, so no extra dash is
                        // added.
                        if (editable.length() == 4 || editable.length() == 9) {

                            editable.append('-');
                        }
                    }
                    // Once 14 characters are present the code is sent for checking; the
                    // setText("") below re-enters the watcher with empty text, which the emptiness
                    // check skips.
                    if (length == 14) {
                        invitationCodeViewModel.setUserCode(editable.toString());
                        invitationCodeViewModel.checkCode();
                        fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEtCodeCreate.setText("");
                        codigoInsertado = true;
                        invitationCodeViewModel.setUserCode("");
                    }
                }
            }
        });
    }

    public void observarErrorCodigo() {
        invitationCodeViewModel.getValidacionCodeMessage().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Shows whatever message the code check publishes as the error on the code field.
                fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEtCodeCreate.setError(s);
            }
        });
    }

    public void clickCrearCuentaSiguientePaso() {
        fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEmailBtnCreateAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validar campos
                if (StringUtils.isEmpty(registrarUsuariosViewModel.getCorreo().get())) {
                    // Only the first failing check in this chain sets an error, so an empty
                    // password hides a mismatch between the two password fields.
                    fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEmailEditextEmail.setError("El campo no puede estar vacio");
                } else if (StringUtils.isEmpty(registrarUsuariosViewModel.getContrasenia().get())) {
                    fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEmailEditextPassword.setError("El campo no puede estar vacio");
                } else if (StringUtils.isEmpty(registrarUsuariosViewModel.getConfirmContrasenia().get())) {
                    fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEmailEditextPasswordConfirm.setError("El campo no puede estar vacio");
                } else if (!isValidEmail(fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEmailEditextEmail)) {
                    // isValidEmail trims the field text first, so surrounding spaces do not fail
                    // the format check.
                    fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEmailEditextEmail.setError("Correo con formato invalido");
                } else if (!Objects.equals(registrarUsuariosViewModel.getConfirmContrasenia().get(), registrarUsuariosViewModel.getContrasenia().get())) {
                    fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEmailEditextPassword.setError("Las contraseñas no coinciden");
                    fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEmailEditextPasswordConfirm.setError("Las contraseñas no coinciden");
                } else if (Objects.requireNonNull(registrarUsuariosViewModel.getContrasenia().get()).length() < 8) {
                    fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEmailEditextPassword.setError("La contraseña debe tener al menos 8 caracteres");
                    fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEmailEditextPasswordConfirm.setError("La contraseña debe tener al menos 8 caracteres");
                } else {
                    // Las validaciones son correctas, pasar al viewModel de las validaciones.
                    // The email goes on as it was checked, without surrounding spaces.
                    registrarUsuariosViewModel.getCorreo().set(registrarUsuariosViewModel.getCorreo().get().trim());
                    // Receives the trimmed email, the same value sent for the existence check.
                    validacionesRegistrarUsuariosViewModel.setEmail(registrarUsuariosViewModel.getCorreo().get());
                    validacionesRegistrarUsuariosViewModel.setPassword(registrarUsuariosViewModel.getContrasenia().get());

                    // Verificar si el correo ya esta registrado
                    verificacionSolicitada = true;
                    // The flag is set before the request so the response observer knows this
                    // result was asked for by the button.
                    verificacionExistEmailViewModel.verificarExisteEmail(registrarUsuariosViewModel.getCorreo().get());
                }
            }
        });
    }

    public void clickIniciarSesion() {
        fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEmailTextviewLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same destination as the back button.
                navController.navigate(R.id.loginUserFragment);
            }
        });
    }

    public void observableVerificarSiExisteCorreo() {
        verificacionExistEmailViewModel.getVerificarExisteCorreoResponseMutableLiveData().observe(getViewLifecycleOwner(), new Observer<VerificarExisteCorreoResponse>() {
            @Override
            public void onChanged(VerificarExisteCorreoResponse verificarExisteCorreoResponse) {
                // Reset before branching so one request is handled once, and results pushed
                // without a click are ignored.
                if(verificacionSolicitada) {
                    verificacionSolicitada = false;
                    // A response that is not a success means the email was not found, so
                    // registration moves on; success means it is already taken.
                    if (!verificarExisteCorreoResponse.isSuccess()) {
                        Bundle bundle = new Bundle();
                        // The email and password go to the next screen under the keys "correo" and
                        // "pass".
                        bundle.putString("correo", registrarUsuariosViewModel.getCorreo().get());
                        bundle.putString("pass", registrarUsuariosViewModel.getContrasenia().get());
                        navController.navigate(R.id.registrarUsuarioInfoPersonalFragment, bundle);
                    } else {
                        fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEmailEditextEmail.setError("El correo ya esta registrado");
                    }
                }
            }
        });
    }

    public void limpiarErroresEditTexts() {
        // Errors on all three fields are cleared only when the email field is clicked, not while
        // typing.
        fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEmailEditextEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEmailEditextEmail.setError(null);
                fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEmailEditextPassword.setError(null);
                fragmentRegistrarUsuarioEmailBinding.fragmentRegisterEmailEditextPasswordConfirm.setError(null);
            }
        });
    }

    public void observarValidacionCodigo(){
        invitationCodeViewModel.getValidacionCodeResponse().observe(getViewLifecycleOwner(), validacion -> {
            // Navigates on any response value, since validacion is not inspected; the flag only
            // limits this to a code this fragment sent.
            if (codigoInsertado){
                // Navegar al nuevo fragment
                navController.navigate(R.id.invitationValidateDataFragment);
                codigoInsertado = false;
            }
        });
    }

    private boolean isValidEmail(TextInputEditText editText) {
        // A null text becomes an empty string, which never matches the pattern.
        String email = editText.getText() != null ? editText.getText().toString().trim() : "";
        return email.matches(EMAIL_REGEX);
    }
}
