/*
 * Opens SettingsActivity through MainScreenFragment, which passes the fragment's arguments as
 * extras and pops itself.
 */
package com.app.screens;

import android.content.Intent;

import com.mirovan.ui.activity.SettingsActivity;

/** Settings (the main version's activity). */
public class SettingsFragment extends MainScreenFragment {

    @Override
    public Intent screenIntent() {
        return new Intent(requireContext(), SettingsActivity.class);
    }
}
