package com.mirovan.ui.fragment;

import config.ApiConfig;

import databinding.ProfileMenuBinding;

import O6.i_2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.X_2;
import androidx.fragment.app.u_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.adapter.ProfileAdapter;

import app.model.Profile;
import app.model.ProfileMenuItem;

import app.ui.callbacks.JsonResponseHandler3;

import dorvelio.ProfileMenuAction;

public final class ProfileMenuFragment extends u_2 {
    public final ApiConfig preferencesLazy;
    public ProfileMenuBinding binding;
    public ProfileAdapter profileAdapter;

    public ProfileMenuFragment() {
        // Preferences are read through this holder's getValue() on every getPreferences() call,
        // not held in a separate field.
        this.preferencesLazy = new ApiConfig(new ProfileMenuAction(this, 1));
    }

    // Inflates the menu list and keeps its binding.
    @Override
    public final View H(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        i_2.f(layoutInflater, "inflater");
        // attachToRoot is false because the returned view becomes the fragment's root. The root
        // itself must be the RecyclerView, given the cast below.
        View inflate = layoutInflater.inflate(2131492950, viewGroup, false);
        if (inflate == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView recyclerView = (RecyclerView) inflate;
        this.binding = new ProfileMenuBinding(recyclerView, recyclerView);
        return recyclerView;
    }

    // Releases the binding when the view goes away.
    @Override
    public final void J() {
        this.S = true;
        this.binding = null;
    }

    // Builds the menu entries and the profile header, then listens for lifecycle changes.
    @Override
    public final void S(View view) {
        i_2.f(view, "view");
        ArrayList<ProfileMenuItem> arrayList = new ArrayList<>();
        // The entry with click id 11 is added only when not signed in. The lifecycle observer
        // removes it later once "signed" turns true.
        if (!getPreferences().getBoolean("signed", false)) {
            String text11 = v(2131951822);
            arrayList.add(new ProfileMenuItem(2131952086, 2131165408, text11, 11));
        }
        String text101 = v(2131951783);
        arrayList.add(new ProfileMenuItem(2131951782, 2131165575, text101, 101));
        String text102 = v(2131951848);
        arrayList.add(new ProfileMenuItem(2131951847, 2131165421, text102, 102));
        String text103 = v(2131951949);
        arrayList.add(new ProfileMenuItem(2131951948, 2131165480, text103, 103));
        // Shown when the stored latest version code is above 695.
        if (695 < getPreferences().getInt("latest.version.code", 0)) {
            String versionText = w(2131952097, getPreferences().getString("latest.version", ""));
            arrayList.add(new ProfileMenuItem(2131951679, 2131165420, versionText, 0));
        }
        // Click id 7 appears only for accounts whose "admin" flag is true.
        if (getPreferences().getBoolean("admin", false)) {
            String adminText = v(2131951654);
            arrayList.add(new ProfileMenuItem(2131951653, 2131165575, adminText, 7));
        }
        // The order of the adds is the order shown. The last constructor argument is the click id.
        String text3 = v(2131951923);
        arrayList.add(new ProfileMenuItem(2131951927, 2131165595, text3, 3));
        String text9 = v(2131952125);
        arrayList.add(new ProfileMenuItem(2131952126, 2131165563, text9, 9));
        String text6 = v(2131952263);
        arrayList.add(new ProfileMenuItem(2131952262, 2131165591, text6, 6));
        String city = getPreferences().getString("user.city", "");
        i_2.c(city);
        // An empty or unset city falls back to a string resource, and the observer applies the
        // same rule.
        if (city.length() == 0) {
            city = v(2131951936);
            i_2.e(city, "getString(...)");
        }
        String name = getPreferences().getString("user.name", "");
        i_2.c(name);
        String photo = getPreferences().getString("user.photo", "");
        i_2.c(photo);
        Profile profile = new Profile(name, city, photo);
        ProfileAdapter adapter = new ProfileAdapter(profile, arrayList, new JsonResponseHandler3(this, 13), new ProfileMenuAction(this, 0));
        // Stored in a field because the lifecycle observer reads the adapter from here.
        this.profileAdapter = adapter;
        ProfileMenuBinding layoutBinding = this.binding;
        i_2.c(layoutBinding);
        Y();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
        layoutBinding.recyclerView.setLayoutManager(linearLayoutManager);
        ProfileMenuBinding adapterBinding = this.binding;
        i_2.c(adapterBinding);
        ProfileAdapter boundAdapter = this.profileAdapter;
        // profileAdapter was assigned just above, so the throw after i_2.k is reached only if that
        // field is null.
        if (boundAdapter != null) {
            adapterBinding.recyclerView.setAdapter(boundAdapter);
            X_2 owner = x();
            owner.c();
            // The observer is registered after setAdapter, so it can rely on profileAdapter being
            // set.
            owner.d.a(new ProfileMenuFragment$onViewCreated$1(this));
            return;
        }
        i_2.k("profileAdapter");
        throw null;
    }

    public final SharedPreferences getPreferences() {
        return (SharedPreferences) this.preferencesLazy.getValue();
    }
}
