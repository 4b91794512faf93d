package com.global.imac.emergencia.ui.homeApp;

import androidx.fragment.app.Fragment;

import com.global.imac.emergencia.R;

/**
 * The home destination; its layout holds SOSFragment.
 */
public class HomeAppFragment extends Fragment {

    public HomeAppFragment() {
        super(R.layout.fragment_home_app);
    }
}
