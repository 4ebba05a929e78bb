/*
 * Shows the home screen in one of two states, chosen by whether a non-empty "token" string is
 * stored in the default shared preferences. onCreate inflates the layout, sets up insets and the
 * toolbar, then calls refreshLoginState. On the first logged-in pass that method builds a
 * five-page pager tied to the tab strip, and on later passes it only jumps back to the first page.
 * When logged out it hides the pager and tabs and inflates a sign-in screen from a stub once,
 * wiring its buttons and a terms text with two tappable spans. onNewIntent re-runs
 * refreshLoginState when the intent carries a true "login" extra, and updateTabBadges reads
 * counters from the same preferences.
 */
package com.mirovan.ui.activity

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import com.facebook.appevents.n_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayoutMediator
import com.mirovan.R
import components.EmptyStateClickListener
import components.HomeBackCallback
import components.HomeTabsAdapter
import components.LinkClickListener
import components.LoginStateObserver
import components.WindowInsetsListener
import databinding.ActivityTermsBinding
import observers.HomeLifecycleObserver
import permissions.PermissionHelper
import tabs.TabConfigurator
import java.util.Locale

class HomeActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before refreshLoginState runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityTermsBinding
    var backPressTime: Long = 0L
    /**
     * Guards the pager and tab setup so the adapter and TabLayoutMediator are attached once per
     * activity instance; later logged-in refreshes only reset the selected page.
     */
    var tabsInitialized = false
    /**
     * Holds the inflated sign-in layout; non-null means the stub was already inflated and its
     * listeners set, so later logged-out passes only change visibility.
     */
    var emptyStateView: View? = null
    /**
     * Resolved on the first getPreferences call, so preferences are not opened until the activity
     * actually reads them.
     */
    val preferencesLazy: Lazy<SharedPreferences> = lazy { PreferenceManager.getDefaultSharedPreferences(this) }
    val backCallback = HomeBackCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash-screen library expects this before super.onCreate so the splash theme is in
        // place ahead of the first frame.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivityTermsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Edge-to-edge drawing was enabled just above, so insets are handled on the root layout by
        // this listener.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, WindowInsetsListener(12))

        setSupportActionBar(binding.toolbar)

        // Runs after the binding and toolbar exist, since it reads and toggles views from binding.
        refreshLoginState()

        lifecycle.addObserver(HomeLifecycleObserver(this, 1))

        onBackPressedDispatcher.addCallback(this, LoginStateObserver(this, 7))
    }

    fun refreshLoginState() {
        // A missing key and a stored null both become the empty string, so either counts as logged
        // out.
        val token = getPreferences().getString("token", "") ?: ""
        val isLoggedIn = token != ""

        if (isLoggedIn) {
            if (!tabsInitialized) {
                tabsInitialized = true
                val icons = arrayOf(
                    2131165444,
                    2131165555,
                    2131165429,
                    2131165581,
                    2131165640
                )
                val titles = arrayOf(
                    2131886320,
                    2131886665,
                    2131886272,
                    2131886518,
                    2131886644
                )

                // Keeps pages up to five positions from the current one alive, so with five tabs
                // no page is dropped once created.
                binding.viewPager.offscreenPageLimit = 5
                binding.viewPager.adapter = HomeTabsAdapter(
                    supportFragmentManager, lifecycle, 2
                )
                // Swiping is off, so pages change only through the tab strip or selectPage.
                binding.viewPager.isUserInputEnabled = false

                val tabConfiguration = TabConfigurator(3, icons, titles)
                // autoRefresh is false, so tabs are built once on attach and not rebuilt when the
                // adapter reports data changes.
                TabLayoutMediator(binding.tabLayout, binding.viewPager, false, tabConfiguration).attach()

                // Badges
                updateTabBadges()
            } else {
                // On a repeat logged-in refresh, such as after a login intent, the pager already
                // exists and is only moved to DEFAULT_TAB without animation.
                selectPage(DEFAULT_TAB)
            }

            binding.appBarLayout.visibility = View.VISIBLE
            binding.viewPager.visibility = View.VISIBLE
            binding.tabLayout.visibility = View.VISIBLE
            binding.emptyStub.visibility = View.GONE
        } else {
            binding.appBarLayout.visibility = View.GONE
            binding.viewPager.visibility = View.GONE
            binding.tabLayout.visibility = View.GONE

            // The logged-out screen is inflated from the stub only once
            if (emptyStateView == null) {
                // inflate replaces the stub with its layout and returns that root, later cast to
                // ConstraintLayout; calling it again would throw, which the null check above
                // prevents.
                val viewStubProxy = binding.emptyStub.inflate()
                // Each lookup throws NullPointerException naming the missing id, so a layout
                // lacking any of these six views fails here rather than later.
                val createNewProfile = ViewBindings.findChildViewById<MaterialButton>(viewStubProxy, R.id.btnCreateProfile)
                    ?: throw NullPointerException("Missing required view with ID: " + viewStubProxy.resources.getResourceName(R.id.btnCreateProfile))
                val logInWithDanskeBank = ViewBindings.findChildViewById<MaterialButton>(viewStubProxy, R.id.btnLoginBankID)
                    ?: throw NullPointerException("Missing required view with ID: " + viewStubProxy.resources.getResourceName(R.id.btnLoginBankID))
                val logInWithPin = ViewBindings.findChildViewById<MaterialButton>(viewStubProxy, R.id.btnLoginPin)
                    ?: throw NullPointerException("Missing required view with ID: " + viewStubProxy.resources.getResourceName(R.id.btnLoginPin))
                val logInWithQr = ViewBindings.findChildViewById<MaterialButton>(viewStubProxy, R.id.btnLoginQr)
                    ?: throw NullPointerException("Missing required view with ID: " + viewStubProxy.resources.getResourceName(R.id.btnLoginQr))
                val logInWithBankID = ViewBindings.findChildViewById<MaterialButton>(viewStubProxy, R.id.btnLoginNorsk)
                    ?: throw NullPointerException("Missing required view with ID: " + viewStubProxy.resources.getResourceName(R.id.btnLoginNorsk))
                val txtTerms = ViewBindings.findChildViewById<TextView>(viewStubProxy, R.id.txtTermsLnk)
                    ?: throw NullPointerException("Missing required view with ID: " + viewStubProxy.resources.getResourceName(R.id.txtTermsLnk))
                val registerLayout = viewStubProxy as ConstraintLayout

                // Each button gets its own EmptyStateClickListener built with this activity and a
                // distinct index from 0 to 4.
                logInWithQr.setOnClickListener(EmptyStateClickListener(this, 0))
                logInWithPin.setOnClickListener(EmptyStateClickListener(this, 1))
                logInWithDanskeBank.setOnClickListener(EmptyStateClickListener(this, 2))
                logInWithBankID.setOnClickListener(EmptyStateClickListener(this, 3))
                createNewProfile.setOnClickListener(EmptyStateClickListener(this, 4))

                try {
                    val termsAndConditions = getString(2131886760)
                    val dataPolicy = getString(2131886675)
                    val fullText = getString(2131886759)

                    val spannable = SpannableString(fullText)

                    val dataPolicyClick = LinkClickListener(this, 0)
                    val termsClick = LinkClickListener(this, 1)

                    // Bounds come from indexOf on the full text; a phrase of length 20 found at 35
                    // gets span 35 to 55, end exclusive. If the phrase is absent, start is -1 and
                    // setSpan throws, which the catch absorbs, leaving txtTerms without links.
                    spannable.setSpan(
                        termsClick,
                        fullText.indexOf(termsAndConditions),
                        fullText.indexOf(termsAndConditions) + termsAndConditions.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    spannable.setSpan(
                        dataPolicyClick,
                        fullText.indexOf(dataPolicy),
                        fullText.indexOf(dataPolicy) + dataPolicy.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    txtTerms.text = spannable
                    // Without LinkMovementMethod the spans render but taps never reach them.
                    txtTerms.movementMethod = LinkMovementMethod.getInstance()
                } catch (e: Exception) {
                    // Failures while building the links are passed to n_2 along with the device
                    // language instead of breaking the sign-in screen.
                    n_2.o().a(Locale.getDefault().language)
                    n_2.o().b(e)
                }

                // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices
                // skip this; it is requested only while notifications are disabled and only during
                // the one-time inflation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                        PermissionHelper.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                        )
                    }
                }
                // Marks the one-time setup as done for later logged-out refreshes.
                emptyStateView = registerLayout
            }

            // After inflation the stub forwards visibility changes to the inflated layout, so this
            // and the GONE in the logged-in branch show and hide the sign-in screen.
            binding.emptyStub.visibility = View.VISIBLE
        }
    }

    fun getPreferences(): SharedPreferences = preferencesLazy.value

    fun openTermsOrPolicy(position: Int) {
        // position is stored unchanged as the "type" extra for TermsOrPolicyActivity.
        startActivity(
            Intent(
                this,
                TermsOrPolicyActivity::class.java
            ).putExtra("type", position)
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only an intent with extras and "login" set to true triggers a refresh; any other new
        // intent leaves the screen as it is.
        intent.extras?.let {
            val isFromLogin = it.getBoolean("login", false)
            if (isFromLogin) {
                refreshLoginState()
            }
        }
    }

    fun selectPage(pageIndex: Int) {
        // false skips the smooth-scroll animation.
        binding.viewPager.setCurrentItem(pageIndex, false)
    }

    fun updateTabBadges() {
        // Acts only once the mediator has created all five tabs, so a call while logged out does
        // nothing.
        if (binding.tabLayout.tabCount == 5) {
            val encounters = getPreferences().getInt("encounters", 0)
            val messages = getPreferences().getInt("messages", 0)
            val visits = getPreferences().getInt("visits", 0)
            // Messages and visits share one badge; for example, messages 2 and visits 3 give 5 on
            // tab 3.
            val totalMessages = messages + visits
            val newProfiles = getPreferences().getInt("profile", 0)
            val friendRequests = getPreferences().getInt("friends", 0)
            // Friend requests and new profiles likewise share the last tab's badge.
            val totalFriendNotifications = friendRequests + newProfiles

            // Indices line up with tab positions; the first two tabs always get 0, so their badges
            // are always removed.
            val tabNotifications = intArrayOf(
                0,
                0,
                encounters,
                totalMessages,
                totalFriendNotifications
            )

            for (tabIndex in tabNotifications.indices) {
                val currentTab = binding.tabLayout.getTabAt(tabIndex)
                if (currentTab != null) {
                    // A zero count removes the badge; otherwise an existing badge is reused or a
                    // new one made, then recoloured.
                    if (tabNotifications[tabIndex] == 0) {
                        currentTab.removeBadge()
                    } else {
                        val badge = currentTab.getOrCreateBadge()
                        val badgeColor = ContextCompat.getColor(this, 2131034178)
                        badge.backgroundColor = badgeColor
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Page index used by selectPage on repeat logged-in refreshes.
         */
        const val DEFAULT_TAB = 0
    }
}
