/*
 * Builds the main tabbed home screen and also hosts a second fragment container that can be shown
 * full screen, shrunk into a draggable floating box, or hidden. onCreate installs the splash
 * screen, inflates the layout and checks its views, requests a messaging token, and then either
 * opens LoginActivity (no stored "token") or wires a five-page ViewPager2 to a TabLayout with
 * badges and a two-step back handler. openFragment, showContainer, positionContainer, onDragTouch
 * and resetContainer all work on the same fragmentContainer view, and the last two assume the
 * pager has been laid out so its width and height are real. showInterstitialAd throttles ads with
 * a per-call interval kept in lastAdTime.
 */
package com.mirovan;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.a0_2;
import androidx.fragment.app.b0_2;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.messaging.FirebaseMessaging;

import df.CallbackListener;
import df.HomeAdLoadCallback;

import eb.BadgeDrawable;
import eb.BadgeState;

import g0.ContextColorCompat;

import gf.ActivityHomeBinding;

import h.g;

import hf.HomeFeedFragment;
import hf.LikesFragment;
import hf.LiveFragment;
import hf.LiveOnlineFragment;
import hf.MessagesFragment;
import hf.NearbyFragment;
import hf.ProfileFragment;

import k9.InterstitialAd;

import lg.Function0;
import lg.Function1;

import mg.Intrinsics;
import mg.Lambda;

import o0.SplashScreenImpl;
import o0.SplashScreenImpl31;

import q6.LazyFactory;
import q6.TabConfigurer;

import qc.FirebaseApp;

import r0.DecorViewWrapper;
import r0.WindowInsetsHelper;

import vd.FirebaseInstanceIdInternal;

import w4.ViewBindingHelper;

import z8.AdRequest;

import zf.Lazy;
import zf.Unit;

public final class HomeActivity extends g {
    /**
     * The "com.mirovan.user" preferences file is opened in mode 0 (private) only on the first
     * getUserPrefs call, and the same instance is reused afterwards.
     */
    public final Lazy userPrefs = LazyFactory.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return HomeActivity.this.getSharedPreferences("com.mirovan.user", 0);
        }
    });
    /**
     * Set once in onCreate after all three required views are found; every method that reads it
     * throws if it is still null.
     */
    public ActivityHomeBinding binding;
    public InterstitialAd interstitialAd;
    /**
     * Earliest time, in whole seconds of SystemClock.elapsedRealtime, after which another
     * interstitial may be shown.
     */
    public long lastAdTime;
    /**
     * Not set anywhere in this class, so it keeps the Java default of false unless other code
     * changes it.
     */
    public boolean adsEnabled;
    /**
     * Starts true and is cleared when the activity is recreated from saved state, which makes
     * showInterstitialAd return true without loading or showing an ad.
     */
    public boolean adsReady;
    /**
     * Lets showInterstitialAd start at most one ad load while it stays true; it is cleared just
     * before that load is requested.
     */
    public boolean canLoadAd;
    /**
     * Low 32 bits of the elapsedRealtime millisecond value of the last back press that showed the
     * exit toast.
     */
    public int lastBackPressTime;
    public static final int COMPANION;
    public int pendingCount;
    /**
     * Raw screen coordinates of the previous touch event, used by onDragTouch to compute the
     * per-event movement delta.
     */
    public float touchX;
    public float touchY;
    /**
     * Becomes true once a move event shifts more than 3 pixels on either axis, and decides whether
     * the finger lift snaps the box or counts as a tap.
     */
    public boolean dragging;

    /**
     * Both ad gates start open, so the first eligible call to showInterstitialAd may request an
     * ad.
     */
    public HomeActivity() {
        this.adsReady = true;
        this.canLoadAd = true;
    }

    static {
        COMPANION = 0;
    }

    /**
     * Restores the normal bar look used when the floating container is shrunk or removed: bar icon
     * style from the windowLightStatusBar bool resource for both bars and both bar colours from
     * statusBarColor.
     */
    public final void setLightStatusBar() {
        Window window = getWindow();
        View view = getWindow().getDecorView();
        DecorViewWrapper decorViewWrapper = new DecorViewWrapper(view);
        int sdk = Build.VERSION.SDK_INT;
        WindowInsetsHelper.InsetsController insetsController;
        // Picks the insets controller matching the running API level (30, 26, 23, or older) so the
        // light-bar flags are applied the way that level supports.
        if (sdk >= 30) {
            insetsController = new WindowInsetsHelper.InsetsControllerApi30(window, decorViewWrapper);
        } else if (sdk >= 26) {
            insetsController = new WindowInsetsHelper.InsetsControllerApi26(window, decorViewWrapper);
        } else if (sdk >= 23) {
            insetsController = new WindowInsetsHelper.InsetsControllerApi23(window, decorViewWrapper);
        } else {
            insetsController = new WindowInsetsHelper.InsetsControllerApi20(window, decorViewWrapper);
        }
        // The same windowLightStatusBar resource drives the navigation bar too, so both bars
        // always share one icon style.
        insetsController.setLightStatusBar(getResources().getBoolean(R.bool.windowLightStatusBar));
        insetsController.setLightNavigationBar(getResources().getBoolean(R.bool.windowLightStatusBar));
        getWindow().setStatusBarColor(ContextColorCompat.getColor(this, R.color.statusBarColor));
        getWindow().setNavigationBarColor(ContextColorCompat.getColor(this, R.color.statusBarColor));
    }

    /**
     * Used when the container is shown full screen with darkBar set: light icon styling is turned
     * off and both bars are painted black.
     */
    public final void setDarkStatusBar() {
        Window window = getWindow();
        View view = getWindow().getDecorView();
        DecorViewWrapper decorViewWrapper = new DecorViewWrapper(view);
        int sdk = Build.VERSION.SDK_INT;
        WindowInsetsHelper.InsetsController insetsController;
        if (sdk >= 30) {
            insetsController = new WindowInsetsHelper.InsetsControllerApi30(window, decorViewWrapper);
        } else if (sdk >= 26) {
            insetsController = new WindowInsetsHelper.InsetsControllerApi26(window, decorViewWrapper);
        } else if (sdk >= 23) {
            insetsController = new WindowInsetsHelper.InsetsControllerApi23(window, decorViewWrapper);
        } else {
            insetsController = new WindowInsetsHelper.InsetsControllerApi20(window, decorViewWrapper);
        }
        insetsController.setLightStatusBar(false);
        insetsController.setLightNavigationBar(false);
        // -16777216 is 0xFF000000, opaque black, for both the status and navigation bar.
        getWindow().setStatusBarColor(-16777216);
        getWindow().setNavigationBarColor(-16777216);
    }

    /**
     * Forces the lazy value, so the first call opens the preferences file; later calls return the
     * same object.
     */
    public final SharedPreferences getUserPrefs() {
        Object value = this.userPrefs.getValue();
        Intrinsics.d(value, "<get-user>(...)");
        return (SharedPreferences) value;
    }

    // Returns false only when an interstitial was shown.
    public final boolean showInterstitialAd(int freq, boolean live) {
        // A non-positive interval, a live screen, ads disabled, or a recreated activity all skip
        // ads and report true, the same result as "no ad shown".
        if (freq <= 0 || live || !this.adsEnabled || !this.adsReady) {
            return true;
        }
        // Only requests an ad when none is held and no request has been made through this gate;
        // since canLoadAd is cleared here, repeated calls don't start parallel loads.
        if (this.interstitialAd == null && this.canLoadAd) {
            this.canLoadAd = false;
            Context context = getApplicationContext();
            AdRequest req = new AdRequest(new AdRequest.Builder());
            InterstitialAd.load(context, "ca-app-pub-0000000000000000/0000000000", req, new HomeAdLoadCallback(this));
        }
        // An ad is shown only if one is held at this point and the current second is past
        // lastAdTime; a call that only just started a load usually falls through and returns true.
        if (this.interstitialAd != null && this.lastAdTime < SystemClock.elapsedRealtime() / 1000) {
            // Example: freq 60 at 1000 s of elapsedRealtime sets lastAdTime to 1060, so calls up
            // to and including second 1060 return true without showing.
            this.lastAdTime = SystemClock.elapsedRealtime() / 1000 + freq;
            InterstitialAd ad = this.interstitialAd;
            Intrinsics.b(ad);
            ad.show(this);
            return false;
        }
        return true;
    }

    /**
     * Reads the counters from user preferences and puts a coloured badge on each of the five tabs
     * whose count is non-zero, clearing the badge on tabs whose count is zero.
     */
    public final void updateTabBadges() {
        Integer[] counts = new Integer[5];
        SharedPreferences preferences = getUserPrefs();
        int index = 0;
        counts[0] = preferences.getInt("chat", 0);
        // Tab 1 is hard-wired to 0, so it never gets a badge; tab 3 sums visits and messages, tab
        // 4 sums friends and profile.
        counts[1] = 0;
        counts[2] = getUserPrefs().getInt("encounters", 0);
        int messages = getUserPrefs().getInt("messages", 0);
        counts[3] = getUserPrefs().getInt("visits", 0) + messages;
        int profile = getUserPrefs().getInt("profile", 0);
        counts[4] = getUserPrefs().getInt("friends", 0) + profile;
        // Walks all five tab positions; a position with no tab is skipped but still counted.
        while (index < 5) {
            ActivityHomeBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.i("binding");
                throw null;
            } else {
                TabLayout.Tab tab = ((TabLayout) binding.tabLayout).getTabAt(index);
                if (tab != null) {
                    // Any non-zero count, negative ones included, gets a badge; exactly zero
                    // removes the one shown before.
                    if (counts[index].intValue() == 0) {
                        TabLayout.TabView tabView = tab.view;
                        if (tabView.d != null) {
                            tabView.c();
                        }
                        tabView.e = null;
                    } else {
                        // Both colour entries in the badge state get colorPrimary before the badge
                        // is refreshed, so the badge always uses the theme's primary colour.
                        BadgeDrawable badge = TabLayout.TabView.a(tab.view);
                        Intrinsics.d(badge, "tab.orCreateBadge");
                        int colorInt = ContextColorCompat.getColor(this, R.color.colorPrimary);
                        Integer currentColor = colorInt;
                        BadgeState state = badge.e;
                        state.a.b = currentColor;
                        Integer overridingColor = colorInt;
                        state.b.b = overridingColor;
                        badge.g();
                    }
                }
                index++;
            }
        }
    }

    /**
     * Splash installation happens before super.onCreate, picking the API 31 implementation when
     * available, so the splash theme is in place before the window content is created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        (Build.VERSION.SDK_INT >= 31 ? new SplashScreenImpl31(this) : new SplashScreenImpl(this)).install();
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.fragment_home, null, false);
        // missingId follows the view being looked up, so if one is absent the exception at the end
        // names that exact id.
        int missingId = R.id.fragmentContainer;
        FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindingHelper.findChildViewById(view, R.id.fragmentContainer);
        if (fragmentContainer != null) {
            missingId = R.id.tabLayout;
            TabLayout tabLayout = (TabLayout) ViewBindingHelper.findChildViewById(view, R.id.tabLayout);
            if (tabLayout != null) {
                missingId = R.id.viewPager2;
                ViewPager2 viewPager2 = (ViewPager2) ViewBindingHelper.findChildViewById(view, R.id.viewPager2);
                if (viewPager2 != null) {
                    RelativeLayout root = (RelativeLayout) view;
                    this.binding = new ActivityHomeBinding(root, fragmentContainer, tabLayout, viewPager2, 1);
                    setContentView(root);
                    // A non-null bundle means the activity is being recreated, and ads are then
                    // blocked for this instance.
                    if (savedInstanceState != null) {
                        this.adsReady = false;
                    }
                    FirebaseApp.h(this);
                    com.google.firebase.messaging.a_2 staticField = FirebaseMessaging.n;
                    FirebaseMessaging messaging;
                    // The messaging instance is fetched while holding the FirebaseMessaging class
                    // lock, after FirebaseApp has been set up with this context.
                    synchronized (FirebaseMessaging.class) {
                        messaging = FirebaseMessaging.getInstance(FirebaseApp.d());
                    }
                    // Fetch the messaging token and store it once available.
                    FirebaseInstanceIdInternal instanceId = messaging.b;
                    Task task;
                    // When the instance-id field is null, a TaskCompletionSource is passed to a
                    // runnable run on the messaging object's executor field, and that source's
                    // task stands in for the token request.
                    if (instanceId != null) {
                        task = instanceId.b();
                    } else {
                        TaskCompletionSource source = new TaskCompletionSource<>();
                        com.facebook.appevents.g tokenRunnable = new com.facebook.appevents.g(4, messaging, source);
                        messaging.h.execute(tokenRunnable);
                        task = source.getTask();
                    }
                    task.addOnSuccessListener(new CallbackListener(0, new TokenSaver()));
                    // Login state is decided by the stored "token" string: empty or absent
                    // (default "") sends the user to LoginActivity.
                    String token = getUserPrefs().getString("token", "");
                    Intrinsics.b(token);
                    if (token.length() > 0) {
                        Integer[] icons = {R.drawable.play_button_3, R.drawable.nav_bottom_pp,
                                R.drawable.nav_bottom_gostam, R.drawable.nav_bottom_mensagens,
                                R.drawable.nav_bottom_perfil};
                        Integer[] titles = {R.string.ao_vivo, R.string.por_perto,
                                R.string.curtidas, R.string.mensagens, R.string.perfil};
                        ActivityHomeBinding binding = this.binding;
                        if (binding == null) {
                            Intrinsics.i("binding");
                            throw null;
                        }
                        ((ViewPager2) binding.viewPager2).setOffscreenPageLimit(5);
                        binding = this.binding;
                        if (binding == null) {
                            Intrinsics.i("binding");
                            throw null;
                        }
                        ViewPager2 pager = (ViewPager2) binding.viewPager2;
                        b0_2 supportFragmentManager = t();
                        Intrinsics.d(supportFragmentManager, "supportFragmentManager");
                        Lifecycle lifecycle = d;
                        Intrinsics.d(lifecycle, "lifecycle");
                        // The adapter is bound to the activity's fragment manager and lifecycle,
                        // so page fragments follow this activity's state.
                        pager.setAdapter(new HomeTabsAdapter(supportFragmentManager, lifecycle));
                        binding = this.binding;
                        if (binding == null) {
                            Intrinsics.i("binding");
                            throw null;
                        }
                        ((ViewPager2) binding.viewPager2).setUserInputEnabled(false);
                        binding = this.binding;
                        if (binding == null) {
                            Intrinsics.i("binding");
                            throw null;
                        }
                        TabLayout tabs = (TabLayout) binding.tabLayout;
                        ViewPager2 tabPager = (ViewPager2) binding.viewPager2;
                        // icons and titles are in page order; both arrays must keep exactly five
                        // entries to match the adapter's page count.
                        TabConfigurer configurer = new TabConfigurer(5, icons, titles);
                        new TabLayoutMediator(tabs, tabPager, false, configurer).a();
                        // Badges are drawn only after the mediator has created the tabs, since
                        // updateTabBadges skips positions with no tab.
                        updateTabBadges();
                        // The callback is tied to this activity's lifecycle and starts enabled, so
                        // it handles every back press while the activity is active.
                        c().a(this, new OnBackPressedCallback(true) {
                            @Override
                            public final void handleOnBackPressed() {
                                HomeActivity activity = HomeActivity.this;
                                // When the activity is not the task root, back simply finishes it;
                                // the tab reset and the exit confirmation apply only to the root.
                                if (activity.isTaskRoot()) {
                                    ActivityHomeBinding binding = activity.binding;
                                    if (binding == null) {
                                        Intrinsics.i("binding");
                                        throw null;
                                    }
                                    // From any page other than the first, back first returns to
                                    // page 0 rather than leaving.
                                    if (((ViewPager2) binding.viewPager2).getCurrentItem() > 0) {
                                        activity.switchTab(0);
                                        return;
                                    }
                                    // Require a second back press within five seconds to leave.
                                    long now = SystemClock.elapsedRealtime();
                                    // Example: first press at 100000 ms with a stored 0 shows the
                                    // toast and stores 100000; a press at 103000 ms finds 100000
                                    // not below 98000 and finishes.
                                    if (activity.lastBackPressTime < now - 5000) {
                                        activity.lastBackPressTime = (int) now;
                                        Toast.makeText(activity, R.string.pressione_sair, 1).show();
                                        return;
                                    }
                                }
                                // Reached when the activity is not the task root or when the
                                // second press comes within five seconds.
                                activity.finish();
                            }
                        });
                    } else {
                        // The three flags are CLEAR_TOP, CLEAR_TASK and NEW_TASK, so the login
                        // screen starts a fresh task with no home screen left behind it.
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.addFlags(67108864);
                        intent.addFlags(32768);
                        intent.addFlags(268435456);
                        startActivity(intent);
                        finish();
                    }
                    return;
                }
            }
        }
        // Reached only when one of the three required views is missing from the inflated layout.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Shows a live screen for the given params in the floating container, reusing the current
     * fragment when it already shows the same profile and type.
     */
    public final void openFragment(Bundle params) {
        a0_2 fragmentManager = t();
        Intrinsics.d(fragmentManager, "supportFragmentManager");
        Fragment fragment = fragmentManager.D(R.id.fragmentContainer);
        // A missing "type_live" reads as 0 and so selects LiveFragment.
        int typeLive = params.getInt("type_live");
        if (fragment != null) {
            String currentProfile = fragment.W().getString("id_perfil");
            String newProfile = params.getString("id_perfil");
            int currentType = fragment.W().getInt("type_live");
            // Same profile id and same type means nothing is replaced; only LiveFragment and
            // LiveOnlineFragment get onReopened, any other fragment type is left untouched.
            if (Intrinsics.a(currentProfile, newProfile) && currentType == typeLive) {
                if (fragment instanceof LiveFragment) {
                    ((LiveFragment) fragment).onReopened();
                } else if (fragment instanceof LiveOnlineFragment) {
                    ((LiveOnlineFragment) fragment).onReopened();
                }
                return;
            }
            androidx.fragment.app.a_2 transaction;
            Fragment frag;
            // Only type 1 selects LiveOnlineFragment; every other value, 0 included, selects
            // LiveFragment.
            if (typeLive == 1) {
                transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.l(fragment);
                frag = new LiveOnlineFragment();
                Bundle bdl = new Bundle();
                // The params are copied into a new Bundle, so later changes to the caller's bundle
                // don't reach the new fragment.
                bdl.putAll(params);
                frag.a0(bdl);
            } else {
                transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.l(fragment);
                frag = new LiveFragment();
                Bundle bdl = new Bundle();
                bdl.putAll(params);
                frag.a0(bdl);
            }
            // The old fragment is removed and the new one put in the container within one
            // transaction, so both changes are applied together.
            transaction.d(R.id.fragmentContainer, frag);
            transaction.f();
        } else {
            androidx.fragment.app.a_2 transaction;
            Fragment frag;
            if (typeLive == 1) {
                transaction = new androidx.fragment.app.a_2(fragmentManager);
                frag = new LiveOnlineFragment();
                Bundle bdl = new Bundle();
                bdl.putAll(params);
                frag.a0(bdl);
            } else {
                transaction = new androidx.fragment.app.a_2(fragmentManager);
                frag = new LiveFragment();
                Bundle bdl = new Bundle();
                bdl.putAll(params);
                frag.a0(bdl);
            }
            transaction.d(R.id.fragmentContainer, frag);
            transaction.f();
        }
    }

    /**
     * Removes whatever fragment sits in the container, hides the container (visibility 8, GONE)
     * and restores full-size layout with zero offset, so a later showContainer or
     * positionContainer starts from a known state.
     */
    public final void resetContainer() {
        setLightStatusBar();
        Fragment fragment = t().D(R.id.fragmentContainer);
        if (fragment != null) {
            b0_2 fragmentManager = t();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            // Removal is committed only when a fragment was found; the view resets below run in
            // every case.
            transaction.l(fragment);
            transaction.f();
        }
        ActivityHomeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((FragmentContainerView) binding.fragmentContainer).setVisibility(8);
        binding = this.binding;
        if (binding == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((FragmentContainerView) binding.fragmentContainer).setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((FragmentContainerView) binding.fragmentContainer).setTranslationX(0.0f);
        binding = this.binding;
        if (binding == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((FragmentContainerView) binding.fragmentContainer).setTranslationY(0.0f);
    }

    /**
     * Makes the container fill the screen at zero offset and visible (0); bar colours change only
     * when darkBar is true, otherwise the current bar style is kept.
     */
    public final void showContainer(boolean darkBar) {
        if (darkBar) {
            setDarkStatusBar();
        }
        ActivityHomeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((FragmentContainerView) binding.fragmentContainer).setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((FragmentContainerView) binding.fragmentContainer).setTranslationX(0.0f);
        binding = this.binding;
        if (binding == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((FragmentContainerView) binding.fragmentContainer).setTranslationY(0.0f);
        binding = this.binding;
        if (binding == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((FragmentContainerView) binding.fragmentContainer).setVisibility(0);
    }

    // Shrinks the container to the given size in the bottom-right corner.
    public final void positionContainer(double width, double height) {
        // The margin is 8% of the pager width and is applied on both axes, so the gap from the
        // right and bottom edges is equal.
        setLightStatusBar();
        ActivityHomeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((FragmentContainerView) binding.fragmentContainer).setLayoutParams(new RelativeLayout.LayoutParams((int) width, (int) height));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.i("binding");
            throw null;
        }
        // Example: a 1080x1920 pager with a 324x576 box gives a margin of 86.4, translationX 669.6
        // and translationY 1257.6.
        double margin = ((ViewPager2) binding.viewPager2).getWidth() * 0.08;
        binding = this.binding;
        if (binding == null) {
            Intrinsics.i("binding");
            throw null;
        }
        // The fractional double results are narrowed to float only when applied as translations;
        // the size itself is truncated to int for the layout params.
        double posLeft = ((ViewPager2) binding.viewPager2).getWidth() - width - margin;
        binding = this.binding;
        if (binding == null) {
            Intrinsics.i("binding");
            throw null;
        }
        double posTop = ((ViewPager2) binding.viewPager2).getHeight() - height - margin;
        binding = this.binding;
        if (binding == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((FragmentContainerView) binding.fragmentContainer).setTranslationX((float) posLeft);
        binding = this.binding;
        if (binding == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((FragmentContainerView) binding.fragmentContainer).setTranslationY((float) posTop);
    }

    // Drags the floating container and snaps it back inside the pager when released.
    public final boolean onDragTouch(MotionEvent event) {
        // Actions 0, 1 and 2 are DOWN, UP and MOVE; raw screen coordinates are used so the deltas
        // don't change as the view itself moves.
        Intrinsics.e(event, "event");
        float x = event.getRawX();
        float y = event.getRawY();
        boolean handled = false;
        switch (event.getAction()) {
            // A new gesture starts as a tap: dragging is cleared and the start point recorded.
            case 0: {
                dragging = false;
                touchX = x;
                touchY = y;
                break;
            }
            // On lift after a drag, the box is left where it is if it lies fully inside the pager;
            // otherwise it is clamped onto the nearest edges and animated there.
            case 1: {
                if (dragging) {
                    ActivityHomeBinding binding = this.binding;
                    if (binding == null) {
                        Intrinsics.i("binding");
                        throw null;
                    }
                    int screenW = ((ViewPager2) binding.viewPager2).getWidth();
                    binding = this.binding;
                    if (binding == null) {
                        Intrinsics.i("binding");
                        throw null;
                    }
                    int screenH = ((ViewPager2) binding.viewPager2).getHeight();
                    binding = this.binding;
                    if (binding == null) {
                        Intrinsics.i("binding");
                        throw null;
                    }
                    float finalX = ((FragmentContainerView) binding.fragmentContainer).getTranslationX();
                    binding = this.binding;
                    if (binding == null) {
                        Intrinsics.i("binding");
                        throw null;
                    }
                    float finalY = ((FragmentContainerView) binding.fragmentContainer).getTranslationY();
                    // This fully-inside test returns early with false and no animation; it updates
                    // touchX and touchY the same way the common tail does.
                    if (!(finalX < 0.0f)) {
                        binding = this.binding;
                        if (binding == null) {
                            Intrinsics.i("binding");
                            throw null;
                        }
                        if (!(((FragmentContainerView) binding.fragmentContainer).getWidth() + finalX > screenW) && !(finalY < 0.0f)) {
                            binding = this.binding;
                            if (binding == null) {
                                Intrinsics.i("binding");
                                throw null;
                            }
                            // The box height plus its vertical offset must not pass the pager
                            // height for the early return.
                            if (!(((FragmentContainerView) binding.fragmentContainer).getHeight() + finalY > screenH)) {
                                touchX = x;
                                touchY = y;
                                return handled;
                            }
                        }
                    }
                    // Each axis is clamped on its own, so a box that overflowed only horizontally
                    // keeps its vertical offset.
                    if (finalX < 0.0f) {
                        finalX = 0.0f;
                    } else {
                        binding = this.binding;
                        if (binding == null) {
                            Intrinsics.i("binding");
                            throw null;
                        }
                        if (((FragmentContainerView) binding.fragmentContainer).getWidth() + finalX > screenW) {
                            binding = this.binding;
                            if (binding == null) {
                                Intrinsics.i("binding");
                                throw null;
                            }
                            // Example: pager width 1080, box width 324 and an offset of 900
                            // overflow to 1224, so the offset becomes 756.
                            finalX = screenW - ((FragmentContainerView) binding.fragmentContainer).getWidth();
                        }
                    }
                    if (finalY < 0.0f) {
                        finalY = 0.0f;
                    } else {
                        binding = this.binding;
                        if (binding == null) {
                            Intrinsics.i("binding");
                            throw null;
                        }
                        if (((FragmentContainerView) binding.fragmentContainer).getHeight() + finalY > screenH) {
                            binding = this.binding;
                            if (binding == null) {
                                Intrinsics.i("binding");
                                throw null;
                            }
                            finalY = screenH - ((FragmentContainerView) binding.fragmentContainer).getHeight();
                        }
                    }
                    // Both translation animators are added to one set without any ordering between
                    // them, so they share the overshoot interpolator.
                    AnimatorSet animatorSet = new AnimatorSet();
                    binding = this.binding;
                    if (binding == null) {
                        Intrinsics.i("binding");
                        throw null;
                    }
                    animatorSet.play(ObjectAnimator.ofFloat((FragmentContainerView) binding.fragmentContainer, "translationX", new float[]{finalX}));
                    binding = this.binding;
                    if (binding == null) {
                        Intrinsics.i("binding");
                        throw null;
                    }
                    animatorSet.play(ObjectAnimator.ofFloat((FragmentContainerView) binding.fragmentContainer, "translationY", new float[]{finalY}));
                    // The overshoot makes the box pass slightly beyond the clamped position before
                    // settling back onto it.
                    animatorSet.setInterpolator(new OvershootInterpolator());
                    animatorSet.start();
                } else {
                    // A lift without a drag is reported as handled (true); every other path
                    // returns false.
                    handled = true;
                }
                break;
            }
            // Each move shifts the box by the distance since the previous event, even under the
            // 3-pixel threshold; the threshold only decides whether the lift counts as a drag.
            case 2: {
                float diffX = x - touchX;
                float diffY = y - touchY;
                // Once set, dragging stays true until the next DOWN event, even if later moves are
                // small.
                if (Math.abs(diffX) > 3.0f || Math.abs(diffY) > 3.0f) {
                    dragging = true;
                }
                ActivityHomeBinding binding = this.binding;
                if (binding == null) {
                    Intrinsics.i("binding");
                    throw null;
                }
                float newX = ((FragmentContainerView) binding.fragmentContainer).getTranslationX() + diffX;
                binding = this.binding;
                if (binding == null) {
                    Intrinsics.i("binding");
                    throw null;
                }
                float newY = ((FragmentContainerView) binding.fragmentContainer).getTranslationY() + diffY;
                binding = this.binding;
                if (binding == null) {
                    Intrinsics.i("binding");
                    throw null;
                }
                ((FragmentContainerView) binding.fragmentContainer).setTranslationX(newX);
                binding = this.binding;
                if (binding == null) {
                    Intrinsics.i("binding");
                    throw null;
                }
                ((FragmentContainerView) binding.fragmentContainer).setTranslationY(newY);
                break;
            }
        }
        // The stored point is updated after every action, so the next MOVE measures only the
        // distance from this event.
        touchX = x;
        touchY = y;
        return handled;
    }

    /**
     * The index goes straight to the pager together with false; the back handler calls this with 0
     * to return to the first page.
     */
    public final void switchTab(int index) {
        ActivityHomeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.i("binding");
            throw null;
        }
        ((ViewPager2) binding.viewPager2).b(index, false);
    }

    /**
     * Runs when the token task succeeds and writes the token string into user preferences under
     * "message.token".
     */
    private final class TokenSaver extends Lambda implements Function1 {
        public TokenSaver() {
            super(1);
        }

        /**
         * The token result is cast to String, so the task must deliver a String; the listener
         * returns Unit as its function interface needs.
         */
        @Override
        public final Object invoke(Object o) {
            String token = (String) o;
            Intrinsics.d(token, "token");
            int companion = HomeActivity.COMPANION;
            SharedPreferences.Editor editor = HomeActivity.this.getUserPrefs().edit();
            // apply commits the value in memory at once and writes it to disk in the background,
            // so the call does not block the main thread.
            editor.putString("message.token", token);
            editor.apply();
            return Unit.INSTANCE;
        }
    }

    /**
     * Supplies the pager's pages; the page count is fixed at 5 and must match the five icons and
     * titles given to the tab setup in onCreate.
     */
    public static final class HomeTabsAdapter extends FragmentStateAdapter {
        public final int pageCount;

        public HomeTabsAdapter(b0_2 fm, Lifecycle lifecycle) {
            super(fm, lifecycle);
            // Fixed here rather than taken from outside, so adding a tab means changing this
            // value, the switch below and both arrays in onCreate.
            this.pageCount = 5;
        }

        @Override
        public final int getItemCount() {
            return this.pageCount;
        }

        /**
         * Builds a new fragment for each requested position; positions 0 to 3 each map to their
         * own fragment type.
         */
        @Override
        public final Fragment createFragment(int position) {
            switch (position) {
                case 0: {
                    int companion = HomeFeedFragment.COMPANION;
                    return new HomeFeedFragment();
                }
                case 1: {
                    int companion = NearbyFragment.COMPANION;
                    return new NearbyFragment();
                }
                case 2: {
                    int companion = LikesFragment.COMPANION;
                    return new LikesFragment();
                }
                case 3: {
                    int companion = MessagesFragment.COMPANION;
                    return new MessagesFragment();
                }
            }
            // Position 4, and any position not matched above, falls through to ProfileFragment.
            int companion = ProfileFragment.COMPANION;
            return new ProfileFragment();
        }
    }
}
