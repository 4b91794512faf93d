/*
 * Declares each backend endpoint as a path relative to the base URL set in AppModule, and sends
 * every argument as a URL query parameter. Reads return a Single that emits once; posts return a
 * Completable that only signals success or failure.
 */
package com.global.imac.emergencia.model.repository;

import com.global.imac.emergencia.model.clases.location.CentroMando;
import com.global.imac.emergencia.model.clases.pojos.HistoricalComplaint;
import com.global.imac.emergencia.model.clases.pojos.PersonMostWanted;
import com.global.imac.emergencia.model.clases.respuestas.VerificarExisteCorreoResponse;
import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's backend (Retrofit).
 */
public interface BackendService {

    /**
     * The Single emits the parsed body once, or fails with an HttpException for a non-2xx answer
     * through the RxJava 3 adapter.
     */
    @GET("usuarios/existe-correo")
    Single<VerificarExisteCorreoResponse> verificarExisteCorreo(@Query("correo") String correo);

    /**
     * Answers {"valid": true} or {"valid": false, "message": "..."}.
     */
    @GET("invitaciones/validar")
    Single<JsonObject> validarCodigoInvitacion(@Query("codigo") String codigo);

    @GET("mas-buscados")
    Single<List<PersonMostWanted>> getMostWanted();

    @GET("denuncias")
    Single<List<HistoricalComplaint>> getHistoricalComplaints(@Query("id360") String id360);

    /**
     * active is sent as text, "1" or "0", as the use cases pass it.
     */
    @POST("dispositivos/activo")
    Completable activateOrDeactivateDevice(@Query("id360") String id360, @Query("idDevice") String idDevice, @Query("active") String active);

    @POST("dispositivos/logout")
    Completable logoutDevice(@Query("id360") String id360, @Query("idDevice") String idDevice);

    @POST("dispositivos/ubicacion")
    Completable updateLocationDevice(@Query("id360") String id360, @Query("idDevice") String idDevice, @Query("municipality") String municipality);

    /**
     * Coordinates go as decimal degrees in lat and lng, taken straight from the Android Location.
     */
    @GET("centros/ubicacion")
    Single<CentroMando> getCentroMando(@Query("lat") double latitude, @Query("lng") double longitude);
}
