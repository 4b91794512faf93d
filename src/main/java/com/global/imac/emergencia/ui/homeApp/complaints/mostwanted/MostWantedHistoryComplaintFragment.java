/*
 * Shows the user's history of complaints in a vertical list and opens a QR view for the complaint
 * that is tapped. onCreateView builds the binding and gives the view model its repository, time
 * service and stored id360 before initVM asks for the history, so the request has everything it
 * needs. The view model's list LiveData drives setHistoryToAdapter, which switches between the
 * list and an empty placeholder.
 */
package com.global.imac.emergencia.ui.homeApp.complaints.mostwanted;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.global.imac.emergencia.databinding.FragmentMostWantedHistoryComplaintBinding;
import com.global.imac.emergencia.model.clases.pojos.HistoricalComplaint;
import com.global.imac.emergencia.model.interfaces.OnClick;
import com.global.imac.emergencia.ui.adpaters.HistoryComplaintsAdapter;
import com.global.imac.emergencia.ui.base.BaseFragment;
import com.global.imac.emergencia.ui.homeApp.complaints.HomeMostWantedFragmentDirections;
import com.global.imac.emergencia.utils.ListUtils;
import com.global.imac.emergencia.utils.PreferencesManager;
import com.global.imac.emergencia.viewModel.homeApp.complaints.MostWantedViewModel;

import java.util.List;

public class MostWantedHistoryComplaintFragment extends BaseFragment implements OnClick<HistoricalComplaint> {

    private FragmentMostWantedHistoryComplaintBinding binding;
    private MostWantedViewModel viewModel;
    private HistoryComplaintsAdapter historyComplaintsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMostWantedHistoryComplaintBinding.inflate(getLayoutInflater());
        viewModel = getViewModelWithScopeThisFragment(MostWantedViewModel.class);
        viewModel.setPeruRepository(getPeruRepository());
        viewModel.setHoraGlobalServices(getHoraGlobalServices());
        viewModel.setId360(PreferencesManager.getId360(requireContext()));
        return binding.getRoot();
    }

    @Override
    public void initView() {
        initRecycler();
    }

    @Override
    public void initVM() {
        // The request starts before the observer is attached. LiveData still hands a newly
        // attached observer its latest value, so a result that arrives first is not lost.
        viewModel.getHistoryComplaintsService();
        viewModel.getHistoricalComplaintListMutable().observe(getViewLifecycleOwner(), this::setHistoryToAdapter);
    }

    public void initRecycler() {
        historyComplaintsAdapter = new HistoryComplaintsAdapter(this);
        binding.recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recycler.setAdapter(historyComplaintsAdapter);

    }

    public void setHistoryToAdapter(List<HistoricalComplaint> historicalComplaints) {
        // The progress indicator is hidden on every emission, so an empty result clears it too.
        binding.progress.setVisibility(View.GONE);
        // When ListUtils.isEmpty reports the list empty, the placeholder is shown and updateItems
        // is skipped. Any items the adapter already held stay in it, hidden behind the
        // placeholder.
        if (ListUtils.isEmpty(historicalComplaints)) {
            binding.containerEmpty.setVisibility(View.VISIBLE);
            binding.recycler.setVisibility(View.GONE);
        } else {
            binding.containerEmpty.setVisibility(View.GONE);
            binding.recycler.setVisibility(View.VISIBLE);
            historyComplaintsAdapter.updateItems(historicalComplaints);
        }
    }

    @Override
    public void onClick(HistoricalComplaint item) {
        // The selection is stored in the view model before navigating. The QR text and the
        // description travel as navigation arguments through an action generated for
        // HomeMostWantedFragment.
        viewModel.setReportSelect(item);
        navigate(HomeMostWantedFragmentDirections.actionHomeMostWantedFragmentToVisualizerQRMostWantedFragment(item.getQr(), item.getDescription()));
    }
}
