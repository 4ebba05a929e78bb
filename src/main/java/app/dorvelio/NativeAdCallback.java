/*
 * Serves DorveLioTabFragment as both its pull-to-refresh listener and the receiver for loaded
 * native ads. A refresh resets paging to page 0 and hides the indicator before loading the next
 * page. A loaded ad replaces the first ad placeholder in the adapter's list. Any ad that is not
 * placed, because the view is gone or no placeholder is left, is destroyed at once.
 */
package app.dorvelio;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import app.ui.adapter.PeopleNearbyAdapter;
import n6.ViewBindingHolder;
import app.ui.callbacks.ActionRunnable;
import app.model.PeopleNearbyItem;


public final class NativeAdCallback implements SwipeRefreshLayout.OnRefreshListener, NativeAd.OnNativeAdLoadedListener {
    public final DorveLioTabFragment owner;

    public NativeAdCallback(DorveLioTabFragment owner) {
        this.owner = owner;
    }

    @Override // refresh.RefreshListener
    public void onRefresh() {
        DorveLioTabFragment dorveLioTabFragment = this.owner;
        dorveLioTabFragment.page = 0;
        ViewBindingHolder binding = dorveLioTabFragment.binding;
        // checkNotNull throws if the binding is null.
        Intrinsics.checkNotNull(binding);
        binding.indicator.setVisibility(View.GONE);
        dorveLioTabFragment.loadNextPage();
    }

    @Override // adcallbacks.NativeAdLoadedListener
    public void onNativeAdLoaded(NativeAd nativeAd) {
        DorveLioTabFragment dorveLioTabFragment = this.owner;
        if (!dorveLioTabFragment.viewDestroyed) {
            String uuid;
            List currentList = dorveLioTabFragment.getAdapter().getCurrentList();
            Intrinsics.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
            // A new ArrayList is built, so submitList receives a different list instance from
            // getCurrentList() instead of the adapter's own list edited in place.
            ArrayList items = new ArrayList((Collection) currentList);
            int i = 0;
            // Replace the first ad placeholder (type 97) with the loaded ad (type 98)
            while (i < items.size()) {
                PeopleNearbyItem peopleNearbyItem = (PeopleNearbyItem) items.get(i);
                if (peopleNearbyItem.type == 97) {
                    // The replacement item gets a fresh random UUID string as its first copy
                    // argument.
                    uuid = UUID.randomUUID().toString();
                    Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
                    items.set(i, PeopleNearbyItem.copy(peopleNearbyItem, uuid,
                            98, null, null,
                            null, null, nativeAd, 4092));
                    PeopleNearbyAdapter peopleNearbyAdapter = dorveLioTabFragment.getAdapter();
                    ActionRunnable runnable = new ActionRunnable(6, dorveLioTabFragment, items);
                    // Only the first placeholder is filled before returning. For example, with
                    // placeholders at 2 and 6, this ad goes to index 2 and index 6 waits for the
                    // next ad.
                    peopleNearbyAdapter.submitList(items, runnable);
                    return;
                }
                i++;
            }
            nativeAd.destroy();
        } else {
            nativeAd.destroy();
        }
    }
}
