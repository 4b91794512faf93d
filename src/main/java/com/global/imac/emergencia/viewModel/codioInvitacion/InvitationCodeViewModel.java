/*
 * Holds an invitation code and checks it with the backend, publishing either the accepted code or
 * the backend's refusal message, each on its own LiveData.
 */
package com.global.imac.emergencia.viewModel.codioInvitacion;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.global.imac.emergencia.model.dagger.Application360;
import com.global.imac.emergencia.model.repository.BackendService;
import com.global.imac.emergencia.utils.DisposableUtils;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import timber.log.Timber;

public class InvitationCodeViewModel extends AndroidViewModel {

    /**
     * The invitation code typed or scanned, "ABCD-EFGH-IJKL" when complete.
     */
    private final ObservableField<String> userCode = new ObservableField<>("");
    /**
     * The code that the backend accepted.
     */
    private final MutableLiveData<String> validacionCodeResponse = new MutableLiveData<>();
    /**
     * The backend's reason for refusing a code.
     */
    private final MutableLiveData<String> validacionCodeMessage = new MutableLiveData<>();
    private final BackendService backendService;

    public InvitationCodeViewModel(@NonNull Application application) {
        super(application);
        // Taken from the app's component, so the application must be an Application360 or the cast
        // fails.
        backendService = ((Application360) application).getAplicationComponent().backendService();
    }

    public ObservableField<String> getUserCode() {
        return userCode;
    }

    public void setUserCode(String code) {
        userCode.set(code);
    }

    public void checkCode() {
        // Read at call time; edits made after this call don't change the code being checked.
        final String code = userCode.get();
        DisposableUtils.addDisposableSingleInMainThreadForRoom(new CompositeDisposable(),
                backendService.validarCodigoInvitacion(code), (success, error, response) -> {
                    // A successful reply is read as an object with a boolean "valid" member and,
                    // when that is false, a string "message" member.
                    if (!success) {
                        // A failed request is only logged; neither LiveData changes, so the screen
                        // gets no answer.
                        Timber.e("checkCode> error " + error);
                    } else if (response.get("valid").getAsBoolean()) {
                        // Posts the code that was sent, not the field's current value. The
                        // callback runs on the main thread, so setValue is allowed.
                        validacionCodeResponse.setValue(code);
                    } else {
                        validacionCodeMessage.setValue(response.get("message").getAsString());
                    }
                });
    }

    public MutableLiveData<String> getValidacionCodeResponse() {
        return validacionCodeResponse;
    }

    public MutableLiveData<String> getValidacionCodeMessage() {
        return validacionCodeMessage;
    }
}
