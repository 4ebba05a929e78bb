/*
 * Feeds a ViewPager2 with exactly one page, a ReceivedTabFragment, whose state
 * FragmentStateAdapter manages through the given FragmentManager and Lifecycle.
 */
package app.ui.callbacks;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.mirovan.ui.fragment.ReceivedTabFragment;

public final class ReceivedPagerAdapter extends FragmentStateAdapter {
    @Override
    public final int getItemCount() {
        return 1;
    }

    public ReceivedPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public final Fragment createFragment(int i) {
        // The position is ignored; a new fragment is built whenever the adapter asks for page 0.
        return new ReceivedTabFragment();
    }
}
