/*
 * Opens the signed-in user's profile with the host LoginActivity's session id and the name passed
 * in.
 */
package com.app.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.mirovan.LoginActivity;

import app.util.ResultUtils;

/** The profile menu's photo: opens the user's own profile. */
public class AvatarClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final String name;

    public AvatarClickListener(Fragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        // The fragment must sit in a LoginActivity, or this cast throws ClassCastException.
        LoginActivity host = (LoginActivity) fragment.requireContext();
        ResultUtils.openProfile(host, host.userId, name, null);
    }
}
