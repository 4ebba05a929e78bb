package app.dorvelio;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mirovan.network.MirovanApp;
import com.mirovan.ui.fragment.DorveLioTabFragment$onViewCreated$4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import app.model.PeopleNearbyItem;
import app.ui.adapter.PeopleNearbyAdapter;
import app.ui.callbacks.InfiniteScrollListener;
import app.ui.callbacks.JsonResponseHandler2;
import app.ui.callbacks.PrefsHelper;
import kotlin.Lazy;
import kotlin.LazyKt;
import logging.LogTagFactory;
import n6.ViewBindingHolder;
import net.ellazo.ApiClient;

/**
 * One page of DorveLioFragment's pager: the liked-you grid (the twin of PeopleNearbyTabFragment on
 * the same layout). The tab at "position" picks the list: 0 the people who like the user, 1 the
 * people the user liked, 2 the mutual likes. While the user is not signed, rows of tab 0 come
 * blurred (type 5) and ad slots (type 97) are mixed in; becoming signed unblurs them on resume.
 */
public final class DorveLioTabFragment extends Fragment {
    static final String[] PATHS = {"/queremconhecervoce/mgostamdevoce2", "/vocequerconhecer/mvocegostou", "/atracaomutua/mcombinacoes"};

    public ViewBindingHolder binding;
    public final String tag = LogTagFactory.create(new StringBuilder("DorveLioTabFragment"));
    public final Lazy adapter$delegate = LazyKt.lazy(new OptionsProvider(this, 0));
    public final Lazy preferences$delegate = LazyKt.lazy(new OptionsProvider(this, 1));
    public final Lazy adLoader$delegate = LazyKt.lazy(new OptionsProvider(this, 2));
    public final Lazy firstNames$delegate = LazyKt.lazy(new OptionsProvider(this, 3));
    public final Lazy texts$delegate = LazyKt.lazy(new OptionsProvider(this, 4));
    public final Lazy cities$delegate = LazyKt.lazy(new OptionsProvider(this, 5));
    public int position;
    public int page;
    /** Set while a page is on its way, and kept once a short page shows the end of the list. */
    public boolean canLoadMore;
    public boolean firstLoad = true;
    /** Set when blurred rows or ads are shown, so a resume after signing up tidies them away. */
    public boolean autoRefresh;
    public boolean viewDestroyed;
    public int adCounter = 4;
    public int interstitialInterval;
    public String premiumCover;

    public PeopleNearbyAdapter getAdapter() {
        return (PeopleNearbyAdapter) adapter$delegate.getValue();
    }

    public SharedPreferences getPreferences() {
        return (SharedPreferences) preferences$delegate.getValue();
    }

    public boolean isViewDestroyed() {
        return viewDestroyed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = requireArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492948, container, false);
        int missingId = 2131296494;
        ViewStub stub = ViewBindings.findChildViewById(view, missingId);
        if (stub != null) {
            missingId = 2131296790;
            CircularProgressIndicator indicator = ViewBindings.findChildViewById(view, missingId);
            if (indicator != null) {
                missingId = 2131296812;
                RecyclerView recycler = ViewBindings.findChildViewById(view, missingId);
                if (recycler != null) {
                    missingId = 2131296902;
                    SwipeRefreshLayout refresh = ViewBindings.findChildViewById(view, missingId);
                    if (refresh != null) {
                        binding = new ViewBindingHolder((ConstraintLayout) view, stub, indicator, recycler, refresh);
                        viewDestroyed = false;
                        return view;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);
        layoutManager.setSpanSizeLookup(new SpanSizeLookup(0, this));
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.addOnScrollListener(new InfiniteScrollListener(layoutManager, this, 11));
        binding.recycler.setAdapter(getAdapter());
        binding.refresh.setOnRefreshListener(new NativeAdCallback(this));
        getViewLifecycleOwner().getLifecycle().addObserver(new DorveLioTabFragment$onViewCreated$4(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        viewDestroyed = true;
        ApiClient.cancelByTag(tag);
        for (PeopleNearbyItem item : getAdapter().getCurrentList()) {
            if (item.nativeAd != null) {
                item.nativeAd.destroy();
            }
        }
    }

    /** Asks for the next page of this tab's list; the reply goes to DorveLioResultHandler. */
    public void loadNextPage() {
        canLoadMore = true;
        page++;
        SharedPreferences prefs = getPreferences();
        HashMap<String, String> params = new HashMap<>();
        params.put("meuid", prefs.getString("user.id", ""));
        PrefsHelper.putPreference(prefs, "token", "", params, "token");
        params.put("pag", String.valueOf(page));
        String path = PATHS[position];
        ApiClient.enqueuePostForm(tag, path, params, new JsonResponseHandler2(this, path, params, new DorveLioResultHandler(this, 0), 20));
    }

    /** The user is looking at the likes: clears the "encounters" counter (raised by each like push) behind the bottom-bar badge. */
    public void resetEncounters() {
        if (getPreferences().getInt("encounters", 0) > 0) {
            getPreferences().edit().putInt("encounters", 0).apply();
        }
    }

    /** Once a page is shown: loads a native ad for its first empty slot, or fills the slots with upsell cards. */
    public void loadAd(ArrayList items) {
        boolean adsReady;
        try {
            adsReady = ((MirovanApp) requireActivity().getApplication()).started.get();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            adsReady = false;
        }
        if (!adsReady) {
            updateAdItem();
            return;
        }
        for (Object item : items) {
            if (((PeopleNearbyItem) item).type == 97) {
                AdLoader adLoader = (AdLoader) adLoader$delegate.getValue();
                if (!adLoader.isLoading()) {
                    adLoader.loadAd(new AdRequest.Builder().build());
                }
                return;
            }
        }
    }

    /** No ad came: every empty slot (97) becomes an upsell card (99) with a made-up person and the premium cover. */
    public void updateAdItem() {
        if (premiumCover == null) {
            return;
        }
        List<String> names = (List<String>) firstNames$delegate.getValue();
        List<String> texts = (List<String>) texts$delegate.getValue();
        List<String> cities = (List<String>) cities$delegate.getValue();
        ArrayList<PeopleNearbyItem> items = new ArrayList<>(getAdapter().getCurrentList());
        boolean replaced = false;
        for (int i = 0; i < items.size(); i++) {
            PeopleNearbyItem item = items.get(i);
            if (item.type == 97) {
                int pick = (int) (Math.random() * names.size());
                items.set(i, new PeopleNearbyItem(UUID.randomUUID().toString(), 99, item.typeText, item.bgType, item.id,
                        names.get(pick), texts.get(pick % texts.size()), cities.get(pick % cities.size()), premiumCover, item.photos, item.verified, item.iconDescription, null));
                replaced = true;
            }
        }
        if (replaced) {
            getAdapter().submitList(items);
        }
    }
}
