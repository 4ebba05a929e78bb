package app.ui.callbacks;

import android.content.Context;
import android.media.MediaRecorder;
import android.media.metrics.TrackChangeEvent;

public abstract class MediaHelpers {
	
	/** Sets the language of a track for a MediaMetrics track-change event.
	 */
    public static void setTrackLanguage(TrackChangeEvent.Builder builder, String language) {
        // The language is given as a language tag string.
        builder.setLanguage(language);
    }

    /** Create a MediaRecorder bound to the given context via the MediaRecorder(Context)
     *  constructor.
     */
    public static MediaRecorder createMediaRecorder(Context context) {
        // The MediaRecorder(Context) constructor exists only from API level 31.
        return new MediaRecorder(context);
    }
}
