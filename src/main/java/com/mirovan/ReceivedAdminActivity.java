/*
 * Hosts a two-tab screen in which both pages are MessagesFragment instances. onCreate inflates the
 * layout and reads the premium extra into isPremium. It then sets a TabPagerAdapter on the
 * ViewPager2 and connects the TabLayout to it through d_2, passing the two localized titles.
 */
package com.mirovan;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.login.v_2;
import com.google.android.material.tabs.TabLayout;

import databinding.GroupsBinding;

import h.g;

import fragments.MessagesFragment;

// Activity displaying received messages and visits in a tabbed layout
public final class ReceivedAdminActivity extends g {
    public static final int DEFAULT_INDEX = 0;

    /**
     * False unless the launching intent carries premium set to true; an intent with no extras also
     * leaves it false.
     */
    public boolean isPremium;
    public GroupsBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GroupsBinding inflate = GroupsBinding.inflate(getLayoutInflater(), null);
        this.binding = inflate;
        boolean z = false;
        setContentView(inflate.root);

        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras.getBoolean("premium", false)) {
                z = true;
            }
        }
        isPremium = z;
        String[] tabTitles = {getString(R.string.mensagens), getString(R.string.visitas)};
        // A limit of 2 covers both pages, so neither fragment is released while the other is
        // showing.
        this.binding.viewPager.setOffscreenPageLimit(2);
        FragmentManager supportFragmentManager = t();
        Lifecycle lifecycle = this.d;
        final TabPagerAdapter adapter = new TabPagerAdapter(supportFragmentManager, lifecycle);
        this.binding.viewPager.setAdapter(adapter);
        TabLayout tabLayout = this.binding.tabLayout;
        ViewPager2 viewPager2 = this.binding.viewPager;
        new com.google.android.material.tabs.d_2(tabLayout, viewPager2, true, new v_2(tabTitles, 7)).a();
    }

    // Adapter with a page for messages and a page for visits
    // The same fragment class is used for both, distinguished by a "position" argument
    public static final class TabPagerAdapter extends FragmentStateAdapter {
        /**
         * Fixed at two pages, and e() returns it.
         */
        public final int pageCount = 2;

        public TabPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
            super(fm, lifecycle);
        }

        @Override
        public final int e() {
            return pageCount;
        }

        /**
         * Each call creates a new MessagesFragment whose bundle stores the position, which is 0 or
         * 1 since pageCount is 2.
         */
        @Override
        public final Fragment y(int position) {
            Fragment fragment = new MessagesFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.a0(bundle);
            return fragment;
        }
    }
}
