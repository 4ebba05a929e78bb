package sync;

import android.content.Context;

import net.ellazo.ConsentManager;

/**
 * Holds the one ConsentManager of the process, made on first use from the application context.
 */
public final class InstanceHolder {

    public final ConsentManager getInstance(Context context) {
        ConsentManager manager = ConsentManager.instance;
        if (manager == null) {
            synchronized (this) {
                manager = ConsentManager.instance;
                if (manager == null) {
                    manager = new ConsentManager(context);
                    ConsentManager.instance = manager;
                }
            }
        }
        return manager;
    }
}
