package app.ui.intent;

import android.content.Intent;

/** Something that takes an Intent handed over on the main thread (ActionRunnable kind 8). */
public interface IntentHandler {
    void handleIntent(Intent intent);
}
