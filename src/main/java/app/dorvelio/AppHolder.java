package app.dorvelio;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.mirovan.network.MirovanApp;

/**
 * Wraps the app so that it can be queued as an ads-initialization listener.
 * The app is marked started once ads are set up.
 */
public final class AppHolder implements OnInitializationCompleteListener {
    public final MirovanApp app;

    public AppHolder(MirovanApp app) {
        this.app = app;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        this.app.started.set(true);
    }
}
