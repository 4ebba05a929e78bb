/*
 * Routes one result object to one of several screen-specific handlers, chosen by the integer kind
 * given at construction. Each handler casts owner, payload and the invoke argument to the types
 * that branch expects, so the kind, the two constructor objects and the value passed to invoke
 * must match each other. The handlers clear saved session values and sign out, open a profile or
 * chat for a picked participant, copy a message id onto a group message item, bind a profile or
 * group page from a JSON response, show a toast with a count, or delete storage entries named in a
 * JSON response. Most handlers skip their UI work once the activity is finishing or destroyed, and
 * several send caught exceptions to Crashlytics instead of rethrowing them.
 */
package app.ui.callbacks

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.FirebaseAuth
import com.mirovan.R
import com.mirovan.ui.activity.AccountActivity
import com.mirovan.ui.activity.AdministrationActivity
import com.mirovan.ui.activity.CheckProfileActivity
import com.mirovan.ui.activity.GroupActivity
import com.mirovan.ui.activity.RoomActivity
import com.mirovan.ui.fragment.EncountersFragment

import app.databinding.DialogBinding
import app.model.GroupMessagesItem
import app.model.ParticipantsItem
import app.ui.adapter.ActionClickListener
import app.ui.adapter.ActivityClickListener
import app.ui.adapter.ClickDispatcher
import app.util.ResultUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * Callback shared by several screens; [kind] selects the handler,
 * [owner] and [payload] are the objects that handler works on.
 */
class JsonCallback(
    val kind: Int,
    val owner: Any?,
    val payload: Any?,
) : (Any?) -> Any {
    /**
     * The function type makes the callback usable as a plain lambda; the argument p1 carries the
     * result being handled, and its expected type depends on kind.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
                0 -> {
                // Kind 0: owner must be an AccountActivity and payload its SharedPreferences; p1
                // is not read.
                val activity = owner as AccountActivity
                val settings = payload as SharedPreferences
                // User id and token are written as empty strings rather than removed, so later
                // reads find the keys present but empty.
                val emailEditor: SharedPreferences.Editor = settings.edit()
                    emailEditor.putString("user.id", "")
                    emailEditor.putString("token", "")
                    // The four refresh flags are set so that each listed section is marked for
                    // reloading on its next use.
                    emailEditor.putBoolean("refresh.encounters", true)
                    emailEditor.putBoolean("refresh.people", true)
                    emailEditor.putBoolean("refresh.liked.you", true)
                    emailEditor.putBoolean("refresh.messages", true)
                    // apply() writes the in-memory change at once and saves it to disk in the
                    // background, so the sign-out steps below do not wait on storage.
                    emailEditor.apply()
                // Sign out of Facebook
                if (com.facebook.FacebookSdk.isInitialized()) {
                    // The Facebook logout runs only when its SDK has been initialized in this
                    // process.
                    com.facebook.login.LoginManager.getInstance().logOut()
                }
                FirebaseAuth.getInstance().signOut()
                // "notification" is the value of Context.NOTIFICATION_SERVICE; cancelAll removes
                // every notification this app has posted.
                val manNots = activity.getSystemService("notification") as NotificationManager
                manNots.cancelAll()
                // finish() runs after the ResultUtils call, so this activity is closed whatever
                // that call does.
                ResultUtils.finishToRoot(activity, true)
                activity.finish()
            }

                1 -> {
                // Kinds 1 and 6 expect p1 to be the picked ParticipantsItem and owner the sheet
                // showing the list; the sheet is dismissed before the activity check, so it closes
                // even when no profile is opened.
                val item = p1 as ParticipantsItem
                (owner as BottomSheetDialog).dismiss()
                val activity = payload as AdministrationActivity
                // The isFinishing and isDestroyed branches do nothing on purpose, so navigation
                // starts only from a live activity.
                when {
                    activity.isFinishing -> {
                    }
                    activity.isDestroyed -> {
                    }
                    else -> {
                        // userId and name must be non-null here; the !! operator throws a
                        // NullPointerException otherwise, and that exception is not caught.
                        val uid: String = item.userId!!
                        val name: String = item.name!!
                        activity.openProfile(uid, name)
                    }
                }
            }

                2 -> {
                val item = payload as GroupMessagesItem
                // Kind 2: payload is the GroupMessagesItem to update and p1 the server's JSON
                // reply.
                val json: JSONObject = p1 as JSONObject
                when {
                    // When the reply has no "id_message" key, the item is left as it was.
                    !json.has("id_message") -> {
                    }
                    else -> {
                        try {
                            val id_message: String = json.getString("id_message")
                            item.idMessage = id_message
                        } catch (err: Exception) {
                            // A failed read is only recorded, so the item keeps its old idMessage.
                            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(err)
                        }
                    }
                }
            }

                3 -> {
                val activity = owner as CheckProfileActivity
                val json: JSONObject = p1 as JSONObject
                when {
                    // org.json's isNull is true both when "error" is missing and when it holds
                    // JSON null, so either case counts as success and the profile is bound with
                    // the Bitmap passed as payload.
                    json.isNull("error") -> {
                        activity.bindProfile(false, payload as Bitmap, null, true, json)
                    }
                    else -> {
                        val binding = activity.binding
                        // The progress bar is hidden on the error path before the lifecycle check,
                        // so it is hidden even when no dialog can be shown.
                        binding.progress.visibility = View.GONE
                        when {
                            activity.isFinishing -> {
                            }
                            activity.isDestroyed -> {
                            }
                            else -> {
                                // The error dialog is built from DialogBinding: a placeholder
                                // image, the error title and text, and an OK button whose listener
                                // is given this dialog.
                                val dialog = BottomSheetDialog(activity)
                                val dialogBinding: DialogBinding = DialogBinding.inflate(activity.getLayoutInflater())
                                dialog.setContentView(dialogBinding.root as LinearLayout)
                                val image: ImageView = dialogBinding.icon as ImageView
                                image.setImageResource(R.drawable.img_no_profile)
                                image.visibility = View.VISIBLE
                                val title: TextView = dialogBinding.title as TextView
                                title.setText(R.string.profile_check_profile_error_title)
                                val message: TextView = dialogBinding.message as TextView
                                message.setText(R.string.profile_check_profile_error)
                                val button: MaterialButton = dialogBinding.positiveButton as MaterialButton
                                button.setText(R.string.action_ok)
                                button.setOnClickListener(DialogDismissClickListener(dialog, 4))
                                dialog.show()
                            }
                        }
                    }
                }
            }

                4 -> {
                val code: String = owner as String
                val res: JSONObject = p1 as JSONObject
                when {
                    // Kind 4 acts only when the owner string equals "12"; for any other code the
                    // reply is ignored.
                    code != "12" -> {
                    }
                    else -> {
                        val activity = payload as GroupActivity
                        // The progress bar is hidden before the lifecycle check, so it is hidden
                        // even when no toast is shown.
                        activity.binding.progress.visibility = View.GONE
                        try {
                            when {
                                activity.isFinishing -> {
                                }
                                activity.isDestroyed -> {
                                }
                                else -> {
                                    // getString throws when "total" is missing, which the catch
                                    // below records; the toast then does not appear.
                                    Toast.makeText(activity, "${activity.getString(R.string.notice_item_added)}: ${res.getString("total")}", Toast.LENGTH_LONG).show()
                                }
                            }
                        } catch (err: Exception) {
                            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(err)
                        }
                    }
                }
            }

                5 -> {
                val activity = owner as GroupActivity
                val res: JSONObject = p1 as JSONObject
                val settings = payload as SharedPreferences
                val gid: String = activity.groupId
                val gname: String = activity.groupName
                try {
                    when {
                        // Kind 5 binds the group page from the reply; any error value makes the
                        // activity ask for confirmation instead of binding.
                        res.isNull("error") -> {
                            // chat counts as enabled only for the string "1"; a missing, null or
                            // other value gives false.
                            val is_chat: Boolean = when {
                                res.isNull("chat") -> false
                                else -> res.getString("chat") == "1"
                            }
                            val param_uid: String = res.getString("uid")
                            val is_admin: Boolean = res.getString("admin") == "1"
                            val binding = activity.binding
                            val img: ImageView = binding.groupImage
                            // Glide loads the "ft" URL into the group image with a circular crop.
                            com.bumptech.glide.Glide.with(img).load(res.getString("ft")).circleCrop().into(binding.groupImage)
                            binding.groupImage.setOnClickListener(ClickDispatcher(20, res, activity))
                            binding.actionButton.setOnClickListener(ActionClickListener(activity, settings, gid, 11))
                            binding.description.setText(res.getString("des"))
                            binding.description.setOnClickListener(ActivityClickListener(2))
                            val supportActionBar: androidx.appcompat.app.ActionBar? = activity.supportActionBar
                            when {
                                // With no action bar, the title step is skipped, and the name
                                // still reaches nameText below.
                                supportActionBar == null -> {
                                }
                                else -> supportActionBar.title = res.getString("name").toString()
                            }
                            binding.nameText.setText(res.getString("name"))
                            binding.nameText.setOnClickListener(ActivityClickListener(2))
                            binding.inviteButton.setOnClickListener(GroupInviteClickListener(activity, settings, is_chat, gid, gname, is_admin, param_uid))
                            val txtOne: String = activity.getString(R.string.group_created)
                            binding.createdText.setText("$txtOne ${res.getString("nm")}")
                            binding.localText.setText(res.getString("u_local"))
                            // Each optional key below decides one button: when the key is missing
                            // or null the button is hidden, otherwise it gets a
                            // GroupNavClickListener for this group.
                            when {
                                res.isNull("editar") -> binding.editButton.visibility = View.GONE
                                else -> binding.editButton.setOnClickListener(GroupNavClickListener(activity, gid, 2))
                            }
                            when {
                                res.isNull("blocked_users") -> binding.blockedUsersButton.visibility = View.GONE
                                else -> binding.blockedUsersButton.setOnClickListener(GroupNavClickListener(activity, gid, 3))
                            }
                            when {
                                res.isNull("deleted") -> binding.deletedButton.visibility = View.GONE
                                else -> binding.deletedButton.setOnClickListener(GroupNavClickListener(activity, gid, 0))
                            }
                            when {
                                res.isNull("alert_sent") -> binding.alertsButton.visibility = View.GONE
                                else -> binding.alertsButton.setOnClickListener(GroupNavClickListener(activity, gid, 1))
                            }
                            when {
                                is_chat -> {
                                    binding.vpSwitch.visibility = View.GONE
                                }
                                else -> {
                                    // The switch is checked only when "vp" is present and equals
                                    // "0": "0" gives checked, while "1" or a missing key gives
                                    // unchecked.
                                    val check: Boolean = res.has("vp") && res.getString("vp") == "0"
                                    binding.vpSwitch.setChecked(check)
                                    // The checked state is set before this listener is attached,
                                    // so the initial value is not reported to the
                                    // GroupSwitchListener created here.
                                    binding.vpSwitch.setOnCheckedChangeListener(GroupSwitchListener(activity, settings, gid))
                                }
                            }
                            // Content becomes visible only after every field is bound; if any
                            // getString throws first, both visibility changes are skipped.
                            binding.progress.visibility = View.GONE
                            binding.content.visibility = View.VISIBLE
                        }
                        else -> {
                            activity.showConfirmDialog()
                        }
                    }
                } catch (err: Exception) {
                    // Exceptions from any step of the binding are recorded, not rethrown, so the
                    // callback still returns normally.
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(err)
                }
            }

                6 -> {
                // Kind 6 matches kind 1, but opens a chat from a RoomActivity and also needs a
                // non-null photo.
                val item = p1 as ParticipantsItem
                (owner as BottomSheetDialog).dismiss()
                val activity = payload as RoomActivity
                when {
                    activity.isFinishing -> {
                    }
                    activity.isDestroyed -> {
                    }
                    else -> {
                        val uid1: String = item.userId!!
                        val name1: String = item.name!!
                        // userId, name and photo must all be non-null; !! throws otherwise.
                        ResultUtils.openChat(activity, uid1, name1, item.photo!!)
                    }
                }
            }

                else -> {
                // Every kind not listed above, negative values included, lands here; owner must be
                // an EncountersFragment and payload a Context.
                val fragment = owner as EncountersFragment
                val json: JSONObject = p1 as JSONObject
                try {
                    when {
                        json.isNull("cache_dirs") -> {
                        }
                        else -> {
                            val array: JSONArray = json.getJSONArray("cache_dirs")
                            // The range 0..length-1 visits each index, for example length 3 gives
                            // indices 0, 1 and 2, and an empty array gives 0..-1, which runs no
                            // iterations.
                            val n = array.length() - 1
                            for (i in 0..n) {
                                val cache_dir: String = array.getString(i)
                                // Cache entries are passed with false and the data entries below
                                // with true, so deleteStorageEntry can treat the two lists
                                // differently.
                                EncountersFragment.deleteStorageEntry(cache_dir, payload as Context, false)
                            }
                        }
                    }
                    when {
                        json.isNull("data_dirs") -> {
                        }
                        else -> {
                            val array: JSONArray = json.getJSONArray("data_dirs")
                            val n1 = array.length() - 1
                            for (i in 0..n1) {
                                val cache_dir: String = array.getString(i)
                                // If the cache loop throws, the catch is reached before this loop
                                // runs, so no data entries are deleted.
                                EncountersFragment.deleteStorageEntry(cache_dir, payload as Context, true)
                            }
                        }
                    }
                } catch (err: Exception) {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(err)
                }
            }
        }
        // Every branch returns Unit, so callers get no result from invoke.
        return Unit
    }
}
