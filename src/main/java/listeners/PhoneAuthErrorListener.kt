package listeners

import android.view.View
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.mirovan.R
import com.mirovan.ui.activity.PhoneAuthActivity

/**
 * Failure and cancellation of the phone sign-in: both hide the progress; a failure also shows
 * the error sheet.
 */
class PhoneAuthErrorListener(
    @JvmField val activity: PhoneAuthActivity
) : OnFailureListener, OnCanceledListener {

    override fun onFailure(exception: Exception) {
        if (activity.isFinishing) return
        activity.binding.progress.visibility = View.GONE
        activity.showErrorDialog(activity.getString(R.string.msg_verification_error))
    }

    override fun onCanceled() {
        activity.binding.progress.visibility = View.GONE
    }
}
