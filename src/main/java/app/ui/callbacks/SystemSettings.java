package app.ui.callbacks;

import android.app.NotificationManager;
import android.net.ssl.SSLSockets;
import android.view.Window;

import javax.net.ssl.SSLSocket;

/** Thin wrappers around platform APIs for notifications, windows and TLS sockets.
 */
public abstract class SystemSettings {
	
    /** Delegates this app's notifications to the "com.google.android.gms" package.
     */
    public static void enableGmsNotificationDelegate(NotificationManager manager) {
        // Only one delegate package is held at a time, so this replaces any delegate set earlier.
        manager.setNotificationDelegate("com.google.android.gms");
    }

    /** Disable the enforced navigation-bar contrast on a Window.
     */
    public static void disableNavBarContrast(Window window) {
        // With false the system stops adding a contrasting scrim behind a translucent navigation
        // bar.
        window.setNavigationBarContrastEnforced(false);
    }

    /** Enable TLS session tickets on an SSLSocket. */
    public static void enableSessionTickets(SSLSocket socket) {
        // The socket must come from the platform TLS provider, otherwise this throws
        // IllegalArgumentException.
        SSLSockets.setUseSessionTickets(socket, true);
    }

    /** Clear the notification delegate, e.g. one set via {@link #enableGmsNotificationDelegate}.
     */
    public static void clearNotificationDelegate(NotificationManager manager) {
        // Null revokes whichever package is currently the delegate.
        manager.setNotificationDelegate(null);
    }
}
