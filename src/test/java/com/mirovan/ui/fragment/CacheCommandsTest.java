/*
 * Checks that three storage commands, queued by the server before the home screen starts, clean
 * the app's cache folder and cookies. The test first seeds the cache folder with a large file, a
 * small file and a file inside the image disk-cache folder, and it sets a cookie. It then starts
 * the home screen as seed-ana and waits until the large file and the cached image are gone. The
 * small file must survive and the cookie must be cleared.
 */
package com.mirovan.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.HomeRun;

/** The storage commands a log-in reply can carry (clear_coil, clear_cache, cache_dirs), run by the home screen. */
@RunWith(RobolectricTestRunner.class)
public class CacheCommandsTest {
    @Test
    public void theCommandsEmptyTheImageCacheAndCookiesAndTheReportedOversizedEntryIsDeleted() throws Exception {
        // Glide is one per process: a copy left by an earlier test would hold that test's cache folder.
        com.bumptech.glide.Glide.tearDown();
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File big = new File(cache, "big.bin");
        // The file is 2 * 1024 * 1024 = 2,097,152 zero bytes, while small.txt holds 4 bytes. Only
        // the large one is expected to go, so the pair shows that deletion depends on the entry
        // and is not a wipe of the folder.
        Files.write(big.toPath(), new byte[2 * 1024 * 1024]);
        File small = new File(cache, "small.txt");
        Files.writeString(small.toPath(), "kept");
        // image_manager_disk_cache is the folder name Glide uses by default for its disk cache, so
        // this file stands where cached images live.
        File images = new File(cache, "image_manager_disk_cache");
        images.mkdirs();
        File image = new File(images, "stale.0");
        Files.writeString(image.toPath(), "old picture");
        CookieManager.getInstance().setCookie("https://www.app.example", "seen=1");

        try (HomeRun app = new HomeRun()) {
            // The commands are registered before start() so that the reply received at start-up
            // already carries them.
            app.server.sendCacheCommands("2", "clear_coil", "clear_cache", "cache_dirs");
            app.start("seed-ana");
            // The wait ends on both deletions. The try block then closes the run before the
            // asserts, so the checks read the final state of the files.
            HomeRun.settle(() -> !big.exists() && !image.exists());
        }

        assertFalse(big.exists());
        assertTrue(small.exists());
        assertFalse(image.exists());
        // A null cookie string means no cookie at all remains for that address, not just an empty
        // value.
        assertNull(CookieManager.getInstance().getCookie("https://www.app.example"));
    }
}
