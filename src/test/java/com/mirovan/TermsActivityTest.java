/*
 * Checks the terms screen, which fetches its text from the local server HomeRun runs and shows one
 * list row per paragraph. When the server cannot be reached, it shows a bundled English copy
 * instead. Each test gets a fresh server in start, and stop closes it. open waits until the
 * loading view is gone before anything is read, because the rows only exist after the fetch or the
 * fallback has finished.
 */
package com.mirovan;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import adapters.TermsAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.HomeRun;

/** The terms list (other version; nothing opens it: started by its intent), from the stand-in or the bundled copy. */
@RunWith(RobolectricTestRunner.class)
public class TermsActivityTest {
    private HomeRun run;

    @Before
    public void start() throws Exception {
        run = new HomeRun();
    }

    @After
    public void stop() {
        run.close();
    }

    private TermsActivity open() throws Exception {
        TermsActivity activity = Robolectric.buildActivity(TermsActivity.class).setup().get();
        HomeRun.settle(() -> activity.binding.loading.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Reads the adapter's own item list rather than the views, so the result does not depend on
     * which rows have been laid out.
     */
    private static String paragraph(TermsActivity activity, int position) {
        return ((TermsAdapter) activity.binding.recyclerView.getAdapter()).items.get(position).text;
    }

    @Test
    public void showsTheServersTermsParagraphByParagraph() throws Exception {
        TermsActivity activity = open();

        assertEquals("Terms of use", activity.binding.toolbar.getTitle().toString());
        assertEquals(2, activity.binding.recyclerView.getAdapter().getItemCount());
        assertEquals("Termos de uso do servidor local de testes.", paragraph(activity, 0));
        // The second paragraph is read from the laid-out child view instead, which also checks
        // that the adapter bound its text into a TextView.
        assertEquals("Use apenas dados de teste; nada sai desta máquina.", ((TextView) activity.binding.recyclerView.getChildAt(1)).getText().toString());
    }

    @Test
    public void withTheServerDownShowsTheBundledEnglishTerms() throws Exception {
        // Closing the server before the screen opens makes its fetch fail, which sends the screen
        // to the bundled copy.
        run.close();
        TermsActivity activity = open();

        assertEquals(View.GONE, activity.binding.loading.getVisibility());
        assertEquals("Terms of use (copy kept in the app).", paragraph(activity, 0));
    }
}
