/*
 * Routes either a network reply or a bottom-sheet choice back to the screen that started it,
 * picking the branch by the kind fixed at construction. For reply kinds, invoke receives the
 * endpoint and the JSON reply and checks that the owning activity or fragment can still take UI
 * work. It then posts a ConfirmDialogTask to the UI thread, carrying the stored text, request
 * params, follow-up callback and reply. For dialog kinds, invoke receives two integers, closes the
 * stored sheet, and then opens a profile, sends a group action, copies or deletes a message, or
 * sets a radio button's label. The four stored values have no fixed meaning: each branch casts
 * them to its own types, so callers must fill them in the layout that branch expects.
 */
package app.ui.callbacks

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.RadioButton
import android.widget.Toast
import app.dorvelio.BlockedGroupTabFragment
import app.dorvelio.GroupsTabFragment
import app.dorvelio.DorveLioResultHandler
import app.dorvelio.DorveLioTabFragment
import app.model.GroupMessagesItem
import app.model.ParticipantsItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mirovan.ui.activity.AdministrationActivity
import com.mirovan.ui.activity.AlertsSentActivity
import com.mirovan.ui.activity.BlockedUsersActivity
import com.mirovan.ui.activity.ChatActivity
import com.mirovan.ui.activity.ChatAdminActivity
import com.mirovan.ui.activity.DenouncesActivity
import com.mirovan.ui.activity.EditProfileActivity
import com.mirovan.ui.activity.FilterActivity
import com.mirovan.ui.activity.FriendsRequestsActivity
import com.mirovan.ui.activity.GroupActivity
import com.mirovan.ui.activity.GroupsRequestsActivity
import com.mirovan.ui.activity.ProfileActivity
import com.mirovan.ui.activity.RoomActivity
import com.mirovan.ui.activity.SettingsActivity
import com.mirovan.ui.activity.TotalBlockActivity
import com.mirovan.ui.fragment.ReceivedTabFragment
import org.json.JSONObject

/**
 * Two-argument callback shared by several activities and fragments; [kind] selects the behaviour.
 * Most kinds hand a JSON response to the UI thread while the host is still alive,
 * kinds 1, 5 and 8 apply an option picked in a dialog.
 */
class JsonResponseHandler2(
    val owner: Any?,
    val text: Any?,
    val payload: Any?,
    val extra: Any?,
    val kind: Int
) : (Any?, Any?) -> Any {

    /**
     * Builds a kind 1 handler. The activity goes into owner, the dialog into payload and the
     * participant into extra, which matches the casts in branch 1.
     */
    constructor(
        dialog: BottomSheetDialog?,
        activity: AdministrationActivity?,
        participant: ParticipantsItem?,
        text: String?
    ) : this(activity, text, dialog, participant, 1)

    /**
     * Builds a kind 5 handler with a layout that differs from kind 1. The dialog goes into owner
     * and the activity into payload, as branch 5 casts them.
     */
    constructor(
        dialog: BottomSheetDialog?,
        activity: ChatAdminActivity?,
        text: String?,
        message: GroupMessagesItem?
    ) : this(dialog, text, activity, message, 5)

    /**
     * Every branch yields Unit, and an early return Unit leaves invoke at once without queuing
     * anything. A stored value or argument that does not match the branch's cast throws
     * ClassCastException rather than being ignored. A null cast to a non-null type throws as well.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any {
        // Any kind outside 0..20 falls into the last branch and is treated as a
        // ReceivedTabFragment response. The last ConfirmDialogTask argument is a separate index
        // that skips the dialog kinds 1, 5 and 8. For example, kind 12 passes 9 and kind 20 passes
        // 17.
        return when (kind) {
            0 -> {
                // The endpoint may be null; only the reply is cast to a non-null type.
                val endpoint = arg1 as String?
                val response = arg2 as JSONObject
                // Kind 0 is the network-reply path for the same AdministrationActivity that dialog
                // kind 1 serves, but here the activity sits in owner.
                val activity = owner as AdministrationActivity
                // The lifecycle check runs before anything is queued. A reply that arrives after
                // the activity began finishing or was destroyed is dropped with no UI work.
                if (activity.isFinishing || activity.isDestroyed) return Unit
                // ConfirmDialogTask receives the endpoint, the host, the stored text, the params
                // map, the follow-up callback and the reply, plus its index 0. It runs later on
                // the main thread, not inside this call.
                activity.runOnUiThread(ConfirmDialogTask(endpoint, activity, text as String, payload as HashMap<String, String>, extra as (Any?) -> Any?, response, 0))
                Unit
            }

            1 -> {
                // For dialog kinds, branch 1 only casts the first argument and acts on the second
                // one.
                arg1 as Int
                val action = arg2 as Int
                (payload as BottomSheetDialog).dismiss()
                val activity = owner as AdministrationActivity
                if (activity.isFinishing || activity.isDestroyed) return Unit
                val participant = extra as ParticipantsItem
                // Action 1 opens the participant's profile, and actions 2 and 3 send a group
                // action with the shown code and the stored text. Any other value does nothing
                // beyond the dismiss.
                when (action) {
                    // Both fields are asserted non-null, so a participant without a user id or
                    // name throws here.
                    1 -> activity.openProfile(participant.userId!!, participant.name!!)
                    2 -> activity.sendGroupAction(participant, "22", text as String)
                    3 -> activity.sendGroupAction(participant, "40", text as String)
                }
                Unit
            }

            2 -> {
                val endpoint = arg1 as String?
                val response = arg2 as JSONObject
                val activity = owner as AlertsSentActivity
                if (activity.isFinishing || activity.isDestroyed) return Unit
                // Kinds 2 and 17 cast payload to Map rather than HashMap, so their hosts may pass
                // any map implementation.
                activity.runOnUiThread(ConfirmDialogTask(endpoint, activity, text as String, payload as Map<String, String>, extra as (Any?) -> Any?, response, 1))
                Unit
            }

            3 -> {
                val endpoint = arg1 as String?
                val response = arg2 as JSONObject
                val activity = owner as BlockedUsersActivity
                if (activity.isFinishing || activity.isDestroyed) return Unit
                activity.runOnUiThread(ConfirmDialogTask(endpoint, activity, text as String, payload as HashMap<String, String>, extra as (Any?) -> Any?, response, 2))
                Unit
            }

            4 -> {
                val endpoint = arg1 as String?
                val response = arg2 as JSONObject
                val activity = owner as ChatActivity
                if (activity.isFinishing || activity.isDestroyed) return Unit
                activity.runOnUiThread(ConfirmDialogTask(endpoint, activity, text as String, payload as HashMap<String, String>, extra as (Any?) -> Any?, response, 3))
                Unit
            }

            5 -> {
                arg1 as Int
                val action = arg2 as Int
                (owner as BottomSheetDialog).dismiss()
                val activity = payload as ChatAdminActivity
                if (activity.isFinishing || activity.isDestroyed) return Unit
                val message = extra as GroupMessagesItem
                when (action) {
                    // Action 1 copies the message text to the clipboard as plain text labelled TXT
                    // and confirms with a long toast.
                    1 -> {
                        val content = message.text
                        val clipboard =
                            activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("TXT", content)
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(activity, 2131951997, Toast.LENGTH_LONG)
                            .show()
                    }
                    2 -> {
                        // Action 2 builds the delete request in this order: the user id from
                        // userPrefs, then the PrefsHelper call on the same map, then the stored
                        // text as id, the message id and the admin flag "1".
                        val params = HashMap<String, String>()
                        val userId = activity.userPrefs.getString("user.id", "")
                        // The assertion throws if the preference lookup yields null.
                        params["meuid"] = userId!!
                        PrefsHelper.putPreference(activity.userPrefs, "token", "", params, "token")
                        params["id"] = text as String
                        params["id_message"] = message.idMessage
                        params["admin"] = "1"
                        // The result is handled by JsonResponseHandler3 kind 3 on the same
                        // activity.
                        activity.postRequest("/mensagens/mdelete", params, JsonResponseHandler3(activity, 3))
                    }
                }
                Unit
            }

            6 -> {
                val endpoint = arg1 as String?
                val response = arg2 as JSONObject
                val activity = owner as ChatAdminActivity
                if (activity.isFinishing || activity.isDestroyed) return Unit
                // Kind 6 is the network-reply path for ChatAdminActivity. Unlike dialog kind 5, it
                // keeps the activity in owner.
                activity.runOnUiThread(ConfirmDialogTask(endpoint, activity, text as String, payload as HashMap<String, String>, extra as (Any?) -> Any?, response, 4))
                Unit
            }

            7 -> {
                val endpoint = arg1 as String?
                val response = arg2 as JSONObject
                val activity = owner as DenouncesActivity
                if (activity.isFinishing || activity.isDestroyed) return Unit
                activity.runOnUiThread(ConfirmDialogTask(endpoint, activity, text as String, payload as HashMap<String, String>, extra as (Any?) -> Any?, response, 5))
                Unit
            }

            8 -> {
                // For kind 8, arg1 is the index of the picked option in the list held in extra.
                // For example, 2 picks the third entry, and an index past the list's end throws
                // IndexOutOfBoundsException.
                arg1 as Int
                arg2 as Int
                (owner as BottomSheetDialog).dismiss()
                // Kind 8 is built with the primary constructor in its own layout: dialog in owner,
                // activity in text, radio button in payload and option list in extra.
                val activity = text as EditProfileActivity
                if (activity.isFinishing || activity.isDestroyed) return Unit
                (payload as RadioButton).text = (extra as List<*>)[arg1] as CharSequence?
                Unit
            }

            9 -> {
                val endpoint = arg1 as String?
                val response = arg2 as JSONObject
                // Kind 9 is the reply path for EditProfileActivity with the activity in owner,
                // whereas dialog kind 8 keeps it in text.
                val activity = owner as EditProfileActivity
                if (activity.isFinishing || activity.isDestroyed) return Unit
                activity.runOnUiThread(ConfirmDialogTask(endpoint, activity, text as String, payload as HashMap<String, String>, extra as (Any?) -> Any?, response, 6))
                Unit
            }

            10 -> {
                val endpoint = arg1 as String?
                val response = arg2 as JSONObject
                val activity = owner as FilterActivity
                if (activity.isFinishing || activity.isDestroyed) return Unit
                activity.runOnUiThread(ConfirmDialogTask(endpoint, activity, text as String, payload as HashMap<String, String>, extra as (Any?) -> Any?, response, 7))
                Unit
            }

            11 -> {
                val endpoint = arg1 as String?
                val response = arg2 as JSONObject
                val activity = owner as FriendsRequestsActivity
                if (activity.isFinishing || activity.isDestroyed) return Unit
                activity.runOnUiThread(ConfirmDialogTask(endpoint, activity, text as String, payload as HashMap<String, String>, extra as (Any?) -> Any?, response, 8))
                Unit
            }

            12 -> {
                val endpoint = arg1 as String?
                val response = arg2 as JSONObject
                val activity = owner as GroupActivity
                if (activity.isFinishing || activity.isDestroyed) return Unit
                // Kind 12 passes index 9 because dialog kinds 1, 5 and 8 come before it.
                activity.runOnUiThread(ConfirmDialogTask(endpoint, activity, text as String, payload as HashMap<String, String>, extra as (Any?) -> Any?, response, 9))
                Unit
            }

            13 -> {
                val endpoint = arg1 as String?
                val response = arg2 as JSONObject
                val activity = owner as GroupsRequestsActivity
                if (activity.isFinishing || activity.isDestroyed) return Unit
                activity.runOnUiThread(ConfirmDialogTask(endpoint, activity, text as String, payload as HashMap<String, String>, extra as (Any?) -> Any?, response, 10))
                Unit
            }

            14 -> {
                val endpoint = arg1 as String?
                val response = arg2 as JSONObject
                val activity = owner as ProfileActivity
                if (activity.isFinishing || activity.isDestroyed) return Unit
                activity.runOnUiThread(ConfirmDialogTask(endpoint, activity, text as String, payload as HashMap<String, String>, extra as (Any?) -> Any?, response, 11))
                Unit
            }

            15 -> {
                val endpoint = arg1 as String?
                val response = arg2 as JSONObject
                val activity = owner as RoomActivity
                if (activity.isFinishing || activity.isDestroyed) return Unit
                activity.runOnUiThread(ConfirmDialogTask(endpoint, activity, text as String, payload as HashMap<String, String>, extra as (Any?) -> Any?, response, 12))
                Unit
            }

            16 -> {
                val endpoint = arg1 as String?
                val response = arg2 as JSONObject
                val activity = owner as SettingsActivity
                if (activity.isFinishing || activity.isDestroyed) return Unit
                activity.runOnUiThread(ConfirmDialogTask(endpoint, activity, text as String, payload as HashMap<String, String>, extra as (Any?) -> Any?, response, 13))
                Unit
            }

            17 -> {
                val endpoint = arg1 as String?
                val response = arg2 as JSONObject
                val activity = owner as TotalBlockActivity
                if (activity.isFinishing || activity.isDestroyed) return Unit
                activity.runOnUiThread(ConfirmDialogTask(endpoint, activity, text as String, payload as Map<String, String>, extra as (Any?) -> Any?, response, 14))
                Unit
            }

            18 -> {
                val endpoint = arg1 as String?
                val response = arg2 as JSONObject
                val fragment = owner as BlockedGroupTabFragment
                // Kind 18 gates on the fragment's timeInterval flag instead of a lifecycle check,
                // and it queues the task only while that flag is false.
                if (!fragment.timeInterval) {
                    // requireActivity throws IllegalStateException when the fragment is not
                    // attached to an activity. Nothing else in this branch guards against that.
                    val activity: Activity = fragment.requireActivity()
                    // Fragment kinds pass the fragment itself as the task's host; only the
                    // runOnUiThread call goes through its activity.
                    activity.runOnUiThread(ConfirmDialogTask(endpoint, fragment, text as String, payload as Map<String, String>, extra as (Any?) -> Any?, response, 15))
                }
                Unit
            }

            19 -> {
                val endpoint = arg1 as String?
                val response = arg2 as JSONObject
                val fragment = owner as GroupsTabFragment
                // Kinds 19 and 20 drop the reply once the fragment reports that its view is
                // destroyed.
                if (fragment.viewDestroyed) return Unit
                fragment.requireActivity().runOnUiThread(ConfirmDialogTask(endpoint, fragment, text as String, payload as HashMap<String, String>, extra as (Any?) -> Any?, response, 16))
                Unit
            }

            20 -> {
                val endpoint = arg1 as String?
                val response = arg2 as JSONObject
                val fragment = owner as DorveLioTabFragment
                if (fragment.isViewDestroyed) return Unit
                // Kind 20 differs from the other response kinds in the type of extra: it takes a
                // DorveLioResultHandler instead of a ResultCallback.
                fragment.requireActivity().runOnUiThread(ConfirmDialogTask(endpoint, fragment, text as String, payload as HashMap<String, String>, extra as DorveLioResultHandler, response, 17))
                Unit
            }

            else -> {
                val endpoint = arg1 as String?
                val response = arg2 as JSONObject
                val fragment = owner as ReceivedTabFragment
                // The fallback branch drops the reply while needsRefresh is true and queues it
                // with index 18 otherwise. Any kind outside the listed values reaches this branch
                // and needs a ReceivedTabFragment in owner.
                if (fragment.needsRefresh) return Unit
                fragment.requireActivity().runOnUiThread(ConfirmDialogTask(endpoint, fragment, text as String, payload as HashMap<String, String>, extra as (Any?) -> Any?, response, 18))
                Unit
            }
        }
    }
}
