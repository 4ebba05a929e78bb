/*
 * Tests the encounters tab as seed user 2. The fragment stacks person cards in a RelativeLayout,
 * where later children are drawn on top, and each card view carries its EncounterItem as its tag.
 * Clicking the yes button on the top card must record a like for that person on the server and put
 * a different card on top, while the stack stays at three.
 */
package com.mirovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirovan.LoginActivity;
import com.mirovan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.features.model.EncounterItem;
import testsupport.HomeRun;

@RunWith(RobolectricTestRunner.class)
public class Encontros2FragmentTest {

    /** The encounters tab stacks Ana's cards; "yes" on the top one likes that person on the server. */
    @Test
    public void cardsLoadAndYesLikesTheTopCard() throws Exception {
        try (HomeRun run = new HomeRun()) {
            LoginActivity activity = LoginHomeRun.start("2", "seed-ana", R.id.tab_encontros);
            Encontros2Fragment encounters = (Encontros2Fragment) LoginHomeRun.screen(activity);
            RelativeLayout stack = encounters.requireView().findViewById(R.id.rl_conteudo);
            // Three cards is the size the stack is expected to keep; index 2 is the last child
            // added, so it is the card on top.
            HomeRun.settle(() -> stack.getChildCount() == 3);
            assertEquals(3, stack.getChildCount());
            View top = stack.getChildAt(2);
            EncounterItem person = (EncounterItem) top.getTag();
            assertEquals(person.name + ", " + person.age, ((TextView) top.findViewById(R.id.tv_nm)).getText().toString());

            top.findViewById(R.id.iv_sim).performClick();
            String liked = "\"id\":\"" + person.id + "\"";
            // Waits for both effects together: the server's liked list contains the person's id,
            // and the stack has been refilled to three with a different card on top.
            HomeRun.settle(() -> run.post("/vocequerconhecer/mvocegostou", "token", "seed-ana", "meuid", "2").toString().contains(liked)
                    && stack.getChildCount() == 3 && stack.getChildAt(2).getTag() != person);
            assertTrue(run.post("/vocequerconhecer/mvocegostou", "token", "seed-ana", "meuid", "2").toString().contains(liked));
            assertTrue(stack.getChildAt(2).getTag() != person);
        }
    }
}
