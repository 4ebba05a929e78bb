package app.ui.callbacks;

import android.content.SharedPreferences;

import java.util.Map;

/**
 * Copies one stored preference into a request's form parameters: {@code params[param] =
 * prefs.getString(key, def)}. Requests use it for {@code meuid} (pref {@code user.id}) and
 * {@code token}.
 */
public final class PrefsHelper {
    private PrefsHelper() {
    }

    public static void putPreference(SharedPreferences prefs, String key, String def, Map<String, String> params, String param) {
        params.put(param, prefs.getString(key, def));
    }
}
