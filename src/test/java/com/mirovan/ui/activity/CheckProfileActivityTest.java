/*
 * Robolectric tests of CheckProfileActivity, reached the way a user gets there. HomeRun starts the
 * home screen with a seed token, open taps the last row of the profile menu in tab 4, and the
 * activity is built from the intent that tap started. Photos arrive as faked activity results for
 * the camera and the picker. verified asks the server's settings endpoint whether the reply
 * carries the "verificado" key, so each test can check both the views' visibility and the server's
 * state.
 */
package com.mirovan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.R;
import com.mirovan.ui.fragment.ProfileMenuFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.HomeRun;

/** Verifying the profile photo, opened from the profile menu tab's last row. */
@RunWith(RobolectricTestRunner.class)
public class CheckProfileActivityTest {
    private HomeRun app;
    private CheckProfileActivity check;

    @After
    public void stop() {
        app.close();
    }

    private void open(String token) throws Exception {
        // Created lazily so a test can make its own HomeRun and change server data before opening,
        // as the photo-needed test does. The @After method closes that same instance.
        if (app == null) {
            app = new HomeRun();
        }
        app.start(token);
        ProfileMenuFragment menu = (ProfileMenuFragment) app.tab(4);
        RecyclerView rows = (RecyclerView) menu.requireView();
        // The verification entry is the last row. Scrolling to it and then measuring and laying
        // out with a tall 10000-pixel height makes its view holder exist; without this the lookup
        // returns null.
        int last = rows.getAdapter().getItemCount() - 1;
        rows.scrollToPosition(last);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 10000);
        rows.findViewHolderForAdapterPosition(last).itemView.performClick();
        // Under Robolectric the tap only records the intent. The activity is built from that
        // intent so it receives the same extras.
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        check = Robolectric.buildActivity(CheckProfileActivity.class, intent).setup().get();
        // The content view turning visible marks the end of the activity's initial load.
        HomeRun.settle(() -> check.binding.content.getVisibility() == View.VISIBLE);
    }

    private boolean verified(String token) throws Exception {
        // Only the key's presence is checked, not its value.
        return app.post("/configuracoes/mindex2", "token", token).has("verificado");
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The shown sheet with this message (the home screen behind may show its own). */
    private static Dialog sheetSaying(String message) {
        // Searches every shown dialog rather than the latest one, skipping dialogs without a
        // message view, and returns null when none matches.
        return ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.findViewById(R.id.message) != null && message.equals(text(dialog.findViewById(R.id.message))))
                .findFirst().orElse(null);
    }

    /** The unverified user's action button asks first; the sheet's buttons take or pick a photo. */
    private Dialog askSheet() {
        check.binding.actionButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The title check makes sure the latest dialog is the not-verified sheet and not some
        // other dialog.
        assertEquals(check.getString(R.string.not_verified), text(sheet.findViewById(R.id.title)));
        return sheet;
    }

    @Test
    public void aCameraPhotoIsUploadedAndTheScreenReturnsThatItMayContinue() throws Exception {
        open("seed-bruno");
        // An unverified user starts with the result hidden and the action area shown.
        assertEquals(View.GONE, ((View) check.binding.resultLayout).getVisibility());
        assertEquals(View.VISIBLE, ((View) check.binding.actionLayout).getVisibility());

        // The camera feature, the permission and a resolvable capture activity are all set up so
        // the positive button can start ACTION_IMAGE_CAPTURE.
        shadowOf(check.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(check.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(check.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        askSheet().findViewById(R.id.positiveButton).performClick();
        Intent capture = shadowOf(check).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The faked result puts a small bitmap in the "data" extra, the thumbnail form a capture
        // result takes.
        Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        shadowOf(check).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        HomeRun.settle(() -> ((View) check.binding.resultLayout).getVisibility() == View.VISIBLE);
        assertTrue(verified("seed-bruno"));
        assertEquals(check.getString(R.string.photo_in_review), text(check.binding.statusTitle));
        // The caller gets RESULT_OK with loading_check set to true.
        check.finishWithResult();
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertTrue(shadowOf(check).getResultIntent().getBooleanExtra("loading_check", false));
    }

    @Test
    public void aPickedPhotoIsUploadedAndRedoWithdrawsTheVerification() throws Exception {
        open("seed-bruno");
        // Writes a real PNG into the cache directory so the activity can read the picked file URI.
        File file = new File(check.getCacheDir(), "selfie.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        askSheet().findViewById(R.id.negativeButton).performClick();
        Intent picker = shadowOf(check).getNextStartedActivityForResult().intent;
        shadowOf(check).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Waits on the server flag instead of the views, since the upload finishes in the
        // background.
        HomeRun.settle(() -> verified("seed-bruno"));
        assertTrue(verified("seed-bruno"));

        HomeRun.settle(() -> ((View) check.binding.resultLayout).getVisibility() == View.VISIBLE);
        ((View) check.binding.statusIcon).performClick();
        assertEquals(View.GONE, ((View) check.binding.resultLayout).getVisibility());
        HomeRun.settle(() -> !verified("seed-bruno"));
        assertFalse(verified("seed-bruno"));
    }

    @Test
    public void aVerifiedProfileShowsItsStateWithNothingToRedo() throws Exception {
        open("seed-ana");
        assertEquals(check.getString(R.string.profile_verified_title), text(check.binding.statusTitle));
        assertEquals(View.VISIBLE, ((View) check.binding.resultLayout).getVisibility());
        assertEquals(View.GONE, ((View) check.binding.actionLayout).getVisibility());
        // For a verified profile the icon is disabled, so a redo cannot be started.
        assertFalse(((View) check.binding.statusIcon).isEnabled());
    }

    @Test
    public void aProfileWithoutPhotosIsSentToEditItFirst() throws Exception {
        app = new HomeRun();
        // Deletes the user's first photo on the server before opening, so the screen reaches the
        // photo-needed sheet.
        String photo = app.post("/configuracoes/mindex2", "token", "seed-diego").getJSONArray("fotos").getJSONObject(0).getString("id");
        app.post("/afoto/meditar", "token", "seed-diego", "acao", "excluir", "f_ids", photo);
        open("seed-diego");
        String needed = check.getString(R.string.profile_photo_needed);
        HomeRun.settle(() -> sheetSaying(needed) != null);
        Dialog sheet = sheetSaying(needed);
        assertEquals(check.getString(R.string.profile_photo_needed), text(sheet.findViewById(R.id.message)));
        // The sheet's positive button starts EditProfileActivity.
        sheet.findViewById(R.id.positiveButton).performClick();
        assertEquals(EditProfileActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }
}
