package helpers

import android.app.Activity
import android.content.Intent

/**
 * Sets the result a sign-in screen returns: RESULT_OK with `user_logged` after a login, or with
 * `error_login` when the user left without one.
 */
object FinishHelper {

    @JvmStatic
    fun prepare(activity: Activity, loggedIn: Boolean) {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra(if (loggedIn) "user_logged" else "error_login", true))
    }
}
