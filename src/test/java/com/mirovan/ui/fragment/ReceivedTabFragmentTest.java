package com.mirovan.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.R;
import com.mirovan.ui.activity.ProfileActivity;

import app.model.MessagesItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.HomeRun;

/** The received tab: conversations from /mensagens/mindex2 under a header row. */
@RunWith(RobolectricTestRunner.class)
public class ReceivedTabFragmentTest {
    private HomeRun app;
    private ReceivedTabFragment received;

    @Before
    public void open() throws Exception {
        app = new HomeRun().start("seed-ana");
        received = (ReceivedTabFragment) app.tab(3);
        HomeRun.settle(() -> received.getItems().size() > 1);
    }

    @After
    public void stop() {
        app.close();
    }

    private int rowOf(String name) {
        for (int i = 0; i < received.getItems().size(); i++) {
            if (name.equals(((MessagesItem) received.getItems().get(i)).name)) {
                return i;
            }
        }
        return -1;
    }

    private RecyclerView list() {
        return received.requireView().findViewById(2131296812);
    }

    @Test
    public void conversationsShowUnderTheirHeaderAndARowOpensTheProfile() throws Exception {
        MessagesItem header = (MessagesItem) received.getItems().get(0);
        assertEquals(2, header.type);
        assertEquals(received.getString(R.string.like_you_sub_label), header.name);
        int bruno = rowOf("Bruno");
        assertTrue(bruno > 0);
        MessagesItem row = (MessagesItem) received.getItems().get(bruno);
        assertEquals("Tudo, e você?", row.text);

        list().findViewHolderForAdapterPosition(bruno).itemView.performClick();
        Intent profile = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("3", profile.getStringExtra("id_perfil"));
    }

    @Test
    public void longPressDeleteRemovesTheConversationOnTheServer() throws Exception {
        int bruno = rowOf("Bruno");
        list().findViewHolderForAdapterPosition(bruno).itemView.performLongClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView options = sheet.findViewById(R.id.list);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        TextView delete = options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.label);
        delete.performClick();

        assertEquals(-1, rowOf("Bruno"));
        HomeRun.settle(() -> !app.post("/mensagens/mindex2", "token", "seed-ana", "meuid", "2").toString().contains("Bruno"));
        assertFalse(app.post("/mensagens/mindex2", "token", "seed-ana", "meuid", "2").toString().contains("Bruno"));
    }
}
