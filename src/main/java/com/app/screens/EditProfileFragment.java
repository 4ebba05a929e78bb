/*
 * Opens EditProfileActivity through MainScreenFragment, which passes the arguments as extras and
 * pops itself.
 */
package com.app.screens;

import android.content.Intent;

import com.mirovan.ui.activity.EditProfileActivity;

/** Profile editor (the main version's activity). */
public class EditProfileFragment extends MainScreenFragment {

    @Override
    public Intent screenIntent() {
        return new Intent(requireContext(), EditProfileActivity.class);
    }
}
