/*
 * Implements a ViewPager2 adapter that creates one tab fragment per page. It chooses the fragment
 * class by kind and stores each page's index in the fragment's arguments under "position". The
 * page count is fixed when the adapter is built: kinds 1 and 2 give 3 pages, and every other kind
 * gives 2.
 */
package app.ui.callbacks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.dorvelio.BlockedGroupTabFragment;
import app.dorvelio.GroupsTabFragment;
import app.dorvelio.DorveLioTabFragment;

/**
 * kind picks the fragment class: 0 is BlockedGroupTabFragment, 1 is GroupsTabFragment, and any
 * other kind is DorveLioTabFragment.
 */
public final class TabPagerAdapter extends FragmentStateAdapter {
    public final int kind;
    /**
     * Set once in the constructor from kind; getItemCount returns it whatever the kind.
     */
    public final int pageCount;

    public TabPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, int i) {
        super(fragmentManager, lifecycle);
        this.kind = i;
        // Kind 0 gets 2 pages, and so does any kind other than 1 or 2, even though such kinds
        // still create DorveLioTabFragment.
        switch (i) {
            case 1:
                this.pageCount = 3;
                return;
            case 2:
                this.pageCount = 3;
                return;
            default:
                this.pageCount = 2;
                return;
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                return this.pageCount;
            case 1:
                return this.pageCount;
            default:
                return this.pageCount;
        }
    }

    @Override
    public final Fragment createFragment(int i) {
        Fragment fragment;
        switch (this.kind) {
            case 0:
                fragment = new BlockedGroupTabFragment();
                // The page index, from 0 to pageCount - 1, is the only argument in the bundle. For
                // example, the three pages of kind 1 receive 0, 1 and 2.
                Bundle bundle = new Bundle();
                bundle.putInt("position", i);
                fragment.setArguments(bundle);
                return fragment;
            case 1:
                fragment = new GroupsTabFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("position", i);
                fragment.setArguments(bundle1);
                return fragment;
            default:
                fragment = new DorveLioTabFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("position", i);
                fragment.setArguments(bundle2);
                return fragment;
        }
    }
}
