package app.ui.callbacks;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import N1.b_2;
import i.g_2;

import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.RoomActivity;

/**
 * idx 0 casts host to ChatActivity; any other value casts it to RoomActivity. The url is passed on
 * unchanged with the bitmap.
 */
public final class AvatarTarget extends b_2 {
    // 0 delivers the bitmap to a chat, otherwise to a room
    public final int idx;
    public final g_2 host;
    public final String url;

    public AvatarTarget(g_2 host, String url, int idx) {
        this.idx = idx;
        this.host = host;
        this.url = url;
    }

    private final void onPlaceholderStub(Drawable drawable) {
    }

    private final void onPreparingStub(Drawable drawable) {
    }

    /**
     * Does nothing for every idx.
     */
    @Override
    public final void g(Drawable drawable) {
        switch (idx) {
            default:
                return;
        }
    }

    /**
     * obj must be a Bitmap. Nothing is sent when the activity is finishing or already destroyed.
     */
    @Override
    public final void h(Object obj) {
        int i = idx;
        Bitmap bitmap = (Bitmap) obj;
        switch (i) {
            case 0:
                ChatActivity chatActivity = (ChatActivity) host;
                if (chatActivity.isFinishing() || chatActivity.isDestroyed()) {
                    return;
                }
                chatActivity.sendMessage(1, bitmap, url, null);
                return;
            default:
                RoomActivity roomActivity = (RoomActivity) host;
                if (roomActivity.isFinishing() || roomActivity.isDestroyed()) {
                    return;
                }
                roomActivity.sendRoomMessage(1, bitmap, url, null);
                return;
        }
    }
}
