/*
 * Routes clicks for many screens through one listener: the constructor's kind picks a branch, and
 * that branch casts target and arg to the types it expects. Most branches pass the clicked model
 * to a callback held by an adapter or view holder. A few keep single-selection state inside a
 * MultiTypeAdapter or SettingsAdapter list and redraw only the rows that changed. Every branch
 * with a BottomSheetDialog target dismisses it first and then acts on the activity or fragment
 * given as arg, in most cases only if that is still alive.
 */
package app.ui.adapter

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager2.widget.ViewPager2
import app.model.ActionItem
import binding.ItemGroupChannelBinding
import app.model.GroupsItem
import app.model.ParticipantsItem
import app.model.Photo
import app.model.PresenceItem
import app.model.Plan
import app.model.ProfileMenuItem
import app.model.ReceiversItem
import app.model.SelectItem
import app.model.SettingsItem
import app.model.ItemState
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.mirovan.R
import com.mirovan.ui.activity.ChatAdminActivity
import com.mirovan.ui.activity.EditProfileActivity
import com.mirovan.ui.activity.ExtractActivity
import com.mirovan.ui.activity.GroupActivity
import com.mirovan.ui.activity.MainActivity
import com.mirovan.ui.activity.PremiumActivity
import com.mirovan.ui.activity.PremiumFreeActivity
import com.mirovan.ui.activity.ProfileActivity
import com.mirovan.ui.activity.SettingsActivity
import com.mirovan.ui.activity.ShowAllPhotosActivity
import com.mirovan.ui.fragment.LoginFragment
import org.json.JSONObject

// Click handler shared by several adapters and screens; kind selects which action runs.
class ClickDispatcher(
    private val kind: Int,
    private val target: Any,
    private val arg: Any
) : View.OnClickListener {

    /**
     * Each branch casts target and arg to fixed types, so a kind paired with the wrong objects
     * fails with ClassCastException at click time, not at construction.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val self = target as MixedAdapter
                val p = arg as Photo
                self.listener.invoke(p)
            }
            1 -> {
                val self = target as SettingsTextHolder
                val p = arg as SettingsItem
                self.settingsListener.invoke(p, false)
            }
            2 -> {
                val self = target as ItemListAdapter2
                val p = arg as ParticipantsItem
                self.onItemClick.invoke(p)
            }
            3 -> {
                val self = target as ReportAdapter
                val p = arg as ActionItem
                self.listener.invoke(p)
            }
            4 -> {
                val page = ((arg as ItemGroupChannelBinding).viewPager as ViewPager2)
                (target as TabAdapter).let {
                    val i = page.getCurrentItem()
                    // The pager goes back one page without animation, and on the first page (index
                    // 0) nothing happens; the adapter cast only requires that target be a
                    // TabAdapter.
                    if (i > 0) page.setCurrentItem(i - 1, false)
                }
            }
            5 -> {
                val self = target as MultiTypeAdapter
                val list = self.items
                val p = arg as PresenceItem
                // indexOf relies on the item's equals; if the clicked item is not in the list,
                // nothing changes and no row is redrawn.
                val i = list.indexOf(p)
                if (i != -1) {
                    val n = list.size
                    // At most one row is in type 2. The scan casts each row to PresenceItem until
                    // the first type-2 row, resets it and stops. Example: types [1, 2, 1] with
                    // index 2 clicked: row 1 becomes 1 and is redrawn, then row 2 becomes 2 and is
                    // redrawn.
                    for (j in 0 until n) {
                        val item = list[j] as PresenceItem
                        if (item.type == 2) {
                            item.type = 1; item.iconRes = 0
                            self.notifyItemChanged(j); break
                        }
                    }
                    // If the clicked row was already type 2, the loop reset it to 1. It is set
                    // back to 2 here and the same row is redrawn twice.
                    p.type = 2; p.iconRes = R.drawable.ic_successfully
                    self.notifyItemChanged(i)
                }
            }
            6 -> {
                val self = target as ItemListAdapter
                val p = arg as GroupsItem
                self.onItemAction.invoke(p, false)
            }
            7 -> {
                val self = target as MixedAdapter
                val p = arg as ParticipantsItem
                self.listener.invoke(p)
            }
            8 -> {
                val self = target as ItemTypeAdapter
                val p = arg as ParticipantsItem
                (self.onItemClick as (ParticipantsItem) -> Unit).invoke(p)
            }
            // Single choice among plans. The flag passed to onPlanClick is true when the plan was
            // already selected, and in that case no row is redrawn.
            9 -> {
                val self = target as SettingsAdapter
                val list = self.items
                val p = arg as Plan
                val i = list.indexOf(p)
                if (i != -1) {
                    val alreadySelected = if (p.selected) {
                        true
                    } else {
                        // Example: plans at indexes 0..2 with index 0 selected, index 2 clicked:
                        // index 0 is cleared and redrawn, index 2 is set and redrawn, and the
                        // listener gets false.
                        val j = list.indexOfFirst { (it as Plan).selected }
                        if (j != -1) { (list[j] as Plan).selected = false; self.notifyItemChanged(j) }
                        p.selected = true; self.notifyItemChanged(i); false
                    }
                    self.listener.invoke(p, alreadySelected)
                }
            }
            10 -> {
                val self = target as ClickableCardHolder
                val p = arg as ProfileMenuItem
                self.onCardClick.invoke(p)
            }
            11 -> {
                val self = target as MultiTypeAdapter
                val list = self.items
                val p = arg as ReceiversItem
                val i = list.indexOf(p)
                if (i != -1) {
                    // Background 0 marks an unselected row, and this keeps at most one row
                    // highlighted. Clicking an unselected row clears the first highlighted row and
                    // highlights this one. Clicking the highlighted row clears it, leaving none.
                    if (p.background == 0) {
                        val n = list.size
                        for (j in 0 until n) {
                            val item = list[j] as ReceiversItem
                            if (item.background == R.drawable.shape_searchview) {
                                item.background = 0; item.isVisibleClose = false
                                self.notifyItemChanged(j); break
                            }
                        }
                        p.background = R.drawable.shape_searchview; p.isVisibleClose = true
                    } else {
                        p.background = 0; p.isVisibleClose = false
                    }
                    self.notifyItemChanged(i)
                }
            }
            12 -> {
                val self = target as LinearSettingsViewHolder
                val p = arg as SettingsItem
                self.settingsListener.invoke(p, false)
            }
            13 -> {
                val self = target as ConstraintSettingsViewHolder
                val p = arg as SettingsItem
                self.settingsListener.invoke(p, false)
            }
            14 -> {
                val self = target as PhotoAdapter
                val p = arg as SelectItem
                self.listener.invoke(p)
            }
            15 -> {
                val self = target as MixedAdapter
                val p = arg as ItemState
                self.listener.invoke(p)
            }
            16 -> {
                (target as BottomSheetDialog).dismiss()
                // The dialog closes before the activity check, so it is dismissed even when the
                // activity is already finishing or destroyed; the later dialog branches use the
                // same order.
                val ctx = arg as ChatAdminActivity
                if (!ctx.isFinishing() && !ctx.isDestroyed()) {
                    ctx.finish()
                }
            }
            17 -> {
                (target as BottomSheetDialog).dismiss()
                val ctx = arg as EditProfileActivity
                if (!ctx.isFinishing() && !ctx.isDestroyed()) {
                    // ImageOnly limits the system photo picker to images; the result goes to
                    // whatever callback the activity registered for photoPickerLauncher.
                    val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    ctx.photoPickerLauncher.launch(request)
                }
            }
            18 -> {
                (target as BottomSheetDialog).dismiss()
                val self = arg as ExtractActivity
                if (!self.isFinishing() && !self.isDestroyed()) {
                    // The page counter goes back to 0 before the reload, so the list is fetched
                    // again from its first page.
                    self.currentPage = 0
                    self.loadExtract(true, true)
                }
            }
            19 -> {
                (target as BottomSheetDialog).dismiss()
                val ctx = arg as GroupActivity
                if (!ctx.isFinishing() && !ctx.isDestroyed()) {
                    ctx.finish()
                }
            }
            20 -> {
                val bundle = Bundle()
                // JSONObject.getString throws JSONException when the key is missing or null. After
                // this cast, target is smart-cast, so the next line reads it as a JSONObject
                // without a second cast.
                bundle.putString("id_perfil", (target as JSONObject).getString("uid"))
                bundle.putString("nm_perfil", target.getString("nm"))
                val ctx = arg as GroupActivity
                val intent = Intent(ctx, ProfileActivity::class.java)
                ctx.startActivity(intent.putExtras(bundle))
            }
            21 -> {
                (target as BottomSheetDialog).dismiss()
                val ctx = arg as PremiumActivity
                // This branch finishes the activity without the finishing or destroyed check used
                // by the neighbouring branches.
                ctx.finish()
            }
            22 -> {
                (target as BottomSheetDialog).dismiss()
                val ctx = arg as PremiumFreeActivity
                if (!ctx.isFinishing() && !ctx.isDestroyed()) {
                    ctx.finish()
                }
            }
            23 -> {
                val self = target as ProfileActivity
                val userName = self.userName
                // The pager's current index is passed as position, so the photo viewer opens on
                // the photo being shown.
                val page = self.binding.viewPager.currentItem
                val names = ArrayList<String>()
                // The cast is unchecked, so the element type is not verified here.
                val photos = arg as ArrayList<String>
                var i = 0
                val n = photos.size
                // One title per photo, all the same user name: three photos give three copies of
                // the name, and an empty list gives an empty title list.
                while (i < n) { names.add(userName); i++ }
                val bundle = Bundle()
                bundle.putStringArrayList("title", names)
                bundle.putStringArrayList("photos", photos)
                bundle.putInt("position", page)
                self.startActivity(Intent(self, ShowAllPhotosActivity::class.java).putExtras(bundle))
            }
            24 -> {
                (target as BottomSheetDialog).dismiss()
                val ctx = arg as ProfileActivity
                if (!ctx.isFinishing() && !ctx.isDestroyed()) {
                    ctx.finish()
                }
            }
            25 -> {
                (target as BottomSheetDialog).dismiss()
                val self = arg as SettingsActivity
                if (!self.isFinishing() && !self.isDestroyed()) {
                    val prefs = self.getPrefs()
                    val editor = prefs.edit()
                    // Session keys are overwritten with empty strings, not removed, and the
                    // refresh flags make those screens reload once the user signs in again.
                    editor.putString("user.id", "")
                    editor.putString("token", "")
                    editor.putBoolean("refresh.encounters", true)
                    editor.putBoolean("refresh.people", true)
                    editor.putBoolean("refresh.liked.you", true)
                    editor.putBoolean("refresh.messages", true)
                    // apply stores the edits in memory at once and writes them to disk in the
                    // background, so the sign-out steps below do not wait for the write.
                    editor.apply()
                    // Clears the Facebook session when its SDK is running
                    if (FacebookSdk.isInitialized()) {
                        LoginManager.getInstance().logOut()
                    }
                    // Firebase sign-out runs whether or not the Facebook logout above ran.
                    FirebaseAuth.getInstance().signOut()
                    val service = self.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Removes every notification this app has posted, so none stay from the ended
                    // session.
                    service.cancelAll()
                    app.util.ResultUtils.finishToRoot(self, true)
                    // The settings screen finishes itself after finishToRoot has been called with
                    // it.
                    self.finish()
                }
            }
            26 -> {
                val self = target as Snackbar
                (arg as View.OnClickListener).onClick(v)
                self.dismiss()
            }
            else -> {
                (target as BottomSheetDialog).dismiss()
                // The else branch catches every kind above 26 and any negative value, so such a
                // kind also needs a BottomSheetDialog target and a LoginFragment arg; Google
                // sign-in starts only when isFragmentReady returns true.
                val self = arg as LoginFragment
                if (self.isFragmentReady()) {
                    self.signInWithGoogle()
                }
            }
        }
    }
}
