/*
 * Asks the backend whether an email is already registered and publishes the reply on LiveData;
 * failures are only logged.
 */
package com.global.imac.emergencia.viewModel.verificaciones;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.global.imac.emergencia.model.clases.respuestas.VerificarExisteCorreoResponse;
import com.global.imac.emergencia.model.dagger.Application360;
import com.global.imac.emergencia.model.repository.BackendService;
import com.global.imac.emergencia.utils.DisposableUtils;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import timber.log.Timber;

public class VerificacionExistEmailViewModel extends AndroidViewModel {

    private final MutableLiveData<VerificarExisteCorreoResponse> verificarExisteCorreoResponseMutableLiveData = new MutableLiveData<>();
    private final BackendService backendService;

    public VerificacionExistEmailViewModel(@NonNull Application application) {
        super(application);
        // The application must be an Application360, whose component supplies the backend service.
        backendService = ((Application360) application).getAplicationComponent().backendService();
    }

    /**
     * Asks the backend whether the email is registered; the answer's success means it is.
     */
    public void verificarExisteEmail(String correo) {
        // Each call starts its own request on the IO scheduler, and the reply is handled on the
        // main thread.
        DisposableUtils.addDisposableSingleInMainThreadForRoom(new CompositeDisposable(),
                backendService.verificarExisteCorreo(correo), (success, error, response) -> {
                    if (success) {
                        // setValue is allowed here because the callback runs on the main thread;
                        // observers get the response object as it was received.
                        verificarExisteCorreoResponseMutableLiveData.setValue(response);
                    } else {
                        // On failure the LiveData keeps its last value, so observers are not told
                        // of the error.
                        Timber.e("verificarExisteEmail> error " + error);
                    }
                });
    }

    public MutableLiveData<VerificarExisteCorreoResponse> getVerificarExisteCorreoResponseMutableLiveData() {
        return verificarExisteCorreoResponseMutableLiveData;
    }
}
