package U7

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/**
 * The object a game page sees as `window.Android`. The page calls `Android.rate()` when the
 * player should be asked to rate the app; the call reaches [callback] on the main thread (page
 * calls arrive on a WebView thread).
 */
class AndroidBridge(
    @JvmField val callback: (Any?) -> Unit
) {

    @JavascriptInterface
    fun rate() {
        Handler(Looper.getMainLooper()).post { callback(null) }
    }
}
