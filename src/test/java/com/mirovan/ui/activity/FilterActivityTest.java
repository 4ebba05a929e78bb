/*
 * Opens the search filter from row 4 of the profile menu tab, signed in with the token each test
 * passes, and checks that the filter loads, saves and changes the city. seed-ana and seed-carla
 * take different paths when a searched city is picked: one is sent to PremiumActivity, the other
 * moves to the city. Saved values are read back from /configuracoes/mfiltro through stored(token).
 * There is no Before method: open() creates the HomeRun, and the After method closes it.
 */
package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.R;
import com.mirovan.ui.fragment.ProfileMenuFragment;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.HomeRun;

/** The search filter, opened from the profile menu tab's filter row. */
@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {
    private HomeRun app;
    private FilterActivity filter;

    @After
    public void stop() {
        app.close();
    }

    private void open(String token) throws Exception {
        // The HomeRun is created here rather than in a Before method, because each test chooses
        // its own account token.
        app = new HomeRun().start(token);
        ProfileMenuFragment menu = (ProfileMenuFragment) app.tab(4);
        RecyclerView rows = (RecyclerView) menu.requireView();
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 10000);
        // Row 4 of the profile menu is the filter row; the tap starts an intent, and the filter is
        // built from it on the next lines.
        rows.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        // The content view becomes visible once the filter has loaded, so the tests start from the
        // loaded values.
        HomeRun.settle(() -> filter.binding.contentView.getVisibility() == View.VISIBLE);
    }

    private JSONObject stored(String token) throws Exception {
        return app.post("/configuracoes/mfiltro", "token", token);
    }

    /** Types a city, searches it and taps the first place the sheet lists. */
    private void pickCity(String city) throws Exception {
        filter.binding.cityInput.setText(city);
        filter.binding.interestButton.performClick();
        // The city search runs asynchronously; the progress indicator goes back to GONE when its
        // answer arrives, and only then is the place sheet read.
        HomeRun.settle(() -> filter.binding.progressIndicator.getVisibility() == View.GONE);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView places = sheet.findViewById(R.id.list);
        places.measure(0, 0);
        places.layout(0, 0, 1000, 1000);
        // A search for "rio" is expected to return exactly one place, "Rio de Janeiro, RJ", in the
        // first row.
        assertEquals(List.of("Rio de Janeiro, RJ"), HomeRun.texts(places.findViewHolderForAdapterPosition(0).itemView));
        HomeRun.tap(places.findViewHolderForAdapterPosition(0).itemView);
    }

    @Test
    public void loadsTheFilterAndSavesTheChanges() throws Exception {
        open("seed-ana");
        assertEquals(2131296390, filter.binding.toggleGroup.getCheckedButtonId());
        // The slider's 18 and 55 appear in the label below as "18 to 55+ years", with a plus on
        // the top value.
        assertEquals(List.of(18f, 55f), filter.binding.ageSlider.getValues());
        assertEquals("18 to 55+ years", filter.binding.ageLabel.getText().toString());
        assertEquals("100 km", filter.binding.distanceLabel.getText().toString());
        assertEquals("São Paulo, SP", filter.binding.locationLabel.getText().toString());

        filter.binding.toggleGroup.check(2131296388);
        filter.binding.ageSlider.setValues(25f, 40f);
        filter.binding.distanceSlider.setValue(30f);
        filter.binding.saveButton.performClick();
        HomeRun.settle(() -> filter.binding.progressIndicator.getVisibility() == View.GONE);
        assertEquals(filter.getString(R.string.saved_successfully), ShadowToast.getTextOfLatestToast());
        JSONObject saved = stored("seed-ana");
        assertEquals("1", saved.getString("cqb"));
        assertEquals("25", saved.getString("feb1"));
        assertEquals("40", saved.getString("feb2"));
        // alc is parsed before the compare, so both "30" and "30.0" pass.
        assertEquals(30f, Float.parseFloat(saved.getString("alc")), 0f);
        // Saving also sets the refresh.people flag in the shared preferences.
        assertTrue(HomeRun.prefs().getBoolean("refresh.people", false));
    }

    @Test
    public void aSearchedCityNeedsPremium() throws Exception {
        open("seed-ana");
        // With the city field empty, the button only shows the type_a_city toast and starts no
        // search.
        filter.binding.interestButton.performClick();
        assertEquals(filter.getString(R.string.type_a_city), ShadowToast.getTextOfLatestToast());

        pickCity("rio");
        // For seed-ana, picking a place starts PremiumActivity with reason 5 and leaves the stored
        // u_local unchanged.
        Intent premium = shadowOf(filter).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals(5, premium.getIntExtra("reason", -1));
        assertEquals("São Paulo, SP", stored("seed-ana").getString("u_local"));
    }

    @Test
    public void aPremiumUserMovesToTheSearchedCityAndBackToTheFirstPlace() throws Exception {
        open("seed-carla");
        pickCity("rio");
        // For seed-carla, the label changes at once while the server is updated asynchronously,
        // hence the wait on u_local.
        assertEquals("Rio de Janeiro, RJ", filter.binding.locationLabel.getText().toString());
        HomeRun.settle(() -> stored("seed-carla").getString("u_local").equals("Rio de Janeiro, RJ"));
        assertEquals("Rio de Janeiro, RJ", stored("seed-carla").getString("u_local"));
        // The new city is also written to the shared preferences under user.city.
        assertEquals("Rio de Janeiro, RJ", HomeRun.prefs().getString("user.city", ""));

        HomeRun.settle(() -> filter.binding.progressIndicator.getVisibility() == View.GONE);
        // genderButton loads a list of places again; tapping its first entry moves the account
        // away from Rio, and the asserts expect "Campinas, SP".
        filter.binding.genderButton.performClick();
        HomeRun.settle(() -> filter.binding.progressIndicator.getVisibility() == View.GONE);
        RecyclerView places = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        places.measure(0, 0);
        places.layout(0, 0, 1000, 1000);
        HomeRun.tap(places.findViewHolderForAdapterPosition(0).itemView);
        HomeRun.settle(() -> !stored("seed-carla").getString("u_local").startsWith("Rio"));
        assertEquals("Campinas, SP", stored("seed-carla").getString("u_local"));
    }
}
