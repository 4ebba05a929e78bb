package app.dorvelio;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.mirovan.R;
import com.mirovan.ui.fragment.PeopleNearbyTabFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import app.model.PeopleNearbyItem;
import kotlin.jvm.functions.Function0;

/**
 * Lazy values of PeopleNearbyTabFragment, chosen by kind: 0 the user preferences, 1 the native-ad
 * loader, 2 to 4 the filler first names, texts and cities for cards that stand in for ads.
 */
public final class MessageSendHandler implements Function0 {
    /** AdMob's public sample unit id for native ads. */
    private static final String NATIVE_AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";

    public final PeopleNearbyTabFragment fragment;
    public final int kind;

    public MessageSendHandler(PeopleNearbyTabFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return fragment.requireContext().getSharedPreferences("com.mirovan.user", 0);
            case 1:
                return new AdLoader.Builder(fragment.requireContext(), NATIVE_AD_UNIT_ID)
                        .forNativeAd(this::placeAd)
                        .withAdListener(new AdLoadListener(1, fragment))
                        .build();
            case 2:
                return strings(R.array.people_nearby_first_names);
            case 3:
                return strings(R.array.people_nearby_last_names);
            default:
                return strings(R.array.people_nearby_cities);
        }
    }

    private List<String> strings(int arrayId) {
        return Arrays.asList(fragment.getResources().getStringArray(arrayId));
    }

    /** A loaded ad takes the first placeholder (type 97) as a type 98 item; after the view is gone it is dropped. */
    private void placeAd(NativeAd nativeAd) {
        if (fragment.isDestroyed()) {
            nativeAd.destroy();
            return;
        }
        List<PeopleNearbyItem> items = new ArrayList<>(fragment.adapter.getCurrentList());
        for (int i = 0; i < items.size(); i++) {
            PeopleNearbyItem item = items.get(i);
            if (item.type == 97) {
                items.set(i, PeopleNearbyItem.copy(item, UUID.randomUUID().toString(), 98, null, null, null, null, nativeAd, 0x3c0));
                fragment.adapter.submitList(items);
                return;
            }
        }
        nativeAd.destroy();
    }
}
