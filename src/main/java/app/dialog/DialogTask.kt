/*
 * Runs one of two unrelated jobs, chosen by caseId. Case 0 downloads a JSON object from a URL,
 * stores the string under the key held in message into a shared Ref, and then signals a Condition
 * while holding its ReentrantLock so a thread blocked on it can resume. Every other caseId
 * finishes a request for one screen. A non-null message shows a fixed warning dialog on that
 * screen, whose positive button gets a ConfirmActionListener carrying extra, the callback and a
 * numeric code. A null message passes payload straight to the callback. Case 0 does blocking
 * network I/O and must run off the main thread, while the dialog cases build and show views and so
 * need the main thread.
 */
package app.dialog

import android.util.Log
import android.view.View
import app.databinding.DialogBinding
import app.dorvelio.PeopleNearbyTabCallback
import app.ui.callbacks.ChatJsonCallback
import app.ui.callbacks.ConfirmActionListener
import app.ui.callbacks.FollowersResponseHandler
import app.ui.callbacks.FriendsResponseHandler
import app.ui.callbacks.JsonCallback
import app.ui.callbacks.JsonResponseHandler3
import app.ui.callbacks.JsonResponseHandler4
import app.ui.callbacks.PremiumSignResponse
import app.ui.callbacks.ProfileUpdateResponseHandler
import app.ui.callbacks.RoomClickHandler
import app.ui.callbacks.RoomMessagesCallback
import app.ui.callbacks.TenorResponseHandler
import app.ui.callbacks.TopOnlineCallback
import com.google.android.material.bottomsheet.BottomSheetDialog as j
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.mirovan.R
import com.mirovan.ui.activity.AccountActivity
import com.mirovan.ui.activity.BlockAdminActivity
import com.mirovan.ui.activity.BuyCreditsActivity
import com.mirovan.ui.activity.ChatActivity
import com.mirovan.ui.activity.CheckProfileActivity
import com.mirovan.ui.activity.DenounceActivity
import com.mirovan.ui.activity.EditGroupActivity
import com.mirovan.ui.activity.EditProfileActivity
import com.mirovan.ui.activity.ExtractActivity
import com.mirovan.ui.activity.FollowersActivity
import com.mirovan.ui.activity.FriendsActivity
import com.mirovan.ui.activity.PremiumActivity
import com.mirovan.ui.activity.PremiumFreeActivity
import com.mirovan.ui.activity.ProfileGroupsActivity
import com.mirovan.ui.activity.RoomActivity
import com.mirovan.ui.activity.RoomDeletedMessagesActivity
import com.mirovan.ui.activity.RoomMessagesActivity
import com.mirovan.ui.activity.TenorActivity
import com.mirovan.ui.activity.TopOnlineActivity
import com.mirovan.ui.fragment.PeopleNearbyTabFragment
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import okhttp3.MultipartBody as u_2
import org.json.JSONObject

/**
 * All six fields are Any? so that one Runnable can carry arguments for every branch. Each branch
 * of run casts them to the types it expects, so a caseId paired with the wrong arguments fails
 * with ClassCastException only when run executes, not when the task is built.
 */
class DialogTask private constructor(
    private val caseId: Int,
    private val message: String?,
    private val context: Any?,
    private val extra: Any?,
    private val listener: Any?,
    private val payload: Any?
) : Runnable {

    /**
     * Builds a dialog-branch task. The arguments come in a different order from the primary
     * constructor, with caseId last. Most branches cast listener again to a callback interface, so
     * the object passed must implement that interface as well as the function type. Passing caseId
     * 0 here would send the task into the key-fetch branch, whose casts expect a URL, a Ref, a
     * ReentrantLock and a Condition.
     */
    constructor(
        message: String?,
        context: Any?,
        extra: Any?,
        listener: (JSONObject?) -> Unit,
        payload: JSONObject?,
        caseId: Int
    ) : this(caseId, message, context, extra, listener, payload)

    /**
     * Builds the key-fetch task with caseId fixed at 0. message is the JSON key to read and extra
     * receives the result. listener is the lock, and payload should be a Condition created from
     * that same lock, because signal is only legal while holding the lock that owns the Condition.
     */
    constructor(
        context: URL,
        extra: Ref.ObjectRef<String>,
        message: String,
        listener: ReentrantLock,
        payload: Condition
    ) : this(0, message, context, extra, listener, payload)


    /**
     * Runs exactly one branch and returns nothing. Results leave through the Ref and the Condition
     * (case 0), through the callback, or through the dialog's click listener.
     */
    override fun run() {
        // Values 1 to 20 map to particular activities. Any other value except 0, including
        // negatives and anything above 20, falls to the else branch and is treated as a
        // PeopleNearbyTabFragment. For example, caseId 25 casts context to that fragment.
        when(caseId){

            // Fetches the public key for the key id and wakes up the waiting thread
            0 -> {
                // These casts are unchecked in their generic parts. The Ref cast checks only the
                // Ref class at runtime, not that its element is a String, because generics are
                // erased.
                val latch = payload as Condition
                val urlObj = context as URL
                val target = extra as Ref.ObjectRef<String>
                val key = listener as ReentrantLock
                // instrument wraps the connection so Firebase Performance Monitoring records the
                // request. The cast to HttpURLConnection assumes an http or https URL.
                // openConnection itself sends nothing; the request goes out when inputStream is
                // first read.
                val connection = FirebasePerfUrlConnection.instrument(urlObj.openConnection()) as HttpURLConnection

                try {
                    // readText pulls the whole body into memory as UTF-8, which is the default
                    // charset of bufferedReader. For an error status of 400 or above,
                    // HttpURLConnection throws IOException from inputStream, and control lands in
                    // the catch below.
                    val response = connection.inputStream.bufferedReader().readText()
                    connection.inputStream.close()

                    // For example, a body of {"abc":"K"} with message "abc" sets target.element to
                    // K. If the key is absent, optString returns its default and that default
                    // overwrites target. A body that is not a JSON object throws JSONException,
                    // and target keeps whatever it held before.
                    val json = JSONObject(response)
                    target.element = json.optString(message)

                } catch (e: Exception) {
                    // The error is only logged at debug level and not rethrown, so run returns
                    // normally. A failed read or parse leaves its only trace in target.element
                    // being unchanged.
                    Log.d(DialogTask::class.java.name, e.message ?: "Error getting public key")
                } finally {
                    // The finally block runs after both success and failure, so the connection is
                    // released and the signal below is sent in both cases.
                    connection.disconnect()
                    // Calling signal without holding the owning lock throws
                    // IllegalMonitorStateException; withLock acquires the lock and releases it
                    // around the call. signal wakes at most one waiting thread, and a Condition
                    // keeps no memory of signals, so a thread that starts awaiting after this
                    // point is not woken by it.
                    key.withLock {
                        latch.signal()
                    }
                }
            }

            // The other cases show an error dialog when a message is set, otherwise pass the response on
            1 -> {
                // In this branch, context must be an AccountActivity and extra must be a Map (a
                // looser type than the HashMap most other branches require). The listener must
                // also implement JsonCallback. ConfirmActionListener receives code 0.
                val data = message
                val callbackData = context
                // Because of erasure, this cast only checks that listener is some one-argument
                // function. The parameter and return types are not checked until the callback is
                // actually called.
                val callback = listener as (JSONObject?) -> Unit
                // Only nullness matters here. The text of message is never displayed, since the
                // dialog uses fixed string resources in every branch.
                if (data != null) {
                    val activity = callbackData as AccountActivity
                    // A finishing or destroyed activity can no longer host a new window. In that
                    // case the branch does nothing at all: no dialog is shown and the callback is
                    // not invoked.
                    if (!activity.isFinishing && !activity.isDestroyed) {

                        // The dialog is built on the activity rather than the application context,
                        // so it attaches to this screen's window.
                        val bottomSheetDialog = j(activity)
                        // The binding is inflated without a parent view. setContentView on the
                        // dialog then supplies the container for its root.
                        val itemView = DialogBinding.inflate(activity.layoutInflater)
                        bottomSheetDialog.setContentView(itemView.root)

                        itemView.icon.setImageResource(R.drawable.ic_warning)
                        itemView.icon.visibility = View.VISIBLE

                        itemView.title.setText(R.string.premium_sign_up_ga_wrong)
                        itemView.message.setText(R.string.premium_sign_up_login_sign_out_ga)

                        itemView.positiveButton.setText(R.string.premium_sign_up_proceed)
                        // The button's only action is this ConfirmActionListener, which gets the
                        // dialog, the activity, the saved request data from extra, the callback
                        // and a code. What proceeding actually does is decided by that listener,
                        // not here.
                        itemView.positiveButton.setOnClickListener(ConfirmActionListener(
                                bottomSheetDialog, activity,
                                extra as Map<*, *>,
                                callback as JsonCallback,
                                0))

                        // show must run on the main thread, like the view setup above, so a
                        // dialog-branch task has to be posted to the UI thread rather than run on
                        // a worker.
                        bottomSheetDialog.show()
                    }
                } else {
                    // With no message, payload (which may itself be null) goes straight to the
                    // callback. The activity's state is not checked on this path.
                    callback.invoke(payload as JSONObject?)
                }
            }

            2 -> {
                // Case 2 serves BlockAdminActivity and needs extra to be a HashMap. The callback
                // is passed as a plain function with no interface cast, and ConfirmActionListener
                // receives code 1.
                val databaseRef = message
                val data = context

                val callback = listener as (JSONObject?) -> Unit
                if (databaseRef != null) {
                    val activity = data as BlockAdminActivity
                    // As in every activity branch, a screen that is finishing or destroyed gets
                    // neither the dialog nor the callback.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val bottomSheetDialog = j(activity)
                        val itemView = DialogBinding.inflate(activity.layoutInflater)
                        bottomSheetDialog.setContentView(itemView.root)

                        itemView.icon.setImageResource(R.drawable.ic_warning)
                        itemView.icon.visibility = View.VISIBLE

                        itemView.title.setText(R.string.premium_sign_up_ga_wrong)
                        itemView.message.setText(R.string.premium_sign_up_login_sign_out_ga)

                        itemView.positiveButton.setText(R.string.premium_sign_up_proceed)
                        itemView.positiveButton.setOnClickListener(ConfirmActionListener(
                            bottomSheetDialog,
                            activity,
                            extra as HashMap<*, *>,
                            callback,
                            1))

                        bottomSheetDialog.show()
                    }
                } else {
                    // Success path: the parsed response object is forwarded unchanged.
                    callback.invoke(payload as JSONObject?)
                }
            }

            3 -> {
                // Case 3 serves BuyCreditsActivity. extra must be a HashMap and the listener must
                // implement JsonResponseHandler4. ConfirmActionListener receives code 2, so from
                // here on the code is one less than caseId.
                val callbackTag = message
                val responseHandler = context
                val callback = listener as (JSONObject?) -> Unit
                if (callbackTag != null) {
                    val activity = responseHandler as BuyCreditsActivity
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val bottomSheetDialog = j(activity)
                        val itemView = DialogBinding.inflate(activity.layoutInflater)
                        bottomSheetDialog.setContentView(itemView.root)

                        itemView.icon.setImageResource(R.drawable.ic_warning)
                        itemView.icon.visibility = View.VISIBLE

                        itemView.title.setText(R.string.premium_sign_up_ga_wrong)
                        itemView.message.setText(R.string.premium_sign_up_login_sign_out_ga)

                        itemView.positiveButton.setText(R.string.premium_sign_up_proceed)
                        // If the listener does not implement JsonResponseHandler4, this line
                        // throws ClassCastException when the dialog is built, before anything is
                        // shown.
                        itemView.positiveButton.setOnClickListener(ConfirmActionListener(
                            bottomSheetDialog,
                            activity,
                            extra as HashMap<*, *>,
                            callback as JsonResponseHandler4,
                            2))

                        bottomSheetDialog.show()
                    }
                } else {
                    callback.invoke(payload as JSONObject?)
                }
            }

            4 -> {
                // Case 4 serves ChatActivity. Unlike the map-based branches, extra must be a u_2,
                // and the listener must implement ChatJsonCallback. ConfirmActionListener receives
                // code 3.
                val callbackTag = message
                val responseHandler = context
                val callback = listener as (JSONObject?) -> Unit
                if (callbackTag != null) {
                    val activity = responseHandler as ChatActivity
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val bottomSheetDialog = j(activity)
                        val itemView = DialogBinding.inflate(activity.layoutInflater)
                        bottomSheetDialog.setContentView(itemView.root)

                        itemView.icon.setImageResource(R.drawable.ic_warning)
                        itemView.icon.visibility = View.VISIBLE

                        itemView.title.setText(R.string.premium_sign_up_ga_wrong)
                        itemView.message.setText(R.string.premium_sign_up_login_sign_out_ga)

                        itemView.positiveButton.setText(R.string.premium_sign_up_proceed)
                        // Passing a HashMap as extra in this branch fails the u_2 cast. Callers
                        // must match the extra type to the caseId they choose.
                        itemView.positiveButton.setOnClickListener(ConfirmActionListener(
                            bottomSheetDialog,
                            activity,
                            extra as u_2,
                            callback as ChatJsonCallback,
                            3))

                        bottomSheetDialog.show()
                    }
                } else {
                    callback.invoke(payload as JSONObject?)
                }
            }

            5 -> {
                // Case 5 serves CheckProfileActivity with a HashMap extra and a plain function
                // callback. ConfirmActionListener receives code 5, which breaks the
                // caseId-minus-one pattern of cases 2 to 4.
                val callbackData = message
                val activityRef = context
                val callback = listener as (JSONObject?) -> Unit
                if (callbackData != null) {
                    val activity = activityRef as CheckProfileActivity
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val bottomSheetDialog = j(activity)
                        val itemView = DialogBinding.inflate(activity.layoutInflater)
                        bottomSheetDialog.setContentView(itemView.root)

                        itemView.icon.setImageResource(R.drawable.ic_warning)
                        itemView.icon.visibility = View.VISIBLE

                        itemView.title.setText(R.string.premium_sign_up_ga_wrong)
                        itemView.message.setText(R.string.premium_sign_up_login_sign_out_ga)

                        itemView.positiveButton.setText(R.string.premium_sign_up_proceed)
                        // The code passed to ConfirmActionListener is the only thing that tells it
                        // which request this is. For example, caseId 5 sends 5 while caseId 6
                        // sends 4.
                        itemView.positiveButton.setOnClickListener(ConfirmActionListener(
                                bottomSheetDialog, activity,
                                extra as HashMap<*, *>,
                                callback,
                                5))

                        bottomSheetDialog.show()
                    }
                } else {
                    callback.invoke(payload as JSONObject?)
                }
            }

            6 -> {
                // Case 6 also serves CheckProfileActivity, but it expects a u_2 extra and a
                // listener implementing JsonCallback. ConfirmActionListener receives code 4. The
                // same screen can therefore create either case 5 or case 6, depending on the kind
                // of request.
                val serverMessage = message
                val contextRef = context
                val callback = listener as (JSONObject?) -> Unit
                if (serverMessage != null) {
                    val activity = contextRef as CheckProfileActivity
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val bottomSheetDialog = j(activity)
                        val itemView = DialogBinding.inflate(activity.layoutInflater)
                        bottomSheetDialog.setContentView(itemView.root)

                        itemView.icon.setImageResource(R.drawable.ic_warning)
                        itemView.icon.visibility = View.VISIBLE

                        itemView.title.setText(R.string.premium_sign_up_ga_wrong)
                        itemView.message.setText(R.string.premium_sign_up_login_sign_out_ga)

                        itemView.positiveButton.setText(R.string.premium_sign_up_proceed)
                        itemView.positiveButton.setOnClickListener(ConfirmActionListener(
                                bottomSheetDialog, activity,
                                extra as u_2,
                                callback as JsonCallback,
                                4))

                        bottomSheetDialog.show()
                    }
                } else {
                    callback.invoke(payload as JSONObject?)
                }
            }

            7 -> {
                // Case 7 serves DenounceActivity. extra must be a HashMap and the listener must
                // implement JsonResponseHandler3. ConfirmActionListener receives code 6.
                val banFlag = message
                val accountLock = context
                val callback = listener as (JSONObject?) -> Unit
                if (banFlag != null) {
                    val activity = accountLock as DenounceActivity
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val bottomSheetDialog = j(activity)
                        val itemView = DialogBinding.inflate(activity.layoutInflater)
                        bottomSheetDialog.setContentView(itemView.root)

                        itemView.icon.setImageResource(R.drawable.ic_warning)
                        itemView.icon.visibility = View.VISIBLE

                        itemView.title.setText(R.string.premium_sign_up_ga_wrong)
                        itemView.message.setText(R.string.premium_sign_up_login_sign_out_ga)

                        itemView.positiveButton.setText(R.string.premium_sign_up_proceed)
                        // The JsonResponseHandler3 cast happens only on the dialog path. On the
                        // null-message path the listener is used purely as a function, so a
                        // listener lacking the interface fails only once an error message arrives.
                        itemView.positiveButton.setOnClickListener(ConfirmActionListener(
                                bottomSheetDialog, activity,
                                extra as HashMap<*, *>,
                                callback as JsonResponseHandler3,
                                6))

                        bottomSheetDialog.show()
                    }
                } else {
                    callback.invoke(payload as JSONObject?)
                }
            }

            8 -> {
                // Case 8 serves EditGroupActivity with a HashMap extra and a plain function
                // callback. ConfirmActionListener receives code 7.
                val adminCheck = message
                val processorLock = context
                val callbackInvoke = listener as (JSONObject?) -> Unit
                if (adminCheck != null) {
                    val processor = processorLock as EditGroupActivity
                    // The variable names differ from the other branches, but the check is the
                    // same: a finishing or destroyed activity suppresses both the dialog and the
                    // callback.
                    if (!processor.isFinishing && !processor.isDestroyed) {
                        val bottomSheetDialog = j(processor)
                        val itemView = DialogBinding.inflate(processor.layoutInflater)
                        bottomSheetDialog.setContentView(itemView.root)

                        itemView.icon.setImageResource(R.drawable.ic_warning)
                        itemView.icon.visibility = View.VISIBLE

                        itemView.title.setText(R.string.premium_sign_up_ga_wrong)
                        itemView.message.setText(R.string.premium_sign_up_login_sign_out_ga)

                        itemView.positiveButton.setText(R.string.premium_sign_up_proceed)
                        itemView.positiveButton.setOnClickListener(ConfirmActionListener(
                                bottomSheetDialog, processor,
                                extra as HashMap<*, *>,
                                callbackInvoke,
                                7))

                        bottomSheetDialog.show()
                    }
                } else {
                    callbackInvoke.invoke(payload as JSONObject?)
                }
            }

            9 -> {
                // Case 9 serves EditProfileActivity. extra must be a u_2 and the listener must
                // implement ProfileUpdateResponseHandler. ConfirmActionListener receives code 8.
                val editProfileFlag = message
                val editProfileActivity = context
                val successCallback = listener as (JSONObject?) -> Unit
                if (editProfileFlag != null) {
                    val activity = editProfileActivity as EditProfileActivity
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val bottomSheetDialog = j(activity)
                        val itemView = DialogBinding.inflate(activity.layoutInflater)
                        bottomSheetDialog.setContentView(itemView.root)

                        itemView.icon.setImageResource(R.drawable.ic_warning)
                        itemView.icon.visibility = View.VISIBLE

                        itemView.title.setText(R.string.premium_sign_up_ga_wrong)
                        itemView.message.setText(R.string.premium_sign_up_login_sign_out_ga)

                        itemView.positiveButton.setText(R.string.premium_sign_up_proceed)
                        itemView.positiveButton.setOnClickListener(ConfirmActionListener(
                                bottomSheetDialog, activity,
                                extra as u_2,
                                successCallback as ProfileUpdateResponseHandler,
                                8))

                        bottomSheetDialog.show()
                    }
                } else {
                    // On success, payload reaches the callback through its function interface, not
                    // through ProfileUpdateResponseHandler.
                    successCallback.invoke(payload as JSONObject?)
                }
            }

            10 -> {
                // Case 10 serves ExtractActivity. extra must be a HashMap and the listener must
                // implement JsonResponseHandler3. ConfirmActionListener receives code 9.
                val signalType = message
                val signalContext = context
                val optimizeFlag = listener as (JSONObject?) -> Unit
                if (signalType != null) {
                    val optimizer = signalContext as ExtractActivity
                    if (!optimizer.isFinishing && !optimizer.isDestroyed) {
                        val bottomSheetDialog = j(optimizer)
                        val itemView = DialogBinding.inflate(optimizer.layoutInflater)
                        bottomSheetDialog.setContentView(itemView.root)

                        itemView.icon.setImageResource(R.drawable.ic_warning)
                        itemView.icon.visibility = View.VISIBLE

                        itemView.title.setText(R.string.premium_sign_up_ga_wrong)
                        itemView.message.setText(R.string.premium_sign_up_login_sign_out_ga)

                        itemView.positiveButton.setText(R.string.premium_sign_up_proceed)
                        itemView.positiveButton.setOnClickListener(ConfirmActionListener(
                                bottomSheetDialog, optimizer,
                                extra as HashMap<*, *>,
                                optimizeFlag as JsonResponseHandler3,
                                9))

                        bottomSheetDialog.show()
                    }
                } else {
                    optimizeFlag.invoke(payload as JSONObject?)
                }
            }

            11 -> {
                // Case 11 serves FollowersActivity. extra must be a HashMap and the listener must
                // implement FollowersResponseHandler. ConfirmActionListener receives code 10.
                val callbackFlag = message
                val targetContext = context
                val callback = listener as (JSONObject?) -> Unit
                if (callbackFlag != null) {
                    val activity = targetContext as FollowersActivity
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val bottomSheetDialog = j(activity)
                        val itemView = DialogBinding.inflate(activity.layoutInflater)
                        bottomSheetDialog.setContentView(itemView.root)

                        itemView.icon.setImageResource(R.drawable.ic_warning)
                        itemView.icon.visibility = View.VISIBLE

                        itemView.title.setText(R.string.premium_sign_up_ga_wrong)
                        itemView.message.setText(R.string.premium_sign_up_login_sign_out_ga)

                        itemView.positiveButton.setText(R.string.premium_sign_up_proceed)
                        itemView.positiveButton.setOnClickListener(ConfirmActionListener(
                                bottomSheetDialog, activity,
                                extra as HashMap<*, *>,
                                callback as FollowersResponseHandler,
                                10))

                        bottomSheetDialog.show()
                    }
                } else {
                    callback.invoke(payload as JSONObject?)
                }
            }

            12 -> {
                // Case 12 serves FriendsActivity. extra must be a HashMap and the listener must
                // implement FriendsResponseHandler. ConfirmActionListener receives code 11.
                val errorCode = message
                val callbackContext = context
                val callback = listener as (JSONObject?) -> Unit
                if (errorCode != null) {
                    val friendsActivity = callbackContext as FriendsActivity
                    if (!friendsActivity.isFinishing && !friendsActivity.isDestroyed) {
                        val bottomSheetDialog = j(friendsActivity)
                        val itemView = DialogBinding.inflate(friendsActivity.layoutInflater)
                        bottomSheetDialog.setContentView(itemView.root)

                        itemView.icon.setImageResource(R.drawable.ic_warning)
                        itemView.icon.visibility = View.VISIBLE

                        itemView.title.setText(R.string.premium_sign_up_ga_wrong)
                        itemView.message.setText(R.string.premium_sign_up_login_sign_out_ga)

                        itemView.positiveButton.setText(R.string.premium_sign_up_proceed)
                        itemView.positiveButton.setOnClickListener(ConfirmActionListener(
                                bottomSheetDialog, friendsActivity,
                                extra as HashMap<*, *>,
                                callback as FriendsResponseHandler,
                                11))

                        bottomSheetDialog.show()
                    }
                } else {
                    callback.invoke(payload as JSONObject?)
                }
            }

            13 -> {
                // Case 13 serves PremiumActivity. extra must be a HashMap and the listener must
                // implement PremiumSignResponse. ConfirmActionListener receives code 13, so no
                // branch in this class passes code 12.
                val promiseId = message
                val originContext = context
                val callback = listener as (JSONObject?) -> Unit
                if (promiseId != null) {
                    val signupActivity = originContext as PremiumActivity
                    if (!signupActivity.isFinishing && !signupActivity.isDestroyed) {
                        val bottomSheetDialog = j(signupActivity)
                        val itemView = DialogBinding.inflate(signupActivity.layoutInflater)
                        bottomSheetDialog.setContentView(itemView.root)

                        itemView.icon.setImageResource(R.drawable.ic_warning)
                        itemView.icon.visibility = View.VISIBLE

                        itemView.title.setText(R.string.premium_sign_up_ga_wrong)
                        itemView.message.setText(R.string.premium_sign_up_login_sign_out_ga)

                        itemView.positiveButton.setText(R.string.premium_sign_up_proceed)
                        // From here through case 20, the code passed matches caseId again: caseId
                        // 13 sends 13, caseId 14 sends 14, and so on.
                        itemView.positiveButton.setOnClickListener(ConfirmActionListener(
                                bottomSheetDialog, signupActivity,
                                extra as HashMap<*, *>,
                                callback as PremiumSignResponse,
                                13))

                        bottomSheetDialog.show()
                    }
                } else {
                    callback.invoke(payload as JSONObject?)
                }
            }

            14 -> {
                // Case 14 serves PremiumFreeActivity. extra must be a HashMap and the listener
                // must implement JsonResponseHandler3. ConfirmActionListener receives code 14.
                val featureEnabled = message
                val webContext = context
                val callback = listener as (JSONObject?) -> Unit
                if (featureEnabled != null) {
                    val activity = webContext as PremiumFreeActivity
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val bottomSheetDialog = j(activity)
                        val itemView = DialogBinding.inflate(activity.layoutInflater)
                        bottomSheetDialog.setContentView(itemView.root)

                        itemView.icon.setImageResource(R.drawable.ic_warning)
                        itemView.icon.visibility = View.VISIBLE

                        itemView.title.setText(R.string.premium_sign_up_ga_wrong)
                        itemView.message.setText(R.string.premium_sign_up_login_sign_out_ga)

                        itemView.positiveButton.setText(R.string.premium_sign_up_proceed)
                        itemView.positiveButton.setOnClickListener(ConfirmActionListener(
                                bottomSheetDialog, activity,
                                extra as HashMap<*, *>,
                                callback as JsonResponseHandler3,
                                14))

                        bottomSheetDialog.show()
                    }
                } else {
                    callback.invoke(payload as JSONObject?)
                }
            }

            15 -> {
                // Case 15 serves ProfileGroupsActivity. extra must be a HashMap and the listener
                // must implement JsonResponseHandler3. ConfirmActionListener receives code 15.
                val encryptedAes = message
                // The local val context shadows the field of the same name. It reads the field
                // through this, so both hold the same object.
                val context = this.context
                val handler = listener as (JSONObject?) -> Unit
                if (encryptedAes != null) {
                    val activity = context as ProfileGroupsActivity
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val bottomSheetDialog = j(activity)
                        val itemView = DialogBinding.inflate(activity.layoutInflater)
                        bottomSheetDialog.setContentView(itemView.root)

                        itemView.icon.setImageResource(R.drawable.ic_warning)
                        itemView.icon.visibility = View.VISIBLE

                        itemView.title.setText(R.string.premium_sign_up_ga_wrong)
                        itemView.message.setText(R.string.premium_sign_up_login_sign_out_ga)

                        itemView.positiveButton.setText(R.string.premium_sign_up_proceed)
                        itemView.positiveButton.setOnClickListener(ConfirmActionListener(
                                bottomSheetDialog, activity,
                                extra as HashMap<*, *>,
                                handler as JsonResponseHandler3,
                                15))

                        bottomSheetDialog.show()
                    }
                } else {
                    handler.invoke(payload as JSONObject?)
                }
            }

            16 -> {
                // Case 16 serves RoomActivity. extra must be a u_2 and the listener must implement
                // RoomClickHandler. ConfirmActionListener receives code 16.
                val licenseKey = message
                val contextRef = context
                val handler = listener as (JSONObject?) -> Unit
                if (licenseKey != null) {
                    val activity = contextRef as RoomActivity
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val bottomSheetDialog = j(activity)
                        val itemView = DialogBinding.inflate(activity.layoutInflater)
                        bottomSheetDialog.setContentView(itemView.root)

                        itemView.icon.setImageResource(R.drawable.ic_warning)
                        itemView.icon.visibility = View.VISIBLE

                        itemView.title.setText(R.string.premium_sign_up_ga_wrong)
                        itemView.message.setText(R.string.premium_sign_up_login_sign_out_ga)

                        itemView.positiveButton.setText(R.string.premium_sign_up_proceed)
                        itemView.positiveButton.setOnClickListener(ConfirmActionListener(
                                bottomSheetDialog, activity,
                                extra as u_2,
                                handler as RoomClickHandler,
                                16))

                        bottomSheetDialog.show()
                    }
                } else {
                    handler.invoke(payload as JSONObject?)
                }
            }

            17 -> {
                // Case 17 serves RoomDeletedMessagesActivity. extra must be a HashMap and the
                // listener must implement RoomMessagesCallback. ConfirmActionListener receives
                // code 17.
                val adminError = message
                val activityRef = context
                val adminCallback = listener as (JSONObject?) -> Unit
                if (adminError != null) {
                    val activity = activityRef as RoomDeletedMessagesActivity
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val bottomSheetDialog = j(activity)
                        val itemView = DialogBinding.inflate(activity.layoutInflater)
                        bottomSheetDialog.setContentView(itemView.root)

                        itemView.icon.setImageResource(R.drawable.ic_warning)
                        itemView.icon.visibility = View.VISIBLE

                        itemView.title.setText(R.string.premium_sign_up_ga_wrong)
                        itemView.message.setText(R.string.premium_sign_up_login_sign_out_ga)

                        itemView.positiveButton.setText(R.string.premium_sign_up_proceed)
                        itemView.positiveButton.setOnClickListener(ConfirmActionListener(
                            bottomSheetDialog, activity,
                            extra as HashMap<*, *>,
                            adminCallback as RoomMessagesCallback,
                            17))

                        bottomSheetDialog.show()
                    }
                } else {
                    adminCallback.invoke(payload as JSONObject?)
                }
            }

            18 -> {
                // Case 18 serves RoomMessagesActivity with the same extra and callback types as
                // case 17. ConfirmActionListener receives code 18, so the two screens are told
                // apart only by the code and the activity passed.
                val adminError = message
                val activityRef = context
                val adminCallback = listener as (JSONObject?) -> Unit
                if (adminError != null) {
                    val roomActivity = activityRef as RoomMessagesActivity
                    if (!roomActivity.isFinishing && !roomActivity.isDestroyed) {
                        val bottomSheetDialog = j(roomActivity)
                        val itemView = DialogBinding.inflate(roomActivity.layoutInflater)
                        bottomSheetDialog.setContentView(itemView.root)

                        itemView.icon.setImageResource(R.drawable.ic_warning)
                        itemView.icon.visibility = View.VISIBLE

                        itemView.title.setText(R.string.premium_sign_up_ga_wrong)
                        itemView.message.setText(R.string.premium_sign_up_login_sign_out_ga)

                        itemView.positiveButton.setText(R.string.premium_sign_up_proceed)
                        itemView.positiveButton.setOnClickListener(ConfirmActionListener(
                            bottomSheetDialog,
                            roomActivity,
                            extra as HashMap<*, *>,
                            adminCallback as RoomMessagesCallback,
                            18))

                        bottomSheetDialog.show()
                    }
                } else {
                    adminCallback.invoke(payload as JSONObject?)
                }
            }

            19 -> {
                // Case 19 serves TenorActivity. extra must be a HashMap and the listener must
                // implement TenorResponseHandler. ConfirmActionListener receives code 19. The
                // local context again shadows the field.
                val code = message
                val context = this.context
                val callback = listener as (JSONObject?) -> Unit
                if (code != null) {
                    val activity = context as TenorActivity
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val bottomSheetDialog = j(activity)
                        val itemView = DialogBinding.inflate(activity.layoutInflater)
                        bottomSheetDialog.setContentView(itemView.root)

                        itemView.icon.setImageResource(R.drawable.ic_warning)
                        itemView.icon.visibility = View.VISIBLE

                        itemView.title.setText(R.string.premium_sign_up_ga_wrong)
                        itemView.message.setText(R.string.premium_sign_up_login_sign_out_ga)

                        itemView.positiveButton.setText(R.string.premium_sign_up_proceed)
                        itemView.positiveButton.setOnClickListener(ConfirmActionListener(
                                bottomSheetDialog, activity,
                                extra as HashMap<*, *>,
                                callback as TenorResponseHandler,
                                19))

                        bottomSheetDialog.show()
                    }
                } else {
                    callback.invoke(payload as JSONObject?)
                }
            }

            20 -> {
                // Case 20 serves TopOnlineActivity. extra must be a HashMap and the listener must
                // implement TopOnlineCallback. ConfirmActionListener receives code 20.
                val optimizedCode = message
                val callbackContext = context
                val optimizationCallback = listener as (JSONObject?) -> Unit
                if (optimizedCode != null) {
                    val optimizerActivity = callbackContext as TopOnlineActivity
                    if (!optimizerActivity.isFinishing && !optimizerActivity.isDestroyed) {
                        val bottomSheetDialog = j(optimizerActivity)
                        val itemView = DialogBinding.inflate(optimizerActivity.layoutInflater)
                        bottomSheetDialog.setContentView(itemView.root)

                        itemView.icon.setImageResource(R.drawable.ic_warning)
                        itemView.icon.visibility = View.VISIBLE

                        itemView.title.setText(R.string.premium_sign_up_ga_wrong)
                        itemView.message.setText(R.string.premium_sign_up_login_sign_out_ga)

                        itemView.positiveButton.setText(R.string.premium_sign_up_proceed)
                        itemView.positiveButton.setOnClickListener(ConfirmActionListener(bottomSheetDialog,
                                optimizerActivity,
                                extra as HashMap<*, *>,
                                optimizationCallback as TopOnlineCallback, 20
                        ))
                        bottomSheetDialog.show()
                    }
                } else {
                    optimizationCallback.invoke(payload as JSONObject?)
                }
            }

            else -> {
                // This branch is the only one that hosts the dialog on a fragment rather than an
                // activity. extra must be a HashMap and the listener must implement
                // PeopleNearbyTabCallback. ConfirmActionListener receives code 21.
                val initializationFlag = message
                val fragmentContext = context
                val callback = listener as (JSONObject?) -> Unit
                if (initializationFlag != null) {
                    val fragment = fragmentContext as PeopleNearbyTabFragment
                    // Only isDestroyed is checked here; there is no isFinishing test as in the
                    // activity branches.
                    if (!fragment.isDestroyed) {
                        // requireContext throws IllegalStateException if the fragment is not
                        // attached at this moment. The dialog needs the host's context because a
                        // fragment is not a Context itself.
                        val bottomSheetDialog = j(fragment.requireContext())
                        // The inflater comes from the fragment rather than from an activity, so
                        // the binding uses the fragment's inflater.
                        val dialogBinding = DialogBinding.inflate(fragment.layoutInflater)
                        bottomSheetDialog.setContentView(dialogBinding.root)

                        dialogBinding.icon.setImageResource(R.drawable.ic_warning)
                        dialogBinding.icon.visibility = View.VISIBLE

                        dialogBinding.title.setText(R.string.premium_sign_up_ga_wrong)
                        dialogBinding.message.setText(R.string.premium_sign_up_login_sign_out_ga)

                        dialogBinding.positiveButton.setText(R.string.premium_sign_up_proceed)
                        dialogBinding.positiveButton.setOnClickListener(
                            ConfirmActionListener(
                                bottomSheetDialog,
                                fragment,
                                extra as HashMap<*, *>,
                                callback as PeopleNearbyTabCallback,
                                21
                            )
                        )

                        bottomSheetDialog.show()
                    }
                } else {
                    // Success path: as in the activity branches, payload goes to the callback
                    // without any check on the fragment's state.
                    callback.invoke(payload as JSONObject?)
                }
            }
        }
    }

}
