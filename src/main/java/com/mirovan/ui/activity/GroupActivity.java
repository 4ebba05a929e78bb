/*
 * Shows one group's screen. onCreate binds the layout, reads the group id and name from the
 * Intent, sets the toolbar title and posts /grupos/mgrupo, handing the reply to JsonCallback.
 * Later requests use the same post helper: loadParticipants pages /grupos/mparticipants into a
 * caller-supplied ItemTypeAdapter and list, and sendAction posts /grupos/macao with a member id
 * and an action code. launcher starts another activity for a result, which applyEditResult writes
 * into the name, the title and the description. Every request is queued under logTag, which
 * onDestroy cancels; groupId, groupName, page and initialLoad are public state.
 */
package com.mirovan.ui.activity;

import kotlin.Lazy;

import androidx.activity.result.contract.ActivityResultContracts;

import kotlin.jvm.functions.Function1;

import androidx.core.view.ViewCompat;

import app.databinding.DialogBinding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.activity.result.ActivityResultLauncher;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.adapter.ClickDispatcher;
import app.ui.adapter.InsetsPaddingListener;
import app.ui.adapter.ItemTypeAdapter;

import androidx.appcompat.app.ActionBar;

import app.model.ParticipantsItem;

import n6.GroupBinding;

import androidx.viewbinding.ViewBindings;

import net.ellazo.ApiClient;

import app.ui.callbacks.AdministrationResponseHandler;
import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.JsonCallback;
import app.ui.callbacks.JsonResponseHandler2;

public final class GroupActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set from the id_grupo extra in onCreate; a missing extra becomes an empty string, not null.
     */
    public String groupId;
    /**
     * Set from the nm_grupo extra and used as the toolbar title. applyEditResult replaces it after
     * a successful edit.
     */
    public String groupName;
    /**
     * Assigned only once every required view has been found in onCreate; other methods read it
     * without a null check, so they rely on onCreate having completed.
     */
    public GroupBinding binding;
    /**
     * Last participants page requested. loadParticipants increments it before sending, so the
     * first call sends pag=1.
     */
    public int page;
    // tag used to cancel this activity's pending requests
    public final String logTag = logging.LogTagFactory.create(new StringBuilder("GroupActivity"));
    /**
     * Registering in a field initializer runs during construction, before the activity reaches
     * STARTED, as registerForActivityResult requires. Results are delivered to applyEditResult.
     */
    public final ActivityResultLauncher launcher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::applyEditResult);
    /**
     * True until the first loadParticipants call clears it.
     */
    public boolean initialLoad = true;

    /**
     * Posts an action code for one member of a group. Only action "12" has the progress guard: if
     * the indicator is VISIBLE (0), a long toast is shown and nothing is sent; otherwise the
     * indicator is shown before posting. This blocks a second "12" while the indicator stays up,
     * and other codes post with no guard. vp is inverted in the form: vp=true sends vp=0 and
     * vp=false sends vp=1.
     */
    public final void sendAction(SharedPreferences sharedpreferences, String group, String memberId, String action, boolean vp) {
        if (action.equals("12")) {
            GroupBinding groupBinding = this.binding;
            // a request is still running while the progress indicator is shown
            if (groupBinding.progress.getVisibility() == 0) {
                Toast.makeText(this, 2131952143, 1).show();
                return;
            }
            this.binding.progress.setVisibility(0);
        }
        HashMap hashmap = new HashMap<>();
        hashmap.put("id_grupo", group);
        // memberId goes out as meuid, while the stored user.id is sent as id_admin below.
        hashmap.put("meuid", memberId);
        PrefsHelper.putPreference(sharedpreferences, "token", "", hashmap, "token");
        hashmap.put("acao", action);
        PrefsHelper.putPreference(sharedpreferences, "user.id", "", hashmap, "id_admin");
        hashmap.put("vp", vp ? "0" : "1");
        // JsonCallback receives the action code with this activity, so the reply handling has the
        // code that was sent.
        this.post("/grupos/macao", hashmap, new JsonCallback(4, action, this));
    }

    /**
     * Every POST in this activity goes through this helper. The caller's callback is wrapped in a
     * JsonResponseHandler2 together with the same path and form, and the request is queued under
     * logTag so onDestroy can cancel it.
     */
    public final void post(String s, HashMap hashmap, Function1 businessmultipostcallback) {
        JsonResponseHandler2 json = new JsonResponseHandler2(this, s, hashmap, businessmultipostcallback, 12);
        ApiClient.enqueuePostForm(this.logTag, s, hashmap, json);
    }

    /**
     * Builds and shows a bottom-sheet dialog with an icon, a title, a message and one positive
     * button. The button's click goes to ClickDispatcher with the dialog and this activity.
     * Nothing is shown while the activity is finishing or destroyed, since a dialog cannot be
     * attached to a window that is going away.
     */
    public final void showConfirmDialog() {
        if (!this.isFinishing() && !this.isDestroyed()) {
            BottomSheetDialog bottomsheetdialog = new BottomSheetDialog(this);
            DialogBinding inner = DialogBinding.inflate(this.getLayoutInflater());
            bottomsheetdialog.setContentView((LinearLayout) inner.root);
            ImageView icon = (ImageView) inner.icon;
            icon.setImageResource(2131165311);
            icon.setVisibility(0);
            ((TextView) inner.title).setText(2131951683);
            ((TextView) inner.message).setText(2131951926);
            MaterialButton button = (MaterialButton) inner.positiveButton;
            button.setText(2131952111);
            button.setOnClickListener(new ClickDispatcher(19, bottomsheetdialog, this));
            bottomsheetdialog.show();
        }
    }

    /**
     * Opens ProfileActivity for a participant, passing userId as id_perfil and name as nm_perfil.
     * A null field is passed on as a null extra.
     */
    public final void openProfile(ParticipantsItem participantsitem) {
        Bundle bundle = new Bundle();
        bundle.putString("id_perfil", participantsitem.userId);
        bundle.putString("nm_perfil", participantsitem.name);
        this.startActivity(new Intent(this, ProfileActivity.class).putExtras(bundle));
    }

    /**
     * Requests the next participants page for a group. page is pre-incremented, so the first call
     * sends pag=1 and the third sends pag=3. The caller's adapter and list are not stored here;
     * they go to AdministrationResponseHandler with this activity. Unlike sendAction, this method
     * sends the stored user.id as meuid.
     */
    public final void loadParticipants(SharedPreferences sharedpreferences, String group, ItemTypeAdapter adapter, ArrayList list) {
        this.initialLoad = false;
        ++this.page;
        HashMap hashmap = new HashMap<>();
        PrefsHelper.putPreference(sharedpreferences, "user.id", "", hashmap, "meuid");
        PrefsHelper.putPreference(sharedpreferences, "token", "", hashmap, "token");
        hashmap.put("id_grupo", group);
        hashmap.put("pag", String.valueOf(this.page));
        this.post("/grupos/mparticipants", hashmap, new AdministrationResponseHandler(this, adapter, list, 4));
    }

    @Override
    public final void onCreate(Bundle bundle2) {
        super.onCreate(bundle2);
        EdgeToEdge.enable(this);
        // Inflated with no parent and attachToRoot false. The returned root is itself the
        // ConstraintLayout later set as content.
        View view = this.getLayoutInflater().inflate(2131492945, null, false);
        // missingId is set to each id just before it is looked up, so when a lookup returns null
        // the exception at the end names that view.
        int missingId = 2131296354;
        // The app bar is only checked for presence; it is not passed to GroupBinding.
        if ((AppBarLayout) ViewBindings.findChildViewById(view, 2131296354) != null) {
            missingId = 2131296600;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, 2131296600);
            if (image != null) {
                // The root view is not one of the looked-up children. It is cast here and passed
                // to GroupBinding twice.
                ConstraintLayout layout = (ConstraintLayout) view;
                missingId = 2131296652;
                MaterialSwitch materialSwitch = (MaterialSwitch) ViewBindings.findChildViewById(view, 2131296652);
                if (materialSwitch != null) {
                    missingId = 2131296790;
                    CircularProgressIndicator indicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, 2131296790);
                    if (indicator != null) {
                        missingId = 2131296901;
                        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, 2131296901);
                        if (scrollView != null) {
                            missingId = 2131296945;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, 2131296945);
                            if (toolbar != null) {
                                missingId = 2131296971;
                                TextView firstText = (TextView) ViewBindings.findChildViewById(view, 2131296971);
                                if (firstText != null) {
                                    missingId = 2131296972;
                                    TextView secondText = (TextView) ViewBindings.findChildViewById(view, 2131296972);
                                    if (secondText != null) {
                                        missingId = 2131296976;
                                        TextView thirdText = (TextView) ViewBindings.findChildViewById(view, 2131296976);
                                        if (thirdText != null) {
                                            missingId = 2131296978;
                                            TextView fourthText = (TextView) ViewBindings.findChildViewById(view, 2131296978);
                                            if (fourthText != null) {
                                                missingId = 2131296982;
                                                TextView fifthText = (TextView) ViewBindings.findChildViewById(view, 2131296982);
                                                if (fifthText != null) {
                                                    missingId = 2131296983;
                                                    TextView sixthText = (TextView) ViewBindings.findChildViewById(view, 2131296983);
                                                    if (sixthText != null) {
                                                        missingId = 2131296986;
                                                        TextView seventhText = (TextView) ViewBindings.findChildViewById(view, 2131296986);
                                                        if (seventhText != null) {
                                                            missingId = 2131296998;
                                                            TextView eighthText = (TextView) ViewBindings.findChildViewById(view, 2131296998);
                                                            if (eighthText != null) {
                                                                missingId = 2131296999;
                                                                TextView ninthText = (TextView) ViewBindings.findChildViewById(view, 2131296999);
                                                                if (ninthText != null) {
                                                                    missingId = 2131297020;
                                                                    TextView tenthText = (TextView) ViewBindings.findChildViewById(view,
                                                                            2131297020);
                                                                    if (tenthText != null) {
                                                                        // Reached only when every lookup above succeeded.
                                                                        // The nesting order decides which view is reported
                                                                        // if several are absent.
                                                                        this.binding = new GroupBinding(layout, image, layout, materialSwitch,
                                                                                indicator, scrollView, toolbar, firstText, secondText,
                                                                                thirdText, fourthText, fifthText, sixthText, seventhText,
                                                                                eighthText, ninthText, tenthText);
                                                                        // Content is set only after the binding is complete,
                                                                        // so an absent view fails before anything is shown.
                                                                        this.setContentView(layout);
                                                                        InsetsPaddingListener insetsListener = new InsetsPaddingListener(22);
                                                                        ViewCompat.setOnApplyWindowInsetsListener(this.binding.container, insetsListener);
                                                                        String s = this.getIntent().getStringExtra("id_grupo");
                                                                        this.groupId = s == null ? "" : s;
                                                                        String s2 = this.getIntent().getStringExtra("nm_grupo");
                                                                        this.groupName = s2 == null ? "" : s2;
                                                                        // Mode 0 is MODE_PRIVATE. This preferences object is
                                                                        // also handed to JsonCallback for the first request.
                                                                        SharedPreferences sharedpreferences = this.getSharedPreferences("com.mirovan.user",
                                                                                0);
                                                                        // The toolbar must be the support action bar before
                                                                        // getSupportActionBar returns it. The title is the
                                                                        // group name from the Intent, which may be empty.
                                                                        this.setSupportActionBar(this.binding.toolbar);
                                                                        ActionBar actionBar = this.getSupportActionBar();
                                                                        if (actionBar != null) {
                                                                            actionBar.setTitle(this.groupName);
                                                                        }
                                                                        ActionBar homeActionBar = this.getSupportActionBar();
                                                                        if (homeActionBar != null) {
                                                                            homeActionBar.setDisplayHomeAsUpEnabled(true);
                                                                        }
                                                                        // The first request sends the stored user.id as
                                                                        // meuid, the token and groupId. JsonCallback gets
                                                                        // this activity and the preferences to handle the
                                                                        // reply.
                                                                        HashMap hashmap = new HashMap<>();
                                                                        PrefsHelper.putPreference(sharedpreferences, "user.id", "", hashmap,
                                                                                "meuid");
                                                                        PrefsHelper.putPreference(sharedpreferences, "token", "", hashmap,
                                                                                "token");
                                                                        hashmap.put("id_grupo", this.groupId);
                                                                        this.post("/grupos/mgrupo", hashmap,
                                                                                new JsonCallback(5, this, sharedpreferences));
                                                                        // Returning here skips the throw that ends the
                                                                        // method when any view is absent.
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
        // Turns the numeric id into its resource name, so the message names the view.
        String resourceName = view.getResources().getResourceName(missingId);
        // Throwing here stops onCreate before any request is made.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // Queued group requests are cancelled before the superclass tears the activity down.
        ApiClient.cancelByTag(this.logTag);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuitem) {
        int itemId = menuitem.getItemId();
        // The up button only finishes this activity.
        if (itemId == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(menuitem);
    }

    /**
     * The edit screen returns RESULT_OK with the saved "group_name" and "group_des"; they replace
     * the shown name, title and description.
     */
    public final void applyEditResult(androidx.activity.result.ActivityResult result) {
        Intent data = result.getData();
        // A cancelled edit, or a result with no data Intent, leaves everything unchanged.
        if (result.getResultCode() != RESULT_OK || data == null) {
            return;
        }
        String name = data.getStringExtra("group_name");
        // A missing name becomes empty so groupName stays non-null.
        this.groupName = name == null ? "" : name;
        this.binding.nameText.setText(this.groupName);
        // The description extra is used as is; TextView.setText shows empty text for null.
        this.binding.description.setText(data.getStringExtra("group_des"));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(this.groupName);
        }
    }
}
