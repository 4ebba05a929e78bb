package com.app.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The app's one Volley queue; requests carry their screen's tag so the screen can cancel them. */
public class RequestManager {
    private static RequestManager instance;
    public final Context appContext;
    public final RequestQueue queue;

    private RequestManager(Context context) {
        appContext = context.getApplicationContext();
        queue = Volley.newRequestQueue(appContext);
    }

    /** One queue per application (a new application, as in each test, gets a new queue). */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public void addRequest(Request<?> request, String tag) {
        request.setTag(tag);
        queue.add(request);
    }

    public void cancelRequests(String tag) {
        queue.cancelAll(tag);
    }
}
