/*
 * Shows two swipeable pages with matching tabs, and changes what the back button does. onCreate
 * inflates the layout and sets it as the content view. It gives the pager an adapter that makes
 * one RoomsFragment per page, then links the tab strip to the pager with two title strings. Last,
 * it registers a back handler that finishes the activity, first opening HomeActivity if nothing
 * lies beneath it in the task.
 */
package com.mirovan;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.h0_2;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import fh.j_2;

import h.g;

import uf.m2_2;

import yf.RoomsFragment;

public final class RoomsActivity
extends g {
    public static final int START_INDEX;
    public h0_2 binding;

    static {
        START_INDEX = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = h0_2.l(this.getLayoutInflater(), null);
        this.setContentView(this.binding.k());
        // Both titles are listed in page order, matching the adapter's two pages.
        String[] stringArray = new String[]{this.getString(R.string.chat), this.getString(R.string.top_online)};
        h0_2 pagerBinding = this.binding;
        if (pagerBinding == null) {
            j_2.i("binding");
            throw null;
        }
        ViewPager2 viewPager2 = (ViewPager2)pagerBinding.d;
        // With only two pages, a limit of 2 keeps both page fragments alive instead of recreating
        // them on swipe.
        viewPager2.setOffscreenPageLimit(2);
        h0_2 adapterBinding = this.binding;
        if (adapterBinding == null) {
            j_2.i("binding");
            throw null;
        }
        ViewPager2 viewPager22 = (ViewPager2)adapterBinding.d;
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        j_2.d(fragmentManager, "supportFragmentManager");
        Lifecycle lifecycle = this.d;
        j_2.d(lifecycle, "lifecycle");
        // The adapter uses this activity's fragment manager and lifecycle, so page fragments are
        // saved and restored with the activity.
        viewPager22.setAdapter(new RoomsPagerAdapter(fragmentManager, lifecycle));
        h0_2 tabsBinding = this.binding;
        if (tabsBinding == null) {
            j_2.i("binding");
            throw null;
        }
        TabLayout tabLayout = (TabLayout)tabsBinding.c;
        ViewPager2 viewPager23 = (ViewPager2)tabsBinding.d;
        m2_2 configurationStrategy = new m2_2(2, stringArray);
        // Passing true makes the mediator rebuild the tabs whenever the adapter reports changed
        // data.
        new TabLayoutMediator(tabLayout, viewPager23, true, configurationStrategy).attach();
        // Back press opens the home screen when this activity is the only one in its task.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true){

            @Override
            public final void handleOnBackPressed() {
                int index = RoomsActivity.START_INDEX;
                // Opening HomeActivity before finishing means backing out of a sole activity lands
                // on the home screen rather than leaving the app.
                if (RoomsActivity.this.isTaskRoot()) {
                    Intent intent = new Intent(RoomsActivity.this, HomeActivity.class);
                    RoomsActivity roomsActivity = RoomsActivity.this;
                    roomsActivity.startActivity(intent);
                }
                RoomsActivity.this.finish();
            }
        };
        r.a(this, backCallback);
    }
    public static final class RoomsPagerAdapter
    extends FragmentStateAdapter {
        /**
         * Fixed at 2; it must match the number of tab titles.
         */
        public final int pageCount;

        public RoomsPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
            this.pageCount = 2;
        }

        @Override
        public final int getItemCount() {
            return this.pageCount;
        }

        @Override
        public final Fragment createFragment(int position) {
            Fragment fragment = new RoomsFragment();
            Bundle bundle = new Bundle();
            // The page position, 0 or 1, is the only argument that tells each fragment which page
            // it is.
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
