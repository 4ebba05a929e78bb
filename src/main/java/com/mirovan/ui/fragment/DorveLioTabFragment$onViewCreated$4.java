/*
 * Runs each time the observed lifecycle resumes, and only when preferences hold a non-empty
 * "user.id". It then resets encounters on the tab fragment and takes the first path that matches.
 * The first resume clears the "refresh.liked.you" flag and loads a page. A later resume with that
 * flag set clears it, sets page to 0, shows the indicator and loads. Otherwise, with autoRefresh
 * on and "signed" true, it rewrites the adapter's current list. It reads and writes the fragment's
 * firstLoad, page, binding and adapter fields directly.
 */
package com.mirovan.ui.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import app.model.PeopleNearbyItem;

import n6.ViewBindingHolder;

import app.dorvelio.DorveLioTabFragment;

public final class DorveLioTabFragment$onViewCreated$4 implements DefaultLifecycleObserver {
    /**
     * The tab fragment whose preferences, paging state and adapter this observer drives.
     */
    public final DorveLioTabFragment fragment;

    public DorveLioTabFragment$onViewCreated$4(DorveLioTabFragment dorveLioTabFragment) {
        this.fragment = dorveLioTabFragment;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        ArrayList items;
        boolean changed = false;
        DorveLioTabFragment dorveLioTabFragment = this.fragment;
        String string = dorveLioTabFragment.getPreferences().getString("user.id", "");
        Intrinsics.checkNotNull(string);
        // A missing id falls back to "" and so has length 0, which leaves the screen untouched on
        // this resume.
        if (string.length() > 0) {
            dorveLioTabFragment.resetEncounters();
            // Clearing firstLoad here makes this branch run once per fragment instance. The
            // pending refresh flag is cleared too, but page is not reset on this path.
            if (dorveLioTabFragment.firstLoad) {
                dorveLioTabFragment.firstLoad = false;
                if (dorveLioTabFragment.getPreferences().getBoolean("refresh.liked.you", false)) {
                    SharedPreferences.Editor edit = dorveLioTabFragment.getPreferences().edit();
                    edit.putBoolean("refresh.liked.you", false);
                    edit.apply();
                }
                dorveLioTabFragment.loadNextPage();
                return;
            }
            if (dorveLioTabFragment.getPreferences().getBoolean("refresh.liked.you", false)) {
                SharedPreferences.Editor edit2 = dorveLioTabFragment.getPreferences().edit();
                edit2.putBoolean("refresh.liked.you", false);
                edit2.apply();
                dorveLioTabFragment.page = 0;
                ViewBindingHolder viewBindingHolder = dorveLioTabFragment.binding;
                Intrinsics.checkNotNull(viewBindingHolder);
                // 0 is View.VISIBLE, so the indicator shows while the reload from page 0 runs.
                viewBindingHolder.indicator.setVisibility(0);
                dorveLioTabFragment.loadNextPage();
                return;
            }
            if (dorveLioTabFragment.autoRefresh && dorveLioTabFragment.getPreferences().getBoolean("signed", false)) {
                List currentList = dorveLioTabFragment.getAdapter().getCurrentList();
                Intrinsics.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
                // A copy is needed because a ListAdapter's current list is read-only, and
                // submitList only diffs a list instance different from the current one.
                items = new ArrayList((Collection) currentList);
                int size = items.size() - 1;
                // Walking from the end stops remove(i) from shifting items not yet visited. For
                // example, with [A, ad, B], i=2 sees B, i=1 removes ad and leaves [A, B], and i=0
                // still finds A at index 0.
                for (int i = size; -1 < i; i--) {
                    PeopleNearbyItem peopleNearbyItem = (PeopleNearbyItem) items.get(i);
                    if (peopleNearbyItem.type == 98) {
                        NativeAd nativeAd = peopleNearbyItem.nativeAd;
                        if (nativeAd != null) {
                            // The native ad is destroyed before its row leaves the list, so its
                            // resources are not left behind.
                            nativeAd.destroy();
                        }
                        items.remove(i);
                        changed = true;
                    } else {
                        if (peopleNearbyItem.type == 5) {
                            String uuid = UUID.randomUUID().toString();
                            Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
                            // A type 5 row is replaced by a copy that carries a fresh random UUID
                            // string and the value 1, so the adapter sees it as a different item.
                            items.set(i, PeopleNearbyItem.copy(peopleNearbyItem, uuid, 1, null, null, null, null, null, 8188));
                            changed = true;
                        }
                    }
                }
                // When nothing was removed or replaced, the adapter is left alone and no diff
                // runs.
                if (changed) {
                    dorveLioTabFragment.getAdapter().submitList(items);
                }
            }
        }
    }
}
