package com.mirovan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirovan.home.Encontros2Fragment;
import com.mirovan.home.GostamDeVoceFragment;
import com.mirovan.home.PerfilmenuFragment;
import com.mirovan.home.PessoasPertoFragment;
import com.mirovan.home.RecebidasFragment;

import java.util.ArrayList;
import java.util.List;

import app.util.ResultUtils;

/**
 * The other version's home: the session read from prefs "com.mirovan.user" and five bottom tabs
 * (people nearby, encounters, likes, messages, profile menu), whose fragments read that session
 * from here. Without a stored session it hands over to
 * the login screen (MainActivity).
 */
public class LoginActivity extends AppCompatActivity {
    /** The interstitial unit, as HomeActivity loads its interstitials. */
    public static final String AD_UNIT_INTERSTITIAL = "ca-app-pub-0000000000000000/0000000000";

    public String userId;
    public String token;
    public String idFace;
    public String userLogin;
    public String fireToken;
    public String points = "0";
    public int likesNotificationCount;
    public int profileNotificationCount;
    public int unreadMessages;
    public int newVisits;
    public int friendRequests;
    public boolean adsDisabled;
    public final List<NativeAd> nativeAds = new ArrayList<>();
    public int interstitialActions;
    public BottomNavigationView bottomNav;

    private final BroadcastReceiver badgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("att_bottom", false)) {
                updateBottomBadges();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("com.mirovan.user", MODE_PRIVATE);
        userId = prefs.getString("user.id", null);
        token = prefs.getString("token", null);
        idFace = userId;
        userLogin = prefs.getString("user.login", "");
        fireToken = prefs.getString("message.token", null);
        points = prefs.getString("user.points", "0");
        adsDisabled = prefs.getBoolean("signed", false);
        if (userId == null || token == null) {
            restartLogin(false);
            return;
        }
        setContentView(R.layout.activity_login_home);
        bottomNav = findViewById(R.id.bottom_nav_login);
        bottomNav.setOnItemSelectedListener(this::onTabSelected);
        LocalBroadcastManager.getInstance(this).registerReceiver(badgeReceiver, new IntentFilter("FRAGMENT"));
        reloadAds();
        if (savedInstanceState == null) {
            // Selecting the item opens its tab once (the listener fires for the first item too).
            bottomNav.setSelectedItemId(getIntent().getIntExtra("tab", R.id.tab_pessoasperto));
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(badgeReceiver);
        super.onDestroy();
    }

    private boolean onTabSelected(MenuItem item) {
        int id = item.getItemId();
        Fragment fragment = id == R.id.tab_encontros ? new Encontros2Fragment()
                : id == R.id.tab_gostamdevoce ? new GostamDeVoceFragment()
                : id == R.id.tab_recebidas ? new RecebidasFragment()
                : id == R.id.tab_perfilmenu ? new PerfilmenuFragment() : new PessoasPertoFragment();
        getSupportFragmentManager().popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        openFragment(fragment, false);
        return true;
    }

    /** Shows the fragment in the content area; with backStack, back returns to the one before. */
    public void openFragment(Fragment fragment, boolean backStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_content, fragment);
        if (backStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /** Leaves for the login screen; clear also forgets the stored session. */
    public void restartLogin(boolean clear) {
        if (clear) {
            getSharedPreferences("com.mirovan.user", MODE_PRIVATE).edit().remove("token").remove("user.id").apply();
        }
        ResultUtils.finishToRoot(this, clear);
        finish();
    }

    /** Badges of the likes, messages and profile items from the counters the tabs clear. */
    public void updateBottomBadges() {
        setBadge(R.id.tab_gostamdevoce, likesNotificationCount);
        setBadge(R.id.tab_recebidas, unreadMessages + newVisits + friendRequests);
        setBadge(R.id.tab_perfilmenu, profileNotificationCount);
    }

    private void setBadge(int item, int count) {
        if (count == 0) {
            bottomNav.removeBadge(item);
        } else {
            bottomNav.getOrCreateBadge(item).setNumber(count);
        }
    }

    /** Refills the pool of native ads the people-nearby grid takes its ad rows from. */
    public void reloadAds() {
        nativeAds.clear();
        if (!adsDisabled) {
            new AdLoader.Builder(this, getString(R.string.native_ad_unit_id)).forNativeAd(nativeAds::add).build().loadAd(new AdRequest.Builder().build());
        }
    }

    /** Every interval-th card action shows an interstitial ad (none to users without ads). */
    public void showInterstitial(int interval) {
        interstitialActions++;
        if (adsDisabled || interstitialActions % interval != 0) {
            return;
        }
        InterstitialAd.load(this, AD_UNIT_INTERSTITIAL, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                ad.show(LoginActivity.this);
            }
        });
    }

    /** Asks the user to rate the app; yes opens its page in the store. */
    public void askForRating() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.avaliar_titulo)
                .setMessage(R.string.avaliar_texto)
                .setPositiveButton(R.string.avaliar_sim, (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName()))))
                .setNegativeButton(R.string.cancelar, null)
                .show();
    }
}
