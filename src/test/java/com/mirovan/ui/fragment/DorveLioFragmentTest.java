/*
 * Opens tab 2 as seed-bruno and walks its three-page pager. Each page is selected in turn, its
 * list is awaited, and its names are compared with the expected ones. The pages are child
 * fragments of the discover fragment, so page() finds one by its position field. names() reduces a
 * page's adapter list to the person names, leaving out the items of type 97 and 99.
 */
package com.mirovan.ui.fragment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import app.dorvelio.DorveLioTabFragment;
import app.model.PeopleNearbyItem;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.HomeRun;

/** The discover tab: three pages of likes (liked me, I liked, mutual) from the server. */
@RunWith(RobolectricTestRunner.class)
public class DorveLioFragmentTest {
    /**
     * Set inside the test so that stop() closes the run the test started.
     */
    private HomeRun app;

    @After
    public void stop() {
        app.close();
    }

    /**
     * Scans the child fragment manager on each call, because a pager page exists only after it has
     * been created. It returns null when no page with that position exists yet.
     */
    private static DorveLioTabFragment page(DorveLioFragment discover, int position) {
        for (Fragment f : discover.getChildFragmentManager().getFragments()) {
            if (f instanceof DorveLioTabFragment && ((DorveLioTabFragment) f).position == position) {
                return (DorveLioTabFragment) f;
            }
        }
        return null;
    }

    /**
     * Items of type 97 and 99 are filtered out, so only the rows that name a person are compared.
     */
    private static List<String> names(DorveLioTabFragment page) {
        return page.getAdapter().getCurrentList().stream().filter(i -> i.type != 97 && i.type != 99)
                .map(i -> i.name).collect(Collectors.toList());
    }

    /** Shows page n of the pager and waits for its list (a page loads once it is shown). */
    private static List<String> show(DorveLioFragment discover, int n) throws InterruptedException {
        discover.binding.viewPager.setCurrentItem(n, false);
        // The wait runs until the page's adapter holds at least one item, since the page starts
        // its load only once it is shown.
        HomeRun.settle(() -> !page(discover, n).getAdapter().getCurrentList().isEmpty());
        return names(page(discover, n));
    }

    @Test
    public void eachPageShowsItsListOfLikes() throws Exception {
        app = new HomeRun().start("seed-bruno");
        DorveLioFragment discover = (DorveLioFragment) app.tab(2);
        assertEquals(3, discover.binding.tabLayout.getTabCount());
        // The names are sorted before comparing, so page 0 passes in either server order.
        assertEquals(List.of("Ana", "Carla"), show(discover, 0).stream().sorted().collect(Collectors.toList()));
        // The first item on page 0 must have type 5, and on page 1 type 1. This shows that the
        // pages render their items in different forms.
        assertEquals(5, page(discover, 0).getAdapter().getCurrentList().get(0).type);
        assertEquals(List.of("Ana"), show(discover, 1));
        assertEquals(1, page(discover, 1).getAdapter().getCurrentList().get(0).type);
        assertEquals(List.of("Ana"), show(discover, 2));
    }
}
