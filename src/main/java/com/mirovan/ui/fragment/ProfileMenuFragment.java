/*
 * Shows the profile screen as one RecyclerView whose row 0 is a profile header and whose other
 * rows are menu entries chosen from shared preferences. onCreateView inflates the view and stores
 * the binding. onViewCreated then builds the entry list, the header Profile and the
 * ProfileAdapter, and registers an observer that refreshes the header on each resume.
 * onDestroyView clears the binding. onViewCreated depends on onCreateView having set the binding
 * first, or its not-null checks throw.
 */
package com.mirovan.ui.fragment;

import kotlin.Lazy;
import kotlin.LazyKt;

import databinding.ProfileMenuBinding;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.adapter.ProfileAdapter;

import app.model.Profile;
import app.model.ProfileMenuItem;

import app.ui.callbacks.JsonResponseHandler3;

import dorvelio.ProfileMenuAction;

public final class ProfileMenuFragment extends Fragment {
    /**
     * The lazy delegate creates the SharedPreferences on the first getPreferences call and returns
     * that same value afterwards.
     */
    public final Lazy preferencesLazy;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public ProfileMenuBinding binding;
    /**
     * Set in onViewCreated; the resume observer throws an uninitialized-property error if it reads
     * this while still null.
     */
    public ProfileAdapter profileAdapter;

    public ProfileMenuFragment() {
        this.preferencesLazy = LazyKt.lazy(new ProfileMenuAction(this, 1));
    }

    // Inflates the menu list and keeps its binding.
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(2131492950, viewGroup, false);
        if (inflate == null) {
            throw new NullPointerException("rootView");
        }
        // The cast requires the layout's root to be a RecyclerView; the same view serves as both
        // the binding's root and its recyclerView.
        RecyclerView recyclerView = (RecyclerView) inflate;
        this.binding = new ProfileMenuBinding(recyclerView, recyclerView);
        return recyclerView;
    }

    // Releases the binding when the view goes away.
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    // Builds the menu entries and the profile header, then listens for lifecycle changes.
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ArrayList<ProfileMenuItem> arrayList = new ArrayList<>();
        // This list is built once per view, so the click id 11 entry added here while signed out
        // is later removed by the resume observer if the flag becomes true.
        if (!getPreferences().getBoolean("signed", false)) {
            String text11 = getString(2131951822);
            arrayList.add(new ProfileMenuItem(2131952086, 2131165408, text11, 11));
        }
        String text101 = getString(2131951783);
        arrayList.add(new ProfileMenuItem(2131951782, 2131165575, text101, 101));
        String text102 = getString(2131951848);
        arrayList.add(new ProfileMenuItem(2131951847, 2131165421, text102, 102));
        String text103 = getString(2131951949);
        arrayList.add(new ProfileMenuItem(2131951948, 2131165480, text103, 103));
        // Shown when the stored latest version code is above 695.
        if (695 < getPreferences().getInt("latest.version.code", 0)) {
            // The format argument is the stored "latest.version" string, or an empty string if it
            // is absent.
            String versionText = getString(2131952097, getPreferences().getString("latest.version", ""));
            arrayList.add(new ProfileMenuItem(2131951679, 2131165420, versionText, 0));
        }
        // The click id 7 entry appears only when the "admin" preference is true.
        if (getPreferences().getBoolean("admin", false)) {
            String adminText = getString(2131951654);
            arrayList.add(new ProfileMenuItem(2131951653, 2131165575, adminText, 7));
        }
        String text3 = getString(2131951923);
        arrayList.add(new ProfileMenuItem(2131951927, 2131165595, text3, 3));
        String text9 = getString(2131952125);
        arrayList.add(new ProfileMenuItem(2131952126, 2131165563, text9, 9));
        String text6 = getString(2131952263);
        arrayList.add(new ProfileMenuItem(2131952262, 2131165591, text6, 6));
        // The header is built with the same city fallback as in onResume, so the first resume
        // finds no change unless the preferences were edited in between.
        String city = getPreferences().getString("user.city", "");
        Intrinsics.checkNotNull(city);
        if (city.length() == 0) {
            city = getString(2131951936);
            Intrinsics.checkNotNullExpressionValue(city, "getString(...)");
        }
        String name = getPreferences().getString("user.name", "");
        Intrinsics.checkNotNull(name);
        String photo = getPreferences().getString("user.photo", "");
        Intrinsics.checkNotNull(photo);
        Profile profile = new Profile(name, city, photo);
        ProfileAdapter adapter = new ProfileAdapter(profile, arrayList, new JsonResponseHandler3(this, 13), new ProfileMenuAction(this, 0));
        this.profileAdapter = adapter;
        ProfileMenuBinding layoutBinding = this.binding;
        Intrinsics.checkNotNull(layoutBinding);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the layout unreversed, so
        // row 0, the header, sits at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), 1, false);
        layoutBinding.recyclerView.setLayoutManager(linearLayoutManager);
        ProfileMenuBinding adapterBinding = this.binding;
        Intrinsics.checkNotNull(adapterBinding);
        ProfileAdapter boundAdapter = this.profileAdapter;
        // profileAdapter was assigned just above, so the throw after it is reached only if that
        // field is null.
        if (boundAdapter != null) {
            adapterBinding.recyclerView.setAdapter(boundAdapter);
            LifecycleOwner owner = getViewLifecycleOwner();
            // The observer is tied to the view's lifecycle, not the fragment's, so each newly
            // created view registers its own observer.
            owner.getLifecycle().addObserver(new ProfileMenuFragment$onViewCreated$1(this));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
        throw null;
    }

    public final SharedPreferences getPreferences() {
        return (SharedPreferences) this.preferencesLazy.getValue();
    }
}
