// Stand-in for the Giphy SDK's Giphy entry point (com.giphy.sdk:ui, not served): configure does nothing.
package com.giphy.sdk.ui;

import android.content.Context;

import java.util.HashMap;

public final class Giphy {
    public static final Giphy INSTANCE = new Giphy();

    private Giphy() {
    }

    public static void configure(Context context, String apiKey, boolean verificationMode, HashMap<String, String> metadata, Object frescoHandler) {
    }
}
