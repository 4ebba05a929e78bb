package com.mirovan;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayoutMediator;

import groupui.TabTitleStrategy;

import databinding.GroupsBinding;

import base.ComponentActivity;

import fragments.GroupListFragment;

/**
 * Shows the conversations, groups and new group tabs in a ViewPager2, one GroupListFragment
 * per tab.
 */
public final class GroupsActivity extends ComponentActivity {

    // Views of the groups screen
    public GroupsBinding binding;
    public static final int defaultTab = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        GroupsBinding groupsBinding = GroupsBinding.inflate(getLayoutInflater(), null);
        {
            binding = groupsBinding;
            setContentView(groupsBinding.root);
            // Tab labels, in page order
            String[] titles = new String[]{getString(R.string.conversas), getString(R.string.grupos), getString(R.string.novo_grupo)};
            // Keep all three pages alive
            binding.viewPager.setOffscreenPageLimit(3);
            GroupsBinding groupsBinding2 = binding;
            // The adapter is bound to this activity's fragment manager and lifecycle, which own
            // the three page fragments.
            GroupsPagerAdapter groupsPagerAdapter = new GroupsPagerAdapter(getSupportFragmentManager(), this.lifecycle);
            groupsBinding2.viewPager.setAdapter(groupsPagerAdapter);
            GroupsBinding groupsBinding3 = binding;
            // Link the tabs to the pager, labelled from titles
            TabTitleStrategy tabTitleStrategy = new TabTitleStrategy(0, titles);
            // attach must come after setAdapter; TabLayoutMediator refuses to attach to a
            // ViewPager2 that has no adapter.
            new TabLayoutMediator(groupsBinding3.tabLayout, groupsBinding3.viewPager, true, tabTitleStrategy).attach();
        }

    }

    /**
     * ViewPager2 adapter providing one GroupListFragment per tab; the tab is passed through the
     * "position" argument.
     */
    public static final class GroupsPagerAdapter extends FragmentStateAdapter {

        public final int pageCount;

        public GroupsPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
            // Must match the three entries in titles in GroupsActivity.onCreate, or tabs and pages
            // would not line up.
            pageCount = 3; // one page per tab
        }

        @Override
        public final Fragment createFragment(int position) {
            int initialPosition = GroupListFragment.defaultPosition;

            GroupListFragment fragment = new GroupListFragment();
            Bundle bundle = new Bundle();
            // Each fragment learns its tab only from the "position" argument, 0 to 2 in titles
            // order.
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public final int getItemCount() {
            return pageCount;
        }
    }
}
