/*
 * Checks the likes tab for seed user 2, whose seed data holds one mutual like with user 3. The tab
 * has four tabs, and each page fragment is matched by its url_acao argument. LoginHomeRun.names
 * waits for every page to load, then returns the rows of the page for one endpoint as name:text
 * strings. A row with no text therefore ends with a bare colon, as in "Bruno:".
 */
package com.mirovan.home;

import static org.junit.Assert.assertEquals;

import com.google.android.material.tabs.TabLayout;
import com.mirovan.LoginActivity;
import com.mirovan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testsupport.HomeRun;

@RunWith(RobolectricTestRunner.class)
public class GostamDeVoceFragmentTest {

    /** Ana liked Bruno and he liked her back (seed): he is in "you liked", "like you" and matches. */
    @Test
    public void likesTabsListTheSeededLikes() throws Exception {
        try (HomeRun run = new HomeRun()) {
            LoginActivity activity = LoginHomeRun.start("2", "seed-ana", R.id.tab_gostamdevoce);
            GostamDeVoceFragment likes = (GostamDeVoceFragment) LoginHomeRun.screen(activity);
            assertEquals(4, ((TabLayout) likes.requireView().findViewById(R.id.tabLayout)).getTabCount());
            assertEquals(List.of("Bruno:"), LoginHomeRun.names(likes, "/vocequerconhecer/mvocegostou"));
            assertEquals(List.of("Bruno:"), LoginHomeRun.names(likes, "/queremconhecervoce/mgostamdevoce2"));
            assertEquals(List.of("Bruno:"), LoginHomeRun.names(likes, "/atracaomutua/mcombinacoes"));
            assertEquals(List.of(), LoginHomeRun.names(likes, "/queremconhecervoce/mplike"));
        }
    }
}
