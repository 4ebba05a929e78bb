/*
 * Shows the settings screen. onCreate sets up the toolbar, disables pull-to-refresh and posts a
 * form request to /configuracoes/mntf, whose response is handed to callback objects built with
 * this activity. A process-wide lifecycle observer then edits the shared items list each time the
 * app returns to the foreground. It removes or relabels entries according to the notification
 * permission and the stored "signed" flag, and reports each change to itemAdapter by position.
 * checkPrivacyOptions reads the ad consent status and may insert two privacy entries before an
 * anchor entry; all requests use tag, so onDestroy can cancel them and drop the observer.
 */
package com.mirovan.ui.activity;

import androidx.appcompat.app.ActionBar;

import app.ui.adapter.SettingsAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.ellazo.ApiClient;
import net.ellazo.ConsentManager;

import androidx.appcompat.app.AppCompatActivity;

import app.databinding.ActivityBinding;

import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.JsonResponseHandler2;
import app.ui.callbacks.JsonResponseHandler3;
import app.ui.callbacks.MultiCallback;
import app.ui.callbacks.SettingsLazyValue;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.R;

import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus;

import kotlin.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.WeakHashMap;

import app.model.SettingsItem;

import androidx.core.app.NotificationManagerCompat;

import kotlin.jvm.internal.Intrinsics;

import sync.InstanceHolder;

import androidx.core.view.ViewCompat;

public final class SettingsActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public ActivityBinding binding;
    public final String tag = logging.LogTagFactory.create(new StringBuilder("SettingsActivity"));
    /**
     * Built on the first getPrefs() call by SettingsLazyValue with argument 0; the same class with
     * argument 1 serves as the consent-update callback in checkPrivacyOptions.
     */
    public final Lazy prefs = kotlin.LazyKt.lazy(new SettingsLazyValue(this, 0));
    /**
     * Rows shown by itemAdapter; every edit to this list below is followed by the matching
     * notifyItem call at the same index, so the adapter's positions stay in step with the list.
     */
    public final ArrayList items = new ArrayList();
    public SettingsAdapter itemAdapter;
    public ConsentManager googleMobileAdsConsentManager;
    /**
     * Kept in a field so onDestroy can remove this exact instance from the process lifecycle,
     * which outlives the activity.
     */
    private DefaultLifecycleObserver processObserver;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        ActivityBinding from = ActivityBinding.inflate(getLayoutInflater());
        this.binding = from;
        setContentView((ConstraintLayout) from.root);
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) this.binding.container, new MultiCallback(6));
        setSupportActionBar((MaterialToolbar) this.binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.settings);
        }
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayHomeAsUpEnabled(true);
        }
        ((SwipeRefreshLayout) this.binding.swipeRefresh).setEnabled(false);

        /*
         * Ajustar itens da lista conforme notificações e login
         */

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this.processObserver = new DefaultLifecycleObserver() {
            // Fires when the whole app comes to the foreground, not only this screen; addObserver
            // also replays onStart at registration if the process is already started, and at that
            // moment items is still empty, so the method returns early.
            @Override
            public final void onStart(LifecycleOwner owner) {
                // Acts only when the progress indicator is GONE (8) and the list already has
                // entries.
                if (((CircularProgressIndicator) binding.progress).getVisibility() == 8) {
                    if (SettingsActivity.this.items.isEmpty()) {
                        return;
                    }
                    final ArrayList arrayList = SettingsActivity.this.items;
                    int i = 0;
                    Iterator it = arrayList.iterator();
                    int i2 = 0;
                    // Linear search for the first entry of type 3; i2 ends as its index, or -1
                    // when there is none.
                    while (true) {
                        if (!it.hasNext()) {
                            i2 = -1;
                            break;
                        } else if (((SettingsItem) it.next()).type == 3) {
                            break;
                        } else {
                            i2++;
                        }
                    }
                    // The entry is dropped once notifications are enabled, e.g. after the user
                    // allowed them in system settings and came back. Removal shifts later indices
                    // down, but the searches below run on the updated list, so their indices stay
                    // valid.
                    if (i2 != -1 && NotificationManagerCompat.from(SettingsActivity.this).areNotificationsEnabled()) {
                        arrayList.remove(i2);
                        itemAdapter.notifyItemRemoved(i2);
                    }
                    // The remaining edits apply only when the stored "signed" flag is true;
                    // otherwise the method ends here.
                    boolean asBoolean = SettingsActivity.this.getPrefs().getBoolean("signed", false);
                    if (asBoolean) {
                        Iterator it2 = arrayList.iterator();
                        int i3 = 0;
                        while (true) {
                            if (!it2.hasNext()) {
                                i3 = -1;
                                break;
                            } else if (((SettingsItem) it2.next()).clickId == 9) {
                                break;
                            } else {
                                i3++;
                            }
                        }
                        // The clickId 9 entry is rewritten in place with the likes label and type
                        // 2, then redrawn. Repeating this on a later foreground is harmless,
                        // because it writes the same values again.
                        if (i3 != -1) {
                            SettingsItem settingsItem = (SettingsItem) arrayList.get(i3);
                            settingsItem.text = SettingsActivity.this.getString(R.string.likes);
                            settingsItem.type = 2;
                            arrayList.set(i3, settingsItem);
                            itemAdapter.notifyItemChanged(i3);
                        }
                        // Then the entry with clickId 10 is removed if it is still present; i
                        // counts from 0 as its index, and once it is removed later passes find
                        // nothing.
                        Iterator it3 = arrayList.iterator();
                        while (true) {
                            if (!it3.hasNext()) {
                                i = -1;
                                break;
                            } else if (((SettingsItem) it3.next()).clickId == 10) {
                                break;
                            } else {
                                i++;
                            }
                        }
                        if (i != -1) {
                            arrayList.remove(i);
                            itemAdapter.notifyItemRemoved(i);
                            return;
                        }
                        return;
                    }
                }
            }
        });

        // Request body: meuid from the stored user.id (checkNotNull throws if that stored value is
        // null), the token entry added by PrefsHelper, and top_on=1 only for signed users.
        final HashMap hashMap = new HashMap();
        String string = SettingsActivity.this.getPrefs().getString("user.id", "");
        Intrinsics.checkNotNull(string);
        hashMap.put("meuid", string);
        String str = "";
        PrefsHelper.putPreference(SettingsActivity.this.getPrefs(), "token", str, hashMap, "token");
        if (SettingsActivity.this.getPrefs().getBoolean("signed", false)) {
            hashMap.put("top_on", "1");
        }
        JsonResponseHandler3 CallbackResponse = new JsonResponseHandler3(this, 11);
        // JsonResponseHandler2 receives the endpoint, the same map and the final handler
        // JsonResponseHandler3; the tag lets onDestroy cancel the call.
        ApiClient.enqueuePostForm(SettingsActivity.this.tag, "/configuracoes/mntf", hashMap, new JsonResponseHandler2(this, "/configuracoes/mntf", hashMap, CallbackResponse, 16));
    }

    /*
     *
     * Verificar se as opções de privacidade são necessárias
     */

    public final void checkPrivacyOptions() {
        // The ConsentManager comes from its shared holder and is built from the application
        // context.
        InstanceHolder holder = ConsentManager.instanceLock;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.googleMobileAdsConsentManager = holder.getInstance(applicationContext);
        PrivacyOptionsRequirementStatus consentStatus = this.googleMobileAdsConsentManager.consentInformation.getPrivacyOptionsRequirementStatus();
        Intrinsics.checkNotNullExpressionValue(consentStatus, "getPrivacyOptionsRequirementStatus(...)");
        // UNKNOWN status means no consent information is available yet, so an update is requested
        // with a SettingsLazyValue callback. Otherwise the status is read again, and only REQUIRED
        // inserts the privacy entries; any other status leaves the list as it is.
        if (consentStatus == PrivacyOptionsRequirementStatus.UNKNOWN) {
            ConsentManager manager = this.googleMobileAdsConsentManager;
            if (manager != null) {
                manager.requestConsentUpdate(this, new SettingsLazyValue(this, 1));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("googleMobileAdsConsentManager");
                throw null;
            }
        } else {
            ConsentManager manager2 = this.googleMobileAdsConsentManager;
            if (manager2 != null) {
                PrivacyOptionsRequirementStatus consentStatus2 = manager2.consentInformation.getPrivacyOptionsRequirementStatus();
                Intrinsics.checkNotNullExpressionValue(consentStatus2, "getPrivacyOptionsRequirementStatus(...)");
                if (consentStatus2 == PrivacyOptionsRequirementStatus.REQUIRED) {
                    insertPrivacyItems();
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("googleMobileAdsConsentManager");
                throw null;
            }
        }
    }

    /**
     * Inserts two privacy entries directly before the first item with clickId 99. E.g. with the
     * anchor at 5, the new rows land at 5 and 6 and the anchor moves to 7. Without an anchor
     * nothing happens, and each further call adds another pair.
     */
    public final void insertPrivacyItems() {
        ArrayList arrayList = this.items;
        int size = arrayList.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            }
            Object item = arrayList.get(i);
            Intrinsics.checkNotNullExpressionValue(item, "get(...)");
            if (((SettingsItem) item).clickId == 99) {
                break;
            }
            i++;
        }
        if (i != -1) {
            // Each insert is reported before the next add, so the adapter sees position i and then
            // i+1 in the same order the list changed.
            arrayList.add(i, new SettingsItem(getString(R.string.settings_privacy_consent), null, null, 0, null, -1, false));
            (this.itemAdapter).notifyItemInserted(i);
            arrayList.add(i + 1, new SettingsItem(getString(R.string.settings_privacy_advanced), null, null, 2, null, 7, false));

            (this.itemAdapter).notifyItemInserted(i + 1);
        }
    }

    /**
     * Resolves the lazy prefs on first use; later calls return the same instance.
     */
    public final SharedPreferences getPrefs() {
        return (SharedPreferences) this.prefs.getValue();
    }

    /*
     *
     * Open legal page.
     */

    public final void openLegalPage(int pageType) {
        // A pageType of -1 selects the first address and any other value the second. If no app can
        // handle the VIEW intent, startActivity throws and the catch shows the connection-error
        // toast instead.
        String str;
        try {
            if (pageType == -1) {
                str = "https://www.app.example/termos";
            } else {
                str = "https://www.app.example/politica";
            }
            startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(str)));
        } catch (Exception e) {
            Toast.makeText(SettingsActivity.this, (int) R.string.error_connection_internet, 1).show();
        }
    }

    @Override
    public final void onDestroy() {
        // Cancels every request queued under this activity's tag, then unregisters the process
        // observer, which would otherwise keep firing onStart for this destroyed instance and keep
        // it referenced.
        ApiClient.cancelByTag((String) this.tag);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this.processObserver);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Only the one item id compared here finishes the activity; any other item goes to the
        // default handling and its result is returned.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }
}
