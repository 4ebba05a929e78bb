/*
 * Edits a group's name and description. onCreate checks the required views, builds an
 * AdminChatBinding, reads id_grupo from the intent and wires the save button. It then posts meuid,
 * token and id_grupo to /grupos/megrupo, with EditGroupResponseHandler case 0 handling the reply.
 * save posts to the same path with name and des added and uses case 1, so the two requests differ
 * only in those fields and the handler case. Every request uses this activity's tag, which
 * onDestroy cancels.
 */
package com.mirovan.ui.activity;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.ViewCompat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import logging.LogTagFactory;

import kotlin.text.StringsKt;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.mirovan.R;

import d5.AdminChatBinding;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import app.ui.adapter.InsetsPaddingListener;

import androidx.appcompat.app.ActionBar;

import androidx.viewbinding.ViewBindings;

import net.ellazo.ApiClient;
import net.ellazo.UserPreferencesProvider;

import app.ui.callbacks.ActivityActionCallback;
import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.EditGroupResponseHandler;

public final class EditGroupActivity extends AppCompatActivity {

    public final String tag = LogTagFactory.create(new StringBuilder("EditGroupActivity"));
    public final Lazy prefs;
    public AdminChatBinding binding;
    /**
     * Empty rather than null once onCreate passes the view checks, because a missing id_grupo
     * extra falls back to "".
     */
    public String groupId;

    public EditGroupActivity() {
        this.prefs = kotlin.LazyKt.lazy(new UserPreferencesProvider(this, 4));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        View view = getLayoutInflater().inflate(2131492892, null, false);
        // Look up every required child view; the first one missing is reported after the chain.
        int missingId = 2131296354;
        // As in the other screens, missingId is set to each ID before its lookup, so the throw
        // after the chain names the first view that was not found.
        if ((AppBarLayout) ViewBindings.findChildViewById(view, 2131296354) != null) {
            missingId = 2131296505;
            EditText firstEditText = (EditText) ViewBindings.findChildViewById(view, 2131296505);
            if (firstEditText != null) {
                missingId = 2131296507;
                EditText secondEditText = (EditText) ViewBindings.findChildViewById(view, 2131296507);
                if (secondEditText != null) {
                    // The root is cast rather than looked up and fills two argument positions of
                    // AdminChatBinding; binding.container is what gets the insets listener.
                    ConstraintLayout layout = (ConstraintLayout) view;
                    missingId = 2131296650;
                    MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, 2131296650);
                    if (button != null) {
                        missingId = 2131296790;
                        CircularProgressIndicator indicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, 2131296790);
                        if (indicator != null) {
                            missingId = 2131296901;
                            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, 2131296901);
                            if (scrollView != null) {
                                missingId = 2131296945;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, 2131296945);
                                if (toolbar != null) {
                                    // Reached only when all seven lookups returned a view.
                                    this.binding = new AdminChatBinding(layout, firstEditText, secondEditText, layout, button, indicator, scrollView, toolbar);
                                    setContentView(layout);
                                    AdminChatBinding binding2 = this.binding;
                                    if (binding2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) binding2.container, new InsetsPaddingListener(15));
                                    String stringExtra = getIntent().getStringExtra("id_grupo");
                                    // When the extra is missing, requests still carry id_grupo,
                                    // sent as an empty value.
                                    this.groupId = stringExtra != null ? stringExtra : "";
                                    AdminChatBinding binding3 = this.binding;
                                    if (binding3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    setSupportActionBar((MaterialToolbar) binding3.toolbar);
                                    ActionBar supportActionBar = getSupportActionBar();
                                    if (supportActionBar != null) {
                                        supportActionBar.setTitle(R.string.editar_grupo);
                                    }
                                    ActionBar supportActionBar2 = getSupportActionBar();
                                    if (supportActionBar2 != null) {
                                        supportActionBar2.setDisplayHomeAsUpEnabled(true);
                                    }
                                    AdminChatBinding binding4 = this.binding;
                                    if (binding4 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    ((MaterialButton) binding4.button).setOnClickListener(v -> save());
                                    HashMap hashMap = new HashMap();
                                    // The helper is given the preference key user.id, an empty
                                    // default, the request map and the map key meuid; the next
                                    // line does the same for token.
                                    PrefsHelper.putPreference((SharedPreferences) this.prefs.getValue(), "user.id", "", hashMap, "meuid");
                                    PrefsHelper.putPreference((SharedPreferences) this.prefs.getValue(), "token", "", hashMap, "token");
                                    String str = this.groupId;
                                    if (str != null) {
                                        hashMap.put("id_grupo", str);
                                        EditGroupResponseHandler editGroupResponseHandler = new EditGroupResponseHandler(this, 0);
                                        // This initial request carries no name or des, and its
                                        // reply goes to EditGroupResponseHandler case 0.
                                        ApiClient.enqueuePostForm(this.tag, "/grupos/megrupo", hashMap, new ActivityActionCallback(this, hashMap, editGroupResponseHandler, 12));
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("groupId");
                                    throw null;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        boolean z = true;

        if (item.getItemId() == android.R.id.home) {
            finish();
            return z;
        }
        z = super.onOptionsItemSelected(item);
        return z;
    }

    @Override
    public final void onDestroy() {
        // Cancels every request filed with ApiClient under tag, which includes both the initial
        // load and save.
        ApiClient.cancelByTag(this.tag);
        super.onDestroy();
    }

    /**
     * Posts the edited name and description; the reply goes to EditGroupResponseHandler 1, which
     * hands the fields back to the group screen and closes this one.
     */
    public final void save() {
        // save reads binding and groupId without guards, so it depends on onCreate having set
        // both; the progress indicator is shown before the request is built.
        this.binding.progress.setVisibility(View.VISIBLE);
        HashMap<String, String> hashMap = new HashMap<>();
        PrefsHelper.putPreference((SharedPreferences) this.prefs.getValue(), "user.id", "", hashMap, "meuid");
        PrefsHelper.putPreference((SharedPreferences) this.prefs.getValue(), "token", "", hashMap, "token");
        hashMap.put("id_grupo", this.groupId);
        // trim removes surrounding whitespace, so " Chess club " is sent as "Chess club" and a
        // field of only spaces is sent empty.
        hashMap.put("name", StringsKt.trim(this.binding.nameInput.getText().toString()).toString());
        hashMap.put("des", StringsKt.trim(this.binding.desInput.getText().toString()).toString());
        // Same endpoint, parameters and wrapper as the initial load plus name and des, but the
        // reply goes to EditGroupResponseHandler case 1.
        ApiClient.enqueuePostForm(this.tag, "/grupos/megrupo", hashMap, new ActivityActionCallback(this, hashMap, new EditGroupResponseHandler(this, 1), 12));
    }
}
