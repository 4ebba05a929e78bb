package com.app.screens;

import android.content.Intent;

import com.mirovan.ui.activity.FilterActivity;

/** Location and search filter (the main version's activity). */
public class LocationFragment extends MainScreenFragment {

    @Override
    public Intent screenIntent() {
        return new Intent(requireContext(), FilterActivity.class);
    }
}
