/*
 * Handles an entry picked from a message's bottom-sheet menu. It closes the sheet and maps the
 * action code to opening a profile or chat, copying text, showing a second sheet of durations,
 * sending admin requests, or posting a delete. As a (Int, Int) -> Unit it can be passed wherever a
 * two-int callback is expected, and only the second argument chooses what happens. Several actions
 * check the activity's isLocked flag first and show its notice dialog instead of acting.
 */
package app.ui.callbacks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirovan.R
import com.mirovan.ui.activity.ProfileActivity
import com.mirovan.ui.activity.RoomActivity
import com.mirovan.ui.activity.RoomMessagesActivity
import app.ui.adapter.ItemTypeAdapter
import app.model.OptionItem
import app.databinding.ChatDialogBinding
import app.util.ResultUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

class MenuActionHandler(
    private val dialog: BottomSheetDialog,
    private val activity: RoomActivity,
    private val messageId: String,
    private val userId: String,
    private val userName: String,
    private val groupId: String,
    private val clipboardText: String
) : (Int, Int) -> Unit {
    override fun invoke(position: Int, action: Int) {
        // The sheet is dismissed before the finishing check, so it closes even when the activity
        // is going away and no action runs.
        dialog.dismiss()

        if (activity.isFinishing || activity.isDestroyed) return

        // Codes with no branch, such as 3, do nothing beyond dismissing the sheet.
        when (action) {
            1 -> {
                val extras = Bundle()
                // Actions 1 and 7 both pass the user under id_perfil. Only action 1 adds the
                // display name as nm_perfil.
                extras.putString("id_perfil", userId)
                extras.putString("nm_perfil", userName)
                activity.startActivity(
                    Intent(activity, ProfileActivity::class.java).putExtras(
                        extras
                    )
                )
            }

            // This uses the groupId given to the handler, while actions 7 and 10 read
            // activity.groupId instead.
            2 -> ResultUtils.openChat(activity, userId, userName, groupId)

            4 -> {
                val clipboard =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip label is fixed, and only the caller's clipboardText becomes the copied
                // content.
                val clip = ClipData.newPlainText("TXT", clipboardText)
                clipboard.setPrimaryClip(clip)

                Toast.makeText(
                    activity, R.string.s_copy_message, Toast.LENGTH_LONG
                ).show()
            }

            5 -> {
                if (activity.isLocked) {
                    activity.showNoticeDialog()
                } else {
                    if (activity.isFinishing || activity.isDestroyed) return
                    // This local dialog shadows the constructor's sheet, so the duration list and
                    // its callback work on a new sheet while the first one stays dismissed.
                    val dialog = BottomSheetDialog(activity)
                    val view = ChatDialogBinding.inflate(activity.layoutInflater)
                    dialog.setContentView(view.root as LinearLayout)

                    (view.title as TextView).setText(R.string.s_open_dm)

                    val llm = LinearLayoutManager(activity)
                    val recyclerView = view.list as RecyclerView
                    recyclerView.setLayoutManager(llm)

                    // The values come out ascending and distinct: 1, then 2 to 9, then 10 to 60 by
                    // tens, then hours as minutes (2 gives 120, 15 gives 900). That makes 29 items
                    // in all.
                    val items = ArrayList<OptionItem>()

                    var title = activity.getString(R.string.s_block_admin_day)
                    items.add(OptionItem(1, title))
                    for (i in 2..9){
                        title = activity.getString(R.string.s_menu_minutes, i.toString())
                        items.add(OptionItem(i, title))
                    }

                    for (i in 10..60 step 10){
                        title = activity.getString(R.string.s_menu_minutes, i.toString())
                        items.add(OptionItem(i, title))
                    }

                    for (i in 2..15){
                        title = activity.getString(R.string.s_menu_hours, i.toString())
                        items.add(OptionItem(i * 60, title))
                    }

                    // Tapping a duration goes through ActivityActionCallback with this new sheet
                    // and the target user id.
                    val dispatched = ActivityActionCallback(dialog, activity, userId, 23)
                    val adapter = ItemTypeAdapter(-1, items, dispatched)
                    recyclerView.setAdapter(adapter)

                    recyclerView
                        .addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))

                    dialog.show()
                }
            }

            6 -> {
                if (activity.isLocked) {
                    activity.showNoticeDialog()
                } else {
                    // Sends admin action code "6" for the user with no extra payload.
                    activity.sendAdminAction(userId, "6", null)
                }
            }

            7 -> {
                if (activity.isLocked) {
                    activity.showNoticeDialog()
                } else {
                    val extras = Bundle()
                    extras.putString("id_perfil", userId)
                    extras.putString("id_grupo", activity.groupId)

                    activity.startActivity(
                        Intent(
                            activity,
                            RoomMessagesActivity::class.java
                        ).putExtras(extras)
                    )
                }
            }

            8 -> activity.updateReceiver(userId, userName, groupId)

            9 -> {
                // The user is recorded in handledIds and marked deleted locally before the request
                // is posted, so local state changes without waiting for the server's answer.
                activity.handledIds.add(userId)
                activity.markMessageDeleted(userId)

                val params: HashMap<String, String> = HashMap()
                // meuid falls back to an empty string when user.id is absent. PrefsHelper handles
                // the token entry before the id and bloq fields are added.
                params["meuid"] = activity.preferences.getString("user.id", "")!!
                PrefsHelper.putPreference(activity.preferences, "token", "", params, "token")
                params["id"] = userId
                params["bloq"] = "1"

                activity.postRequest("/mensagens/meconversa", params, ActivityJsonHandler(15))
            }

            10 -> {
                // Deleting needs the signed preference. Unsigned users get ResultUtils.show with
                // code 15, and no request is sent.
                if (activity.preferences.getBoolean("signed", false)) {
                    val params: HashMap<String, String> = HashMap()
                    params["meuid"] = activity.preferences.getString("user.id", "")!!
                    PrefsHelper.putPreference(activity.preferences, "token", "", params, "token")
                    params["id_grupo"] = activity.groupId
                    // messageId is read only by this action.
                    params["id_message"] = messageId

                    activity.postRequest("/grupos/mdeletemessage", params, AdminActionCallback(activity, 1))
                } else {
                    ResultUtils.show(activity, 15)
                }
            }
        }
    }
}
