/*
 * Checks how the profile-menu tab loads from the server. The first test opens it as seed user 3
 * and reads the name, the hidden progress view, the points kept by the host activity, and the
 * first two menu rows by their string resource ids. The second test gets a session from the e-mail
 * login endpoint, opens the tab with the returned id and token, and checks that the rows include
 * the e-mail login entry. Both tests wait until the fragment clears its firstLoad flag before
 * reading anything.
 */
package com.mirovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.app.menu.ProfileMenuItem;
import com.mirovan.LoginActivity;
import com.mirovan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.HomeRun;

@RunWith(RobolectricTestRunner.class)
public class PerfilmenuFragmentTest {

    /** Bruno's menu: his name, his points from the server, the groups row and (unverified) the verify row. */
    @Test
    public void profileMenuLoadsFromTheServer() throws Exception {
        try (HomeRun run = new HomeRun()) {
            LoginActivity activity = LoginHomeRun.start("3", "seed-bruno", R.id.tab_perfilmenu);
            PerfilmenuFragment menu = (PerfilmenuFragment) LoginHomeRun.screen(activity);
            // Waiting on firstLoad keeps the reads below from racing the server request.
            HomeRun.settle(() -> !menu.firstLoad);
            View view = menu.requireView();
            assertEquals("Bruno", ((TextView) view.findViewById(R.id.tv_nm)).getText().toString());
            assertEquals(View.GONE, view.findViewById(R.id.carregando).getVisibility());
            // The points end up on the host activity as a string, not on the fragment.
            assertEquals("80", activity.points);
            assertEquals(R.string.grupos, ((ProfileMenuItem) menu.profileItems.get(0)).title);
            assertEquals(R.string.verificar_perfil, ((ProfileMenuItem) menu.profileItems.get(1)).title);
        }
    }

    /** An e-mail account's menu also offers the e-mail log-in row, and the menu finishes loading. */
    @Test
    public void anEmailAccountsMenuOffersTheEmailLogin() throws Exception {
        try (HomeRun run = new HomeRun()) {
            // The e-mail login response supplies the meuid and token that start then stores as the
            // session.
            org.json.JSONObject account = run.post("/login/memail", "email", "bia@mail.example");
            LoginActivity activity = LoginHomeRun.start(account.getString("meuid"), account.getString("token"), R.id.tab_perfilmenu);
            PerfilmenuFragment menu = (PerfilmenuFragment) LoginHomeRun.screen(activity);
            HomeRun.settle(() -> !menu.firstLoad);
            assertEquals(View.GONE, menu.requireView().findViewById(R.id.carregando).getVisibility());
            // title holds a string resource id, so == compares two ints.
            assertTrue(menu.profileItems.stream().anyMatch(item -> ((ProfileMenuItem) item).title == R.string.entrar_com_mirovan));
        }
    }
}
