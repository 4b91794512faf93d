/*
 * Loads the user's historical complaints and the most wanted catalog from the Peru repository and
 * posts each on its own LiveData. The repository, the time service and the Id360 are handed in
 * through setters. The setters must run before the load methods, since those read the fields when
 * they are called.
 */
package com.global.imac.emergencia.viewModel.homeApp.complaints;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.global.imac.emergencia.model.clases.pojos.HistoricalComplaint;
import com.global.imac.emergencia.model.clases.pojos.PersonMostWanted;
import com.global.imac.emergencia.model.repository.HoraGlobalServices;
import com.global.imac.emergencia.model.repository.PeruRepository;
import com.global.imac.emergencia.utils.DisposableUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import timber.log.Timber;

public class MostWantedViewModel extends ViewModel {

    private final MutableLiveData<List<HistoricalComplaint>> historicalComplaintListMutable = new MutableLiveData<>();
    private final MutableLiveData<List<PersonMostWanted>> allMostWanted = new MutableLiveData<>();
    private PeruRepository peruRepository;
    private HoraGlobalServices horaGlobalServices;
    /**
     * Passed as it is to getHistoricalComplaints on each call, so it must be set first.
     */
    private String id360;
    private HistoricalComplaint reportSelect;
    private PersonMostWanted personMostWanted;

    public void setPeruRepository(PeruRepository peruRepository) {
        this.peruRepository = peruRepository;
    }

    public void setHoraGlobalServices(HoraGlobalServices horaGlobalServices) {
        this.horaGlobalServices = horaGlobalServices;
    }

    public void setId360(String id360) {
        this.id360 = id360;
    }

    public void setReportSelect(HistoricalComplaint reportSelect) {
        this.reportSelect = reportSelect;
    }

    public void setPersonMostWanted(PersonMostWanted personMostWanted) {
        this.personMostWanted = personMostWanted;
    }

    /**
     * Posts the complaints of the user's Id360; a failure posts an empty list, so the loading ends.
     */
    public void getHistoryComplaintsService() {
        // Results arrive on the main thread, which is why setValue is used rather than postValue.
        DisposableUtils.addDisposableSingleInMainThreadForRoom(new CompositeDisposable(),
                peruRepository.getHistoricalComplaints(id360), (success, error, complaints) -> {
                    // Only logged here; unlike the catalog load, this path still goes on to post a
                    // list below.
                    if (!success) {
                        Timber.e("getHistoryComplaintsService> error " + error);
                    }
                    historicalComplaintListMutable.setValue(success ? complaints : new ArrayList<>());
                });
    }

    public MutableLiveData<List<HistoricalComplaint>> getHistoricalComplaintListMutable() {
        return historicalComplaintListMutable;
    }

    public void getMostWantedCatalogService() {
        DisposableUtils.addDisposableSingleInMainThreadForRoom(new CompositeDisposable(),
                peruRepository.getMostWantedCatalog(), (success, error, persons) -> {
                    // Only a success posts. On failure allMostWanted keeps its previous value,
                    // which is null if nothing was ever loaded.
                    if (success) {
                        allMostWanted.setValue(persons);
                    } else {
                        Timber.e("getMostWantedCatalogService> error " + error);
                    }
                });
    }

    public MutableLiveData<List<PersonMostWanted>> getAllMostWanted() {
        return allMostWanted;
    }
}
