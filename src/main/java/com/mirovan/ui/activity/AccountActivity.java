package com.mirovan.ui.activity;

import util.ApiConfig;

import checks.Intrinsics;

import viewsupport.ViewInsets;
import viewsupport.ViewTagStore;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.activity.p_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.facebook.internal.K_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mirovan.R;

import base.BlockListHost;

import java.util.WeakHashMap;

import app.ui.actions.ActionBarHandle;

import app.ui.adapter.InsetsPaddingListener;

import accountlayout.AccountBinding;

import views.ViewFinder;

import api.ApiClient;

/**
 * Account screen. It binds the account layout by hand and wires the save button.
 */
public final class AccountActivity extends BlockListHost {
    public static final int DEFAULT_MODE = 0;

    /**
     * Requests are tagged with this value so that onDestroy can cancel them.
     */
    public final String logTag = androidx.datastore.preferences.protobuf.g_2.i(new StringBuilder("AccountActivity"));

    public AccountBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        p_2.b(this);

        // Inflated without a parent. The view becomes the content view only after every required
        // child is found.
        View rootView = getLayoutInflater().inflate(R.layout.activity_account, null, false);
        // id is updated before each lookup, so when the chain stops at the first null, id names
        // that view for the exception below.
        int id = R.id.appbar;
        if (((AppBarLayout) ViewFinder.findChild(rootView, id)) != null) {
            id = R.id.inputEmail;
            TextInputEditText textInputEditText = (TextInputEditText) ViewFinder.findChild(rootView, id);
            if (textInputEditText != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                id = R.id.saveButton;
                MaterialButton materialButton = (MaterialButton) ViewFinder.findChild(rootView, id);
                if (materialButton != null) {
                    id = R.id.saveIndicator;
                    CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewFinder.findChild(rootView, id);
                    if (circularProgressIndicator != null) {
                        id = R.id.radioM;
                        if (((RadioButton) ViewFinder.findChild(rootView, id)) != null) {
                            id = R.id.radioMale;
                            if (((RadioButton) ViewFinder.findChild(rootView, id)) != null) {
                                id = R.id.radioNone;
                                if (((RadioButton) ViewFinder.findChild(rootView, id)) != null) {
                                    id = R.id.radioOther;
                                    if (((RadioButton) ViewFinder.findChild(rootView, id)) != null) {
                                        id = R.id.radioW;
                                        if (((RadioButton) ViewFinder.findChild(rootView, id)) != null) {
                                            id = R.id.sexGroup;
                                            RadioGroup radioGroup = (RadioGroup) ViewFinder.findChild(rootView, id);
                                            if (radioGroup != null) {
                                                id = R.id.settings;
                                                if (((NestedScrollView) ViewFinder.findChild(rootView, id)) != null) {
                                                    id = R.id.textInputLayout;
                                                    if (((TextInputLayout) ViewFinder.findChild(rootView, id)) != null) {
                                                        id = R.id.toolbar;
                                                        MaterialToolbar materialToolbar = (MaterialToolbar) ViewFinder.findChild(rootView, id);
                                                        if (materialToolbar != null) {
                                                            // The root ConstraintLayout is passed twice, once as
                                                            // the root and once as the container.
                                                            this.binding = new AccountBinding(constraintLayout, textInputEditText, constraintLayout, materialButton, circularProgressIndicator, radioGroup, materialToolbar);
                                                            setContentView(constraintLayout);
                                                            AccountBinding binding = this.binding;
                                                            if (binding == null) {
                                                                Intrinsics.throwUninitialized("binding");
                                                                throw null;
                                                            }
                                                            // Insets padding goes on the container. The same
                                                            // view is also the root.
                                                            InsetsPaddingListener listener = new InsetsPaddingListener(3);
                                                            WeakHashMap weakHashMap = ViewTagStore.tags;
                                                            ViewInsets.setInsetsListener(binding.container, listener);

                                                            AccountBinding accountBinding = this.binding;
                                                            if (accountBinding == null) {
                                                                Intrinsics.throwUninitialized("binding");
                                                                throw null;
                                                            }
                                                            setActionBarToolbar(accountBinding.toolbar);
                                                            ActionBarHandle actionBar = getActionBarHandle();
                                                            if (actionBar != null) {
                                                                actionBar.setHomeAsUpEnabled(true);
                                                            }

                                                            AccountBinding accountBinding2 = this.binding;
                                                            if (accountBinding2 == null) {
                                                                Intrinsics.throwUninitialized("binding");
                                                                throw null;
                                                            }
                                                            // All saving starts from this click listener.
                                                            // onCreate sets up no other save path.
                                                            accountBinding2.saveButton.setOnClickListener(new K_2(this, 4));
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some required child is missing. The message carries that
        // view's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onDestroy() {
        ApiConfig queue = ApiClient.queue;
        // Cancels every request posted under logTag before the activity is torn down.
        ApiClient.cancel(this.logTag);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameter(item, "item");
        // The toolbar's up arrow closes this screen, because setHomeAsUpEnabled(true) was set in
        // onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
