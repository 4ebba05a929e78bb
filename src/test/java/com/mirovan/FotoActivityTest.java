/*
 * Checks that the photo pager opens from the extras it reads: parallel lists of photo URLs, titles
 * and profile ids, plus a start position. The test builds that intent and runs the activity to
 * resumed. It drains the main looper so the pager and its page fragments settle, then checks the
 * adapter size, the current page, the toolbar title and the URL argument of the visible page
 * fragment. Finally it moves the pager to show that the title follows the page.
 */
package com.mirovan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.app.fragment.FotoFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The photo pager (other version; nothing opens it: started by its intent). */
@RunWith(RobolectricTestRunner.class)
public class FotoActivityTest {

    @Test
    public void opensAtTheGivenPhotoAndTheTitleFollowsThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FotoActivity.class)
                .putStringArrayListExtra("fotos", new ArrayList<>(Arrays.asList("http://localhost:9/ana.jpg", "http://localhost:9/bruno.jpg")))
                .putStringArrayListExtra("title", new ArrayList<>(Arrays.asList("Ana", "Bruno")))
                .putStringArrayListExtra("ids_perfil", new ArrayList<>(Arrays.asList("2", "3")))
                .putExtra("posicao", 1);
        FotoActivity activity = Robolectric.buildActivity(FotoActivity.class, intent).setup().get();
        // Without draining the main looper, the pager's posted work may not have run yet, so the
        // page fragment looked up below could still be missing.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = activity.findViewById(R.id.viewPager2);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Bruno", toolbar.getTitle().toString());
        // FragmentStateAdapter tags each page fragment with "f" plus its item id, and by default
        // that id is the position, so "f1" is the fragment for position 1.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f1");
        assertEquals(FotoFragment.class, page.getClass());
        assertEquals("http://localhost:9/bruno.jpg", page.requireArguments().getString("url"));

        // Passing false skips the smooth-scroll animation, so the page change and the title update
        // it triggers are done once the looper is idled again.
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ana", toolbar.getTitle().toString());
    }
}
