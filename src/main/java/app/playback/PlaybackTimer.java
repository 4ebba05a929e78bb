package app.playback;

import com.mirovan.ui.activity.ChatActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ChatActivity's runnables, chosen by selector. 28 is the once-a-second audio progress tick of the
 * clip playing (first argument the chat, second the message row). 29 hands one websocket text to
 * the chat on the UI thread (first argument the text, second the chat).
 */
public final class PlaybackTimer implements Runnable {
    public final int selector;
    public final Object first;
    public final Object second;

    public PlaybackTimer(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 28:
                ((ChatActivity) this.first).updateAudioProgress();
                return;
            default:
                try {
                    ((ChatActivity) this.second).handleSocketMessage(new JSONObject((String) this.first));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
        }
    }
}
