package app.api;

import android.os.Handler;
import android.os.Looper;

import net.ellazo.ApiClient;

import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Keeps one WebSocket to the url a chat reply gives ("api_url"). The listener reports back through
 * handleClose, handleFailure and the connected/connecting/retryCount fields; a failure retries
 * with a growing delay until release.
 */
public final class ApiClientFactory {

    public static final int MAX_RETRIES = 5;

    public final String url;
    public final WebSocketListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public WebSocket webSocket;
    public boolean connected;
    public boolean connecting;
    public boolean released;
    public int retryCount;

    public ApiClientFactory(String url, WebSocketListener listener) {
        this.url = url;
        this.listener = listener;
    }

    /** Opens the socket unless it is open, opening, released, or there is no url. */
    public final void connect() {
        if (released || connected || connecting || url == null || url.isEmpty()) {
            return;
        }
        connecting = true;
        Request request = new Request.Builder().url(url).build();
        webSocket = ApiClient.INSTANCE.getClientHolder().newWebSocket(request, listener);
    }

    public final void handleClose() {
        connected = false;
        connecting = false;
        webSocket = null;
    }

    public final void handleFailure() {
        handleClose();
        if (released || retryCount >= MAX_RETRIES) {
            return;
        }
        retryCount++;
        handler.postDelayed(this::connect, 2000L * retryCount);
    }

    /** Closes the socket for good (normal closure 1000) and drops pending retries. */
    public final void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        if (webSocket != null) {
            webSocket.close(1000, null);
        }
        handleClose();
    }
}
