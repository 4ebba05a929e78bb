/*
 * Runs one deferred action as a zero-argument function and returns its result. Kind 0 returns the
 * Boolean produced by the message callback. The other kind returns Unit after a chain of gates:
 * the fragment must be ready, consent must allow ad requests, and the application's shared
 * initialized flag must still be false. Only then does it set the flag and launch setup on an IO
 * coroutine, and any exception there goes to Crashlytics instead of reaching the caller.
 */
package app.ui.adapter

import app.dorvelio.AdsInitCoroutine
import app.model.MessagesItem
import com.facebook.ads.AdSettings
import com.mirovan.network.MirovanApp
import com.mirovan.ui.fragment.EncountersFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.ellazo.ConsentManager

// Deferred task: kind 0 forwards a message action, any other kind starts the ad SDK once consent allows it.
class AdsInitializer(
    private val kind: Int,
    private val target: Any,
    private val arg: Any
) : () -> Any {

    override fun invoke(): Any =
        when (kind) {
            0 -> {
                val item = arg as MessagesItem
                (target as MixedItemAdapter).onItemAction.invoke(item, false) as Boolean
            }
            else -> {
                val fragment = target as EncountersFragment
                if (fragment.isReadyToLoad()) {
                    val consent = (arg as ConsentManager).consentInformation
                    if (consent.canRequestAds()) {
                        try {
                            val app = (fragment.requireActivity().application) as MirovanApp
                            val init = app.initialized
                            // The ad SDK is set up only once per process
                            if (!init.get()) {
                                // The flag is set before the coroutine starts, so a later invoke
                                // in the same process skips setup even while the first run is
                                // still in progress.
                                init.set(true)
                                AdSettings.setDataProcessingOptions(arrayOf("LDU"), 0, 0)
                                CoroutineScope(Dispatchers.IO).launch(block = AdsInitCoroutine(fragment, app, null) as suspend CoroutineScope.() -> Unit)
                            }
                        } catch (exc: Exception) {
                            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(exc)
                        }
                    }
                }
                // Unit comes back whichever gate stops the work, so the caller cannot tell whether
                // setup was started.
                Unit
            }
        }
}
