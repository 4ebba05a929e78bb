/*
 * Builds the screen for reporting a profile. onCreate inflates the layout, checks that each
 * required child view exists and wraps the kept views in a DenounceBinding. It then reads the
 * profile id and name from the launching intent's extras. The name goes into the toolbar title,
 * while the id goes with the user preferences to the submit button's ActionClickListener. The up
 * arrow finishes the activity, and onDestroy asks ApiClient to cancel whatever is filed under this
 * activity's tag; the intent must carry extras or onCreate throws.
 */
package com.mirovan.ui.activity;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.ViewCompat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import logging.LogTagFactory;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.mirovan.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.adapter.ActionClickListener;
import app.ui.adapter.InsetsPaddingListener;

import app.databinding.DenounceBinding;

import androidx.viewbinding.ViewBindings;

import net.ellazo.ApiClient;

import androidx.appcompat.app.ActionBar;

public final class DenounceActivity extends AppCompatActivity {

    /**
     * Key handed to ApiClient for cancellation in onDestroy; a request must be filed under this
     * exact value for that cancellation to reach it.
     */
    public final String tag = LogTagFactory.create(new StringBuilder("DenounceActivity"));
    public static final int DEFAULT_FLAG = 0;
    /**
     * Assigned once in onCreate, only after every view check passes; each read below goes through
     * a guard that throws UninitializedPropertyAccessException naming binding if it is still
     * unset.
     */
    public DenounceBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        // Inflated with a null parent and attachToRoot false, so the view tree is not attached to
        // anything until setContentView below.
        View view = getLayoutInflater().inflate(2131492941, null, false);
        // Look up every required child view; the first one missing is reported after the chain.
        int missingId = 2131296354;
        // missingId is set to each ID just before its lookup, so a null result falls through the
        // whole chain with missingId naming that view. For example, if the MaterialButton lookup
        // returns null, missingId still holds the button's ID and the exception after the chain
        // reports its resource name.
        if ((AppBarLayout) ViewBindings.findChildViewById(view, 2131296354) != null) {
            missingId = 2131296506;
            TextInputEditText text = (TextInputEditText) ViewBindings.findChildViewById(view, 2131296506);
            if (text != null) {
                // The root is cast rather than looked up, and it fills two argument positions of
                // DenounceBinding; binding.root is the one that later gets the insets listener.
                ConstraintLayout layout = (ConstraintLayout) view;
                missingId = 2131296650;
                MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, 2131296650);
                if (button != null) {
                    missingId = 2131296790;
                    CircularProgressIndicator indicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, 2131296790);
                    if (indicator != null) {
                        missingId = 2131296795;
                        // These ten radio buttons are only checked for presence and are not kept,
                        // so only their RadioGroup is reachable through the binding.
                        if ((RadioButton) ViewBindings.findChildViewById(view, 2131296795) != null) {
                            missingId = 2131296796;
                            if ((RadioButton) ViewBindings.findChildViewById(view, 2131296796) != null) {
                                missingId = 2131296797;
                                if ((RadioButton) ViewBindings.findChildViewById(view, 2131296797) != null) {
                                    missingId = 2131296798;
                                    if ((RadioButton) ViewBindings.findChildViewById(view, 2131296798) != null) {
                                        missingId = 2131296799;
                                        if ((RadioButton) ViewBindings.findChildViewById(view, 2131296799) != null) {
                                            missingId = 2131296800;
                                            if ((RadioButton) ViewBindings.findChildViewById(view, 2131296800) != null) {
                                                missingId = 2131296801;
                                                if ((RadioButton) ViewBindings.findChildViewById(view, 2131296801) != null) {
                                                    missingId = 2131296802;
                                                    if ((RadioButton) ViewBindings.findChildViewById(view, 2131296802) != null) {
                                                        missingId = 2131296803;
                                                        if ((RadioButton) ViewBindings.findChildViewById(view, 2131296803) != null) {
                                                            missingId = 2131296804;
                                                            if ((RadioButton) ViewBindings.findChildViewById(view, 2131296804) != null) {
                                                                missingId = 2131296817;
                                                                RadioGroup group = (RadioGroup) ViewBindings.findChildViewById(view, 2131296817);
                                                                if (group != null) {
                                                                    missingId = 2131296901;
                                                                    if ((NestedScrollView) ViewBindings.findChildViewById(view, 2131296901)
                                                                            != null) {
                                                                        missingId = 2131296922;
                                                                        if ((TextInputLayout) ViewBindings.findChildViewById(view, 2131296922)
                                                                                != null) {
                                                                            missingId = 2131296945;
                                                                            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view,
                                                                                    2131296945);
                                                                            if (toolbar != null) {
                                                                                // Reached only when all eighteen lookups returned a
                                                                                // view; the binding keeps the root, text field,
                                                                                // button, progress indicator, radio group and
                                                                                // toolbar.
                                                                                this.binding = new DenounceBinding(layout, text, layout, button,
                                                                                        indicator, group, toolbar);
                                                                                // Uses the tree inflated above as content, so the
                                                                                // views that passed the checks are the ones on
                                                                                // screen.
                                                                                setContentView(layout);
                                                                                DenounceBinding binding2 = this.binding;
                                                                                if (binding2 == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                }
                                                                                // With edge-to-edge enabled at the start of
                                                                                // onCreate, content draws under the system bars
                                                                                // unless a listener on the root handles the window
                                                                                // insets.
                                                                                ViewCompat.setOnApplyWindowInsetsListener(binding2.root, new InsetsPaddingListener(13));
                                                                                // Mode 0 is Context.MODE_PRIVATE; this same
                                                                                // SharedPreferences object is what the submit
                                                                                // listener receives below.
                                                                                SharedPreferences sharedPreferences = getSharedPreferences("com.mirovan.user", 0);
                                                                                Bundle extras = getIntent().getExtras();
                                                                                // checkNotNull throws NullPointerException when the
                                                                                // activity was started with no extras at all, so
                                                                                // every caller must supply a Bundle.
                                                                                Intrinsics.checkNotNull(extras);
                                                                                // String.valueOf turns an absent id_perfil into the
                                                                                // four-letter text null instead of a null reference,
                                                                                // so string is never null from here on.
                                                                                String string = String.valueOf(extras.getString("id_perfil"));
                                                                                Bundle extras2 = getIntent().getExtras();
                                                                                Intrinsics.checkNotNull(extras2);
                                                                                // The display name is read the same way and only
                                                                                // feeds the toolbar title.
                                                                                String string2 = String.valueOf(extras2.getString("nm_perfil"));
                                                                                DenounceBinding binding3 = this.binding;
                                                                                if (binding3 == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                }
                                                                                // Making the toolbar the action bar lets the two
                                                                                // calls below act on it and routes its up arrow to
                                                                                // onOptionsItemSelected as android.R.id.home.
                                                                                setSupportActionBar(binding3.toolbar);
                                                                                ActionBar supportActionBar = getSupportActionBar();
                                                                                if (supportActionBar != null) {
                                                                                    supportActionBar.setDisplayHomeAsUpEnabled(true);
                                                                                }
                                                                                ActionBar supportActionBar2 = getSupportActionBar();
                                                                                if (supportActionBar2 != null) {
                                                                                    // denunciar_perfil is used as a format string with
                                                                                    // the profile name as its single argument, so the
                                                                                    // title names the profile being reported.
                                                                                    supportActionBar2.setTitle(getString(R.string.denunciar_perfil, new Object[]{string2}));
                                                                                }
                                                                                DenounceBinding binding4 = this.binding;
                                                                                if (binding4 != null) {
                                                                                    // Submission is delegated entirely: the listener
                                                                                    // receives this activity, the user preferences and
                                                                                    // the profile id read above.
                                                                                    binding4.button.setOnClickListener(new ActionClickListener(this, sharedPreferences, string, 9));
                                                                                } else {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                }
                                                                                // Returning here skips the throw below, which only a
                                                                                // failed lookup reaches.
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
                        }
                    }
                }
            }
        }
        // getResourceName returns the package-qualified name of the form package:id/entry, so the
        // message names the missing view instead of showing a raw number.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only the up arrow is handled here; any other item goes to the superclass and its result
        // is returned unchanged.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        // Cancels every request filed with ApiClient under tag before the activity is torn down.
        ApiClient.cancelByTag(this.tag);
        super.onDestroy();
    }

}
