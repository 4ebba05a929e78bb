/*
 * Dispatches two-argument callbacks by caseIndex, so one class serves server replies and
 * bottom-sheet option menus across many screens. In reply cases, dialog holds the activity, owner
 * and payload are passed through unchanged to a DialogTask, and payload must be a one-argument
 * JSON callback. In menu cases, dialog holds the BottomSheetDialog to close, owner holds the
 * screen, and payload holds the tapped item or target id. Menu actions open screens with Bundle
 * extras, copy text, or remove rows locally and then post a form request. Case 3 creates another
 * instance with caseIndex 2, so its server reply comes back through case 2 of this same class.
 */
package app.ui.callbacks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.SharedPreferences
import app.ui.callbacks.PrefsHelper.putPreference
import android.os.Bundle
import android.widget.Toast
import app.dialog.DialogTask
import app.dorvelio.BlockedGroupTabFragment
import app.model.ActionItem
import app.model.GroupMessagesItem
import app.model.GroupsItem
import app.model.MessagesItem
import app.model.ParticipantsItem
import app.model.PeopleNearbyItem
import app.ui.adapter.ItemListAdapter2
import app.ui.adapter.PeopleNearbyAdapter
import app.util.ResultUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mirovan.R
import com.mirovan.ui.activity.AccountActivity
import com.mirovan.ui.activity.AlertsSentActivity
import com.mirovan.ui.activity.BlockAdminActivity
import com.mirovan.ui.activity.BlockedUsersActivity
import com.mirovan.ui.activity.BuyCreditsActivity
import com.mirovan.ui.activity.ChatActivity
import com.mirovan.ui.activity.ChatAdminActivity
import com.mirovan.ui.activity.CheckProfileActivity
import com.mirovan.ui.activity.DenounceActivity
import com.mirovan.ui.activity.DenouncesActivity
import com.mirovan.ui.activity.EditGroupActivity
import com.mirovan.ui.activity.EditProfileActivity
import com.mirovan.ui.activity.ExtractActivity
import com.mirovan.ui.activity.FollowersActivity
import com.mirovan.ui.activity.FriendsActivity
import com.mirovan.ui.activity.FriendsRequestsActivity
import com.mirovan.ui.activity.GroupsRequestsActivity
import com.mirovan.ui.activity.PremiumActivity
import com.mirovan.ui.activity.PremiumFreeActivity
import com.mirovan.ui.activity.ProfileActivity
import com.mirovan.ui.activity.ProfileGroupsActivity
import com.mirovan.ui.activity.RoomActivity
import com.mirovan.ui.activity.RoomDeletedMessagesActivity
import com.mirovan.ui.activity.RoomMessagesActivity
import com.mirovan.ui.activity.TenorActivity
import com.mirovan.ui.activity.TopOnlineActivity
import com.mirovan.ui.activity.TotalBlockActivity
import net.ellazo.ApiClient
import org.json.JSONObject

/**
 * Shared two-argument callback for several screens; [caseIndex] selects the behaviour.
 * Server-response cases receive (response, jsonObject) and hand them to the UI thread,
 * option-menu cases receive (position, action) after the options dialog was closed.
 */
class ActivityActionCallback(
    @JvmField val dialog: Any?,
    @JvmField val owner: Any?,
    @JvmField val payload: Any?,
    @JvmField val caseIndex: Int
) : (Any?, Any?) -> Unit {

    /**
     * Every argument and field is read by an unchecked cast. A caseIndex paired with the wrong
     * argument types throws ClassCastException, and a null where a non-null type is cast throws
     * NullPointerException. caseIndex values outside 0 to 28, negatives included, all fall into
     * the last branch, which treats owner as a BlockedGroupTabFragment.
     */
    override fun invoke(arg1: Any?, arg2: Any?) {
        when (caseIndex) {
            0 -> {
                // arg1 may be null because it is cast to String?. arg2 is cast to a non-null
                // JSONObject, so a null reply body throws here, before the liveness check.
                val cookie = arg1 as String?
                val object_ = arg2 as JSONObject
                // Every server-response case checks that the activity is still alive before
                // posting to the UI thread. A response that arrives after the screen closes is
                // dropped. The last DialogTask argument selects which activity handler runs,
                // for example 1 for this account screen.
                val handler = dialog as AccountActivity
                if (!handler.isFinishing && !handler.isDestroyed) {
                    // The function-type cast only checks at runtime that payload is a one-argument
                    // function, because generic parameter types are erased. A callback expecting
                    // another parameter type fails only when DialogTask invokes it.
                    handler.runOnUiThread(DialogTask(cookie, handler, owner, payload as (JSONObject?) -> Unit, object_, 1))
                }
                return Unit
            }
            1 -> {
                // In this case the chosen option comes from arg2, and arg1 is ignored.
                val id = arg2 as Int
                (dialog as BottomSheetDialog).dismiss()
                // The sheet is dismissed before the liveness check, so it closes even when the
                // activity is already finishing and no action follows.
                val activity = owner as AlertsSentActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // Each `!!` on a ParticipantsItem field throws if that field is null, and
                    // nothing catches it here.
                    val const = payload as ParticipantsItem
                    // Only options 1, 2, 3, 6 and 7 do anything. Any other value just leaves the
                    // sheet closed.
                    when (id) {
                        1 -> activity.openProfile(const.userId!!, const.name!!)
                        2 -> {
                            // Despite its name, this local holds the participant's userId string,
                            // not an Intent.
                            val intent = const.userId!!
                            val bundle = Bundle()
                            bundle.putString("id_perfil", intent)
                            // The holder's value is cast to a non-null String, so an unset group
                            // id throws instead of putting a null extra.
                            bundle.putString("id_grupo", activity.groupIdHolder.value as String)
                            activity.startActivity(Intent(activity, RoomMessagesActivity::class.java).putExtras(bundle))
                        }
                        // Option 3 opens a profile from the item's from and inactive fields
                        // instead of userId and name.
                        3 -> activity.openProfile(const.from!!, const.inactive!!)
                        // Options 6 and 7 call sendAction with the same participant data and
                        // differ only in the code string, "21" or "22".
                        6 -> activity.sendAction(const.userId!!, const.name!!, const.photo!!, "21")
                        7 -> activity.sendAction(const.userId!!, const.name!!, const.photo!!, "22")
                    }
                }
                return Unit
            }
            2 -> {
                // Case 2 is the reply path for the unblock request built in case 3, where owner is
                // the form map and payload is ActivityJsonHandler(1). Its DialogTask id is 2.
                val tag = arg1 as String?
                val id = arg2 as JSONObject
                val handler = dialog as BlockAdminActivity
                if (!handler.isFinishing && !handler.isDestroyed) {
                    handler.runOnUiThread(DialogTask(tag, handler, owner, payload as (JSONObject?) -> Unit, id, 2))
                }
                return Unit
            }
            3 -> {
                // As in case 1, the option number is read from arg2.
                val id = arg2 as Int
                (dialog as BottomSheetDialog).dismiss()
                val activity = owner as BlockAdminActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // The preferences holder's value is cast to SharedPreferences once and reused
                    // for both form fields below.
                    val user = activity.preferences.value as SharedPreferences
                    val const = payload as ParticipantsItem
                    // Only options 1 and 2 are handled. Other values close the sheet with no
                    // effect.
                    when (id) {
                        1 -> {
                            val intent = const.userId!!
                            val name = const.name!!
                            val bundle = Bundle()
                            bundle.putString("id_perfil", intent)
                            bundle.putString("nm_perfil", name)
                            // Profile screens receive the participant as the id_perfil and
                            // nm_perfil extras, the same pair used by the profile actions in cases
                            // 4, 17 and 18.
                            activity.startActivity(Intent(activity, ProfileActivity::class.java).putExtras(bundle))
                        }
                        2 -> {
                            val const_key = const.userId!!
                            val items = activity.items
                            // The list is walked from the last index down, so removeAt never
                            // shifts an entry that is still to be visited. For example, [A, B, A]
                            // with key A removes index 2 and then index 0, notifies the adapter at
                            // 2 and then 0, and leaves [B]. An empty list gives i2 = -1 and skips
                            // the loop.
                            val i2 = items.size - 1
                            if (i2 >= 0) {
                                var i = i2
                                while (true) {
                                    val any = items.get(i) as ParticipantsItem
                                    if (const_key == any.userId) {
                                        items.removeAt(i)
                                        (activity.adapter.value as ItemListAdapter2).notifyItemRemoved(i)
                                    }
                                    // The loop exits by this break once index 0 has been checked.
                                    // Decrementing first would read index -1.
                                    if (i == 0) break
                                    i += -1
                                }
                            }
                            // putPreference receives the preferences, a preference key with an
                            // empty default, the map, and the form field name. The user.id and
                            // token preferences go into the meuid and token fields.
                            val map = HashMap<String, String>()
                            putPreference(user, "user.id", "", map, "meuid")
                            putPreference(user, "token", "", map, "token")
                            map.put("id", const_key)
                            // The row is removed from the local list before this request is sent,
                            // so the list stays shortened whatever the server replies.
                            map.put("acao", "del_block_admin")
                            val request = ActivityJsonHandler(1)
                            // The reply is routed back into this class with caseIndex 2. There,
                            // the activity is checked for liveness, and the map and
                            // ActivityJsonHandler(1) are passed on to DialogTask.
                            val host = ActivityActionCallback(activity, map, request, 2)
                            ApiClient.enqueuePostForm(activity.tag, "/denuncias/madm", map, host)
                        }
                    }
                }
                return Unit
            }
            4 -> {
                // Unlike cases 1 and 3, this case reads the selected option from arg1.
                val model = arg1 as Int
                (dialog as BottomSheetDialog).dismiss()
                val activity = owner as BlockedUsersActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val const = payload as PeopleNearbyItem
                    // Option 0 opens the profile, option 1 unblocks, and any other value returns
                    // after the dismissal.
                    if (model != 0) {
                        if (model != 1) {
                            return Unit
                        }
                        // currentList is copied into a mutable list, edited, and passed to
                        // submitList as a new list rather than being changed in place.
                        val arrayList = (activity.adapter.value as PeopleNearbyAdapter).currentList.toMutableList()
                        // indexOf uses equals and finds only the first matching entry. If the item
                        // is no longer shown, it returns -1 and no request is sent.
                        val i3 = arrayList.indexOf(const)
                        if (i3 == -1) {
                            return Unit
                        }
                        arrayList.removeAt(i3)
                        (activity.adapter.value as PeopleNearbyAdapter).submitList(arrayList)
                        val map = HashMap<String, String>()
                        putPreference(activity.preferences.value as SharedPreferences, "user.id", "", map, "meuid")
                        putPreference(activity.preferences.value as SharedPreferences, "token", "", map, "token")
                        map.put("id", const.id!!)
                        val request = ActivityJsonHandler(2)
                        // JsonResponseHandler2 receives the same path and map used for the
                        // request, plus ActivityJsonHandler(2) and the number 3.
                        val host_v1 = JsonResponseHandler2(activity, "/ubloqueados/mdelbloq", map, request, 3)
                        ApiClient.enqueuePostForm(activity.tag, "/ubloqueados/mdelbloq", map, host_v1)
                    } else {
                        val bundle = Bundle()
                        // Unlike the unblock branch, id and name are passed without `!!`, so null
                        // values become null extras instead of throwing.
                        bundle.putString("id_perfil", const.id)
                        bundle.putString("nm_perfil", const.name)
                        activity.startActivity(Intent(activity, ProfileActivity::class.java).putExtras(bundle))
                    }
                }
                return Unit
            }
            5 -> {
                val tag = arg1 as String?
                val entry = arg2 as JSONObject
                val handler = dialog as BuyCreditsActivity
                if (!handler.isFinishing && !handler.isDestroyed) {
                    // The purchase screen's reply goes to DialogTask with id 3.
                    handler.runOnUiThread(DialogTask(tag, handler, owner, payload as (JSONObject?) -> Unit, entry, 3))
                }
                return Unit
            }
            6 -> {
                val cookie_v2 = arg1 as String?
                val object_v2 = arg2 as JSONObject
                val handler_v2 = dialog as ChatActivity
                if (!handler_v2.isFinishing && !handler_v2.isDestroyed) {
                    // The chat screen's reply uses DialogTask id 4.
                    handler_v2.runOnUiThread(DialogTask(cookie_v2, handler_v2, owner, payload as (JSONObject?) -> Unit, object_v2, 4))
                }
                return Unit
            }
            7 -> {
                val id_v2 = arg2 as Int
                (dialog as BottomSheetDialog).dismiss()
                val activity = owner as ChatActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val const_v2 = payload as GroupMessagesItem
                    // Option 1 copies the message text and option 2 deletes the message. Anything
                    // else returns.
                    if (id_v2 != 1) {
                        if (id_v2 != 2) {
                            return Unit
                        }
                        // A missing "signed" flag defaults to false, so the delete request is only
                        // sent after that flag was stored as true. Otherwise ResultUtils.show is
                        // called with 15.
                        if (activity.preferences.getBoolean("signed", false)) {
                            val map_v2 = HashMap<String, String>()
                            map_v2.put("meuid", activity.preferences.getString("user.id", "")!!)
                            putPreference(activity.preferences, "token", "", map_v2, "token")
                            // The form names the conversation by activity.conversationId and the
                            // message by its idMessage.
                            map_v2.put("id", activity.conversationId)
                            map_v2.put("id_message", const_v2.idMessage)
                            // This request goes through the activity's own postRequest with
                            // JsonResponseHandler3(activity, 2), not through ApiClient.
                            activity.postRequest("/mensagens/mdelete", map_v2, JsonResponseHandler3(activity, 2))
                        } else {
                            ResultUtils.show(activity, 15)
                        }
                    } else {
                        val text = const_v2.text
                        // "clipboard" is the value of Context.CLIPBOARD_SERVICE, so the cast to
                        // ClipboardManager holds on the Android platform.
                        val systemService = activity.getSystemService("clipboard")
                        val manager = systemService as ClipboardManager
                        // The clip is plain text labelled "TXT". Setting it replaces the current
                        // primary clip, and the long toast confirms the copy.
                        val clipData = ClipData.newPlainText("TXT", text)
                        manager.setPrimaryClip(clipData)
                        Toast.makeText(activity, R.string.copied_msg, Toast.LENGTH_LONG).show()
                    }
                }
                return Unit
            }
            8 -> {
                val tag_v2 = arg1 as String?
                val entry_v2 = arg2 as JSONObject
                val handler_v3 = dialog as CheckProfileActivity
                if (!handler_v3.isFinishing && !handler_v3.isDestroyed) {
                    // The profile-check screen has two reply paths: this one uses DialogTask id 5,
                    // and case 9 uses id 6.
                    handler_v3.runOnUiThread(DialogTask(tag_v2, handler_v3, owner, payload as (JSONObject?) -> Unit, entry_v2, 5))
                }
                return Unit
            }
            9 -> {
                val tag_v3 = arg1 as String?
                val entry_v3 = arg2 as JSONObject
                val dialog_v2 = dialog as CheckProfileActivity
                if (!dialog_v2.isFinishing && !dialog_v2.isDestroyed) {
                    // Same activity type as case 8. Only the DialogTask id, 6, tells the two
                    // replies apart.
                    dialog_v2.runOnUiThread(DialogTask(tag_v3, dialog_v2, owner, payload as (JSONObject?) -> Unit, entry_v3, 6))
                }
                return Unit
            }
            10 -> {
                val cookie_v3 = arg1 as String?
                val object_v3 = arg2 as JSONObject
                val handler_v4 = dialog as DenounceActivity
                if (!handler_v4.isFinishing && !handler_v4.isDestroyed) {
                    // The report screen's reply uses DialogTask id 7.
                    handler_v4.runOnUiThread(DialogTask(cookie_v3, handler_v4, owner, payload as (JSONObject?) -> Unit, object_v3, 7))
                }
                return Unit
            }
            11 -> {
                val id_v4 = arg2 as Int
                (dialog as BottomSheetDialog).dismiss()
                val dialog_v3 = owner as DenouncesActivity
                if (!dialog_v3.isFinishing && !dialog_v3.isDestroyed) {
                    val const_v3 = payload as ActionItem
                    // The three texts are declared without a value. Every branch that reaches
                    // showActionDialog assigns all three, and every other branch returns first, so
                    // no text is read before it is set.
                    val message_v4: String
                    val title: String
                    val negativeButton: String
                    // Options 5 to 8 act at once and return. Options 1, 2, 4 and 9 to 12 go
                    // through the confirmation dialog. Option 3 and any unknown value fall to else
                    // and do nothing.
                    when (id_v4) {
                        1 -> {
                            // The confirmation texts are literal Portuguese strings, not string
                            // resources, except the button text for option 11.
                            message_v4 = "Tem certeza que deseja excluir a foto?"
                            title = "Excluir foto"
                            negativeButton = "Excluir foto"
                        }
                        2 -> {
                            message_v4 = "Tem certeza que deseja fazer o bloqueio individual?"
                            title = "Bloquear"
                            negativeButton = "Bloqueio individual"
                        }
                        // Options 4 and 10 build the same texts. They differ only in the id passed
                        // to showActionDialog.
                        4 -> {
                            message_v4 = "Bloquear ${const_v3.name} em todo aplicativo?"
                            title = "Bloquear"
                            negativeButton = "Bloqueio total"
                        }
                        5 -> {
                            // Option 5 opens the reported account by aid and name, without a
                            // confirmation step.
                            dialog_v3.openProfile(const_v3.aid, const_v3.name)
                            return Unit
                        }
                        6 -> {
                            val id_v5 = const_v3.aid
                            val photo = const_v3.photoUrl2
                            // Options 6 and 7 call sendGroupAction with the account's aid, name
                            // and photoUrl2, differing only in the code "21" or "22".
                            dialog_v3.sendGroupAction(id_v5, const_v3.name, photo, "21")
                            return Unit
                        }
                        7 -> {
                            val id_v6 = const_v3.aid
                            val f_photo = const_v3.photoUrl2
                            dialog_v3.sendGroupAction(id_v6, const_v3.name, f_photo, "22")
                            return Unit
                        }
                        8 -> {
                            val bundle2 = Bundle()
                            bundle2.putString("id_cv", const_v3.aid)
                            bundle2.putString("nome", const_v3.name)
                            bundle2.putString("abs_ft", const_v3.photoUrl2)
                            // Option 8 opens the admin chat with the id_cv, nome and abs_ft
                            // extras, taken from aid, name and photoUrl2.
                            dialog_v3.startActivity(Intent(dialog_v3, ChatAdminActivity::class.java).putExtras(bundle2))
                            return Unit
                        }
                        9 -> {
                            message_v4 = "Bloquear admin ${const_v3.name}?"
                            title = "Bloquear"
                            negativeButton = "Bloquear admin"
                        }
                        10 -> {
                            message_v4 = "Bloquear ${const_v3.name} em todo aplicativo?"
                            title = "Bloquear"
                            negativeButton = "Bloqueio total"
                        }
                        11 -> {
                            // Only this option takes its button text from a string resource, so
                            // that label follows the app's localization.
                            negativeButton = dialog_v3.getString(R.string.title_top_online)
                            message_v4 = "Zerar top online de ${const_v3.name}?"
                            title = "Zerar"
                        }
                        12 -> {
                            message_v4 = "Bloquear robô para ${const_v3.name}?"
                            title = "Bloquear"
                            negativeButton = "Bloquear robô"
                        }
                        else -> return Unit
                    }
                    // The option id is passed along with the texts, so options that share texts,
                    // such as 4 and 10, still reach showActionDialog as different calls.
                    dialog_v3.showActionDialog(id_v4, title, message_v4, negativeButton, const_v3)
                }
                return Unit
            }
            12 -> {
                val tag_v3 = arg1 as String?
                val entry_v3 = arg2 as JSONObject
                val handler_v5 = dialog as EditGroupActivity
                if (!handler_v5.isFinishing && !handler_v5.isDestroyed) {
                    // The group-edit screen's reply uses DialogTask id 8.
                    handler_v5.runOnUiThread(DialogTask(tag_v3, handler_v5, owner, payload as (JSONObject?) -> Unit, entry_v3, 8))
                }
                return Unit
            }
            13 -> {
                val cookie_v4 = arg1 as String?
                val object_v4 = arg2 as JSONObject
                val handler_v6 = dialog as EditProfileActivity
                if (!handler_v6.isFinishing && !handler_v6.isDestroyed) {
                    // The profile-edit screen's reply uses DialogTask id 9.
                    handler_v6.runOnUiThread(DialogTask(cookie_v4, handler_v6, owner, payload as (JSONObject?) -> Unit, object_v4, 9))
                }
                return Unit
            }
            14 -> {
                val cookie_v5 = arg1 as String?
                val object_v5 = arg2 as JSONObject
                val handler_v7 = dialog as ExtractActivity
                if (!handler_v7.isFinishing && !handler_v7.isDestroyed) {
                    // The statement screen's reply uses DialogTask id 10.
                    handler_v7.runOnUiThread(DialogTask(cookie_v5, handler_v7, owner, payload as (JSONObject?) -> Unit, object_v5, 10))
                }
                return Unit
            }
            15 -> {
                val cookie_v6 = arg1 as String?
                val object_v6 = arg2 as JSONObject
                val handler_v8 = dialog as FollowersActivity
                if (!handler_v8.isFinishing && !handler_v8.isDestroyed) {
                    // The followers screen's reply uses DialogTask id 11.
                    handler_v8.runOnUiThread(DialogTask(cookie_v6, handler_v8, owner, payload as (JSONObject?) -> Unit, object_v6, 11))
                }
                return Unit
            }
            16 -> {
                val cookie_v7 = arg1 as String?
                val object_v7 = arg2 as JSONObject
                val handler_v9 = dialog as FriendsActivity
                if (!handler_v9.isFinishing && !handler_v9.isDestroyed) {
                    // The friends screen's reply uses DialogTask id 12.
                    handler_v9.runOnUiThread(DialogTask(cookie_v7, handler_v9, owner, payload as (JSONObject?) -> Unit, object_v7, 12))
                }
                return Unit
            }
            17 -> {
                // Like case 4, this menu reads its option from arg1.
                val id_v8 = arg1 as Int
                (dialog as BottomSheetDialog).dismiss()
                val dialog_v4 = owner as FriendsRequestsActivity
                if (!dialog_v4.isFinishing && !dialog_v4.isDestroyed) {
                    val const_v4 = payload as MessagesItem
                    // Only items of type 1 get any action. For other types, the sheet closes and
                    // nothing else happens.
                    if (const_v4.type != 1) {
                        return Unit
                    }
                    when (id_v8) {
                        0 -> {
                            // Options 0 and 1 both call removeRequest on the same item and differ
                            // only in the verb string, "aceitar" or "recusar".
                            dialog_v4.removeRequest(const_v4, "aceitar")
                            return Unit
                        }
                        1 -> {
                            dialog_v4.removeRequest(const_v4, "recusar")
                            return Unit
                        }
                        2 -> {
                            val name = const_v4.name
                            val uid = const_v4.uid
                            // Option 2 opens a chat through ResultUtils.openChat with the
                            // requester's uid, name and photo.
                            ResultUtils.openChat(dialog_v4, uid, name, const_v4.photo)
                            return Unit
                        }
                        3 -> {
                            // Despite their names, these locals hold the requester's name and uid
                            // strings, which become the profile extras.
                            val activity_v2 = const_v4.name
                            val intent_v2 = const_v4.uid
                            val bundle_v2 = Bundle()
                            bundle_v2.putString("id_perfil", intent_v2)
                            bundle_v2.putString("nm_perfil", activity_v2)
                            val intent2_v2 = Intent(dialog_v4, ProfileActivity::class.java)
                            intent2_v2.putExtras(bundle_v2)
                            dialog_v4.startActivity(intent2_v2)
                            return Unit
                        }
                    }
                }
                return Unit
            }
            18 -> {
                // This option also comes from arg1.
                val id_v9 = arg1 as Int
                (dialog as BottomSheetDialog).dismiss()
                val dialog_v5 = owner as GroupsRequestsActivity
                if (!dialog_v5.isFinishing && !dialog_v5.isDestroyed) {
                    val const_v5 = payload as GroupsItem
                    if (id_v9 != 0) {
                        // Options 1 to 3 map to the codes "9", "10" and "11". For example, option
                        // 2 sends "10" to removeRequest. Any other non-zero option returns without
                        // a request.
                        val f_id = when (id_v9) {
                            1 -> "9"
                            2 -> "10"
                            3 -> "11"
                            else -> return Unit
                        }
                        dialog_v5.removeRequest(const_v5, f_id)
                    } else {
                        // Option 0 opens the requester's profile. id and name are not null-checked
                        // here, so a null value becomes a null extra.
                        val bundle_v3 = Bundle()
                        bundle_v3.putString("id_perfil", const_v5.id)
                        bundle_v3.putString("nm_perfil", const_v5.name)
                        val intent2_v3 = Intent(dialog_v5, ProfileActivity::class.java)
                        intent2_v3.putExtras(bundle_v3)
                        dialog_v5.startActivity(intent2_v3)
                    }
                }
                return Unit
            }
            19 -> {
                val cookie_v8 = arg1 as String?
                val object_v8 = arg2 as JSONObject
                val handler_v10 = dialog as PremiumActivity
                if (!handler_v10.isFinishing && !handler_v10.isDestroyed) {
                    // The premium screen's reply uses DialogTask id 13.
                    handler_v10.runOnUiThread(DialogTask(cookie_v8, handler_v10, owner, payload as (JSONObject?) -> Unit, object_v8, 13))
                }
                return Unit
            }
            20 -> {
                val tag_v4 = arg1 as String?
                val entry_v4 = arg2 as JSONObject
                val handler_v11 = dialog as PremiumFreeActivity
                if (!handler_v11.isFinishing && !handler_v11.isDestroyed) {
                    // The free-premium screen's reply uses DialogTask id 14.
                    handler_v11.runOnUiThread(DialogTask(tag_v4, handler_v11, owner, payload as (JSONObject?) -> Unit, entry_v4, 14))
                }
                return Unit
            }
            21 -> {
                val cookie_v9 = arg1 as String?
                val object_v9 = arg2 as JSONObject
                val handler_v12 = dialog as ProfileGroupsActivity
                if (!handler_v12.isFinishing && !handler_v12.isDestroyed) {
                    // The profile-groups screen's reply uses DialogTask id 15.
                    handler_v12.runOnUiThread(DialogTask(cookie_v9, handler_v12, owner, payload as (JSONObject?) -> Unit, object_v9, 15))
                }
                return Unit
            }
            22 -> {
                val cookie_v10 = arg1 as String?
                val object_v10 = arg2 as JSONObject
                val handler_v13 = dialog as RoomActivity
                if (!handler_v13.isFinishing && !handler_v13.isDestroyed) {
                    // The room screen's reply uses DialogTask id 16. Case 23 handles that same
                    // screen's block-time menu.
                    handler_v13.runOnUiThread(DialogTask(cookie_v10, handler_v13, owner, payload as (JSONObject?) -> Unit, object_v10, 16))
                }
                return Unit
            }
            23 -> {
                // Here the Int in arg2 is used directly as the block time, not as an option
                // number. A value of 30 is sent as "30", and nothing checks its range.
                val const_v6 = arg2 as Int
                (dialog as BottomSheetDialog).dismiss()
                val dialog_v6 = owner as RoomActivity
                if (!dialog_v6.isFinishing && !dialog_v6.isDestroyed) {
                    val map_v3 = HashMap<String, String>()
                    map_v3.put("block_time", const_v6.toString())
                    // payload is the target's id string. It is passed with action code "15" and
                    // the block_time field to the room's sendAdminAction.
                    dialog_v6.sendAdminAction(payload as String, "15", map_v3)
                }
                return Unit
            }
            24 -> {
                val tag_v6 = arg1 as String?
                val entry_v6 = arg2 as JSONObject
                val dialog_v7 = dialog as RoomDeletedMessagesActivity
                if (!dialog_v7.isFinishing && !dialog_v7.isDestroyed) {
                    // The deleted-messages screen's reply uses DialogTask id 17.
                    dialog_v7.runOnUiThread(DialogTask(tag_v6, dialog_v7, owner, payload as (JSONObject?) -> Unit, entry_v6, 17))
                }
                return Unit
            }
            25 -> {
                val tag_v7 = arg1 as String?
                val entry_v7 = arg2 as JSONObject
                val dialog_v8 = dialog as RoomMessagesActivity
                if (!dialog_v8.isFinishing && !dialog_v8.isDestroyed) {
                    // The room-messages screen's reply uses DialogTask id 18.
                    dialog_v8.runOnUiThread(DialogTask(tag_v7, dialog_v8, owner, payload as (JSONObject?) -> Unit, entry_v7, 18))
                }
                return Unit
            }
            26 -> {
                val tag_v5 = arg1 as String?
                val entry_v5 = arg2 as JSONObject
                val handler_v14 = dialog as TenorActivity
                if (!handler_v14.isFinishing && !handler_v14.isDestroyed) {
                    // The GIF search screen's reply uses DialogTask id 19.
                    handler_v14.runOnUiThread(DialogTask(tag_v5, handler_v14, owner, payload as (JSONObject?) -> Unit, entry_v5, 19))
                }
                return Unit
            }
            27 -> {
                val cookie_v11 = arg1 as String?
                val object_v11 = arg2 as JSONObject
                val handler_v15 = dialog as TopOnlineActivity
                if (!handler_v15.isFinishing && !handler_v15.isDestroyed) {
                    // The top-online screen's reply uses DialogTask id 20.
                    handler_v15.runOnUiThread(DialogTask(cookie_v11, handler_v15, owner, payload as (JSONObject?) -> Unit, object_v11, 20))
                }
                return Unit
            }
            28 -> {
                // The total-block menu reads its option from arg2 and handles options 1, 4, 6 and
                // 7.
                val id_v11 = arg2 as Int
                val dialog_v8 = dialog as BottomSheetDialog
                dialog_v8.dismiss()
                val dialog_v9 = owner as TotalBlockActivity
                if (!dialog_v9.isFinishing && !dialog_v9.isDestroyed) {
                    val const_v7 = payload as ParticipantsItem
                    when (id_v11) {
                        1 -> {
                            val intent_v3 = const_v7.userId!!
                            val activity_v4 = const_v7.name!!
                            dialog_v9.openProfile(intent_v3, activity_v4)
                            return Unit
                        }
                        4 -> {
                            val const_key_v2 = const_v7.userId!!
                            val items_v3 = dialog_v9.items
                            // Same backward removal as in case 3: every row with the same userId
                            // is removed and notified at its own index, and an empty list skips
                            // the loop.
                            val i2_v3 = items_v3.size - 1
                            if (i2_v3 >= 0) {
                                var i_v3 = i2_v3
                                while (true) {
                                    val any_v2 = items_v3.get(i_v3) as ParticipantsItem
                                    if (const_key_v2 == any_v2.userId) {
                                        items_v3.removeAt(i_v3)
                                        dialog_v9.adapter.value.notifyItemRemoved(i_v3)
                                    }
                                    if (i_v3 == 0) break
                                    i_v3 += -1
                                }
                            }
                            // meuid and token come from the screen's shared preferences with empty
                            // defaults, id is the removed user, and acao is "del_total".
                            val map_v4 = hashMapOf(
                                Pair("meuid", dialog_v9.getSharedPrefs().getString("user.id", "")!!),
                                Pair("token", dialog_v9.getSharedPrefs().getString("token", "")!!),
                                Pair("id", const_key_v2),
                                Pair("acao", "del_total"))
                            // Unlike case 3, the reply is handled by ActivityJsonHandler(17)
                            // through the activity's postRequest, not by a chained
                            // ActivityActionCallback.
                            dialog_v9.postRequest("/denuncias/madm", map_v4, ActivityJsonHandler(17))
                            return Unit
                        }
                        6 -> {
                            val f_chatId = const_v7.userId!!
                            val f_otherName = const_v7.name!!
                            val f_photo_v2 = const_v7.photo!!
                            // Options 6 and 7 pass the same participant data to performGroupAction
                            // with code "21" or "22".
                            dialog_v9.performGroupAction(f_chatId, f_otherName, f_photo_v2, "21")
                            return Unit
                        }
                        7 -> {
                            val f_chatId_v2 = const_v7.userId!!
                            val f_otherName_v2 = const_v7.name!!
                            val blocked_v2 = const_v7.photo!!
                            dialog_v9.performGroupAction(f_chatId_v2, f_otherName_v2, blocked_v2, "22")
                            return Unit
                        }
                        else -> return Unit
                    }
                }
                return Unit
            }
            else -> {
                // The last branch serves a fragment and reads its option from arg2.
                val id_v3 = arg2 as Int
                (dialog as BottomSheetDialog).dismiss()
                val dialog_v3 = owner as BlockedGroupTabFragment
                // A fragment has no isFinishing or isDestroyed, so its timeInterval flag is tested
                // instead. When the flag is true, nothing runs after the dismissal.
                if (!dialog_v3.timeInterval) {
                    // The fragment's preferences object is read once and later used for the
                    // request fields and for performAction.
                    val objects_v3 = dialog_v3.preferences
                    val const_v3 = payload as ParticipantsItem
                    when (id_v3) {
                        1 -> {
                            val intent_v2 = const_v3.userId!!
                            val activity_v3 = const_v3.name!!
                            // Option 1 delegates to the fragment's openProfile with userId and
                            // name.
                            dialog_v3.openProfile(intent_v2, activity_v3)
                            return Unit
                        }
                        2 -> {
                            val const_key_v3 = const_v3.userId!!
                            val intent2_v4 = Bundle()
                            // Same extras as the room-messages action in case 1, but the fragment
                            // starts the activity through startActivity with its own context.
                            intent2_v4.putString("id_perfil", const_key_v3)
                            intent2_v4.putString("id_grupo", dialog_v3.groupId)
                            // requireContext throws if the fragment is not attached. That cannot
                            // happen inside this branch only if timeInterval guarantees
                            // attachment, which this code does not show.
                            val context = dialog_v3.requireContext()
                            dialog_v3.startActivity(Intent(context, RoomMessagesActivity::class.java).putExtras(intent2_v4))
                            return Unit
                        }
                        4 -> {
                            val const_key_v4 = const_v3.userId!!
                            val items_v3_v2 = dialog_v3.items
                            // Same backward removal as in cases 3 and 28, except the fragment's
                            // adapter is used directly without a holder.
                            val i2_v8 = items_v3_v2.size - 1
                            if (i2_v8 >= 0) {
                                var i_v8 = i2_v8
                                while (true) {
                                    val any_v7 = items_v3_v2.get(i_v8) as ParticipantsItem
                                    if (const_key_v4 == any_v7.userId) {
                                        items_v3_v2.removeAt(i_v8)
                                        dialog_v3.adapter.notifyItemRemoved(i_v8)
                                    }
                                    if (i_v8 == 0) break
                                    i_v8 += -1
                                }
                            }
                            // Here meuid carries the removed participant's userId, and the stored
                            // user.id goes into id_admin. Together with id_grupo, token and acao
                            // "8", these fields are posted to the group-action path.
                            val map_v6 = hashMapOf(
                                Pair("id_grupo", dialog_v3.groupId),
                                Pair("token", objects_v3.getString("token", "")!!),
                                Pair("meuid", const_key_v4),
                                Pair("acao", "8"),
                                Pair("id_admin", objects_v3.getString("user.id", "")!!))
                            dialog_v3.postRequest("/grupos/macao", map_v6, ActivityJsonHandler(18))
                            return Unit
                        }
                        5 -> {
                            // Option 5 only shows the participant's inactive text in a long toast.
                            Toast.makeText(dialog_v3.requireContext(), const_v3.inactive, Toast.LENGTH_LONG).show()
                            return Unit
                        }
                        6 -> {
                            val chatId_v7 = const_v3.userId!!
                            val otherName_v7 = const_v3.name!!
                            val photo = const_v3.photo!!
                            // Options 6 and 7 give performAction the preferences plus the
                            // participant's id, name and photo, with code "21" or "22". Any other
                            // option returns.
                            dialog_v3.performAction(objects_v3, chatId_v7, otherName_v7, photo, "21")
                            return Unit
                        }
                        7 -> {
                            val chatId_v9 = const_v3.userId!!
                            val otherName_v6 = const_v3.name!!
                            val page_v3 = const_v3.photo!!
                            dialog_v3.performAction(objects_v3, chatId_v9, otherName_v6, page_v3, "22")
                            return Unit
                        }
                        else -> return Unit
                    }
                }
                return Unit
            }
        }
    }

}
