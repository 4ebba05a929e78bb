/*
 * Signs a user in by email, either with a password or with a one-time sign-in link sent to that
 * address. onCreate shows a blocking dialog when an account with an email or phone number is
 * already signed in; otherwise it wires the buttons. An incoming link, received at launch or
 * through onNewIntent, is stored in emailLink and redeemed by signInWithEmailLink against the
 * typed address. Sending a link sets verifyInProgress, which survives recreation through the saved
 * instance state. A successful sign-in ends with RESULT_OK, while back and up both end with
 * RESULT_CANCELED.
 */
package com.mirovan.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.firebase.auth.ActionCodeSettings



import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.FirebaseAuth
import com.mirovan.R

import databinding.ActivityEmailLoginBinding

import com.google.android.material.bottomsheet.BottomSheetDialog as MessageDialog

import app.databinding.DialogBinding as DialogMessageBinding

import androidx.activity.addCallback

import net.ellazo.ApiClient


import logging.LogTagFactory

class EmailLoginActivity : AppCompatActivity() {

  /**
   * Assigned in onCreate before any listener is set; onNewIntent and every task callback read it.
   */
  lateinit var binding: ActivityEmailLoginBinding
  /**
   * Holds a link that FirebaseAuth accepted as an email sign-in link. While it is non-null, the
   * send button redeems it instead of sending a new one; a failed or cancelled sign-in clears it.
   */
  var emailLink: String? = null
  /**
   * Becomes true once a link has been sent. It is written to and read back from the instance state
   * so the "link sent" panel reappears after recreation.
   */
  var verifyInProgress = false

  lateinit var auth: FirebaseAuth
  /**
   * Passed to ApiClient.cancelByTag in onDestroy.
   */
  val tag = LogTagFactory.create(StringBuilder("EmailLoginActivity"))

  /**
   * Returns without showing anything once the activity is finishing or destroyed, because the
   * dialog needs a live window.
   */
  fun showErrorDialog(message: String) {
    if (isFinishing || isDestroyed) return
    val dialog = MessageDialog(this)
    val dialogBinding = DialogMessageBinding.inflate(layoutInflater)
    dialog.setContentView(dialogBinding.root)

    dialogBinding.icon.setImageResource(R.drawable.baac_ic_error)
    dialogBinding.icon.visibility = View.VISIBLE
    dialogBinding.title.setText(R.string.baac_error_title)
    dialogBinding.message.setText(message)
    dialogBinding.positiveButton.setText(R.string.baac_ok)
    dialogBinding.positiveButton.setOnClickListener { dialog.dismiss() }
    dialog.show()
  }

  /**
   * Only a successful password or link sign-in passes true; the back and up paths pass false.
   */
  fun finishWithResult(success: Boolean) {
    setResult(if (success) RESULT_OK else RESULT_CANCELED)
    finish()
  }

  val lazyValue = lazy { binding.progressIndicator.visibility = View.VISIBLE }

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    enableEdgeToEdge()

    binding = ActivityEmailLoginBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // Pads the root by the system bar insets, because edge-to-edge drawing would otherwise put
    // content under them. The insets are returned unconsumed.
    ViewCompat.setOnApplyWindowInsetsListener(binding.mainLayout) { v, insets
      ->
      val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
      v.setPadding(
        systemBars.left,
        systemBars.top,
        systemBars.right,
        systemBars.bottom
      )
      insets
    }

    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    auth = FirebaseAuth.getInstance()
    val user = auth.currentUser
    // A signed-in user with neither an email nor a phone number falls through to the normal flow
    // below.
    if (user != null && (user.email != null || user.phoneNumber != null)) {
      // A user is already signed in: only show the blocking dialog
      if (!isFinishing && !isDestroyed) {
        val dialog = MessageDialog(this)
        val dialogBinding = DialogMessageBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        dialogBinding.icon.setImageResource(2131165372)
        dialogBinding.icon.visibility = View.VISIBLE
        dialogBinding.title.setText(R.string.baac_already_signed_in)
        dialogBinding.message.setText(R.string.baac_sign_out_to_use_this_flow)
        dialogBinding.positiveButton.setText(R.string.baac_ok)
        // OK finishes without calling setResult, so the caller receives the default
        // RESULT_CANCELED.
        dialogBinding.positiveButton.setOnClickListener {
          dialog.dismiss()
          finish()
        }
        dialog.show()
      }
    } else {
      if (bundle != null) {
        // Restored here so the check further down can re-show the sent panel.
        verifyInProgress = bundle.getBoolean("key_verify_in_progress")
      }

      // Makes the emails Firebase sends use the app's language.
      auth.useAppLanguage()

      emailLink = getEmailLinkFromIntent(intent)
      if (emailLink != null) {
        binding.titleText.setText(R.string.baac_trying_to_sign_in)
        binding.descriptionText.visibility = View.GONE
        // A link opened with an empty email field does not sign in automatically; the link stays
        // in emailLink until the address is entered and the send button is tapped.
        if (binding.emailInput.text
            .toString()
            .trim()
            .isNotEmpty()
        ) {
          // The progress bar is shown before the call so that onNewIntent rejects a second link
          // while this one is pending.
          binding.emailInput.requestFocus()
          binding.emailInput.setSelection(binding.emailInput.text.length)
          binding.progressIndicator.visibility = View.VISIBLE
          signInWithEmailLink(binding.emailInput.text.toString().trim())
        }
      }

      // An empty address shows an error. A stored link is redeemed with the typed address.
      // Otherwise a new link is requested.
      binding.sendLinkButton.setOnClickListener {
        if (binding.emailInput.text
            .toString()
            .trim()
            .isEmpty()
        ) {
          binding.emailInput.error = getString(R.string.baac_required_field)
          return@setOnClickListener
        }

        if (emailLink != null) {
          binding.progressIndicator.visibility = View.VISIBLE
          signInWithEmailLink(binding.emailInput.text.toString().trim())
          return@setOnClickListener
        }

        sendSignInLink(binding.emailInput.text.toString().trim())
      }

      binding.passwordSignInButton.setOnClickListener {
        if (binding.emailInput.text
            .toString()
            .trim()
            .isEmpty()
        ) {
          binding.emailInput.error = getString(R.string.baac_required_field)
          return@setOnClickListener
        }
        // The password is trimmed by the predicate it <= ' ', which drops control characters as
        // well as spaces at both ends.
        signInWithEmailAndPassword(
          binding.emailInput.text
            .toString()
            .trim(),
          binding.passwordInput.text.toString().trim { it <= ' ' }
        )
      }

      binding.backText.setOnClickListener {
      }

      // The message uses whatever text the email field holds at this point in onCreate.
      if (verifyInProgress) {
        binding.linkSentText.text =
          getString(
            R.string.baac_sign_in_link_sent_to,
            binding.emailInput.text
              .toString()
              .trim()
          )
        binding.linkSentLayout.visibility = View.VISIBLE
      }
    }

    // Registered on both branches, so back also cancels from the already-signed-in dialog state.
    onBackPressedDispatcher.addCallback(this) { finishWithResult(false) }
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)

    // Intents without data, or whose data string lacks "login", are ignored.
    val data = intent.data ?: return
    if (!data.toString().contains("login")) return

    // A visible progress bar means a link sign-in is still pending, so the new link is dropped
    // with a toast.
    if (binding.progressIndicator.visibility == View.VISIBLE) {
      Toast
        .makeText(
          this,
          R.string.baac_wait_an_alert_sign_in,
          Toast.LENGTH_LONG
        ).show()
      return
    }

    // An intent that is not a valid email link sets this to null, discarding any link stored
    // earlier.
    emailLink = getEmailLinkFromIntent(intent)
    if (emailLink != null) {
      binding.titleText.setText(R.string.baac_trying_to_sign_in)
      binding.descriptionText.visibility = View.GONE
      // Hides the "link sent" panel because the link has now arrived.
      binding.linkSentLayout.visibility = View.GONE
      if (binding.emailInput.text
          .toString()
          .trim()
          .isNotEmpty()
      ) {
        binding.emailInput.requestFocus()
        binding.emailInput.setSelection(binding.emailInput.text.length)
        binding.progressIndicator.visibility = View.VISIBLE
        signInWithEmailLink(binding.emailInput.text.toString().trim())
      }
    }
  }

  override fun onDestroy() {
    // Runs before super.onDestroy so that ApiClient requests under this tag are cancelled while
    // the activity still exists.
    ApiClient.cancelByTag(tag)
    super.onDestroy()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putBoolean("key_verify_in_progress", verifyInProgress)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean =
    if (item.itemId == android.R.id.home) {
      finishWithResult(false)
      true
    } else {
      super.onOptionsItemSelected(item)
    }

  /**
   * Returns the full URI string only when FirebaseAuth recognises it as an email sign-in link, and
   * null otherwise.
   */
  fun getEmailLinkFromIntent(intent: Intent): String? {
    val data = intent.data
    if (data != null) {
      val dataString = data.toString()
      if (auth.isSignInWithEmailLink(dataString)) {
        return data.toString()
      }
    }
    return null
  }

  fun sendSignInLink(email: String) {
    // handleCodeInApp makes the link open this app. The package settings ask for it to be
    // installed if missing, with "12" as the minimum version.
    val settingsBuilder = ActionCodeSettings.newBuilder()
    settingsBuilder.setUrl("https://www.signin.example")
    settingsBuilder.setHandleCodeInApp(true)
    settingsBuilder.setAndroidPackageName(packageName, true, "12")
    val actionCodeSettings = settingsBuilder.build()
    // Since setHandleCodeInApp(true) is set just above, this throw is reached only if the built
    // settings report otherwise.
    if (!actionCodeSettings.canHandleCodeInApp()) {
      throw IllegalArgumentException(
        "You must set canHandleCodeInApp in your ActionCodeSettings to true for Email-Link Sign-in."
      )
    }
    // The listeners are scoped to this activity, so the Tasks API removes them when the activity
    // stops and a late result does not touch its views.
    auth.sendSignInLinkToEmail(email, actionCodeSettings)
      .addOnSuccessListener(
        this,
        OnSuccessListener {
          binding.linkSentText.text = getString(R.string.baac_sign_in_link_sent_to, email)
          binding.linkSentLayout.visibility = View.VISIBLE
          binding.descriptionText.visibility = View.GONE
          // Set only after a successful send, so a failed send leaves the flow in its initial
          // state.
          verifyInProgress = true
        }
      ).addOnFailureListener(
        this,
        OnFailureListener {
          Toast
            .makeText(
              this@EmailLoginActivity,
              R.string.baac_problem_sending_email,
              Toast.LENGTH_LONG
            ).show()
        }
      ).addOnCanceledListener(
        this,
        OnCanceledListener {
          Toast
            .makeText(
              this@EmailLoginActivity,
              R.string.baac_problem_sending_email,
              Toast.LENGTH_LONG
            ).show()
        }
      )
  }

  /**
   * No progress is shown here, so onNewIntent does not treat a pending password sign-in as busy.
   */
  fun signInWithEmailAndPassword(mEmail: String, password: String) {
    auth.signInWithEmailAndPassword(mEmail, password)
      .addOnSuccessListener(
        this,
        OnSuccessListener {
          finishWithResult(true)
        }
      ).addOnFailureListener(
        this,
        OnFailureListener {
          // Shows the exception's own message rather than a fixed string.
          Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
        }
      ).addOnCanceledListener(
        this,
        OnCanceledListener {
          Toast.makeText(this, R.string.baac_problem_signing_in, Toast.LENGTH_LONG).show()
        }
      )
  }

  fun signInWithEmailLink(mEmail: String) {
    // Returns silently when no link is stored.
    val link = emailLink ?: return
    // Checks the link again before use, because the flag may have been kept from an earlier
    // intent.
    if (!auth.isSignInWithEmailLink(link)) {
      throw IllegalArgumentException(
        "Given link is not a valid email link. Please use FirebaseAuth#isSignInWithEmailLink(String) to "
          + "determine this before calling this function"
      )
    }

    // Firebase redeems the link against this email, so it must be the address the link was sent
    // to.
    auth.signInWithEmailLink(mEmail, link)
      .addOnSuccessListener(
        this,
        OnSuccessListener {
          finishWithResult(true)
        }
      ).addOnFailureListener(
        this,
        OnFailureListener {
          // Hides the progress bar and clears the link. The next tap on the send button then
          // requests a fresh link instead of retrying this one.
          binding.progressIndicator.visibility = View.GONE
          emailLink = null
          Toast
            .makeText(
              this,
              R.string.baac_problem_signing_in,
              Toast.LENGTH_LONG
            ).show()
        }
      ).addOnCanceledListener(
        this,
        OnCanceledListener {
          binding.progressIndicator.visibility = View.GONE
          emailLink = null
          Toast
            .makeText(
              this,
              R.string.baac_problem_signing_in,
              Toast.LENGTH_LONG
            ).show()
        }
      )
  }

  companion object {
    const val DEFAULT_INT = 0
  }
}
