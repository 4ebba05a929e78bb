package app.features.encounters;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mirovan.home.Encontros2Fragment;

/** The tabs of a card's photo pager are unlabelled dots, one per photo. */
public class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final Encontros2Fragment fragment;

    public TabTitleStrategy(Encontros2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // no title: the dot's place tells which photo is shown
    }
}
