package app.dorvelio;

import com.mirovan.network.MirovanApp;

/**
 * Wraps the app so that it can be queued as an ads-initialization listener.
 */
public final class AppHolder {
    public final MirovanApp app;

    public AppHolder(MirovanApp app) {
        this.app = app;
    }
}
