/*
 * Passes the screens' requests straight to BackendService without caching. Each subscription to a
 * returned Single makes a new HTTP request, so resubscribing reloads the data.
 */
package com.global.imac.emergencia.model.repository;

import com.global.imac.emergencia.model.clases.pojos.HistoricalComplaint;
import com.global.imac.emergencia.model.clases.pojos.PersonMostWanted;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.rxjava3.core.Single;

/**
 * Backend calls of the most wanted and complaint screens.
 */
@Singleton
public class PeruRepository {

    private final BackendService backendService;

    @Inject
    public PeruRepository(BackendService backendService) {
        this.backendService = backendService;
    }

    /**
     * id360 selects whose complaints are listed and is sent unchanged as a query parameter.
     */
    public Single<List<HistoricalComplaint>> getHistoricalComplaints(String id360) {
        return backendService.getHistoricalComplaints(id360);
    }

    public Single<List<PersonMostWanted>> getMostWantedCatalog() {
        return backendService.getMostWanted();
    }
}
