/*
 * Kind 0 builds the list adapter, kind 1 opens the private user preferences, and kind 2 wires the
 * ad loader. In that loader, native ads go to NativeAdCallback and failures go to AdLoadListener
 * kind 0, so both outcomes report back to the same owner. Kinds 3, 4 and the default return lists
 * of five strings read from resources.
 */
package app.dorvelio;

import kotlin.jvm.functions.Function0;

import com.google.android.gms.ads.AdLoader;

import app.ui.adapter.PeopleNearbyAdapter;
import java.util.Arrays;


/**
 * Supplies lazily built values for DorveLioTabFragment, chosen by kind.
 */
public final class OptionsProvider implements Function0 {
    public final int kind;
    public final DorveLioTabFragment owner;

    public OptionsProvider(DorveLioTabFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new PeopleNearbyAdapter(new DorveLioResultHandler(this.owner, 1));
            case 1:
                // Mode 0 is Context.MODE_PRIVATE. requireContext throws if the owner is not
                // attached.
                return this.owner.requireContext().getSharedPreferences("com.mirovan.user", 0);
            case 2:
                DorveLioTabFragment dorveLioTabFragment = this.owner;
                // The ad unit id comes from a string resource. build() returns the loader without
                // requesting any ad.
                AdLoader.Builder builder = new AdLoader.Builder(dorveLioTabFragment.requireContext(), dorveLioTabFragment.getString(2131952083));
                builder.forNativeAd(new NativeAdCallback(dorveLioTabFragment));
                builder.withAdListener(new AdLoadListener(0, dorveLioTabFragment));
                return builder.build();
            case 3:
                // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
                // List order is the order of the getString calls.
                return Arrays.asList(new String[]{
                        this.owner.getString(2131952165),
                        this.owner.getString(2131952166),
                        this.owner.getString(2131952167),
                        this.owner.getString(2131952168),
                        this.owner.getString(2131952169)
                });
            case 4:
                return Arrays.asList(new String[]{
                        this.owner.getString(2131952160),
                        this.owner.getString(2131952161),
                        this.owner.getString(2131952162),
                        this.owner.getString(2131952163),
                        this.owner.getString(2131952164)
                });
            default:
                // These resource ids are not in ascending order. List position follows the order
                // written, not the id values.
                return Arrays.asList(new String[]{
                        this.owner.getString(2131951704),
                        this.owner.getString(2131951701),
                        this.owner.getString(2131951703),
                        this.owner.getString(2131951700),
                        this.owner.getString(2131951702)
                });
        }
    }
}
