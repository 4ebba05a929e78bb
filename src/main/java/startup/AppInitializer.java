package startup;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

/**
 * What the app needs ready at start: the default FirebaseApp, which Messaging, Auth and the rest
 * look up through FirebaseApp.getInstance(). Ads, billing, consent and the Facebook SDK start
 * lazily where they are used.
 */
public final class AppInitializer {

    public static void initialize(Application application) {
        if (!FirebaseApp.getApps(application).isEmpty()) {
            return;
        }
        // The options come from the app's resources when it has them; otherwise (as under
        // Robolectric) from placeholders of the formats Firebase checks.
        FirebaseOptions options = FirebaseOptions.fromResource(application);
        if (options == null) {
            options = new FirebaseOptions.Builder()
                    .setApplicationId("1:000000000000:android:0000000000000000")
                    .setApiKey("A00000000000000000000000000000000000000")
                    .setProjectId("placeholder-project")
                    .setGcmSenderId("000000000000")
                    .build();
        }
        FirebaseApp.initializeApp(application, options);
    }
}
