/*
 * Keeps the profile menu in step with stored preferences each time the fragment's view resumes. It
 * rebuilds the header from the "user.city", "user.name" and "user.photo" preferences and redraws
 * the header row only when a field differs. When the "signed" flag is set, it also drops the click
 * id 11 entry from the menu. It reads the fragment's profileAdapter, so it must be registered only
 * after onViewCreated assigns that field, which is where the fragment adds it.
 */
package com.mirovan.ui.fragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Iterator;
import java.util.List;

import app.ui.adapter.ProfileAdapter;

import app.model.Profile;
import app.model.ProfileMenuItem;

public final class ProfileMenuFragment$onViewCreated$1 implements DefaultLifecycleObserver {
    public final ProfileMenuFragment fragment;

    public ProfileMenuFragment$onViewCreated$1(ProfileMenuFragment profileMenuFragment) {
        this.fragment = profileMenuFragment;
    }

    // Refreshes the profile header and, once signed in, removes the entry with click id 11.
    @Override
    public final void onResume(LifecycleOwner owner) {
        String city = this.fragment.getPreferences().getString("user.city", "");
        Intrinsics.checkNotNull(city);
        // An empty stored city falls back to the same string resource onViewCreated uses, so the
        // comparison below doesn't see a false change.
        if (city.length() == 0) {
            city = this.fragment.getString(2131951936);
            Intrinsics.checkNotNullExpressionValue(city, "getString(...)");
        }
        String name = this.fragment.getPreferences().getString("user.name", "");
        Intrinsics.checkNotNull(name);
        String photo = this.fragment.getPreferences().getString("user.photo", "");
        Intrinsics.checkNotNull(photo);
        Profile profile = new Profile(name, city, photo);
        ProfileAdapter profileAdapter = this.fragment.profileAdapter;
        if (profileAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
            throw null;
        }
        boolean signed = this.fragment.getPreferences().getBoolean("signed", false);
        // Field-by-field comparison avoids redrawing row 0 needlessly; for example, a new photo
        // alone still triggers notifyItemChanged(0).
        if (!name.equals(profileAdapter.profile.name) || !city.equals(profileAdapter.profile.city) || !photo.equals(profileAdapter.profile.photoUrl)) {
            profileAdapter.profile = profile;
            profileAdapter.notifyItemChanged(0);
        }
        if (signed) {
            int index = -1;
            int position = 0;
            List list = profileAdapter.menuItems;
            Iterator iterator = list.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    // Only the first entry with click id 11 counts; if none is found, for example
                    // after an earlier resume already removed it, index stays -1 and nothing is
                    // removed.
                    if (((ProfileMenuItem) iterator.next()).clickId == 11) {
                        index = position;
                        break;
                    }
                    position++;
                } else {
                    break;
                }
            }
            if (index != -1) {
                // The index is removed from menuItems, and index + 1 (row 0 is the header) is passed to
                // notifyItemRemoved(), so the list and its notification stay in step.
                list.remove(index);
                profileAdapter.notifyItemRemoved(index + 1);
            }
        }
    }
}
