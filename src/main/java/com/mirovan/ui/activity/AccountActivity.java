/*
 * Shows the account screen. onCreate inflates the layout and checks by hand that each expected
 * child view exists. It then builds AccountBinding from those views and wires the insets, toolbar
 * and save button. Pressing save shows the progress indicator and posts the stored user id and
 * token to "/login/mremover" through ApiClient. The request is tagged with logTag, so onDestroy
 * can cancel a request that is still pending.
 */
package com.mirovan.ui.activity;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import android.content.SharedPreferences;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mirovan.R;

import androidx.appcompat.app.AppCompatActivity;


import androidx.appcompat.app.ActionBar;

import app.ui.adapter.InsetsPaddingListener;

import accountlayout.AccountBinding;

import androidx.viewbinding.ViewBindings;

import net.ellazo.ApiClient;

public final class AccountActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;

    /**
     * Tags every ApiClient request from this screen and is the key that onDestroy cancels by.
     * LogTagFactory builds it from the class-name text.
     */
    public final String logTag = logging.LogTagFactory.create(new StringBuilder("AccountActivity"));

    /**
     * Set once in onCreate, before any listener is attached; save and the inset setup read it.
     */
    public AccountBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);

        // Inflated with no parent and not attached; setContentView attaches it once all views are
        // confirmed.
        View rootView = getLayoutInflater().inflate(R.layout.activity_account, null, false);
        // Each lookup stores its id in id before the null check. When a view is missing, the chain
        // falls through with id still naming that view, so the exception below reports exactly
        // which one.
        int id = R.id.appbar;
        // The app bar, the radio buttons, the scroll view and the text layout are only checked for
        // presence. The binding keeps just the input, root, button, indicator, radio group and
        // toolbar.
        if (((AppBarLayout) ViewBindings.findChildViewById(rootView, id)) != null) {
            id = R.id.inputEmail;
            TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (textInputEditText != null) {
                // The root is cast rather than looked up, because it is the inflated view itself;
                // it is passed to AccountBinding twice.
                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                id = R.id.saveButton;
                MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (materialButton != null) {
                    id = R.id.saveIndicator;
                    CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
                    if (circularProgressIndicator != null) {
                        id = R.id.radioM;
                        if (((RadioButton) ViewBindings.findChildViewById(rootView, id)) != null) {
                            id = R.id.radioMale;
                            if (((RadioButton) ViewBindings.findChildViewById(rootView, id)) != null) {
                                id = R.id.radioNone;
                                if (((RadioButton) ViewBindings.findChildViewById(rootView, id)) != null) {
                                    id = R.id.radioOther;
                                    if (((RadioButton) ViewBindings.findChildViewById(rootView, id)) != null) {
                                        id = R.id.radioW;
                                        if (((RadioButton) ViewBindings.findChildViewById(rootView, id)) != null) {
                                            id = R.id.sexGroup;
                                            RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
                                            if (radioGroup != null) {
                                                id = R.id.settings;
                                                if (((NestedScrollView) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                    id = R.id.textInputLayout;
                                                    if (((TextInputLayout) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                        id = R.id.toolbar;
                                                        MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
                                                        if (materialToolbar != null) {
                                                            this.binding = new AccountBinding(constraintLayout, textInputEditText, constraintLayout, materialButton, circularProgressIndicator, radioGroup, materialToolbar);
                                                            // Content is set only after every lookup succeeds,
                                                            // so a missing view throws before anything is shown.
                                                            setContentView(constraintLayout);
                                                            AccountBinding binding = this.binding;
                                                            if (binding == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            InsetsPaddingListener listener = new InsetsPaddingListener(3);
                                                            // Needed because EdgeToEdge.enable lets content draw
                                                            // under the system bars; the listener handles the
                                                            // insets for the container.
                                                            ViewCompat.setOnApplyWindowInsetsListener(binding.container, listener);

                                                            AccountBinding accountBinding = this.binding;
                                                            if (accountBinding == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            setSupportActionBar(accountBinding.toolbar);
                                                            ActionBar actionBar = getSupportActionBar();
                                                            if (actionBar != null) {
                                                                // Shows the up arrow. Its click arrives as
                                                                // android.R.id.home in onOptionsItemSelected, which
                                                                // finishes the activity.
                                                                actionBar.setDisplayHomeAsUpEnabled(true);
                                                            }

                                                            AccountBinding accountBinding2 = this.binding;
                                                            if (accountBinding2 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            // The click listener is attached last, after binding
                                                            // is set, which lets save dereference binding
                                                            // without a check.
                                                            accountBinding2.saveButton.setOnClickListener(v -> save());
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
        // Reached only when a lookup returned null. getResourceName turns the stored id into its
        // full name, such as "com.mirovan:id/saveButton", for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onDestroy() {
        // Cancels the requests queued under logTag, such as a pending save, before the activity is
        // torn down.
        ApiClient.cancelByTag(this.logTag);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only the up arrow is handled here; other items go to the superclass, and its result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the account removal. A reply without error signs the user out (JsonCallback 0); an
     * error opens the warning sheet, whose "proceed" posts the same parameters again.
     */
    public final void save() {
        // The indicator is shown before the request is queued, and this method does not hide it
        // again.
        this.binding.saveIndicator.setVisibility(View.VISIBLE);
        // Mode 0 is MODE_PRIVATE. Missing keys fall back to an empty string, so a user with
        // nothing stored still sends a request with empty meuid and token.
        SharedPreferences prefs = getSharedPreferences("com.mirovan.user", 0);
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("meuid", prefs.getString("user.id", ""));
        params.put("token", prefs.getString("token", ""));
        // The same params map goes to both the request and ActivityActionCallback, so the callback
        // sees the exact values read here.
        ApiClient.enqueuePostForm(this.logTag, "/login/mremover", params,
                new app.ui.callbacks.ActivityActionCallback(this, params, new app.ui.callbacks.JsonCallback(0, this, prefs), 0));
    }
}
