/*
 * Checks the messages tab for seed user 2. The screen has five tabs. The page for the
 * received-messages endpoint lists one row, whose name and last text come from the seeded
 * conversation with user 3, and the sent-messages page is empty.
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
public class RecebidasFragmentTest {

    /** The five message tabs load: Ana's conversation with Bruno ends with his reply (seed). */
    @Test
    public void messageTabsListTheSeededConversation() throws Exception {
        try (HomeRun run = new HomeRun()) {
            LoginActivity activity = LoginHomeRun.start("2", "seed-ana", R.id.tab_recebidas);
            RecebidasFragment messages = (RecebidasFragment) LoginHomeRun.screen(activity);
            assertEquals(5, ((TabLayout) messages.requireView().findViewById(R.id.tabLayout)).getTabCount());
            assertEquals(List.of("Bruno:Tudo, e você?"), LoginHomeRun.names(messages, "/mensagens/mindex2"));
            assertEquals(List.of(), LoginHomeRun.names(messages, "/mensagens/menviadas"));
        }
    }
}
