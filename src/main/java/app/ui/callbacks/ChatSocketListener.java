/*
 * Routes OkHttp WebSocket events for one of three activities into that activity's
 * ApiClientFactory, which holds the connection state. The kind given at construction chooses the
 * activity: 0 ChatActivity (through getLocalStore), 1 ChatAdminActivity (through getCacheHelper),
 * and any other value RoomActivity (through getApiClientFactory). onOpen marks the factory
 * connected and clears its retry count, onClosing and onClosed both end in handleClose, onFailure
 * calls handleFailure, and onMessage hands the text to a runnable posted on the UI thread. Only
 * the message and failure paths skip an activity that is finishing or destroyed.
 */
package app.ui.callbacks;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;

import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.ChatAdminActivity;
import com.mirovan.ui.activity.RoomActivity;
import app.api.ApiClientFactory;
import app.playback.PlaybackTimer;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public final class ChatSocketListener extends WebSocketListener {

    /**
     * Must agree with the runtime class of target; a mismatch makes every callback throw
     * ClassCastException at its cast.
     */
    public final int kind;
    public final AppCompatActivity target;

    public ChatSocketListener(AppCompatActivity acti, int kind) {
        super();
        this.kind = kind;
        this.target = acti;
    }

    @Override
    public final void onClosed(WebSocket webSocket, int code, String reason) {
        AppCompatActivity target = this.target;
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(reason, "reason");
        // Unlike onFailure and onMessage, this does not check whether the activity is finishing or destroyed, so
        // handleClose also runs during teardown.
        switch (this.kind) {
            case 0:
                ApiClientFactory localStore = ((ChatActivity) target).getLocalStore();
                localStore.handleClose();
                return;
            case 1:
                ApiClientFactory cacheHelper = ((ChatAdminActivity) target).getCacheHelper();
                cacheHelper.handleClose();
                return;
            // Any kind other than 0 or 1 lands on RoomActivity in every callback of this class.
            default:
                ApiClientFactory apiClientFactory = ((RoomActivity) target).getApiClientFactory();
                apiClientFactory.handleClose();
                return;
        }
    }

    /**
     * Closes the socket with 1000, the WebSocket normal-closure code, and no reason text, then
     * runs the same close handling as onClosed.
     */
    @Override
    public final void onClosing(WebSocket webSocket, int code, String reason) {
        AppCompatActivity target = this.target;
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        // Answers the peer's close frame before the factory's close handling runs; the received
        // code and reason are not echoed back.
        webSocket.close(1000, null);
        switch (this.kind) {
            case 0:
                ApiClientFactory localStore = ((ChatActivity) target).getLocalStore();
                localStore.handleClose();
                return;
            case 1:
                ApiClientFactory cacheHelper = ((ChatAdminActivity) target).getCacheHelper();
                cacheHelper.handleClose();
                return;
            default:
                ApiClientFactory apiClientFactory = ((RoomActivity) target).getApiClientFactory();
                apiClientFactory.handleClose();
                return;
        }
    }

    @Override
    public final void onFailure(WebSocket webSocket, Throwable t, Response response) {
        // Runs on the thread OkHttp delivers the event on; unlike onMessage, handleFailure is
        // called directly rather than posted to the UI thread, and neither t nor response is
        // passed on.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(webSocket, "webSocket");
                ChatActivity chatActivity = (ChatActivity) this.target;
                if (!chatActivity.isFinishing() && !chatActivity.isDestroyed()) {
                    ApiClientFactory localStore = chatActivity.getLocalStore();
                    localStore.handleFailure();
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(webSocket, "webSocket");
                ChatAdminActivity chatAdminActivity = (ChatAdminActivity) this.target;
                if (!chatAdminActivity.isFinishing() && !chatAdminActivity.isDestroyed()) {
                    chatAdminActivity.getCacheHelper().handleFailure();
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(webSocket, "webSocket");
                RoomActivity roomActivity = (RoomActivity) this.target;
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    roomActivity.getApiClientFactory().handleFailure();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onMessage(WebSocket webSocket, String msg) {
        // Each branch wraps msg in a runnable and posts it with runOnUiThread, so the work happens
        // on the main thread rather than OkHttp's listener thread; kind 0 uses a PlaybackTimer
        // built with 29, the others an ActionRunnable (RoomActivity's built with 3).
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(webSocket, "webSocket");
                Activity chatActivity = (ChatActivity) this.target;
                // The lifecycle check runs on the socket thread before posting, so it does not
                // cover a teardown that begins before the posted runnable runs.
                if (!chatActivity.isFinishing() && !chatActivity.isDestroyed()) {
                    chatActivity.runOnUiThread(new PlaybackTimer(29, msg, chatActivity));
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(webSocket, "webSocket");
                ChatAdminActivity chatAdminActivity = (ChatAdminActivity) this.target;
                if (!chatAdminActivity.isFinishing() && !chatAdminActivity.isDestroyed()) {
                    chatAdminActivity.runOnUiThread(new ActionRunnable(msg, chatAdminActivity));
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(webSocket, "webSocket");
                Activity roomActivity = (RoomActivity) this.target;
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    roomActivity.runOnUiThread(new ActionRunnable(3, msg, roomActivity));
                    return;
                }
                return;
        }
    }

    /**
     * Marks the connection as open for the matching activity and resets retryCount to 0, so later
     * retries count from zero again. Unlike onFailure and onMessage, there is no lifecycle check here.
     */
    @Override
    public final void onOpen(WebSocket webSocket, Response response) {
        AppCompatActivity target = this.target;
        switch (this.kind) {
            case 0:
                ApiClientFactory localStore = ((ChatActivity) target).getLocalStore();
                // connected and connecting are updated as a pair so the state after open reads
                // connected and not connecting; these are plain field writes made on OkHttp's
                // thread.
                localStore.connected = true;
                localStore.connecting = false;
                localStore.retryCount = 0;
                return;
            case 1:
                ApiClientFactory cacheHelper = ((ChatAdminActivity) target).getCacheHelper();
                cacheHelper.connected = true;
                cacheHelper.connecting = false;
                cacheHelper.retryCount = 0;
                return;
            default:
                ApiClientFactory apiClientFactory = ((RoomActivity) target).getApiClientFactory();
                apiClientFactory.connected = true;
                apiClientFactory.connecting = false;
                apiClientFactory.retryCount = 0;
                return;
        }
    }
}
