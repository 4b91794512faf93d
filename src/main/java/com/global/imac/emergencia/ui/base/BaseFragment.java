/*
 * Base for the app's screens. It injects the shared repository and the time service when the
 * fragment is attached, then runs the subclass's view and view-model setup once the view exists.
 * Its helpers navigate through this fragment's NavController and get view models scoped either to
 * this fragment or to a nested navigation graph.
 */
package com.global.imac.emergencia.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.global.imac.emergencia.model.dagger.Application360;
import com.global.imac.emergencia.model.repository.HoraGlobalServices;
import com.global.imac.emergencia.model.repository.PeruRepository;

import javax.inject.Inject;

/**
 * A screen of the app: initView() then initVM() run once its view is created.
 */
public abstract class BaseFragment extends Fragment {

    @Inject
    PeruRepository peruRepository;

    @Inject
    HoraGlobalServices horaGlobalServices;

    public abstract void initView();

    public abstract void initVM();

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection comes after super and happens at attach, so both fields are filled before any
        // view callback of the subclass runs.
        super.onAttach(context);
        ((Application360) context.getApplicationContext()).getAplicationComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initVM();
    }

    public void navigate(int id) {
        NavHostFragment.findNavController(this).navigate(id);
    }

    public void navigate(NavDirections directions) {
        NavHostFragment.findNavController(this).navigate(directions);
    }

    /**
     * Scoped to this fragment's ViewModelStore: repeated calls with the same class return one
     * instance for as long as the fragment lives.
     */
    public <T extends ViewModel> T getViewModelWithScopeThisFragment(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }

    /**
     * A view model shared by the destinations of the nested graph graphId.
     */
    public <T extends ViewModel> T getViewModelByVMStoreOwnerGraphId(int graphId, Class<T> modelClass) {
        // graphId must be a graph on the current back stack, or the NavController throws. Every
        // destination inside that graph gets the same instance.
        return new ViewModelProvider(NavHostFragment.findNavController(this).getViewModelStoreOwner(graphId)).get(modelClass);
    }

    public PeruRepository getPeruRepository() {
        return peruRepository;
    }

    public HoraGlobalServices getHoraGlobalServices() {
        return horaGlobalServices;
    }
}
