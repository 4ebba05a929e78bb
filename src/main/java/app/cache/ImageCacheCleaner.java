package app.cache;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Runs off the main thread to empty the image disk cache when the server asks for it
 * ("clear_coil" at login). Kind 3 is the only kind callers use.
 */
public final class ImageCacheCleaner implements Runnable {
    public final Context context;
    public final int kind;

    public ImageCacheCleaner(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Glide.get(this.context).clearDiskCache();
    }
}
