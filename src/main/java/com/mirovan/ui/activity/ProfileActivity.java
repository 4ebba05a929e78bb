/*
 * Shows a user profile screen: it binds its views, reads the profile id, name and photo from the
 * launching intent, and loads the profile from the server. From this screen the viewer can follow
 * the user, send a friend request, mark the user as a favorite, block, denounce, or edit their own
 * profile. Every server call goes through sendRequest, which posts a form tagged with logTag;
 * onDestroy cancels requests under that same tag. The toggle methods first flip a local flag and
 * update the views, then send a request only when asked to. Each request carries the viewer's
 * "user.id" from the preferences plus a token entry added by PrefsHelper.
 */
package com.mirovan.ui.activity;

import kotlin.Lazy;

import app.util.ResultUtils;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.ViewCompat;


import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.databinding.DialogBinding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import app.model.ItemState;

import androidx.appcompat.app.ActionBar;

import app.ui.adapter.ClickDispatcher;
import app.ui.adapter.InsetsPaddingListener;
import app.ui.adapter.MixedAdapter;

import app.ui.callbacks.ActivityJsonHandler;
import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.JsonResponseHandler2;
import app.ui.callbacks.MultiCallback2;
import app.ui.callbacks.ProfileCallback;
import app.ui.callbacks.ProfileClickListener;

import androidx.activity.result.ActivityResultLauncher;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

import databinding.ProfileBinding;

import kotlin.jvm.functions.Function1;

import net.ellazo.ApiClient;
import net.ellazo.UserPreferencesProvider;

import androidx.viewbinding.ViewBindings;

public final class ProfileActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE;

    /**
     * Assigned only in onCreate, after every required view has been found; each later read checks
     * for null and throws Kotlin's uninitialized-property exception instead of failing with a
     * plain NPE.
     */
    public ProfileBinding binding;

    /**
     * Positions in fansList must match the rows of fansAdapter: toggleFollow inserts at index 0
     * and removes at index idx, then notifies the adapter at that same position.
     */
    public final ArrayList fansList = new ArrayList();
    public final ArrayList friendsList = new ArrayList();
    public final ArrayList groupsList = new ArrayList();
    /**
     * Holds the preferences lazily; the provider runs only on the first getPreferences call, which
     * comes after the activity exists.
     */
    public final Lazy preferences$delegate;
    /**
     * The same tag is passed with every enqueued request and again to cancelByTag in onDestroy.
     */
    public final String logTag = logging.LogTagFactory.create(new StringBuilder("ProfileActivity"));

    /**
     * The three profile strings are set in onCreate from intent extras, with "" for any missing
     * extra, so they are null only before onCreate runs.
     */
    public String userId;
    public String userName;
    public String userPhoto;
    public MixedAdapter fansAdapter;

    /**
     * Starts as true. The favorite menu item flips it, and onCreateOptionsMenu reads it to pick
     * that item's icon and title.
     */
    public boolean isFavorite = true;
    /**
     * Reset to 0 in onCreate. Only toggleFollow with sendRequest true changes it, by plus or minus
     * one, and it is shown in the fans title as "label (n)".
     */
    public int followersCount = 0;
    /**
     * Each toggle method inverts its own flag on every call, so a second call undoes the visual
     * effect of the first.
     */
    public boolean following;
    public boolean friendRequested;
    public final ActivityResultLauncher editProfileLauncher;

    static {
        DEFAULT_STATE = 0;
    }

    public ProfileActivity() {
        // Registered in the constructor because AndroidX requires result launchers to be
        // registered before the activity is started; MultiCallback2 receives what
        // EditProfileActivity returns.
        editProfileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new MultiCallback2(this, 3));
        // The lazy wrapper keeps the provider from touching the context during construction.
        preferences$delegate = kotlin.LazyKt.lazy(new UserPreferencesProvider(this, 12));
    }

    public final SharedPreferences getPreferences() {
        // The first call triggers the lazy initializer, and later calls return the same cached
        // object.
        return (SharedPreferences) this.preferences$delegate.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge drawing lets content run under the system bars; the insets listener set on
        // the root below adds the padding back.
        EdgeToEdge.enable(this);
        // Inflated with no parent and without attaching, so the inflated layout itself becomes the
        // content view through setContentView.
        View view = getLayoutInflater().inflate(2131492897, null, false);
        // Each required view is looked up in turn; the first missing one is reported after the block
        int missingId = 2131296354;
        // A break from this labeled block jumps past the success path to the throw at its end.
        // missingId is set just before each lookup, so if, for example, the third lookup returns
        // null, missingId still holds that third id and the error names that exact view.
        bindViews:
        {
            if ((AppBarLayout) ViewBindings.findChildViewById(view, 2131296354) == null) {
                break bindViews;
            }
            missingId = 2131296516;
            FloatingActionButton addFriendFab = (FloatingActionButton) ViewBindings.findChildViewById(view, 2131296516);
            if (addFriendFab == null) {
                break bindViews;
            }
            missingId = 2131296517;
            FloatingActionButton secondaryFab = (FloatingActionButton) ViewBindings.findChildViewById(view, 2131296517);
            if (secondaryFab == null) {
                break bindViews;
            }
            missingId = 2131296589;
            ImageView coverImage = (ImageView) ViewBindings.findChildViewById(view, 2131296589);
            if (coverImage == null) {
                break bindViews;
            }
            missingId = 2131296593;
            ImageView photoImage = (ImageView) ViewBindings.findChildViewById(view, 2131296593);
            if (photoImage == null) {
                break bindViews;
            }
            missingId = 2131296627;
            LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296627);
            if (infoLayout == null) {
                break bindViews;
            }
            missingId = 2131296635;
            LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296635);
            if (actionsLayout == null) {
                break bindViews;
            }
            // The root needs no lookup because the inflated view itself is the root; it is passed
            // twice to ProfileBinding, as the root and as a child field.
            ConstraintLayout rootLayout = (ConstraintLayout) view;
            missingId = 2131296790;
            CircularProgressIndicator progress = (CircularProgressIndicator) ViewBindings.findChildViewById(view,
                    2131296790);
            if (progress == null) {
                break bindViews;
            }
            missingId = 2131296829;
            RecyclerView friendsRecycler = (RecyclerView) ViewBindings.findChildViewById(view, 2131296829);
            if (friendsRecycler == null) {
                break bindViews;
            }
            missingId = 2131296830;
            RecyclerView groupsRecycler = (RecyclerView) ViewBindings.findChildViewById(view, 2131296830);
            if (groupsRecycler == null) {
                break bindViews;
            }
            missingId = 2131296832;
            RecyclerView fansRecycler = (RecyclerView) ViewBindings.findChildViewById(view, 2131296832);
            if (fansRecycler == null) {
                break bindViews;
            }
            missingId = 2131296901;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, 2131296901);
            if (scrollView == null) {
                break bindViews;
            }
            missingId = 2131296943;
            TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(view, 2131296943);
            if (tabs == null) {
                break bindViews;
            }
            missingId = 2131296945;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, 2131296945);
            if (toolbar == null) {
                break bindViews;
            }
            missingId = 2131296967;
            TextView aboutText = (TextView) ViewBindings.findChildViewById(view, 2131296967);
            if (aboutText == null) {
                break bindViews;
            }
            missingId = 2131296969;
            TextView actionButton = (TextView) ViewBindings.findChildViewById(view, 2131296969);
            if (actionButton == null) {
                break bindViews;
            }
            missingId = 2131296973;
            TextView ageText = (TextView) ViewBindings.findChildViewById(view, 2131296973);
            if (ageText == null) {
                break bindViews;
            }
            missingId = 2131296991;
            TextView cityText = (TextView) ViewBindings.findChildViewById(view, 2131296991);
            if (cityText == null) {
                break bindViews;
            }
            missingId = 2131296992;
            TextView countryText = (TextView) ViewBindings.findChildViewById(view, 2131296992);
            if (countryText == null) {
                break bindViews;
            }
            missingId = 2131296999;
            TextView detailsText = (TextView) ViewBindings.findChildViewById(view, 2131296999);
            if (detailsText == null) {
                break bindViews;
            }
            missingId = 2131297010;
            TextView followButton = (TextView) ViewBindings.findChildViewById(view, 2131297010);
            if (followButton == null) {
                break bindViews;
            }
            missingId = 2131297020;
            TextView friendsCount = (TextView) ViewBindings.findChildViewById(view, 2131297020);
            if (friendsCount == null) {
                break bindViews;
            }
            missingId = 2131297021;
            TextView fansCount = (TextView) ViewBindings.findChildViewById(view, 2131297021);
            if (fansCount == null) {
                break bindViews;
            }
            missingId = 2131297033;
            View divider = ViewBindings.findChildViewById(view, 2131297033);
            if (divider == null) {
                break bindViews;
            }
            missingId = 2131297040;
            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, 2131297040);
            if (pager == null) {
                break bindViews;
            }
            // The arguments must stay in the order of ProfileBinding's constructor; swapping two
            // views of the same type would still compile but would wire the wrong widgets.
            binding = new ProfileBinding(rootLayout, addFriendFab, secondaryFab, coverImage,
                    photoImage, infoLayout, actionsLayout, rootLayout,
                    progress, friendsRecycler, groupsRecycler, fansRecycler, scrollView,
                    tabs, toolbar, aboutText, actionButton, ageText,
                    cityText, countryText, detailsText, followButton, friendsCount,
                    fansCount, divider, pager);
            setContentView(rootLayout);
            ProfileBinding profileBinding = binding;
            if (profileBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            InsetsPaddingListener insetsListener = new InsetsPaddingListener(29);
            ViewCompat.setOnApplyWindowInsetsListener(profileBinding.root, insetsListener);
            // Missing extras become "", so the later uninitialized-property checks do not fire,
            // and an empty id is then sent to the server as is.
            String extra = getIntent().getStringExtra("id_perfil");
            if (extra == null) {
                extra = "";
            }

            this.userId = extra;
            extra = getIntent().getStringExtra("nm_perfil");
            if (extra == null) {
                extra = "";
            }

            this.userName = extra;
            extra = getIntent().getStringExtra("userPhoto");
            if (extra == null) {
                extra = "";
            }

            this.userPhoto = extra;
            this.followersCount = 0;
            ProfileBinding toolbarBinding = binding;
            if (toolbarBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            // The toolbar must be installed as the action bar before getSupportActionBar is
            // called, or that call returns null and both title steps are skipped.
            setSupportActionBar(toolbarBinding.toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                String title = this.userName;
                if (title == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userName");
                }

                actionBar.setTitle(title);
            }

            actionBar = getSupportActionBar();
            if (actionBar != null) {
                // Enables the home button; onOptionsItemSelected finishes the activity when the
                // item with that first-checked id is selected.
                actionBar.setHomeButtonEnabled(true);
            }

            // Runs last because loadProfile reads userId, which is assigned just above.
            this.loadProfile();
            return;
        }
        // Turns the id of the first missing view into its resource name for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Posts the viewer id as "id_face", the token entry and the shown profile id as "id" to
     * /index/mperfil3; ProfileCallback with mode 0 handles the response asynchronously.
     */
    public final void loadProfile() {
        HashMap param = new HashMap();
        String value = this.getPreferences().getString("user.id", "");
        Intrinsics.checkNotNull(value);
        param.put("id_face", value);
        // Hands param, the "token" key and an empty default to PrefsHelper; every request builder
        // in this class makes this same call right after adding the viewer id.
        PrefsHelper.putPreference(getPreferences(), "token", "", param, "token");
        value = this.userId;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userId");
        }

        param.put("id", value);
        this.sendRequest("/index/mperfil3", param, new ProfileCallback(this, 0));
    }

    /**
     * When the item has no id, profileName and this profile's id open the full followers, friends
     * or groups list for listType 1, 2 or 3. When the item has an id, types 1 and 2 open another
     * ProfileActivity for that person and type 3 opens the group. Any other listType does nothing.
     * Example: listType 2 with item id "42" starts ProfileActivity with id_perfil "42" and the
     * item's text as its name.
     */
    public final void openListFromItem(ItemState type, int listType, String profileName) {
        Intent intent;
        Bundle extras;
        if (type.id == null) {
            extras = new Bundle();
            String profileId = this.userId;
            if (profileId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userId");
            }

            extras.putString("id_perfil", profileId);
            extras.putString("nm_perfil", profileName);
            if (listType != 1) {
                if (listType != 2) {
                    if (listType != 3) {
                        return;
                    }

                    intent = new Intent(this, ProfileGroupsActivity.class);
                } else {
                    intent = new Intent(this, FriendsActivity.class);
                }
            } else {
                intent = new Intent(this, FollowersActivity.class);
            }

            intent.putExtras(extras);
            this.startActivity(intent);
        } else {
            String itemName = type.text;
            if (listType != 1 && listType != 2) {
                if (listType == 3) {
                    ResultUtils.openGroup(this, type.id, itemName);
                }
            } else {
                extras = new Bundle();
                extras.putString("id_perfil", type.id);
                extras.putString("nm_perfil", itemName);
                intent = new Intent(this, ProfileActivity.class);
                intent.putExtras(extras);
                startActivity(intent);
            }
        }
    }

    /**
     * The three bind methods differ only in the label text and the mode number given to
     * ProfileClickListener (2, 4 or 3); the listener uses that number to decide what a click on
     * the action button does.
     */
    public final void bindFollowButton() {
        ProfileBinding profileBinding = binding;
        if (profileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        profileBinding.actionButton.setText(2131952176);
        profileBinding = binding;
        if (profileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ProfileClickListener listener = new ProfileClickListener(this, 2);
        profileBinding.actionButton.setOnClickListener(listener);
    }


    public final void bindCancelRequestButton() {
        ProfileBinding profileBinding = binding;
        if (profileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        profileBinding.actionButton.setText(2131951718);
        profileBinding = binding;
        if (profileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ProfileClickListener listener = new ProfileClickListener(this, 4);
        profileBinding.actionButton.setOnClickListener(listener);
    }

    public final void bindAddFriendButton() {
        ProfileBinding profileBinding = binding;
        if (profileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        profileBinding.actionButton.setText(2131951647);
        profileBinding = binding;
        if (profileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ProfileClickListener listener = new ProfileClickListener(this, 3);
        profileBinding.actionButton.setOnClickListener(listener);
    }

    /**
     * The action string goes unchanged into "acao" and is posted to /solicitacoes/maddamigo2, with
     * ActivityJsonHandler mode 13 for the reply.
     */
    public final void sendFriendAction(String action) {
        HashMap param = new HashMap();
        String value = this.getPreferences().getString("user.id", "");
        Intrinsics.checkNotNull(value);
        param.put("id_face", value);
        PrefsHelper.putPreference(getPreferences(), "token", "", param, "token");
        value = this.userId;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userId");
        }

        param.put("id_perfil", value);
        param.put("acao", action);
        sendRequest("/solicitacoes/maddamigo2", param, new ActivityJsonHandler(13));
    }

    /**
     * Flipping friendRequested to true sets the icon and description for the "add" action, and
     * flipping it back sets them for "excluir". The view changes before any request and are not
     * undone here if that request fails. With sendRequest false, only the icon and description
     * change.
     */
    public final void toggleFriendRequest(boolean sendRequest) {
        String action;
        ProfileBinding profileBinding;
        String description;
        ProfileBinding iconBinding;
        if (!friendRequested) {
            friendRequested = true;
            profileBinding = binding;
            if (profileBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            description = getString(2131952177);
            profileBinding.addFriendIcon.setContentDescription(description);
            iconBinding = binding;
            if (iconBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            iconBinding.addFriendIcon.setImageResource(2131165425);
            action = "add";
        } else {
            friendRequested = false;
            profileBinding = binding;
            if (profileBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            description = getString(2131951860);
            profileBinding.addFriendIcon.setContentDescription(description);
            iconBinding = binding;
            if (iconBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            iconBinding.addFriendIcon.setImageResource(2131165437);
            action = "excluir";
        }

        if (sendRequest) {
            HashMap param = new HashMap();
            String currentUserId = this.getPreferences().getString("user.id", "");
            Intrinsics.checkNotNull(currentUserId);
            param.put("id_face", currentUserId);
            PrefsHelper.putPreference(getPreferences(), "token", "", param, "token");
            String profileId = this.userId;
            if (profileId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userId");
            }

            param.put("id_perfil", profileId);
            param.put("acao", action);
            // Inside this method the boolean parameter named sendRequest does not hide the
            // sendRequest method, because Java keeps method names and variable names apart, so
            // this line posts the request.
            sendRequest("/encontros/gperfil", param, new ActivityJsonHandler(12));
        }

    }

    /**
     * name and photo are used only to build the viewer's row added to the fans list when
     * following. The follow label is updated whether or not sendRequest is true, but the count,
     * the list and the network call change only when it is true.
     */
    public final void toggleFollow(String name, String photo, boolean sendRequest) {
        ProfileBinding profileBinding;
        String action;
        if (!following) {
            following = true;
            profileBinding = binding;
            if (profileBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            profileBinding.followButton.setText(2131951817);
            if (sendRequest) {
                ++followersCount;
                // Inserted at index 0 to match notifyItemInserted(0) and the scroll to position 0
                // further down.
                fansList.add(0, new ItemState(this.getPreferences().getString("user.id", ""), name, photo));
                MixedAdapter adapter = fansAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fansAdapter");
                }

                adapter.notifyItemInserted(0);
            }

            action = "seguir";
        } else {
            following = false;
            profileBinding = binding;
            if (profileBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            profileBinding.followButton.setText(2131952197);
            if (sendRequest) {
                --followersCount;
                int idx = 0;

                // Removes the current user from the fans list
                int len;
                // Scans for the first fan whose id equals the viewer's id. The break right after
                // the removal keeps the loop from going on with indices that have shifted, and len
                // would be stale after the removal. Example: with [A, viewer, B], index 1 is
                // removed, notifyItemRemoved(1) is called, and a count of 3 had already dropped to
                // 2.
                for(len = fansList.size(); idx < len; ++idx) {
                    Object entry = fansList.get(idx);
                    Intrinsics.checkNotNullExpressionValue(entry, "get(...)");
                    ItemState fan = (ItemState)entry;
                    boolean isCurrentUser = false;
                    // Entries with a null id never match; the viewer id is read from the
                    // preferences again on each pass.
                    if (fan.id != null && fan.id.equals(this.getPreferences().getString("user.id", ""))) {
                        isCurrentUser = true;
                    }

                    if (isCurrentUser) {
                        fansList.remove(idx);
                        MixedAdapter adapter = fansAdapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("fansAdapter");
                        }

                        adapter.notifyItemRemoved(idx);
                        break;
                    }
                }
                action = "excluir";
            } else {
                action = "seguir";
            }
        }

        // Built after the count change, so a count of 5 followed by a follow shows "(6)" next to
        // the label.
        String fansLabel = getString(2131952195) + " (" + followersCount + ")";
        ProfileBinding countBinding = binding;
        if (countBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        countBinding.fansTitle.setText(fansLabel);
        if (sendRequest) {
            ProfileBinding listBinding = binding;
            if (listBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            // Scrolls to the top so the newly inserted row at index 0 comes into view.
            listBinding.fansRecycler.smoothScrollToPosition(0);
            HashMap param = new HashMap();
            String value = getPreferences().getString("user.id", "");
            Intrinsics.checkNotNull(value);
            param.put("meuid", value);
            PrefsHelper.putPreference(getPreferences(), "token", "", param, "token");
            value = this.userId;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userId");
            }

            param.put("id", value);
            param.put("acao", action);
            // Posts the viewer as "meuid", the profile as "id" and the action to /fas/macao; the
            // reply goes to ActivityJsonHandler mode 11.
            sendRequest("/fas/macao", param, new ActivityJsonHandler(11));
        }

    }

    /**
     * Wraps the caller's UI callback together with the endpoint and params in
     * JsonResponseHandler2, then enqueues a form POST under logTag. It returns at once; uiCallback
     * runs only when the response arrives.
     */
    public final void sendRequest(String endpoint, HashMap param, Function1 uiCallback) {
        String tag = this.logTag;
        JsonResponseHandler2 jsonCallback = new JsonResponseHandler2(this, endpoint, param, uiCallback, 14);
        ApiClient.enqueuePostForm(tag, endpoint, param, jsonCallback);
    }

    public final void showInfoDialog() {
        // A dialog shown for a finishing or destroyed activity can fail with a window error, so
        // nothing is shown in that case.
        if (!this.isFinishing() && !this.isDestroyed()) {
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            DialogBinding dialogBinding = DialogBinding.inflate(this.getLayoutInflater());
            dialog.setContentView((LinearLayout)dialogBinding.root);
            ImageView icon = (ImageView)dialogBinding.icon;
            icon.setImageResource(2131165311);
            icon.setVisibility(0);
            ((TextView)dialogBinding.title).setText(2131951683);
            ((TextView)dialogBinding.message).setText(2131952248);
            MaterialButton button = (MaterialButton)dialogBinding.positiveButton;
            button.setText(2131952111);
            // ClickDispatcher gets the dialog and this activity, so the positive button can
            // dismiss the dialog and act on the activity.
            button.setOnClickListener(new ClickDispatcher(24, dialog, this));
            dialog.show();
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Throws at once if the framework passes a null item, before any id is read.
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == 16908332) {
            this.finish();
            return true;
        } else {
            ProfileBinding profileBinding = binding;
            if (profileBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            // While the progress indicator has this visibility, every item except the
            // first-checked one only shows a toast and then falls through to the superclass.
            if (profileBinding.progress.getVisibility() == 0) {
                Toast.makeText(this, 2131951932, 0).show();
            } else {
                int itemId = item.getItemId();
                if (itemId == 2131296520) {
                    // The flag is flipped first, and invalidateOptionsMenu makes
                    // onCreateOptionsMenu run again to redraw the icon. The endpoint is then
                    // chosen from the new value: false selects /favoritos/maddfav and true selects
                    // /favoritos/mremover.
                    isFavorite = !isFavorite;
                    invalidateOptionsMenu();
                    String subUrl = !isFavorite ? "/favoritos/maddfav" : "/favoritos/mremover";
                    HashMap param = new HashMap();
                    String value = getPreferences().getString("user.id", "");
                    Intrinsics.checkNotNull(value);
                    param.put("meuid", value);
                    PrefsHelper.putPreference(getPreferences(), "token", "", param, "token");
                    value = this.userId;
                    if (value == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userId");
                    }

                    param.put("id", value);
                    sendRequest(subUrl, param, new ActivityJsonHandler(10));
                    return true;
                }

                if (itemId == 2131296676) {
                    // The block screen gets only the profile id, while the denounce screen below
                    // also gets the name.
                    Intent blockIntent = new Intent(this, BlockedUsersActivity.class);
                    String profileId = userId;
                    if (profileId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userId");
                    }

                    blockIntent.putExtra("id_perfil", profileId);
                    startActivity(blockIntent);
                    return true;
                }

                if (itemId == 2131296677) {
                    Bundle extras = new Bundle();
                    String value = this.userId;
                    if (value == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userId");
                    }

                    extras.putString("id_perfil", value);
                    value = this.userName;
                    if (value == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userName");
                    }

                    extras.putString("nm_perfil", value);
                    Intent denounceIntent = new Intent(this, DenounceActivity.class);
                    denounceIntent.putExtras(extras);
                    startActivity(denounceIntent);
                    return true;
                }

                if (itemId == 2131296678) {
                    ActivityResultLauncher launcher = editProfileLauncher;
                    Intent editIntent = new Intent(this, EditProfileActivity.class);
                    // Launched through the registered launcher, so the edit screen's result comes
                    // back to MultiCallback2 and not to onActivityResult.
                    launcher.launch(editIntent);
                    return true;
                }

                return super.onOptionsItemSelected(item);
            }

            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuItem menuItem;
        // Inflation happens before the null check, so the menu must be non-null for this call.
        getMenuInflater().inflate(2131623942, menu);
        if (menu != null) {
            String currentUserId = this.getPreferences().getString("user.id", "");
            String profileId = this.userId;
            if (profileId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userId");
            }

            // areEqual compares the viewer id with the shown profile id even when either is null.
            // On the viewer's own profile, only the denounce item and the edit item are made
            // visible. On any other profile, the favorite, block and denounce items are shown and
            // the edit item is hidden.
            boolean ownProfile = Intrinsics.areEqual(currentUserId, profileId);
            if (!ownProfile) {
                MenuItem favorite = menu.findItem(2131296520);
                // The chained setters each return the item, so one missing item stops the chain
                // before setVisible is reached.
                if (isFavorite) {
                    if (favorite != null) {
                        menuItem = favorite.setIcon(2131165578);
                        if (menuItem != null) {
                            menuItem = menuItem.setTitle(2131951648);
                            if (menuItem != null) {
                                menuItem.setVisible(true);
                            }
                        }
                    }
                } else if (favorite != null) {
                    menuItem = favorite.setIcon(2131165577);
                    if (menuItem != null) {
                        menuItem = menuItem.setTitle(2131952178);
                        if (menuItem != null) {
                            menuItem.setVisible(true);
                        }
                    }
                }

                favorite.setVisible(true);
                menuItem = menu.findItem(2131296676);
                if (menuItem != null) {
                    menuItem.setVisible(true);
                }

                menuItem = menu.findItem(2131296677);
                if (menuItem != null) {
                    menuItem.setVisible(true);
                }

                menuItem = menu.findItem(2131296678);
                if (menuItem != null) {
                    menuItem.setVisible(false);
                }
            } else {
                menuItem = menu.findItem(2131296677);
                if (menuItem != null) {
                    menuItem.setVisible(true);
                }

                menuItem = menu.findItem(2131296678);
                if (menuItem != null) {
                    menuItem.setVisible(true);
                }
            }
        }

        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public final void onDestroy() {
        // Cancels requests enqueued under logTag, the same tag sendRequest uses, before the
        // activity is torn down by super.onDestroy.
        ApiClient.cancelByTag(this.logTag);
        super.onDestroy();
    }
}
