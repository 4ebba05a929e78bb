package com.mirovan;

import static org.junit.Assert.assertEquals;

import android.view.View;

import adapters.TermsAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.HomeRun;

/** The privacy policy list (other version; nothing opens it: started by its intent), from the stand-in or the bundled copy. */
@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    /** Opens the screen and returns its paragraphs once the loading cover is gone. */
    private static List<String> paragraphs() throws Exception {
        PolicyActivity activity = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        HomeRun.settle(() -> activity.binding.loadingLayout.getVisibility() == View.GONE);
        assertEquals("Privacy policy", activity.binding.toolbar.getTitle().toString());
        return ((TermsAdapter) activity.binding.recyclerView.getAdapter()).items.stream().map(item -> item.text).collect(Collectors.toList());
    }

    @Test
    public void showsTheServersPolicyParagraphByParagraph() throws Exception {
        try (HomeRun run = new HomeRun()) {
            assertEquals(Arrays.asList("Política de privacidade do servidor local de testes.", "Os dados ficam na memória e somem quando o servidor para."), paragraphs());
        }
    }

    @Test
    public void withTheServerDownShowsTheBundledEnglishPolicy() throws Exception {
        new HomeRun().close();
        assertEquals("Privacy policy (copy kept in the app).", paragraphs().get(0));
    }
}
