/*
 * For kind 0, rebuilds the grid from a reply: it copies the adapter's list, empties it on the
 * first page, appends cards and ad slots, updates the tab's flags and views, then submits and
 * loads ads once committed. Other kinds route a tapped item by its type.
 */
package app.dorvelio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mirovan.ui.activity.ProfileActivity;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.PeopleNearbyItem;
import app.util.ResultUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * DorveLioTabFragment's twin of PeopleNearbyTabCallback. Kind 0 takes a page reply (rows "itens"
 * with id, nm, idade, u_local, ft, online); any other kind takes a tapped grid item.
 */
public final class DorveLioResultHandler implements Function1 {
    public final DorveLioTabFragment tab;
    public final int kind;

    public DorveLioResultHandler(DorveLioTabFragment tab, int kind) {
        this.tab = tab;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 0) {
            showPage((JSONObject) value);
            return Unit.INSTANCE;
        }
        PeopleNearbyItem item = (PeopleNearbyItem) value;
        switch (item.type) {
            case 1 -> {
                Bundle bundle = new Bundle();
                bundle.putString("id_perfil", item.id);
                bundle.putString("nm_perfil", item.name);
                tab.startActivity(new Intent(tab.requireContext(), ProfileActivity.class).putExtras(bundle));
            }
            // Who likes the user is a premium feature: blurred rows and upsell cards lead to the offer.
            case 5 -> ResultUtils.show(tab.requireContext(), 8);
            case 99 -> ResultUtils.show(tab.requireContext(), 0);
            default -> {
            }
        }
        return Unit.INSTANCE;
    }

    private void showPage(JSONObject response) {
        try {
            // Works on a copy because the adapter's current list is read-only; the copy is what
            // gets submitted.
            ArrayList<PeopleNearbyItem> items = new ArrayList<>(tab.getAdapter().getCurrentList());
            // page is raised before each request, so below 2 means the first page: the counter
            // restarts at 4, putting the first ad slot after the fourth row (5, 6, 7, 8) and later
            // ones every eight rows, and old native ads are destroyed before their rows are
            // dropped.
            if (tab.page < 2) {
                tab.adCounter = 4;
                for (PeopleNearbyItem old : items) {
                    if (old.nativeAd != null) {
                        old.nativeAd.destroy();
                    }
                }
                items.clear();
            }
            if (!response.isNull("premium_cover")) {
                tab.premiumCover = response.getString("premium_cover");
            }
            if (response.has("time_inter")) {
                tab.interstitialInterval = response.getInt("time_inter");
            }
            boolean signed = tab.getPreferences().getBoolean("signed", false);
            // Only an unsigned user on tab 0 gets blurred rows (type 5); other tabs and signed
            // users get plain profile rows (type 1).
            int rowType = !signed && tab.position == 0 ? 5 : 1;
            JSONArray array = response.getJSONArray("itens");
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject obj = array.getJSONObject(i);
                // Each row gets a fresh random key; its caption joins name and age, and an online
                // value of "1" sets a fixed nonzero value where others get 0.
                items.add(new PeopleNearbyItem(UUID.randomUUID().toString(), rowType, "", 0, obj.getString("id"), obj.getString("nm"),
                        obj.getString("nm") + ", " + obj.getString("idade"), obj.getString("u_local"), obj.getString("ft"), "",
                        "1".equals(obj.getString("online")) ? 2131165561 : 0, 0, null));
                // Without a subscription an ad slot follows every eighth row.
                if (!signed && ++tab.adCounter == 8) {
                    tab.adCounter = 0;
                    items.add(new PeopleNearbyItem(UUID.randomUUID().toString(), 97, "", 0, "", "", "", "", "", "", 0, 0, null));
                }
            }
            tab.autoRefresh = !signed && !items.isEmpty();
            tab.binding.stub.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            // A short page is the last one: the flag stays set and scrolling asks for no more.
            tab.canLoadMore = count < 20;
            tab.binding.indicator.setVisibility(View.GONE);
            tab.binding.refresh.setRefreshing(false);
            // The callback runs once the new list is committed, so loadAd sees the ad slots; it is
            // skipped for signed users and after onDestroyView.
            tab.getAdapter().submitList(items, () -> {
                if (!signed && !tab.viewDestroyed) {
                    tab.loadAd(items);
                }
            });
        } catch (Exception e) {
            // A missing key or bad value aborts the page before anything is submitted; the spinner
            // and refresh state are reset only while the view exists, because onDestroyView clears
            // binding.
            FirebaseCrashlytics.getInstance().recordException(e);
            if (!tab.viewDestroyed) {
                tab.binding.indicator.setVisibility(View.GONE);
                tab.binding.refresh.setRefreshing(false);
            }
        }
    }
}
