/*
 * Robolectric tests of DenounceActivity, opened with extras for profile 5 on top of a home screen
 * started by HomeRun with a seed token. reports lists the stored reports through the
 * administration endpoint with the support token, so each test checks what actually reached the
 * server.
 */
package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import com.mirovan.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.HomeRun;

/** Ana reports Diego's profile, on the screen the profile menu's report item opens. */
@RunWith(RobolectricTestRunner.class)
public class DenounceActivityTest {
    private HomeRun app;
    private DenounceActivity screen;

    @Before
    public void open() throws Exception {
        app = new HomeRun().start("seed-ana");
        Intent intent = new Intent(app.activity, DenounceActivity.class).putExtra("id_perfil", "5").putExtra("nm_perfil", "Diego");
        screen = Robolectric.buildActivity(DenounceActivity.class, intent).setup().get();
    }

    @After
    public void stop() {
        app.close();
    }

    private JSONArray reports() throws Exception {
        // Posts as user 1 with the support token and reads the "itens" array.
        return app.post("/denuncias/madm", "meuid", "1", "token", "seed-support", "acao", "listar").getJSONArray("itens");
    }

    @Test
    public void theChosenReasonAndTheCommentReachTheServer() throws Exception {
        // The second radio button is chosen. The stored text joins its label and the trimmed
        // comment with " - ".
        RadioButton reason = (RadioButton) screen.binding.radioGroup.getChildAt(1);
        reason.setChecked(true);
        screen.binding.commentField.setText("  usa fotos de outra pessoa ");
        screen.binding.button.performClick();
        // The screen finishes only after a report has been sent, so this wait covers the request.
        HomeRun.settle(() -> screen.isFinishing());

        assertEquals(screen.getString(R.string.report_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(1, reports().length());
        assertEquals("5", reports().getJSONObject(0).getString("aid"));
        assertEquals(reason.getText() + " - usa fotos de outra pessoa", reports().getJSONObject(0).getString("txt"));
    }

    @Test
    public void aSecondTapWhileSendingGetsTheNoticeAndSendsOnce() throws Exception {
        // Two taps before the first request completes: the second shows the txtreasiondenuncia
        // toast, and exactly one report is stored.
        screen.binding.button.performClick();
        screen.binding.button.performClick();
        assertEquals(screen.getString(R.string.txtreasiondenuncia), ShadowToast.getTextOfLatestToast());
        HomeRun.settle(() -> screen.isFinishing());

        assertEquals(1, reports().length());
    }
}
