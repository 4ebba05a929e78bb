/*
 * Hosts the app's navigation screen and decides when to show interstitial ads. onCreate builds the
 * layout by hand, fails fast if one of four required child views is missing, and connects the
 * toolbar and bottom navigation to a NavController. The graph's start destination depends on
 * whether a non-empty token is stored in preferences. A preference change listener is registered
 * and unregistered with the activity lifecycle, and onNewIntent and the back callback both depend
 * on navController being set in onCreate. maybeShowInterstitialAd limits ads through a timestamp
 * held on the application object, then shows a blocking dialog while an ad loads.
 */
package com.mirovan.ui.activity

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.viewbinding.ViewBindings
import bindings.ChatDialogBinding
import app.ui.callbacks.AdLoadCallback
import app.ui.callbacks.MultiCallback2
import app.ui.callbacks.NavBarVisibilityListener
import app.ui.callbacks.PreferenceBadgeListener
import app.ui.callbacks.SystemSettings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.mirovan.network.MirovanApp
import java.util.HashSet

class MainActivity : AppCompatActivity() {

    /* ===================== Constants ===================== */

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    /* ===================== Core state ===================== */

    lateinit var binding: ChatDialogBinding

    /**
     * Assigned only in onCreate. onNewIntent and the back callback read it without a check, so
     * using it earlier throws.
     */
    private lateinit var navController: NavController

    private var elapsed: Long = 0

    /* ===================== Preferences ===================== */

    private val preferencesLazy = lazy {
        // The file is opened the first time sharedPrefs is read, not when the activity is
        // constructed.
        getSharedPreferences("com.mirovan.user", MODE_PRIVATE)
    }

    /**
     * Every read goes through the same lazy, so all callers share one SharedPreferences instance.
     */
    val sharedPrefs: SharedPreferences
        get() = preferencesLazy.value

    /**
     * One instance is kept so that the same object is passed to both register and unregister;
     * unregistering a different object would leave this one registered.
     */
    private val preferenceListener = PreferenceBadgeListener(this)

    /* ===================== Lifecycle ===================== */

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen must be installed before super.onCreate.
        installSplashScreen()
        enableEdgeToEdge()
        if (Build.VERSION.SDK_INT >= 29) {
            SystemSettings.disableNavBarContrast(window)
        }
        super.onCreate(savedInstanceState)

        val rootView = layoutInflater.inflate(
            2131492894,
            null,
            false
        )
        val appBarLayout: AppBarLayout? =
            ViewBindings.findChildViewById(
            rootView,
            2131296354
            )
        val nav: BottomNavigationView? =
            ViewBindings.findChildViewById(
            rootView,
            2131296371
            )
        val rootLayout: ConstraintLayout = rootView as ConstraintLayout
        val toolbar: MaterialToolbar? =
            ViewBindings.findChildViewById(
            rootView,
            2131296653
            )
        val navHostView: FragmentContainerView? =
            ViewBindings.findChildViewById(
            rootView,
            2131296716
            )

        // Any missing view aborts onCreate before the binding is filled or the content view is
        // set.
        if (
            appBarLayout == null
            || nav == null
            || toolbar == null
            || navHostView == null
        ) {
            // The checks run in a fixed order, so only the first missing view is named. If nav and
            // toolbar are both null, the message gives nav's resource name.
            val missingId: Int = when {
                appBarLayout == null -> 2131296354
                nav == null -> 2131296371
                toolbar == null -> 2131296653
                else -> 2131296716
            }
            val missingType = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + missingType)
        }
        // The navigation host view is checked but not stored in the binding; its fragment is found
        // by ID further down.
        binding = ChatDialogBinding()
        binding.appBarLayout = appBarLayout
        binding.bottomNavView = nav
        binding.root = rootLayout
        binding.toolbar = toolbar
        setContentView(rootView)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, MultiCallback2(this, 1))

        val topBar = binding.toolbar
        setSupportActionBar(topBar as MaterialToolbar)

        val navHostFragment = supportFragmentManager
            .findFragmentById(2131296716) as NavHostFragment
        navController = navHostFragment.navController

        // Inflate the navigation graph and pick its start destination from the stored token
        val navInflater = navController.navInflater
        val graph = navInflater.inflate(2131755008)

        // A missing value and an empty string both pick the second start destination. Any
        // non-empty token picks the first.
        val userToken = sharedPrefs.getString("token", "") ?: ""
        // The start destination must be set before setGraph, because setGraph navigates to it
        // straight away.
        graph.setStartDestination(
            if (!userToken.equals("")) {
                2131296495
            } else {
                2131296641
            }
        )

        navController.setGraph(graph, null)

        navController.addOnDestinationChangedListener(NavBarVisibilityListener(this))

        // These destinations count as top level, so the action bar shows no Up arrow on them.
        val destinationIds =
            setOf(
                2131296495,
                2131296778,
                2131296618,
                2131296680,
                2131296784
            )

        val allowedDestinations = HashSet<Int>()
        allowedDestinations.addAll(destinationIds)

        val appBarConfiguration = AppBarConfiguration.Builder(allowedDestinations).build()
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)

        // Set up bottom navigation
        // Item taps navigate, and destination changes check the item (NavigationUI holds the view
        // weakly).
        val bottomNav = binding.bottomNavView
        NavigationUI.setupWithNavController(bottomNav, navController)


        // Register lifecycle observer for prefs listener
        val lifecycleObserver = object : DefaultLifecycleObserver {
            // The observer is added during onCreate, so this runs once per activity instance as
            // the lifecycle reaches CREATED.
            override fun onCreate(owner: LifecycleOwner) {
                sharedPrefs
                    .registerOnSharedPreferenceChangeListener(
                        preferenceListener
                    )
            }

            // Matches the registration above, so that preference change callbacks stop once the
            // activity is destroyed.
            override fun onDestroy(owner: LifecycleOwner) {
                sharedPrefs
                    .unregisterOnSharedPreferenceChangeListener(
                        preferenceListener
                    )
            }
        }
        lifecycle.addObserver(lifecycleObserver)

        // Handle system back with OnBackPressedDispatcher
        onBackPressedDispatcher
            .addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    // Back pops the navigation stack; at the start destination it closes the app.
                    override fun handleOnBackPressed() {
                        // popBackStack returns false when nothing is left to pop.
                        if (!navController.popBackStack()) finish()
                    }
                }
            )

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Only an intent whose "logout" extra is true navigates. The intent is not passed to
        // setIntent, so getIntent still returns the first one.
        if (intent.getBooleanExtra("logout", false)) {
            navController.navigate(2131296327, null)
        }
    }

    /* ===================== Ads ===================== */

    fun maybeShowInterstitialAd(minIntervalSeconds: Int): Boolean {
        val app = application as MirovanApp

        // A zero or negative interval turns ads off.
        if (minIntervalSeconds <= 0) return false
        // lastActivityTime holds the last blocked second. For example, an ad at second 1000 with
        // an interval of 60 stores 1060, so calls return false up to second 1060 and may go ahead
        // from second 1061.
        if (app.lastActivityTime.get() >= SystemClock.elapsedRealtime() / 1000) return false

        val isLoggedIn = this
            .sharedPrefs
            .getBoolean("signed", false)

        if (isLoggedIn) return false
        if (!app.started.get()) return false

        // The next allowed time is saved before loading, so a load that fails still blocks further
        // attempts until the interval has passed.
        app.lastActivityTime.set(
            SystemClock.elapsedRealtime() / 1000 + minIntervalSeconds
        )

        // The dialog cannot be cancelled by the user. It is passed to AdLoadCallback together with
        // the activity.
        val dialog = Dialog(this)
        dialog.setContentView(2131492934)
        dialog.setCancelable(false)
        dialog.show()

        val ad_unit_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

        InterstitialAd.load(
            this,
            ad_unit_id
            ,
            AdRequest.Builder().build(),
            AdLoadCallback(this, dialog)
        )
        // true means a load was started, not that an ad was actually shown.
        return true
    }
}
