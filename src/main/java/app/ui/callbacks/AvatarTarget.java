/*
 * Receives a bitmap loaded by Glide and passes it, with the URL it was loaded from, to the
 * sendMessage method of the hosting activity. The idx field picks the receiver and also fixes
 * which activity class host must be, because onResourceReady casts host without a check.
 */
package app.ui.callbacks;

import androidx.appcompat.app.AppCompatActivity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.RoomActivity;

public final class AvatarTarget extends CustomTarget<Bitmap> {
    // 0 delivers the bitmap to a chat, otherwise to a room
    public final int idx;
    public final AppCompatActivity host;
    public final String url;

    public AvatarTarget(AppCompatActivity host, String url, int idx) {
        this.idx = idx;
        this.host = host;
        this.url = url;
    }

    private final void onPlaceholderStub(Drawable drawable) {
    }

    private final void onPreparingStub(Drawable drawable) {
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        switch (idx) {
            default:
                return;
        }
    }

    /**
     * Nothing is sent when the activity is finishing or already destroyed.
     */
    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        int i = idx;
        switch (i) {
            case 0:
                // When idx is 0, a host that is not a ChatActivity throws ClassCastException here.
                ChatActivity chatActivity = (ChatActivity) host;
                if (chatActivity.isFinishing() || chatActivity.isDestroyed()) {
                    return;
                }
                // The bitmap and its source URL are both forwarded, and the remaining arguments
                // are fixed values.
                chatActivity.sendMessage(1, bitmap, null, false, url, null, null);
                return;
            default:
                // Every idx other than 0, negative values included, lands here, so host must then
                // be a RoomActivity.
                RoomActivity roomActivity = (RoomActivity) host;
                if (roomActivity.isFinishing() || roomActivity.isDestroyed()) {
                    return;
                }
                roomActivity.sendMessage(1, bitmap, url, null);
                return;
        }
    }
}
