/*
 * Inflates the email sign-up form and keeps its fields, button, invitation card and login link. It
 * ties the three text fields to the registration view model's observable email, password and
 * confirmation. A caller inflates, then calls setVmRegistrarUsuario, so each field starts with the
 * model's value and later typing flows back into it. Changes made to the model after that call are
 * not pushed to the fields; only the field-to-model direction stays live.
 */
package com.global.imac.emergencia.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ObservableField;
import androidx.viewbinding.ViewBinding;

import com.global.imac.emergencia.R;
import com.global.imac.emergencia.viewModel.registrarUsuarios.RegistrarUsuariosViewModel;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentRegistrarUsuarioEmailBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final TextInputEditText fragmentRegisterEmailEditextEmail;
    @NonNull
    public final TextInputEditText fragmentRegisterEmailEditextPassword;
    @NonNull
    public final TextInputEditText fragmentRegisterEmailEditextPasswordConfirm;
    @NonNull
    public final Button fragmentRegisterEmailBtnCreateAccount;
    @NonNull
    public final EditText fragmentRegisterEtCodeCreate;
    @NonNull
    public final CardView cardInvitacionScanCode;
    @NonNull
    public final TextView fragmentRegisterEmailTextviewLogin;

    private FragmentRegistrarUsuarioEmailBinding(@NonNull ScrollView rootView) {
        this.rootView = rootView;
        fragmentRegisterEmailEditextEmail = rootView.findViewById(R.id.fragmentRegisterEmailEditextEmail);
        fragmentRegisterEmailEditextPassword = rootView.findViewById(R.id.fragmentRegisterEmailEditextPassword);
        fragmentRegisterEmailEditextPasswordConfirm = rootView.findViewById(R.id.fragmentRegisterEmailEditextPasswordConfirm);
        fragmentRegisterEmailBtnCreateAccount = rootView.findViewById(R.id.fragmentRegisterEmailBtnCreateAccount);
        fragmentRegisterEtCodeCreate = rootView.findViewById(R.id.fragmentRegisterEtCodeCreate);
        cardInvitacionScanCode = rootView.findViewById(R.id.cardInvitacionScanCode);
        fragmentRegisterEmailTextviewLogin = rootView.findViewById(R.id.fragmentRegisterEmailTextviewLogin);
    }

    /**
     * The model must be set after inflate, because the fields it feeds are looked up in the
     * constructor. Each of the three calls copies one value in and registers one watcher.
     */
    public void setVmRegistrarUsuario(@Nullable RegistrarUsuariosViewModel vmRegistrarUsuario) {
        bind(fragmentRegisterEmailEditextEmail, vmRegistrarUsuario.getCorreo());
        bind(fragmentRegisterEmailEditextPassword, vmRegistrarUsuario.getContrasenia());
        bind(fragmentRegisterEmailEditextPasswordConfirm, vmRegistrarUsuario.getConfirmContrasenia());
    }

    /**
     * The field shows the value and each edit of the field goes back into it.
     */
    private static void bind(EditText field, ObservableField<String> value) {
        // The text is set before the watcher is added, so this initial copy does not fire the
        // watcher or write back into the model.
        field.setText(value.get());
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, deletions included, so the model always holds the whole
                // current text. Clearing the field stores an empty string, never null.
                value.set(s.toString());
            }
        });
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRegistrarUsuarioEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent's layout parameters
        // shape the root. Attaching is then done by hand, only when asked.
        final ScrollView root = (ScrollView) inflater.inflate(R.layout.fragment_registrar_usuario_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentRegistrarUsuarioEmailBinding(root);
    }
}
