/*
 * Routes list-item clicks from several screens to per-screen behaviour, picking the branch by
 * actionId and casting host and both arguments to the types that branch expects. Most activity
 * branches first refuse the click while the host's progress view is visible or its swipe refresh
 * is running, then open another activity, show a bottom sheet, or post a form. Sheets and dialogs
 * pass their own button and option clicks on to other callback classes, built from the dialog, the
 * host, the item and a numeric selector. Most branches return Unit; branch 1 yields false and the
 * fallback branch yields a Boolean. A host or argument that does not match actionId fails at the
 * casts with ClassCastException.
 */
package app.ui.callbacks

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.ChatDialogBinding
import app.databinding.DialogBinding
import app.dorvelio.GroupsTabCallback
import app.dorvelio.GroupsTabFragment
import app.dorvelio.MenuActionHandler
import app.dorvelio.PremiumClickListener
import app.model.GroupsItem
import app.model.MessagesItem
import app.model.OptionItem
import app.model.Plan
import app.model.SettingsItem
import app.ui.adapter.ActionClickListener
import app.ui.adapter.ClickDispatcher
import app.ui.adapter.ItemTypeAdapter
import app.util.ResultUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mirovan.ui.activity.AccountActivity
import com.mirovan.ui.activity.AdministrationActivity
import com.mirovan.ui.activity.BlockAdminActivity
import com.mirovan.ui.activity.BlockedUsersActivity
import com.mirovan.ui.activity.ChatAdminActivity
import com.mirovan.ui.activity.DenouncesActivity
import com.mirovan.ui.activity.ExtractActivity
import com.mirovan.ui.activity.FriendsRequestsActivity
import com.mirovan.ui.activity.GroupsRequestsActivity
import com.mirovan.ui.activity.MainActivity
import com.mirovan.ui.activity.PremiumActivity
import com.mirovan.ui.activity.PremiumFreeActivity
import com.mirovan.ui.activity.ProfileGroupsActivity
import com.mirovan.ui.activity.ReceivedAdminActivity
import com.mirovan.ui.activity.SettingsActivity
import com.mirovan.ui.activity.TotalBlockActivity
import com.mirovan.ui.fragment.ReceivedTabFragment
import net.ellazo.ApiClient
import net.ellazo.ProgressDismissCallback

/**
 * Item click handler shared by several screens; [actionId] selects which host
 * ([host]) the clicked item belongs to.
 */
class ActionHandler(
    @JvmField val host: Any,
    @JvmField val actionId: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * o1 is always the clicked item and o2 a Boolean. What o2 means depends on the branch: a
     * switch's new state, buying versus viewing terms, or the options-sheet path versus the plain
     * open path. Every branch casts before touching any view, so a wrong pairing fails before the
     * UI changes.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        // Values 0 to 6 have their own branches. Any other value reaches the ReceivedTabFragment
        // branch, so a caller using an id with no branch here gets its host cast to that fragment.
        return when (actionId) {
            0 -> {
                val item = o1 as SettingsItem
                val isChecked = o2 as Boolean
                val activity = host as AdministrationActivity
                // Visibility 0 is View.VISIBLE. While a load shows progress or a refresh runs, the
                // list can be replaced under the user, so the click is dropped with a short toast
                // (duration 0); the other branches use the long duration 1.
                if (activity.binding.progress.visibility == 0 ||
                    activity.binding.swipeRefresh.isRefreshing
                ) {
                    Toast.makeText(activity, 2131952143, 0).show()
                    return Unit
                }
                // This lookup runs before clickId is read, so even navigation rows do nothing once
                // the item is no longer in activity.items, for example after a reload replaced the
                // list.
                val pos = activity.items.indexOf(item)
                if (pos == -1) return Unit
                // A clickId mapped to a class falls through to the shared startActivity below. Ids
                // 10 to 14 do their work and return early, and any other id does nothing.
                val targetClass = when (item.clickId) {
                    // Ids 1 and 2 open the same screen. They differ only by the "premium" extra
                    // that is added for id 2 when the intent is built.
                    1 -> ReceivedAdminActivity::class.java
                    2 -> ReceivedAdminActivity::class.java
                    3 -> TotalBlockActivity::class.java
                    4 -> BlockAdminActivity::class.java
                    5 -> DenouncesActivity::class.java
                    8 -> ExtractActivity::class.java
                    10 -> {
                        // The switch and its row are updated before the request is sent. The
                        // server answer arrives later through ActivityJsonHandler(0).
                        item.isChecked = isChecked
                        activity.adapter.notifyItemChanged(pos)
                        val params = HashMap<String, String>()
                        val prefs = activity.preferences.value as SharedPreferences
                        // The user id defaults to an empty string when the preference is absent.
                        // PrefsHelper.putPreference is given the prefs, the key and default for
                        // the token, the params map and the field name, so the token field is
                        // filled in before the request is posted.
                        params["meuid"] = prefs.getString("user.id", "")!!
                        PrefsHelper.putPreference(prefs, "token", "", params, "token")
                        // The server receives the switch's new state as "1" or "0", matching the
                        // value already shown in the row.
                        params["checked"] = if (isChecked) "1" else "0"
                        params["acao"] = "26"
                        activity.post("/grupos/macao", params, ActivityJsonHandler(0))
                        return Unit
                    }
                    11 -> {
                        // Ids 11 to 14 each pass showSheet a string resource and a different key
                        // string; none of them leaves this screen.
                        activity.showSheet(2131952249, "online")
                        return Unit
                    }
                    12 -> {
                        activity.showSheet(2131951786, "deleted")
                        return Unit
                    }
                    13 -> {
                        activity.showSheet(2131952089, "premium_free")
                        return Unit
                    }
                    14 -> {
                        activity.showSheet(2131951690, "block_bot")
                        return Unit
                    }
                    else -> return Unit
                }
                // Only clickId 2 carries "premium" set to true. clickId 1 opens
                // ReceivedAdminActivity with no extras, and every other mapped id also gets a
                // plain intent.
                activity.startActivity(
                    if (item.clickId == 2) {
                        Intent(
                            activity,
                            targetClass
                        ).putExtra("premium", true)
                    } else {
                        Intent(activity, targetClass)
                    }
                )
                Unit
            }

            1 -> {
                val item = o1 as MessagesItem
                o2 as Boolean
                val activity = host as FriendsRequestsActivity
                // The list is built before the guards run. All four options carry id -1, so they
                // differ only by their text and their order.
                val options = ArrayList<OptionItem>().apply {
                    add(OptionItem(-1, activity.getString(2131951784)))
                    add(OptionItem(-1, activity.getString(2131951880)))
                    add(OptionItem(-1, activity.getString(2131951863)))
                    add(OptionItem(-1, activity.getString(2131952256)))
                }
                // Every path below sets x to false, so this branch always returns Boolean false
                // rather than Unit.
                val x: Boolean
                when {
                    activity.binding.progress.visibility == 0 -> {
                        Toast.makeText(activity, 2131952143, 1).show()
                        x = false
                    }

                    activity.binding.swipeRefresh.isRefreshing -> {
                        Toast.makeText(activity, 2131952143, 1).show()
                        x = false
                    }

                    // A finishing or destroyed activity cannot show a dialog window, so the click
                    // is dropped without a toast.
                    activity.isFinishing || activity.isDestroyed -> {
                        x = false
                    }

                    else -> {
                        val dialog = BottomSheetDialog(activity)
                        val sheetBinding = ChatDialogBinding.inflate(activity.layoutInflater)
                        dialog.setContentView(sheetBinding.root)
                        sheetBinding.title.setText(2131951876)
                        val layoutManager = LinearLayoutManager(activity)
                        sheetBinding.list.layoutManager = layoutManager
                        // Option clicks go to ActivityActionCallback with selector 17. It also
                        // receives the dialog, the activity and the clicked request item, so it
                        // can act on that item.
                        sheetBinding.list.adapter = ItemTypeAdapter(
                            -1,
                            options,
                            ActivityActionCallback(dialog, activity, item, 17)
                        )
                        sheetBinding.list.addItemDecoration(
                            DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
                        )
                        // The sheet is shown only after its content, layout manager, adapter and
                        // divider are all set.
                        dialog.show()
                        x = false
                    }
                }
                x
            }

            2 -> {
                val item = o1 as GroupsItem
                o2 as Boolean
                val activity = host as GroupsRequestsActivity
                when {
                    // These are the same guards as in branch 1, but this branch yields Unit.
                    activity.binding.progress.visibility == 0 -> Toast.makeText(
                        activity,
                        2131952143,
                        1
                    ).show()

                    activity.binding.swipeRefresh.isRefreshing -> Toast.makeText(
                        activity,
                        2131952143,
                        1
                    ).show()

                    activity.isFinishing || activity.isDestroyed -> {}

                    else -> {
                        val dialog = BottomSheetDialog(activity)
                        val sheetBinding = ChatDialogBinding.inflate(activity.layoutInflater)
                        dialog.setContentView(sheetBinding.root)
                        sheetBinding.title.setText(2131951876)
                        val layoutManager = LinearLayoutManager(activity)
                        sheetBinding.list.layoutManager = layoutManager
                        // Three options are always added. A fourth is added only when
                        // activity.filter is 0, so with filter 1 the sheet shows three rows and
                        // with filter 0 it shows four.
                        val options = ArrayList<OptionItem>()
                        options.add(OptionItem(-1, activity.getString(2131952256)))
                        options.add(OptionItem(-1, activity.getString(2131951645)))
                        options.add(OptionItem(-1, activity.getString(2131951880)))
                        if (activity.filter == 0) {
                            options.add(OptionItem(-1, activity.getString(2131952101)))
                        }
                        // Selector 18 tells ActivityActionCallback that the clicks come from this
                        // group-request sheet rather than from the friend-request sheet, which
                        // uses 17.
                        val adapter = ItemTypeAdapter(
                            -1,
                            options,
                            ActivityActionCallback(dialog, activity, item, 18)
                        )
                        sheetBinding.list.adapter = adapter
                        sheetBinding.list.addItemDecoration(
                            DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
                        )
                        dialog.show()
                    }
                }
                Unit
            }

            3 -> {
                val plan = o1 as Plan
                val isChecked = o2 as Boolean
                val activity = host as PremiumActivity
                // This branch has no busy guard. o2 true starts the purchase of the clicked plan,
                // and false shows that plan's terms instead.
                if (isChecked) activity.startPurchase(plan) else activity.showTerms(plan)
                Unit
            }

            4 -> {
                val item = o1 as GroupsItem
                o2 as Boolean
                val activity = host as ProfileGroupsActivity
                // Both busy states show the same long toast and stop before openGroup is called
                // with the group's id and name.
                if (activity.binding.progress.visibility == 0) {
                    Toast.makeText(activity, 2131952143, 1).show()
                    return Unit
                } else if (activity.binding.swipeRefresh.isRefreshing) {
                    Toast.makeText(activity, 2131952143, 1).show()
                    return Unit
                }
                ResultUtils.openGroup(activity, item.id, item.name)
                Unit
            }

            5 -> {
                val item = o1 as SettingsItem
                val isChecked = o2 as Boolean
                val activity = host as SettingsActivity
                when {
                    activity.binding.progress.visibility == 0 -> Toast.makeText(
                        activity,
                        2131952143,
                        1
                    ).show()

                    activity.binding.swipeRefresh.isRefreshing -> Toast.makeText(
                        activity,
                        2131952143,
                        1
                    ).show()

                    else -> {
                        // idChat is used in two ways: clickId 0 uses it as the name of the form
                        // field to send, and clickId 5 uses it as the profile id to open.
                        val extraKey = item.idChat
                        val targetClass = when (item.clickId) {
                            0 -> {
                                // clickId 0 is a notification switch. The row is updated and
                                // redrawn first, then the setting is posted; a stale item gets
                                // neither.
                                val pos = activity.items.indexOf(item)
                                if (pos != -1) {
                                    item.isChecked = isChecked
                                    activity.itemAdapter.notifyItemChanged(pos)
                                    // This throws NullPointerException if a switch row has no
                                    // idChat, after the row has already been redrawn.
                                    val key = extraKey!!
                                    val params = HashMap<String, String>()
                                    val prefs = activity.prefs.value as SharedPreferences
                                    params["meuid"] = prefs.getString("user.id", "")!!
                                    PrefsHelper.putPreference(prefs, "token", "", params, "token")
                                    params["new_ntf"] = "1"
                                    // The value is inverted: turning the switch on sends "0" under
                                    // the key from idChat, and turning it off sends "1".
                                    if (isChecked) {
                                        params[key] = "0"
                                    } else {
                                        params[key] = "1"
                                    }
                                    // top_on is added only when the "signed" preference is true;
                                    // otherwise the field is left out.
                                    if (prefs.getBoolean("signed", false)) {
                                        params["top_on"] = "1"
                                    }
                                    val listener = ActivityJsonHandler(16)
                                    // The handler receives the same path, params and selector 16
                                    // as its ActivityJsonHandler listener. The path passed here
                                    // and to enqueuePostForm must stay identical.
                                    val callback = JsonResponseHandler2(
                                        activity,
                                        "/configuracoes/mattntf",
                                        params,
                                        listener,
                                        16
                                    )
                                    // The request is queued under activity.tag together with the
                                    // response handler built above.
                                    ApiClient.enqueuePostForm(
                                        activity.tag,
                                        "/configuracoes/mattntf",
                                        params,
                                        callback
                                    )
                                }
                                return Unit
                            }

                            1 -> {
                                // clickIds 1 and 2 differ only by the argument they pass to
                                // openLegalPage, -1 or -2.
                                activity.openLegalPage(-1)
                                return Unit
                            }

                            2 -> {
                                activity.openLegalPage(-2)
                                return Unit
                            }

                            3 -> {
                                // This opens the system app-details screen for this app, using a
                                // package: URI built from packageName.
                                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                intent.setData(Uri.fromParts("package", activity.packageName, null))
                                activity.startActivity(intent)
                                return Unit
                            }

                            4 -> BlockedUsersActivity::class.java
                            5 -> {
                                ResultUtils.openProfile(
                                    activity,
                                    extraKey,
                                    item.nameChat,
                                    item.photoChat
                                )
                                return Unit
                            }

                            6 -> AccountActivity::class.java
                            7 -> {
                                // Progress is made visible before the consent form opens. Because
                                // the guards above check that view, other rows refuse clicks until
                                // ProgressDismissCallback(activity, 1) hides it again.
                                activity.binding.progress.visibility = 0
                                activity.googleMobileAdsConsentManager.showPrivacyOptionsForm(
                                    activity,
                                    ProgressDismissCallback(activity, 1)
                                )
                                return Unit
                            }

                            8 -> {
                                // The confirmation sheet is built only while the activity is
                                // alive; otherwise the tap is ignored.
                                if (!activity.isFinishing && !activity.isDestroyed) {
                                    val dialog = BottomSheetDialog(activity)
                                    val dialogBinding = DialogBinding.inflate(activity.layoutInflater)
                                    dialog.setContentView(dialogBinding.root)
                                    val iconView = dialogBinding.icon
                                    iconView.setImageResource(2131165311)
                                    iconView.visibility = 0
                                    dialogBinding.title.setText(2131952189)
                                    dialogBinding.message.setText(2131952221)
                                    dialogBinding.positiveButton.setText(2131952188)
                                    // The positive button is handled by ClickDispatcher with
                                    // selector 25, which is given both the dialog and the
                                    // activity.
                                    dialogBinding.positiveButton.setOnClickListener(
                                        ClickDispatcher(
                                            25,
                                            dialog,
                                            activity
                                        )
                                    )
                                    dialogBinding.negativeButton.visibility = 0
                                    dialogBinding.negativeButton.setText(2131951717)
                                    // The negative button only goes to DialogDismissClickListener
                                    // with selector 17.
                                    dialogBinding.negativeButton.setOnClickListener(
                                        DialogDismissClickListener(dialog, 17)
                                    )
                                    dialog.show()
                                }
                                return Unit
                            }

                            9 -> {
                                // Rows with type 1 call ResultUtils.show(activity, 0) and never
                                // reach the store intent.
                                if (item.type == 1) {
                                    ResultUtils.show(activity, 0)
                                    return Unit
                                }
                                // The view intent is pinned to the store app's package, so only
                                // that app may handle it.
                                val intent = Intent("android.intent.action.VIEW").apply {
                                    data =
                                        Uri.parse("https://play.google.com/store/account/subscriptions")
                                    setPackage("com.android.vending")
                                }
                                // resolveActivity returns null when no installed app can handle
                                // the pinned intent. In that case the activity is not started,
                                // which avoids ActivityNotFoundException; progress is hidden (8 is
                                // View.GONE) and a long toast is shown.
                                if (intent.resolveActivity(activity.packageManager) != null) {
                                    activity.startActivity(intent)
                                    return Unit
                                }
                                activity.binding.progress.visibility = 8
                                Toast.makeText(
                                    activity,
                                    2131951716,
                                    1
                                ).show()
                                return Unit
                            }

                            10 -> PremiumFreeActivity::class.java
                            else -> return Unit
                        }
                        // Only clickIds 4, 6 and 10 reach this line; all the others have already
                        // returned.
                        activity.startActivity(Intent(activity, targetClass))
                    }
                }
                Unit
            }

            6 -> {
                val item = o1 as GroupsItem
                val isChecked = o2 as Boolean
                val fragment = host as GroupsTabFragment
                // Types 1 and 2 are handled; any other type does nothing and returns Unit.
                when (item.type) {
                    1 -> {
                        if (isChecked) {
                            // The confirmation sheet appears only on page position 0 with a live
                            // view. Otherwise the click returns without showing anything and
                            // without opening the group.
                            if (fragment.position == 0 && !fragment.viewDestroyed) {
                                val context = fragment.requireContext()
                                val dialog = BottomSheetDialog(context)
                                val dialogBinding = DialogBinding.inflate(fragment.layoutInflater)
                                dialog.setContentView(dialogBinding.root)
                                val iconView = dialogBinding.icon
                                iconView.setImageResource(2131165311)
                                iconView.visibility = 0
                                dialogBinding.title.text = item.name
                                // item.owner picks the message and positive-button text. In both
                                // cases the positive click goes to ActionClickListener with
                                // selector 13, along with the fragment and the item.
                                if (item.owner) {
                                    dialogBinding.message.setText(2131951836)
                                    dialogBinding.positiveButton.setText(2131951880)
                                } else {
                                    dialogBinding.message.setText(2131951837)
                                    dialogBinding.positiveButton.setText(2131952188)
                                }
                                dialogBinding.positiveButton.setOnClickListener(
                                    ActionClickListener(
                                        dialog,
                                        fragment,
                                        item,
                                        13
                                    )
                                )
                                dialogBinding.negativeButton.setText(2131951717)
                                dialogBinding.negativeButton.visibility = 0
                                dialogBinding.negativeButton.setOnClickListener(
                                    DialogDismissClickListener(dialog, 21)
                                )
                                dialog.show()
                            }
                            return Unit
                        }
                        // With o2 false, a type 1 item opens the group directly and skips all
                        // confirmation.
                        val context = fragment.requireContext()
                        ResultUtils.openGroup(context, item.id, item.name)
                    }

                    2 -> {
                        // A null name or description throws here. If either one is empty, a toast
                        // is shown and no request is made.
                        if (item.name!!.isEmpty() || item.description!!.isEmpty()) {
                            Toast.makeText(fragment.requireContext(), 2131952147, 1).show()
                            return Unit
                        }
                        // When hasPayGroup is set and the user is not signed, ResultUtils.show is
                        // called with 10 and nothing is posted.
                        if (fragment.hasPayGroup &&
                            !fragment.getPreferences().getBoolean("signed", false)
                        ) {
                            ResultUtils.show(fragment.requireContext(), 10)
                            return Unit
                        }
                        // Progress is shown before posting, and GroupsTabCallback(fragment, 1)
                        // receives the response. binding!! throws if the fragment's view binding
                        // is already null.
                        fragment.binding!!.progress.visibility = 0
                        val params = HashMap<String, String>()
                        val userId = fragment.getPreferences().getString("user.id", "")
                        params["meuid"] = userId!!
                        PrefsHelper.putPreference(fragment.getPreferences(), "token", "", params, "token")
                        params["name"] = item.name!!
                        params["des"] = item.description!!
                        // The privacy field is the string form of isOnlineVisible.
                        params["privacy"] = java.lang.String.valueOf(item.isOnlineVisible)
                        params["top_on"] = "1"
                        fragment.postRequest("/grupos/madd", params, GroupsTabCallback(fragment, 1))
                    }
                }
                Unit
            }

            else -> {
                val item = o1 as MessagesItem
                val isChecked = o2 as Boolean
                val fragment = host as ReceivedTabFragment
                // This check runs before any other. If maybeShowInterstitialAd returns true for
                // the current unreadCount, the click returns false and nothing else happens.
                if (fragment.activity is MainActivity) {
                    val activity = fragment.activity as MainActivity
                    if (activity.maybeShowInterstitialAd(fragment.unreadCount)) {
                        return false
                    }
                }
                // The checks run in this order: refresh running, then progress (binding.first)
                // visible, then o2 true, then the plain open path. Only the last case returns
                // true.
                return when {
                    (fragment.binding!!.third as SwipeRefreshLayout).isRefreshing -> {
                        false
                    }

                    fragment.binding!!.first.visibility == 0 -> {
                        false
                    }

                    // This path always returns false. The options sheet appears only on tab 0, for
                    // type 1 items, while needsRefresh is false.
                    isChecked -> {
                        if (fragment.title == 0 && item.type == 1 && !fragment.needsRefresh) {
                            val options = ArrayList<OptionItem>()
                            // Unlike the activity sheets, these options carry ids 1 and 2, and
                            // MenuActionHandler receives them with selector 2.
                            options.add(OptionItem(1, fragment.getString(2131951880)))
                            options.add(OptionItem(2, fragment.getString(2131951717)))
                            val context = fragment.requireContext()
                            val dialog = BottomSheetDialog(context)
                            val sheetBinding = ChatDialogBinding.inflate(fragment.layoutInflater)
                            dialog.setContentView(sheetBinding.root)
                            sheetBinding.title.setText(2131951876)
                            val layoutManager = LinearLayoutManager(fragment.requireContext())
                            sheetBinding.list.layoutManager = layoutManager
                            sheetBinding.list.adapter = ItemTypeAdapter(
                                -1,
                                options,
                                MenuActionHandler(dialog, fragment, item, 2)
                            )
                            sheetBinding.list.addItemDecoration(
                                DividerItemDecoration(
                                    fragment.requireContext(),
                                    DividerItemDecoration.VERTICAL
                                )
                            )
                            dialog.show()
                        }
                        false
                    }

                    else -> {
                        // Every type, including unknown ones that do nothing, returns true once
                        // this path is reached.
                        when (item.type) {
                            -10 -> {
                                // For type -10: when refreshRequested is false,
                                // ResultUtils.show(context, 6) is called. When it is true and
                                // needsRefresh is false, a dialog is shown. When both are true,
                                // nothing happens.
                                if (!fragment.refreshRequested) {
                                    ResultUtils.show(fragment.requireContext(), 6)
                                } else if (!fragment.needsRefresh) {
                                    val context = fragment.requireContext()
                                    val dialog = BottomSheetDialog(context)
                                    val dialogBinding = DialogBinding.inflate(fragment.layoutInflater)
                                    dialog.setContentView(dialogBinding.root)
                                    val iconView = dialogBinding.icon
                                    iconView.setImageResource(2131165407)
                                    iconView.visibility = 0
                                    dialogBinding.title.setText(2131952086)
                                    dialogBinding.message.setText(2131952216)
                                    dialogBinding.positiveButton.setText(2131951878)
                                    // Both buttons use PremiumClickListener with the same dialog
                                    // and fragment; 0 marks the positive button and 1 the
                                    // negative.
                                    dialogBinding.positiveButton.setOnClickListener(
                                        PremiumClickListener(
                                            dialog,
                                            fragment,
                                            0
                                        )
                                    )
                                    dialogBinding.negativeButton.visibility = 0
                                    dialogBinding.negativeButton.setText(2131952079)
                                    dialogBinding.negativeButton.setOnClickListener(
                                        PremiumClickListener(
                                            dialog,
                                            fragment,
                                            1
                                        )
                                    )
                                    dialog.show()
                                }
                            }

                            -3 -> {
                                // Types -3, -2 and -1 switch to tab 0, 2 and 1 respectively. The
                                // page is reset and title (the tab) is set before fetching, so the fetch
                                // starts from page 0 of the new tab. The visible progress blocks
                                // clicks until the load ends.
                                fragment.pageIndex = 0
                                fragment.title = 0
                                fragment.binding!!.first.visibility = 0
                                fragment.fetchMessages(true)
                            }

                            -2 -> {
                                fragment.pageIndex = 0
                                fragment.title = 2
                                fragment.binding!!.first.visibility = 0
                                fragment.fetchMessages(true)
                            }

                            -1 -> {
                                fragment.pageIndex = 0
                                fragment.title = 1
                                fragment.binding!!.first.visibility = 0
                                fragment.fetchMessages(true)
                            }

                            1 -> {
                                // A non-"0" alert is cleared to "0" and the row redrawn, but only
                                // while the item is still in fragment.items.
                                if (item.alert != "0") {
                                    val pos = fragment.items.indexOf(item)
                                    if (pos != -1) {
                                        item.alert = "0"
                                        fragment.adapter.notifyItemChanged(pos)
                                    }
                                }
                                // The host activity's type picks the target: under
                                // ReceivedAdminActivity the chat opens in ChatAdminActivity with
                                // the uid, name and photo under the keys id_cv, nome and abs_ft.
                                // Any other host opens the profile with the same three values.
                                val isAdmin = fragment.activity is ReceivedAdminActivity
                                val name = item.name
                                val photo = item.photo
                                val uid = item.uid
                                if (isAdmin) {
                                    val bundle = Bundle()
                                    bundle.putString("id_cv", uid)
                                    bundle.putString("nome", name)
                                    bundle.putString("abs_ft", photo)
                                    val intent = Intent(
                                        fragment.requireContext(),
                                        ChatAdminActivity::class.java
                                    )
                                    fragment.startActivity(intent.putExtras(bundle))
                                } else {
                                    ResultUtils.openProfile(fragment.requireContext(), uid, name, photo)
                                }
                            }

                            else -> {}
                        }
                        true
                    }
                }
            }
        }
    }
}
