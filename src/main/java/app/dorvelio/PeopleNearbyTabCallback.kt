/*
 * Handles replies and item taps for PeopleNearbyTabFragment, choosing behaviour by kind. Kind 0
 * builds a new list from a copy of the adapter's current list. It appends one person row per
 * "itens" entry and interleaves ad-slot rows when the "signed" preference is false, then submits
 * the result with submitList and loads ads after the list is applied. It also caches the
 * "premium_cover" id and the "time_inter" counter on the fragment. Any other kind treats the value
 * as a tapped item. It first offers MainActivity an interstitial using adCounter, and otherwise
 * opens a profile for type 1 or calls ResultUtils.show for type 99.
 */
package app.dorvelio

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import bindings.ViewBindingHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.material.button.MaterialButton
import com.mirovan.ui.activity.MainActivity
import com.mirovan.ui.activity.ProfileActivity
import com.mirovan.ui.fragment.PeopleNearbyTabFragment
import java.util.UUID
import app.model.PeopleNearbyItem
import org.json.JSONObject
import app.util.ResultUtils

class PeopleNearbyTabCallback(
    val tab: PeopleNearbyTabFragment,
    val kind: Int,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val response = value as JSONObject
                try {
                    // currentList is read-only, so a mutable copy is edited and then handed back
                    // through submitList.
                    val items = tab.adapter.currentList.toMutableList()
                    // An index below 2 means the first page. adInterval is reset to 4 so the first
                    // ad slot follows the fourth entry, and destroyAds is called before the old
                    // rows are dropped.
                    if (tab.currentPageIndex < 2) {
                        tab.adInterval = 4
                        tab.destroyAds()
                        items.clear()
                    }
                    // A missing or null premium_cover leaves the previous cached ad id in place.
                    if (!response.isNull("premium_cover")) {
                        tab.cachedCustomTemplateAdId = response.getString("premium_cover")
                    }
                    // "time_inter" is optional; when it is absent, the previous adCounter stays.
                    // That value is later passed to maybeShowInterstitialAd when an item is
                    // tapped.
                    if (response.has("time_inter")) {
                        tab.adCounter = response.getInt("time_inter")
                    }
                    // Read once per reply, so every row in this page uses the same ad decision.
                    val showAds = !tab.prefs.getBoolean("signed", false)
                    val array = response.getJSONArray("itens")
                    val count = array.length()
                    if (count > 0) {
                        for (i in 0 until count) {
                            val obj = array.getJSONObject(i)
                            // Each row gets a fresh random UUID. Its label joins "nm" and "idade"
                            // with a comma and a space, so "X" and "30" give "X, 30". An "online"
                            // value of "1" selects a drawable id; any other value gives 0.
                            items.add(
                                PeopleNearbyItem(
                                    UUID.randomUUID().toString(),
                                    1,
                                    "",
                                    0,
                                    obj.getString("id"),
                                    obj.getString("nm"),
                                    "${obj.getString("nm")}, ${obj.getString("idade")}",
                                    obj.getString("u_local"),
                                    obj.getString("ft"),
                                    "",
                                    if (obj.getString("online").toString() == "1") 2131165561 else 0,
                                    0,
                                    null
                                )
                            )
                            // Users without a subscription get an ad slot after every eighth entry
                            if (showAds && !response.isNull("native4")) {
                                // adInterval survives between pages, so the ad spacing continues
                                // across page boundaries. Example: starting from 4, the ad follows
                                // entries 4, 12, 20 and so on.
                                tab.adInterval++
                                if (tab.adInterval == 8) {
                                    tab.adInterval = 0
                                    // Ad-slot rows use type 97 with empty fields. They add no
                                    // navigation, because the tap branch below handles only types
                                    // 1 and 99.
                                    items.add(
                                        PeopleNearbyItem(
                                            UUID.randomUUID().toString(),
                                            97,
                                            "",
                                            0,
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            0,
                                            0,
                                            null
                                        )
                                    )
                                }
                            }
                        }
                        // A non-empty page hides the empty state and shows the list.
                        tab.binding!!.stub.visibility = View.GONE
                        tab.binding!!.refresh.visibility = View.VISIBLE
                    } else if (tab.currentPageIndex == 1) {
                        // A ViewStub can be inflated only once, so stubView guards against a
                        // second inflate on later refreshes.
                        if (tab.stubView == null) {
                            val inflated = tab.binding!!.stub.inflate()
                            tab.stubView = inflated
                            val binding = ViewBindingHolder.bind(inflated)
                            val refreshButton = binding.firstView as MaterialButton
                            (binding.secondView as ImageView).setImageResource(2131165494)
                            (binding.fourthView as TextView).setText(2131952145)
                            (binding.thirdView as TextView).setText(2131952137)
                            refreshButton.setText(2131951662)
                            refreshButton.visibility = View.VISIBLE
                            refreshButton.setOnClickListener {
                                // Reload from the first page.
                                tab.currentPageIndex = 0
                                tab.fetchPeople()
                            }
                        }
                        tab.binding!!.refresh.visibility = View.GONE
                        tab.binding!!.stub.visibility = View.VISIBLE
                    }
                    // A full page of 20 sets isLoading to false; any shorter page, including an
                    // empty one, sets it true.
                    tab.isLoading = count < 20
                    tab.binding!!.indicator.visibility = View.GONE
                    tab.binding!!.refresh.isRefreshing = false
                    // The completion callback runs after the new list has been applied.
                    // maybeLoadAd receives its own copy of the rows.
                    tab.adapter.submitList(items) {
                        // Once the new list is applied, ad slots are filled for users who see ads.
                        if (showAds) tab.maybeLoadAd(ArrayList(items))
                    }
                } catch (e: Exception) {
                    // Any parse error, or a null binding after the view is gone, is reported here.
                    // The remaining UI updates are skipped; the spinners are stopped.
                    FirebaseCrashlytics.getInstance().recordException(e)
                    tab.binding?.let {
                        it.indicator.visibility = View.GONE
                        it.refresh.isRefreshing = false
                    }
                }
            }

            else -> {
                val item = value as PeopleNearbyItem
                val activity = tab.activity
                // When maybeShowInterstitialAd returns true, the tap is consumed and no screen
                // opens.
                if (activity is MainActivity && activity.maybeShowInterstitialAd(tab.adCounter)) {
                    return
                }
                when (item.type) {
                    1 -> {
                        val bundle = Bundle().apply {
                            // Uses the same "id_perfil" and "nm_perfil" extras that the other
                            // screens pass to ProfileActivity.
                            putString("id_perfil", item.id)
                            putString("nm_perfil", item.name)
                        }
                        tab.startActivity(
                            Intent(tab.requireContext(), ProfileActivity::class.java).putExtras(bundle)
                        )
                    }

                    // Types other than 1 and 99, including ad slots of type 97, fall through and
                    // do nothing.
                    99 -> ResultUtils.show(tab.requireContext(), 0)
                }
            }
        }
    }
}
