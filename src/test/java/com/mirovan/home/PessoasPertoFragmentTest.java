/*
 * Checks the first tab, opened with no tab extra, as seed user 2. After the fragment's first load,
 * its item list starts with a full-width row and contains a PersonItem for user 3. The
 * RecyclerView also shows a text that begins with that name followed by a comma.
 */
package com.mirovan.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.list.PersonItem;
import com.mirovan.LoginActivity;
import com.mirovan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.HomeRun;

@RunWith(RobolectricTestRunner.class)
public class PessoasPertoFragmentTest {

    /** The first tab: the VIP row, then the people near Ana, Bruno among them. */
    @Test
    public void nearbyGridLoadsOnStart() throws Exception {
        try (HomeRun run = new HomeRun()) {
            LoginActivity activity = LoginHomeRun.start("2", "seed-ana", 0);
            PessoasPertoFragment nearby = (PessoasPertoFragment) LoginHomeRun.screen(activity);
            HomeRun.settle(() -> !nearby.firstLoad);
            assertFalse(nearby.firstLoad);
            assertTrue(((PersonItem) nearby.items.get(0)).fullWidth);
            assertTrue(nearby.items.stream().anyMatch(i -> i instanceof PersonItem && "Bruno".equals(((PersonItem) i).name)));
            // Reading the rendered texts checks the binding too, not just the model list.
            assertTrue(HomeRun.texts(nearby.requireView().findViewById(R.id.rv_itens)).stream().anyMatch(t -> t.startsWith("Bruno, ")));
        }
    }
}
