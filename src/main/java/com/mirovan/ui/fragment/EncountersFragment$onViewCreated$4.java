/*
 * Decides on each resume of the fragment's view whether to load encounters again. The first resume
 * after the view is created always fetches and clears the "refresh.encounters" preference flag.
 * Later resumes fetch only when that flag has been set; they hide the card stack and buttons and
 * show the loading indicator first. The firstLoad field is shared with the fragment, which sets it
 * back to true in onDestroyView.
 */
package com.mirovan.ui.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.view.ViewStub;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.R;
import com.yuyakaido.android.cardstackview.CardStackView;

import bindings.EncountersBinding;

public final class EncountersFragment$onViewCreated$4 implements
DefaultLifecycleObserver {
    public final EncountersFragment fragment;

    @Override
    public final void onResume(LifecycleOwner t_2Var) {
        // The check is on the fragment's firstLoad, not on anything stored here, so a new view
        // starts again with a full fetch.
        EncountersFragment fragment = this.fragment;
        if (fragment.firstLoad) {
            fragment.firstLoad = false;
            // The flag is cleared even on the first load, so a refresh requested earlier is not
            // repeated on the next resume.
            if (fragment.getPreferences().getBoolean("refresh.encounters", false)) {
                SharedPreferences.Editor editorEdit = fragment.getPreferences().edit();
                editorEdit.putBoolean("refresh.encounters", false);
                editorEdit.apply();
            }
            // With a null second argument, fetchEncounters builds the initial request, which
            // carries the device id, language and country.
            fragment.fetchEncounters(true, null, null, "0", true);
            return;
        }
        if (fragment.getPreferences().getBoolean("refresh.encounters", false)) {
            SharedPreferences.Editor editorEdit2 = fragment.getPreferences().edit();
            editorEdit2.putBoolean("refresh.encounters", false);
            editorEdit2.apply();
            EncountersBinding encountersBinding4 = fragment.binding;
            Intrinsics.checkNotNull(encountersBinding4);
            // 0 is View.VISIBLE, taken here to mean a load is already showing. The flag was
            // cleared above, so on this path the refresh is not tried again on a later resume.
            if (((CircularProgressIndicator) encountersBinding4.loading).getVisibility() == 0) {
                Toast.makeText(fragment.requireContext(), R.string.connecting_wait, 0).show();
                return;
            }
            EncountersBinding encountersBinding5 = fragment.binding;
            Intrinsics.checkNotNull(encountersBinding5);
            ((ViewStub) encountersBinding5.cardStackViewStub).setVisibility(8);
            EncountersBinding encountersBinding6 = fragment.binding;
            Intrinsics.checkNotNull(encountersBinding6);
            ((CardStackView) encountersBinding6.cardStackView).setVisibility(8);
            EncountersBinding encountersBinding7 = fragment.binding;
            Intrinsics.checkNotNull(encountersBinding7);
            ((FloatingActionButton) encountersBinding7.fbBU).setVisibility(8);
            EncountersBinding encountersBinding8 = fragment.binding;
            Intrinsics.checkNotNull(encountersBinding8);
            ((FloatingActionButton) encountersBinding8.fbBR).setVisibility(8);
            EncountersBinding encountersBinding9 = fragment.binding;
            Intrinsics.checkNotNull(encountersBinding9);
            ((FloatingActionButton) encountersBinding9.fbBtnUpdn).setVisibility(8);
            EncountersBinding encountersBinding10 = fragment.binding;
            Intrinsics.checkNotNull(encountersBinding10);
            ((FloatingActionButton) encountersBinding10.fbBL).setVisibility(8);
            EncountersBinding encountersBinding11 = fragment.binding;
            Intrinsics.checkNotNull(encountersBinding11);
            ((CircularProgressIndicator) encountersBinding11.loading).setVisibility(0);
            fragment.fetchEncounters(true, null, null, "0", true);
        }
    }

    public EncountersFragment$onViewCreated$4(EncountersFragment fragment) {
        this.fragment = fragment;
    }
}
