/*
 * Shows the most-wanted catalog in a two-column grid, lets the user narrow it by typing in a
 * search box, and starts a complaint report for the person tapped. The view model comes from the
 * homeMostWantedGraph navigation store rather than from this fragment. initVM calls the catalog
 * service only while that view model's list is still empty. Both the LiveData observer and the
 * adapter's post-filter callback toggle the same pair of views: the empty message and the grid.
 */
package com.global.imac.emergencia.ui.homeApp.complaints.mostwantedciudadano;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.global.imac.emergencia.R;
import com.global.imac.emergencia.databinding.FragmentMostWantedBinding;
import com.global.imac.emergencia.model.clases.pojos.PersonMostWanted;
import com.global.imac.emergencia.model.interfaces.OnClick;
import com.global.imac.emergencia.ui.adpaters.MostWantedCiudadanoAdapter;
import com.global.imac.emergencia.ui.base.BaseFragment;
import com.global.imac.emergencia.utils.ListUtils;
import com.global.imac.emergencia.utils.LiveDataUtil;
import com.global.imac.emergencia.utils.PreferencesManager;
import com.global.imac.emergencia.utils.ViewUtils;
import com.global.imac.emergencia.viewModel.homeApp.complaints.MostWantedViewModel;

public class MostWantedCiudadanoFragment extends BaseFragment implements OnClick<PersonMostWanted> {

    private FragmentMostWantedBinding binding;
    private MostWantedViewModel viewModel;
    /**
     * The fragment itself is passed as the click target, so taps on grid items arrive at onClick
     * below.
     */
    private final MostWantedCiudadanoAdapter mostWantedAdapter
            = new MostWantedCiudadanoAdapter(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMostWantedBinding.inflate(getLayoutInflater());
        viewModel = getViewModelByVMStoreOwnerGraphId(R.id.homeMostWantedGraph, MostWantedViewModel.class);
        viewModel.setPeruRepository(getPeruRepository());
        viewModel.setHoraGlobalServices(getHoraGlobalServices());
        viewModel.setId360(PreferencesManager.getId360(requireContext()));
        return binding.getRoot();
    }

    @Override
    public void initView() {
        initRecycler();
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable toSearch) {
                // Every edit runs the adapter's filter with the whole current text. The filtered
                // items come back through functionItemsAfterFilter, which is set in initRecycler.
                mostWantedAdapter.getFilter().filter(toSearch);
            }
        });

    }

    @Override
    public void initVM() {
        // When the view model already holds items, for example because the view was recreated
        // while the view model was kept, the service call is skipped and the grid is refilled from
        // that list.
        if (ListUtils.isEmpty(viewModel.getAllMostWanted().getValue())){
            viewModel.getMostWantedCatalogService();
        }

        LiveDataUtil.observerForeverListNoNullNoEmpty(viewModel.getAllMostWanted(), getViewLifecycleOwner(), list -> {
            // An empty list shows the message and hides the grid, and a non-empty list does the
            // reverse. The adapter receives the list in both cases.
            ViewUtils.changeVisibility(binding.tvEmptyList,list.isEmpty());
            ViewUtils.changeVisibility(binding.recycler,!list.isEmpty());
            mostWantedAdapter.updateItems(list);
        });
    }

    public void initRecycler() {
        binding.recycler.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        binding.recycler.setAdapter(mostWantedAdapter);
        // Runs after each search filter with the filtered items. A query with no match therefore
        // shows the empty message even when the full catalog is not empty.
        mostWantedAdapter.functionItemsAfterFilter = ( list-> {
            ViewUtils.changeVisibility(binding.tvEmptyList,list.isEmpty());
            ViewUtils.changeVisibility(binding.recycler,!list.isEmpty());
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter outlives the view, so it lets go of the old recycler and binding here.
        binding.recycler.setAdapter(null);
        mostWantedAdapter.functionItemsAfterFilter = null;
    }

    @Override
    public void onClick(PersonMostWanted item) {
        viewModel.setPersonMostWanted(item);
        // The chosen person is kept in the shared view model, and its id is also passed as the
        // idMostWanted argument of the report graph action.
        MostWantedCiudadanoFragmentDirections.ActionHomeMostWantedFragmentToComplaintReportGraph action = MostWantedCiudadanoFragmentDirections.actionHomeMostWantedFragmentToComplaintReportGraph();
        action.setIdMostWanted(item.getId());
        navigate(action);
    }
}
