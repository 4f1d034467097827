/*
 * Builds the home tab's view as a new ClockView on the inflater's context, with no layout
 * inflation or view binding.
 */
package com.example.pbnspectro.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Shows a ClockView that fills the tab.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return new ClockView(inflater.getContext());
    }
}
