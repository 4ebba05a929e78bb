/*
 * Hands AlertsSentActivity one of three values through a single Function0, chosen by the type
 * fixed at construction. invoke returns Object, so each caller casts the result to what its type
 * produces. Nothing is cached here, so each call computes its value again.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.os.BaseBundle;

import com.mirovan.ui.activity.AlertsSentActivity;

import app.ui.adapter.ItemListAdapter2;
import kotlin.jvm.functions.Function0;

/**
 * Supplier for AlertsSentActivity values. Type 0 builds the alerts adapter, type 1 returns the
 * "com.mirovan.user" preferences in private mode, and any other type returns the group id.
 */
public final class AlertsSentSupplier implements Function0 {
    public final AlertsSentActivity activity;
    public final int type;

    public AlertsSentSupplier(AlertsSentActivity alertsSentActivity, int i) {
        this.type = i;
        this.activity = alertsSentActivity;
    }

    @Override
    public final Object invoke() {
        AlertsSentActivity alertsSentActivity = this.activity;
        switch (this.type) {
            case 0:
                // The adapter is built over the activity's own alerts list, with an
                // AlertsSentCallback of type 1.
                return new ItemListAdapter2(alertsSentActivity.alerts, new AlertsSentCallback(alertsSentActivity, 1));
            case 1:
                return alertsSentActivity.getSharedPreferences("com.mirovan.user", 0);
            default:
                Intent intent = alertsSentActivity.getIntent();
                // Stays "0" when the activity has no intent or the intent has no extras; getString
                // also gives "0" when id_grupo is absent.
                String groupId = "0";
                if (intent != null) {
                    BaseBundle extras = intent.getExtras();
                    if (extras != null) {
                        String value = extras.getString("id_grupo", "0");
                        if (value != null) {
                            groupId = value;
                        }
                    }
                }
                return groupId;
        }
    }
}
