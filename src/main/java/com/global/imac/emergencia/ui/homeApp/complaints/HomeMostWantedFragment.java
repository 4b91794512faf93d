package com.global.imac.emergencia.ui.homeApp.complaints;

import androidx.fragment.app.Fragment;

import com.global.imac.emergencia.R;

/**
 * Start of homeMostWantedGraph; its layout holds MostWantedHistoryComplaintFragment.
 */
public class HomeMostWantedFragment extends Fragment {

    public HomeMostWantedFragment() {
        super(R.layout.fragment_home_most_wanted);
    }
}
