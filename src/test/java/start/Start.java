/*
 * Starts the backend server, builds MainActivity under Robolectric against it and prints the
 * visible view tree of its window, stopping the server afterwards.
 */
package start;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirovan.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.BackendServer;

/**
 * The README's start command: runs the backend stand-in, launches the app's launcher under
 * Robolectric and prints what its screen shows. Not a test: surefire runs it only when named
 * (-Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The port comes from the system property port, 8080 by default.
        int port = Integer.getInteger("port", 8080);
        BackendServer server = BackendServer.start(port);
        // Set before the activity is built, so the app is launched with this server's base URL, as
        // HomeRun also does.
        System.setProperty("mirovan.api", server.baseUrl());
        try {
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // About two seconds of real time: each pass lets replies arrive, then runs what they
            // queued on the main looper.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
            print(activity.getWindow().getDecorView(), "  ");
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first print; a view that is not VISIBLE is skipped together with all its children, and
     * each level indents by two more spaces.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
