/*
 * Opens the profile editor the way a user does: it taps row 3 of the profile menu tab, then builds
 * EditProfileActivity from the intent that tap started. The tests then check loading, saving,
 * adding a photo and deleting a photo. Saved state is read back from the server through stored(),
 * so the asserts cover what the server kept and not only what the form shows. Setup waits for the
 * scroll view to become visible before any test runs.
 */
package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.R;
import com.mirovan.ui.fragment.ProfileMenuFragment;

import app.model.Photo;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.HomeRun;

/** Editing one's own profile (seed user Ana, three photos), opened from the profile menu tab. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {
    private HomeRun app;
    private EditProfileActivity edit;

    @Before
    public void open() throws Exception {
        // Signed in with the seed-ana token, so the editor loads that account's profile and its
        // three photos.
        app = new HomeRun().start("seed-ana");
        ProfileMenuFragment menu = (ProfileMenuFragment) app.tab(4);
        RecyclerView rows = (RecyclerView) menu.requireView();
        // Measuring and laying out the list creates the row view holders; without this,
        // findViewHolderForAdapterPosition can return null. The tall bounds keep row 3 inside the
        // laid-out area.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 10000);
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The menu tap only starts an intent; the editor is built from that intent, so it gets
        // whatever extras the menu put in.
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        edit = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        HomeRun.settle(() -> edit.binding.scrollView.getVisibility() == View.VISIBLE);
    }

    @After
    public void stop() {
        app.close();
    }

    private JSONObject stored() throws Exception {
        // Asks /configuracoes/mindex2 for the stored profile of the seed-ana account and returns
        // the answer as JSON.
        return app.post("/configuracoes/mindex2", "token", "seed-ana");
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Lays the photo grid out at an exact 900 by 2000 size before the lookup, so the view holder
     * at position exists and can be tapped.
     */
    private View slot(int position) {
        RecyclerView grid = (RecyclerView) edit.binding.recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 2000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void loadsTheFormAndSavesTheChanges() throws Exception {
        assertEquals("Ana", text(edit.binding.etName));
        assertEquals("Café, cinema e trilhas.", text(edit.binding.etAbout));
        assertTrue(((RadioButton) edit.binding.rbFeminino).isChecked());
        assertEquals("14", text(edit.binding.rbDia));
        assertEquals("1996", text(edit.binding.rbAno));
        // A slot with an empty url is a free slot, so counting non-empty urls counts the photos.
        assertEquals(3, edit.photos.stream().filter(photo -> !photo.url.isEmpty()).count());
        // 2 + three photos + about + name = 7 of 10.
        assertEquals(edit.getString(R.string.profile_completion, "70%"), edit.getSupportActionBar().getSubtitle());

        ((EditText) edit.binding.etName).setText("Ana Paula");
        ((EditText) edit.binding.etAbout).setText("");
        ((RadioButton) edit.binding.rbMasculino).performClick();
        edit.binding.rbAno.performClick();
        RecyclerView years = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        years.measure(0, 0);
        years.layout(0, 0, 1000, 10000);
        // Only laid-out rows have holders, so the loop scrolls one row at a time and lays out
        // again until the row at index row reads 1990. If 1990 never appeared, the lookup would
        // return null and the test would fail with an exception.
        int row = 0;
        while (!"1990".equals(HomeRun.texts(years.findViewHolderForAdapterPosition(row).itemView).get(0))) {
            row++;
            years.scrollToPosition(row);
            years.layout(0, 0, 1000, 10000);
        }
        // Tapping the year row puts that year into rbAno, which the next assert checks before
        // saving.
        HomeRun.tap(years.findViewHolderForAdapterPosition(row).itemView);
        assertEquals("1990", text(edit.binding.rbAno));

        edit.binding.btSave.performClick();
        // The loading view goes back to GONE when the save answer arrives; only then are the toast
        // and the server state final.
        HomeRun.settle(() -> edit.binding.loading.getVisibility() == View.GONE);
        assertEquals(edit.getString(R.string.saved_successfully), ShadowToast.getTextOfLatestToast());
        JSONObject saved = stored();
        assertEquals("Ana Paula", saved.getString("nm"));
        assertEquals("", saved.getString("qm"));
        // After rbMasculino was clicked, the server stores sx as "1".
        assertEquals("1", saved.getString("sx"));
        assertEquals("1990", saved.getString("nasc_ano"));
        // The form never changed the month, so nasc_mes still holds the account's stored value of
        // 3.
        assertEquals("3", saved.getString("nasc_mes"));
        // Saving also writes the new name to the shared preferences under user.name.
        assertEquals("Ana Paula", HomeRun.prefs().getString("user.name", ""));
    }

    @Test
    public void aPickedPhotoGoesToTheFirstFreeSlotAndIsUploaded() throws Exception {
        // Writes a real 40 by 30 PNG into the cache directory, so the picker result below points
        // at a file that can be read and uploaded.
        File file = new File(edit.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Slot 3 is the first free slot, after the three photos in slots 0 to 2.
        assertTrue(HomeRun.tap(slot(3)));
        Dialog notice = ShadowDialog.getLatestDialog();
        // A notice dialog comes before the picker; confirming it starts the picker activity for a
        // result.
        notice.findViewById(R.id.positiveButton).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Delivers the file URI back to the editor as if the picker had returned it with
        // RESULT_OK.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        HomeRun.settle(() -> stored().getJSONArray("fotos").length() == 4);
        assertEquals(4, stored().getJSONArray("fotos").length());
        // The new slot holds id "0" until the upload answer arrives; the wait then lets the test
        // check that the slot's id equals the id the server stored for the fourth photo.
        HomeRun.settle(() -> !edit.photos.get(3).id.equals("0"));
        assertEquals(stored().getJSONArray("fotos").getJSONObject(3).getString("id"), edit.photos.get(3).id);
    }

    @Test
    public void aPhotoCanBeDeleted() throws Exception {
        Photo second = edit.photos.get(1);
        assertTrue(HomeRun.tap(slot(1)));
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        assertEquals(edit.getString(2131951883), HomeRun.texts(options.findViewHolderForAdapterPosition(1).itemView).get(0));
        // The option at index 1 of the slot's sheet is the delete option; the assert above checks
        // its label against a string resource.
        HomeRun.tap(options.findViewHolderForAdapterPosition(1).itemView);
        HomeRun.settle(() -> stored().getJSONArray("fotos").length() == 2);
        assertEquals(2, stored().getJSONArray("fotos").length());
        // Deleting clears the slot's url but keeps the slot in photos, so index 1 still exists and
        // is free.
        assertEquals("", edit.photos.get(1).url);
        // The deleted photo's id appears nowhere in the stored photo array.
        assertTrue(stored().getJSONArray("fotos").toString().indexOf(second.id) < 0);
    }
}
