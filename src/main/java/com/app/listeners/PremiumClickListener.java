/*
 * Opens the premium offer through ResultUtils.show with 0, the same call ItemsAdapter makes for
 * the user's own VIP entry.
 */
package com.app.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.util.ResultUtils;

/** The profile menu's premium label: opens the premium offer. */
public class PremiumClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public PremiumClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ResultUtils.show(fragment.requireContext(), 0);
    }
}
