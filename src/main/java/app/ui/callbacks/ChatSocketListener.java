package app.ui.callbacks;

import android.app.Activity;

import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.ChatAdminActivity;
import com.mirovan.ui.activity.RoomActivity;
import media.PlaybackTimer;
import C7.f_2;
import i.g_2;
import network.ApiClientFactory;
import n7.E_2;
import n7.A_2;
import O6.Intrinsics;
import z3.a_2;

/**
 * Socket callbacks for three activities. kind 0 casts target to ChatActivity, 1 to
 * ChatAdminActivity, and any other value to RoomActivity, so a mismatched kind throws
 * ClassCastException.
 */
public final class ChatSocketListener extends a_2 {

    public final int kind;
    public final g_2 target;

    public ChatSocketListener(g_2 acti, int kind) {
        super();
        this.kind = kind;
        this.target = acti;
    }

    @Override
    public final void i(E_2 webSocket, String reason) {
        g_2 target = this.target;
        Intrinsics.f(webSocket, "webSocket");
        Intrinsics.f(reason, "reason");
        // Unlike k and l, this does not check whether the activity is finishing or destroyed, so
        // handleClose also runs during teardown.
        switch (this.kind) {
            case 0:
                int def = ChatActivity.DEFAULT_INT;
                ApiClientFactory localStore = ((ChatActivity) target).getLocalStore();
                localStore.handleClose();
                return;
            case 1:
                int def2 = ChatAdminActivity.INITIAL_COUNT;
                ApiClientFactory cacheHelper = ((ChatAdminActivity) target).getCacheHelper();
                cacheHelper.handleClose();
                return;
            default:
                int def3 = RoomActivity.DEFAULT_MODE;
                ApiClientFactory apiClientFactory = ((RoomActivity) target).getApiClientFactory();
                apiClientFactory.handleClose();
                return;
        }
    }

    /**
     * Closes the socket with 1000, the WebSocket normal-closure code, and no reason text, then
     * runs the same close handling as i.
     */
    @Override
    public final void j(E_2 webSocket, String reason) {
        g_2 target = this.target;
        Intrinsics.f(webSocket, "webSocket");
        ((f_2) webSocket).b(1000, null);
        switch (this.kind) {
            case 0:
                int def = ChatActivity.DEFAULT_INT;
                ApiClientFactory localStore = ((ChatActivity) target).getLocalStore();
                localStore.handleClose();
                return;
            case 1:
                int def2 = ChatAdminActivity.INITIAL_COUNT;
                ApiClientFactory cacheHelper = ((ChatAdminActivity) target).getCacheHelper();
                cacheHelper.handleClose();
                return;
            default:
                int def3 = RoomActivity.DEFAULT_MODE;
                ApiClientFactory apiClientFactory = ((RoomActivity) target).getApiClientFactory();
                apiClientFactory.handleClose();
                return;
        }
    }

    @Override
    public final void k(E_2 webSocket, Throwable t) {
        // Failure handling is skipped once the activity is finishing or destroyed, so a closing
        // screen does not react to a dropped socket.
        switch (this.kind) {
            case 0:
                Intrinsics.f(webSocket, "webSocket");
                ChatActivity chatActivity = (ChatActivity) this.target;
                if (!chatActivity.isFinishing() && !chatActivity.isDestroyed()) {
                    ApiClientFactory localStore = chatActivity.getLocalStore();
                    localStore.handleFailure();
                    return;
                }
                return;
            case 1:
                Intrinsics.f(webSocket, "webSocket");
                ChatAdminActivity chatAdminActivity = (ChatAdminActivity) this.target;
                if (!chatAdminActivity.isFinishing() && !chatAdminActivity.isDestroyed()) {
                    chatAdminActivity.getCacheHelper().handleFailure();
                    return;
                }
                return;
            default:
                Intrinsics.f(webSocket, "webSocket");
                RoomActivity roomActivity = (RoomActivity) this.target;
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    roomActivity.getApiClientFactory().handleFailure();
                    return;
                }
                return;
        }
    }

    @Override
    public final void l(E_2 webSocket, String msg) {
        // The incoming text is handed to a runnable on the activity's UI thread; nothing is posted
        // once the activity is finishing or destroyed.
        switch (this.kind) {
            case 0:
                Intrinsics.f(webSocket, "webSocket");
                Activity chatActivity = (ChatActivity) this.target;
                if (!chatActivity.isFinishing() && !chatActivity.isDestroyed()) {
                    // ChatActivity uses PlaybackTimer with selector 29, while the other two kinds
                    // use ActionRunnable.
                    chatActivity.runOnUiThread(new PlaybackTimer(29, msg, chatActivity));
                    return;
                }
                return;
            case 1:
                Intrinsics.f(webSocket, "webSocket");
                ChatAdminActivity chatAdminActivity = (ChatAdminActivity) this.target;
                if (!chatAdminActivity.isFinishing() && !chatAdminActivity.isDestroyed()) {
                    chatAdminActivity.runOnUiThread(new ActionRunnable(msg, chatAdminActivity));
                    return;
                }
                return;
            default:
                Intrinsics.f(webSocket, "webSocket");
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
     * retries count from zero again. Unlike k and l, there is no lifecycle check here.
     */
    @Override
    public final void m(E_2 webSocket, A_2 response) {
        g_2 target = this.target;
        switch (this.kind) {
            case 0:
                int def = ChatActivity.DEFAULT_INT;
                ApiClientFactory localStore = ((ChatActivity) target).getLocalStore();
                localStore.connected = true;
                localStore.connecting = false;
                localStore.retryCount = 0;
                return;
            case 1:
                int def2 = ChatAdminActivity.INITIAL_COUNT;
                ApiClientFactory cacheHelper = ((ChatAdminActivity) target).getCacheHelper();
                cacheHelper.connected = true;
                cacheHelper.connecting = false;
                cacheHelper.retryCount = 0;
                return;
            default:
                int def3 = RoomActivity.DEFAULT_MODE;
                ApiClientFactory apiClientFactory = ((RoomActivity) target).getApiClientFactory();
                apiClientFactory.connected = true;
                apiClientFactory.connecting = false;
                apiClientFactory.retryCount = 0;
                return;
        }
    }
}
