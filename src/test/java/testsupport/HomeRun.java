package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirovan.ui.activity.MainActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubserver.BackendServer;

/** The app started from its launcher as a seeded user, against a fresh backend stand-in. */
public final class HomeRun implements AutoCloseable {
    public final BackendServer server;
    public MainActivity activity;

    public HomeRun() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("mirovan.api", server.baseUrl());
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.mirovan.user", Context.MODE_PRIVATE);
    }

    /** Launches MainActivity logged in with the given token and waits for the account sync. */
    public HomeRun start(String token) throws InterruptedException {
        prefs().edit().putString("token", token).apply();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> prefs().contains("user.id"));
        return this;
    }

    /** Opens bottom item n and lets its first load arrive. */
    public Fragment tab(int item) throws InterruptedException {
        BottomNavigationView nav = activity.binding.bottomNavView;
        nav.setSelectedItemId(nav.getMenu().getItem(item).getItemId());
        shadowOf(Looper.getMainLooper()).idle();
        return screen();
    }

    public Fragment screen() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(2131296716);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Lets requests reach the stand-in and their replies run on the main thread, until done. */
    public static void settle(Check done) throws InterruptedException {
        // Up to about 10 s: a slow first run (cold JVM, first requests) can take several seconds.
        for (int i = 0; i < 200 && !ok(done); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public interface Check {
        boolean ok() throws Exception;
    }

    private static boolean ok(Check check) {
        try {
            return check.ok();
        } catch (Exception e) {
            return false;
        }
    }

    /** Asks the stand-in directly (as the given user) what it now holds. */
    public JSONObject post(String path, String... form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
        }
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Taps the first view of a row that reacts to taps (the row itself or a view in it). */
    public static boolean tap(android.view.View row) {
        if (row.hasOnClickListeners()) {
            return row.performClick();
        }
        if (row instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) row;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tap(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A pull to refresh: the layout starts refreshing and tells its listener, as a drag down does. */
    public static void pull(androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) throws Exception {
        java.lang.reflect.Field field = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        layout.setRefreshing(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
    }

    /** The texts a row shows, in view order. */
    public static java.util.List<String> texts(android.view.View row) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (row instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) row).getText().toString());
        }
        if (row instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) row;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    @Override
    public void close() {
        server.stop();
        // The app's one OkHttp client outlives the test: its calls and sockets to this server
        // (a room's or chat's WebSocket holds a call open) would take the next tests' places.
        okhttp3.OkHttpClient client = net.ellazo.ApiClient.INSTANCE.getClientHolder();
        client.dispatcher().cancelAll();
        client.connectionPool().evictAll();
    }
}
