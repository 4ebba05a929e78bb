/*
 * Shows one user's profile screen. onCreate builds the view binding, reads the profile id and name
 * from the launching intent and calls loadProfile, which posts the viewer's stored id and token
 * with that profile id and hands the JSON reply to bindProfile. bindProfile fills the toolbar
 * menu, name line, location, about text, the follower, friend and group strips and the photo
 * pager; on someone else's profile it also sets up the friend, encounter, follow and message
 * actions. The encounterSent, following, followersCount and fans fields are state shared by
 * bindProfile, toggleEncounter and toggleFollow, and every request goes through postRequest, which
 * tags it with the string that onDestroy passes to the queue.
 */
package com.mirovan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import policies.TimeoutRetryPolicy;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import listeners.ActionClickListener;
import listeners.AddFriendClickListener;
import listeners.EditGroupClickListener;
import listeners.FollowClickListener;
import listeners.MenuItemClickListener;
import listeners.MessageClickListener;
import listeners.PrivacyToggleClickListener;
import listeners.RequestErrorListener;

import adapters.UserAdapter;

import navigation.BackClickListener;
import navigation.NavigationClickListener;

import databinding.ProfileBinding;

import h.g;

import callbacks.ItemClickListener;
import callbacks.JsonResponseListener;

import tabs.TabLabelStrategy;

import models.Logger;

import requests.JsonFormRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import responses.JsonSuccessListener;

import w4.f_2;

import helpers.PrefsHelper;
import prefs.PrefsWriter;
import gallery.PhotoAdapter;
import results.ResultCallback;
import f.e_2;
import i.a_2;
import dialogs.DismissClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class ProfileActivity extends g {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set in onCreate only after every required view is found; all other methods reach views
     * through it, so none of them may run before onCreate has built it.
     */
    public ProfileBinding binding;
    /**
     * Created in bindProfile over the fans list, even when the reply has no ufas, so toggleFollow
     * can notify it after inserting or removing the viewer's row.
     */
    public UserAdapter fansAdapter;
    /**
     * Parsed from c_fas in bindProfile and moved by one in toggleFollow; shown in tvUfasTitle as
     * label plus count in parentheses, so 12 becomes "<label> (12)".
     */
    public int followersCount;
    /**
     * True while the filled heart icon and the remove description are showing on the encounter
     * button.
     */
    public boolean encounterSent;
    /**
     * Set from c_fav in bindProfile: "0" gives false, any other string gives true.
     */
    public boolean favorited;
    /**
     * True while tvSeguir offers to stop following.
     */
    public boolean following;
    /**
     * Items for the three horizontal strips; each list that gets filled from the reply ends with a
     * null-id entry, which startRoom treats as the open-full-list entry.
     */
    public final ArrayList<Logger> fans;
    public final ArrayList<Logger> friends;
    public final ArrayList<Logger> groups;
    /**
     * Starts as "0" until onCreate reads id_perfil from the intent; sent with every request and
     * compared to the stored user.id to tell the viewer's own profile from another one.
     */
    public String profileId;
    public final androidx.activity.result.d_2 resultLauncher;
    /**
     * postRequest adds each request to the value this holds, and onDestroy passes it the same tag
     * string that postRequest sets on each request.
     */
    public final zf.h_2 requestQueue;

    /**
     * Lists start empty and profileId has a value, so these fields are never null even before
     * onCreate runs.
     */
    public ProfileActivity() {
        this.fans = new ArrayList<>();
        this.friends = new ArrayList<>();
        this.groups = new ArrayList<>();
        this.profileId = "0";
        this.resultLauncher = (androidx.activity.result.d_2) s(new ResultCallback(this, 7), new e_2());
        // The request queue is created on first use.
        this.requestQueue = q6.q_2.h(new lg.a_2() {
            @Override
            public final Object a() {
                return i4.j_2.a(ProfileActivity.this);
            }
        });
    }

    /**
     * Binds the mperfil3 reply to the screen. A non-null "error" key shows the not-found sheet and
     * binds nothing else. The viewer's own profile is detected by comparing the stored user.id
     * with profileId: only other profiles get favorite, block, verify request and the friend,
     * encounter, follow and message controls, while the own profile only gets its followers title.
     * Any exception from a missing key or a bad number goes to the handler in the catch and skips
     * the later steps, including the final switch from loading to content.
     */
    public final void bindProfile(SharedPreferences preferences, JSONObject response) {
        try {
            // Any value under "error" other than JSON null counts as a failure, even an empty
            // string.
            if (!response.isNull("error")) {
                showUserNotFound();
                return;
            }
            final String profileName = response.getString("nm");
            String profilePhoto = response.getString("ft");
            this.binding.toolbar.setTitle(profileName);
            Menu menu = this.binding.toolbar.getMenu();
            // On the viewer's own profile only the report and edit items are made visible here;
            // favorite, block and verify request are left as the menu resource set them.
            if (Objects.equals(preferences.getString("user.id", ""), this.profileId)) {
                menu.findItem(com.mirovan.R.id.menu_denunciar).setVisible(true);
                menu.findItem(com.mirovan.R.id.menu_editar_perfil).setVisible(true);
            } else {
                if (response.getString("c_fav").equals("0")) {
                    menu.findItem(com.mirovan.R.id.favorito).setIcon(com.mirovan.R.drawable.star_outline).setTitle(com.mirovan.R.string.adicionar_favorito).setVisible(true);
                    this.favorited = false;
                } else {
                    menu.findItem(com.mirovan.R.id.favorito).setIcon(com.mirovan.R.drawable.star).setTitle(com.mirovan.R.string.remover_favorito).setVisible(true);
                    this.favorited = true;
                }
                menu.findItem(com.mirovan.R.id.menu_bloquear).setVisible(true);
                menu.findItem(com.mirovan.R.id.menu_denunciar).setVisible(true);
                // The verify-request item is shown whenever s_verificar is present and not null,
                // whatever its value.
                menu.findItem(com.mirovan.R.id.menu_solicitar_ver).setVisible(!response.isNull("s_verificar"));
                menu.findItem(com.mirovan.R.id.menu_editar_perfil).setVisible(false);
            }
            this.binding.toolbar.setOverflowIcon(a_2.a(this, com.mirovan.R.drawable.dots_vertical));
            // The menu listener gets the name and photo so its actions can use them without
            // reading the reply again.
            this.binding.toolbar.setOnMenuItemClickListener(new MenuItemClickListener(this, menu, preferences, profileName, profilePhoto));
            this.binding.rvUfas.setLayoutManager(new LinearLayoutManager(0));
            // fanList is the same list object as fans, not a copy, so rows added to either are
            // seen by the adapter built over it.
            ArrayList<Logger> fanList = this.fans;
            // Taps on this strip pass kind 1 to startRoom, which opens the follower's profile or,
            // for the trailing entry, the full followers list.
            UserAdapter userAdapter = new UserAdapter(fanList, new ItemClickListener() {
                @Override
                public final void onItemClick(final Logger logger) {
                    ProfileActivity.startRoom(ProfileActivity.this, logger, 1, profileName);
                }
            });
            this.fansAdapter = userAdapter;
            this.binding.rvUfas.setAdapter(userAdapter);
            // For nm "N" and idade "30" the text is "N, 30", and the same text is fed into the
            // accessibility description string.
            String ageText = profileName + ", " + response.getString("idade");
            this.binding.tvNm.setText(ageText);
            this.binding.tvNm.setContentDescription(getString(com.mirovan.R.string.x_anos, ageText));
            int onlineIcon;
            // Online counts only when the key is present and exactly "1", while verified counts
            // whenever verificado is present and not null.
            if (!response.isNull("online") && response.getString("online").equals("1")) {
                onlineIcon = com.mirovan.R.drawable.online;
            } else {
                onlineIcon = 0;
            }
            int verifiedIcon;
            if (!response.isNull("verificado")) {
                verifiedIcon = com.mirovan.R.drawable.check_circle;
            } else {
                verifiedIcon = 0;
            }
            // A drawable id of 0 leaves that slot empty; when both are 0 the call is skipped, so
            // an unmarked user keeps whatever drawables the layout gave tvNm.
            if (onlineIcon != 0 || verifiedIcon != 0) {
                this.binding.tvNm.setCompoundDrawablesRelativeWithIntrinsicBounds(onlineIcon, 0, verifiedIcon, 0);
            }
            this.binding.tvULocal.setText(response.getString("loc"));
            this.binding.tvAbout.setText(response.getString("sobre"));
            String followersValue = response.getString("c_fas");
            // c_fas must be a decimal integer string; otherwise parseInt throws and the rest of
            // the binding is skipped through the catch.
            this.followersCount = Integer.parseInt(followersValue);
            // Fans are appended in reply order, then one entry with a null id and the "see all"
            // text; for three fans the list holds four entries and the adapter call receives 0 and
            // 4.
            if (!response.isNull("ufas")) {
                JSONArray fanArray = response.getJSONArray("ufas");
                int length = fanArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item = fanArray.getJSONObject(i);
                    this.fans.add(new Logger(item.getString("id"), item.getString("nm"), item.getString("ft")));
                }
                String seeAll = getString(com.mirovan.R.string.ver_todos);
                fanList.add(new Logger(null, seeAll, null));
                RecyclerView.e_2 adapter = this.fansAdapter;
                adapter.l(0, fanList.size());
            }
            // Friends and groups get a layout manager and adapter only when their keys are
            // present, so without them those strips stay empty; their taps pass kind 2 and 3 to
            // startRoom.
            if (!response.isNull("ami")) {
                JSONArray friendArray = response.getJSONArray("ami");
                int length = friendArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item = friendArray.getJSONObject(i);
                    this.friends.add(new Logger(item.getString("id"), item.getString("nm"), item.getString("ft")));
                }
                String seeAll = getString(com.mirovan.R.string.ver_todos);
                friends.add(new Logger(null, seeAll, null));
                this.binding.rvAmigos.setLayoutManager(new LinearLayoutManager(0));
                this.binding.rvAmigos.setAdapter(new UserAdapter(this.friends, new ItemClickListener() {
                    @Override
                    public final void onItemClick(final Logger logger) {
                        ProfileActivity.startRoom(ProfileActivity.this, logger, 2, profileName);
                    }
                }));
            }
            // The title uses the c_amigos string verbatim, not the size of the friends list, so
            // "<label> (40)" can sit above fewer entries than that.
            String friendsLabel = getString(com.mirovan.R.string.amigos);
            StringBuilder friendsBuilder = new StringBuilder().append(friendsLabel).append(" (");
            String friendsCount = response.getString("c_amigos");
            String friendsText = friendsBuilder.append(friendsCount).append(')').toString();
            this.binding.tvAmigosTitle.setText(friendsText);
            if (!response.isNull("grupos")) {
                JSONArray groupArray = response.getJSONArray("grupos");
                int length = groupArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item = groupArray.getJSONObject(i);
                    // Group items are read from name and capa rather than the nm and ft keys used
                    // for users.
                    this.groups.add(new Logger(item.getString("id"), item.getString("name"), item.getString("capa")));
                }
                String seeAll = getString(com.mirovan.R.string.ver_todos);
                groups.add(new Logger(null, seeAll, null));
                this.binding.rvGrupos.setLayoutManager(new LinearLayoutManager(0));
                this.binding.rvGrupos.setAdapter(new UserAdapter(this.groups, new ItemClickListener() {
                    @Override
                    public final void onItemClick(final Logger logger) {
                        ProfileActivity.startRoom(ProfileActivity.this, logger, 3, profileName);
                    }
                }));
            }
            String groupsLabel = getString(com.mirovan.R.string.grupos);
            StringBuilder groupsBuilder = new StringBuilder().append(groupsLabel).append(" (");
            String groupsCount = response.getString("c_grupos");
            String groupsText = groupsBuilder.append(groupsCount).append(')').toString();
            this.binding.tvGruposTitle.setText(groupsText);
            this.binding.tvGrupos.setOnClickListener(new NavigationClickListener(this, 11));
            // Photo URLs in reply order; the first one is reused for the verification picture, and
            // the count decides whether page tabs appear.
            ArrayList photos = new ArrayList();
            if (!response.isNull("fotos")) {
                JSONArray photoArray = response.getJSONArray("fotos");
                int length = photoArray.length();
                for (int i = 0; i < length; i++) {
                    photos.add(photoArray.getJSONObject(i).getString("url"));
                }
            }
            // The options listener receives the same list object that the pager adapter gets
            // below.
            this.binding.ivMOptions.setOnClickListener(new PrivacyToggleClickListener(this, profileName, photos));
            int size = photos.size();
            // The verification block appears only when verificado is present and at least one
            // photo exists, and it loads the first photo into ivFotoVerificado.
            if (!response.isNull("verificado") && size > 0) {
                this.binding.llVerified.setVisibility(0);
                ImageView imageView = this.binding.ivFotoVerificado;
                Object photoUrl = photos.get(0);
                a3.g imageLoader = z6.b0_2.Q(imageView.getContext());
                Context context = imageView.getContext();
                k3.g.a_2 requestBuilder = new k3.g.a_2(context);
                requestBuilder.b(photoUrl);
                requestBuilder.e(imageView);
                requestBuilder.f(new n3.a_2());
                imageLoader.a(requestBuilder.a());
            }
            this.binding.viewPager2.setAdapter(new PhotoAdapter(photos));
            // The tab strip is shown and attached only for two or more photos; with one or none
            // the pager still gets its adapter but no tabs.
            if (size > 1) {
                this.binding.tlItems.setVisibility(0);
                TabLayout tabLayout = this.binding.tlItems;
                ViewPager2 viewPager2 = this.binding.viewPager2;
                TabLabelStrategy tabLabelStrategy = new TabLabelStrategy(6);
                new com.google.android.material.tabs.d_2(tabLayout, viewPager2, tabLabelStrategy).a();
            }
            // For another user's profile c_add chooses the friend button: "1" offers to cancel a
            // request, "2" to remove the friendship, any other value to add.
            if (!Objects.equals(preferences.getString("user.id", ""), this.profileId)) {
                String friendState = response.getString("c_add");
                if (Objects.equals(friendState, "1")) {
                    showCancelRequest(preferences);
                } else if (Objects.equals(friendState, "2")) {
                    showRemoveFriend(preferences);
                } else {
                    showAddFriend(preferences);
                }
                this.binding.tvAdicionar.setVisibility(0);
                // toggleEncounter flips the flag, so it is stored inverted here.
                this.encounterSent = response.getString("c_enc").equals("0");
                toggleEncounter(preferences, false);
                this.binding.fabSendEncounter.setOnClickListener(new ActionClickListener(this, preferences, 0));
                this.binding.fabSendMessage.setOnClickListener(new MessageClickListener(this, profileName, profilePhoto, 0));
                // Stored inverted in the same way: c_seguir "0" sets following true, so
                // toggleFollow flips it to false and shows the follow text; with sendRequest false
                // it also leaves the count, the fans strip and the server untouched.
                this.following = response.getString("c_seguir").equals("0");
                // m_nm and m_ft are handed to toggleFollow and the follow listener, and become the
                // row inserted at the front of fans when the viewer follows.
                String changeFollowName = response.getString("m_nm");
                String changeFollowPhoto = response.getString("m_ft");
                toggleFollow(preferences, changeFollowName, changeFollowPhoto, false);
                this.binding.tvSeguir.setOnClickListener(new FollowClickListener(this, preferences, changeFollowName, changeFollowPhoto));
                this.binding.tvSeguir.setVisibility(0);
                this.binding.llButtons.setVisibility(0);
                this.binding.vEspacoBottom.setVisibility(0);
            } else {
                String followersLabel = getString(com.mirovan.R.string.seguidores);
                StringBuilder followersBuilder = new StringBuilder().append(followersLabel).append(" (");
                String followersText = followersBuilder.append(this.followersCount).append(')').toString();
                this.binding.tvUfasTitle.setText(followersText);
            }
            // Runs last, so the content replaces the loading view only when nothing above threw.
            this.binding.loading.setVisibility(8);
            this.binding.svContent.setVisibility(0);
        } catch (Exception e) {
            mg.w_2.p().b(e);
        }
    }

    /**
     * Sets tvAdicionar's label and click handler for a request that is still pending; setting a
     * new listener replaces the previous one.
     */
    public final void showCancelRequest(SharedPreferences preferences) {
        this.binding.tvAdicionar.setText(com.mirovan.R.string.cancelar_solicitacao);
        this.binding.tvAdicionar.setOnClickListener(new EditGroupClickListener(1, this, preferences));
    }

    /**
     * Sets tvAdicionar's label and click handler for an existing friendship, replacing the
     * previous handler.
     */
    public final void showRemoveFriend(SharedPreferences preferences) {
        this.binding.tvAdicionar.setText(com.mirovan.R.string.remover_amizade);
        this.binding.tvAdicionar.setOnClickListener(new ActionClickListener(this, preferences, 1));
    }

    /**
     * Sets tvAdicionar's label and click handler for users who are not yet friends, replacing the
     * previous handler.
     */
    public final void showAddFriend(SharedPreferences preferences) {
        this.binding.tvAdicionar.setText(com.mirovan.R.string.adicionar);
        this.binding.tvAdicionar.setOnClickListener(new AddFriendClickListener(3, this, preferences));
    }

    /**
     * Flips encounterSent and changes the button icon and description to match; the new state
     * picks the action, "add" when it becomes true and "excluir" when it becomes false. With
     * sendRequest false only the views change, which is how bindProfile shows the state from the
     * reply. With true the change is posted right away; the views have already changed before any
     * reply and the reply is not read.
     */
    public final void toggleEncounter(SharedPreferences preferences, boolean sendRequest) {
        String action;
        if (!this.encounterSent) {
            this.encounterSent = true;
            String description = getString(com.mirovan.R.string.remover_encontro);
            this.binding.fabSendEncounter.setContentDescription(description);
            this.binding.fabSendEncounter.setImageResource(com.mirovan.R.drawable.enc_heart_perfil_hover);
            action = "add";
        } else {
            this.encounterSent = false;
            String description = getString(com.mirovan.R.string.enviar_encontro);
            this.binding.fabSendEncounter.setContentDescription(description);
            this.binding.fabSendEncounter.setImageResource(com.mirovan.R.drawable.heart_outline);
            action = "excluir";
        }
        if (!sendRequest) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The stored user.id and token are passed to copyPref with empty defaults, under the keys
        // id_face and token for this endpoint.
        PrefsWriter.copyPref(preferences, "user.id", "", params, "id_face");
        PrefsWriter.copyPref(preferences, "token", "", params, "token");
        params.put("id_perfil", this.profileId);
        params.put("acao", action);
        postRequest("/encontros/gperfil", params, new JsonResponseListener() {
            @Override
            public final void onResponse(final JSONObject response) {
                // The response is not used.
            }
        });
    }

    /**
     * Flips following and tvSeguir's text. Only with sendRequest true does it also move
     * followersCount and the fans strip: following puts the viewer's row at position 0,
     * unfollowing removes the first row whose id equals the stored user.id. The followers title is
     * rewritten on both paths, so with 5 followers a follow makes it "<label> (6)". Only with
     * sendRequest true is the change posted to /fas/macao, and the reply is not read.
     */
    public final void toggleFollow(SharedPreferences preferences, String name, String photo, boolean sendRequest) {
        String action;
        if (!this.following) {
            this.following = true;
            this.binding.tvSeguir.setText(com.mirovan.R.string.deixar_de_seguir);
            if (sendRequest) {
                this.followersCount++;
                // The viewer's row goes in before the trailing "see all" entry and every fan, and
                // the adapter is told about position 0 only.
                this.fans.add(0, new Logger(preferences.getString("user.id", ""), name, photo));
                RecyclerView.e_2 adapter = this.fansAdapter;
                adapter.j(0);
            }
            action = "seguir";
        } else {
            this.following = false;
            this.binding.tvSeguir.setText(com.mirovan.R.string.seguir);
            if (sendRequest) {
                this.followersCount--;
                // The loop stops after the first match, so at most one row is removed and the
                // index passed to the adapter is still the removed row's position.
                int size = this.fans.size();
                for (int i = 0; i < size; i++) {
                    Logger fan = this.fans.get(i);
                    String fanId = fan.id;
                    if (fanId != null && Objects.equals(fanId, preferences.getString("user.id", ""))) {
                        this.fans.remove(i);
                        RecyclerView.e_2 adapter = this.fansAdapter;
                        adapter.n(i);
                        break;
                    }
                }
                // When no row matches, the count still drops by one and the strip is left as it
                // was.
                action = "excluir";
            } else {
                action = "seguir";
            }
        }
        String followersLabel = getString(com.mirovan.R.string.seguidores);
        StringBuilder followersBuilder = new StringBuilder().append(followersLabel).append(" (");
        String followersText = followersBuilder.append(this.followersCount).append(')').toString();
        this.binding.tvUfasTitle.setText(followersText);
        if (!sendRequest) {
            return;
        }
        this.binding.rvUfas.h0(0);
        HashMap<String, String> params = new HashMap<>();
        // This endpoint takes the viewer's id under meuid and the profile under id, unlike the
        // encounter and friend requests, which use id_face and id_perfil.
        PrefsWriter.copyPref(preferences, "user.id", "", params, "meuid");
        PrefsWriter.copyPref(preferences, "token", "", params, "token");
        params.put("id", this.profileId);
        params.put("acao", action);
        postRequest("/fas/macao", params, new JsonResponseListener() {
            @Override
            public final void onResponse(final JSONObject response) {
                // The response is not used.
            }
        });
    }

    /**
     * Posts the given friend-request action for this profile with the viewer's id and token; the
     * method touches no views and does not read the reply.
     */
    public final void sendFriendRequest(SharedPreferences preferences, String action) {
        HashMap<String, String> params = new HashMap<>();
        PrefsWriter.copyPref(preferences, "user.id", "", params, "id_face");
        PrefsWriter.copyPref(preferences, "token", "", params, "token");
        params.put("id_perfil", this.profileId);
        params.put("acao", action);
        postRequest("/solicitacoes/maddamigo2", params, new JsonResponseListener() {
            @Override
            public final void onResponse(final JSONObject response) {
                // The response is not used.
            }
        });
    }

    /**
     * Reads the com.mirovan.user preferences in private mode 0 and posts the stored id and token
     * with profileId. The same preferences object is handed to bindProfile, so every later action
     * reads the same stored id and token. It must run after onCreate has set profileId, or the
     * request would carry "0".
     */
    public final void loadProfile() {
        final SharedPreferences user = getSharedPreferences("com.mirovan.user", 0);
        HashMap<String, String> params = new HashMap<>();
        PrefsHelper.copyPref(user, "user.id", "", params, "id_face");
        PrefsHelper.copyPref(user, "token", "", params, "token");
        params.put("id", this.profileId);
        postRequest("/index/mperfil3", params, new JsonResponseListener() {
            @Override
            public final void onResponse(final JSONObject response) {
                ProfileActivity.this.bindProfile(user, response);
            }
        });
    }

    /**
     * Shows a bottom sheet saying the user was not found, but only while the activity is not
     * finishing, so no dialog is shown on a window that is going away; the loading view is left as
     * it is.
     */
    public final void showUserNotFound() {
        if (!isFinishing()) {
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            com.google.android.material.datepicker.c_2 dialogBinding = com.google.android.material.datepicker.c_2.a(getLayoutInflater());
            dialog.setContentView((NestedScrollView) dialogBinding.a);
            ((ImageView) dialogBinding.c).setImageResource(com.mirovan.R.drawable.alert_circle_outline);
            ((ImageView) dialogBinding.c).setVisibility(0);
            ((TextView) dialogBinding.g).setText(com.mirovan.R.string.aviso);
            ((TextView) dialogBinding.h).setText(com.mirovan.R.string.usuario_nao_encontrado);
            ((AppCompatButton) dialogBinding.b).setText(com.mirovan.R.string.ok);
            ((AppCompatButton) dialogBinding.b).setOnClickListener(new DismissClickListener(5, dialog, this));
            dialog.show();
        }
    }

    /**
     * Inflates the layout, collects each required view and builds the binding, then reads
     * nm_perfil and id_perfil from the intent extras and starts loadProfile. A missing extras
     * bundle throws from requireNonNull, while a missing string becomes the text "null" through
     * String.valueOf.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = getLayoutInflater().inflate(com.mirovan.R.layout.activity_profile, null, false);
        // missingId always holds the id being looked up, so the exception thrown after the block
        // names the view that was not found.
        int missingId = com.mirovan.R.id.fab_send_encounter;
        // Every view of the layout is required; the first missing one aborts below.
        lookup:
        {
            FloatingActionButton fabSendEncounter = (FloatingActionButton) f_2.z(view, missingId);
            if (fabSendEncounter == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.fab_send_message;
            FloatingActionButton fabSendMessage = (FloatingActionButton) f_2.z(view, missingId);
            if (fabSendMessage == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.iv_foto_verificado;
            ImageView ivFotoVerificado = (ImageView) f_2.z(view, missingId);
            if (ivFotoVerificado == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.iv_m_options;
            ImageView ivMOptions = (ImageView) f_2.z(view, missingId);
            if (ivMOptions == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.ll_buttons;
            LinearLayout llButtons = (LinearLayout) f_2.z(view, missingId);
            if (llButtons == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.ll_verified;
            LinearLayout llVerified = (LinearLayout) f_2.z(view, missingId);
            if (llVerified == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.loading;
            RelativeLayout loading = (RelativeLayout) f_2.z(view, missingId);
            if (loading == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.rv_amigos;
            RecyclerView rvAmigos = (RecyclerView) f_2.z(view, missingId);
            if (rvAmigos == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.rv_grupos;
            RecyclerView rvGrupos = (RecyclerView) f_2.z(view, missingId);
            if (rvGrupos == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.rv_ufas;
            RecyclerView rvUfas = (RecyclerView) f_2.z(view, missingId);
            if (rvUfas == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.sv_content;
            NestedScrollView svContent = (NestedScrollView) f_2.z(view, missingId);
            if (svContent == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.tl_items;
            TabLayout tlItems = (TabLayout) f_2.z(view, missingId);
            if (tlItems == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.toolbar;
            Toolbar toolbar = (Toolbar) f_2.z(view, missingId);
            if (toolbar == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.tv_about;
            TextView tvAbout = (TextView) f_2.z(view, missingId);
            if (tvAbout == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.tv_adicionar;
            TextView tvAdicionar = (TextView) f_2.z(view, missingId);
            if (tvAdicionar == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.tv_amigos_title;
            TextView tvAmigosTitle = (TextView) f_2.z(view, missingId);
            if (tvAmigosTitle == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.tv_grupos;
            TextView tvGrupos = (TextView) f_2.z(view, missingId);
            if (tvGrupos == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.tv_grupos_title;
            TextView tvGruposTitle = (TextView) f_2.z(view, missingId);
            if (tvGruposTitle == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.tv_nm;
            TextView tvNm = (TextView) f_2.z(view, missingId);
            if (tvNm == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.tv_seguir;
            TextView tvSeguir = (TextView) f_2.z(view, missingId);
            if (tvSeguir == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.tv_u_local;
            TextView tvULocal = (TextView) f_2.z(view, missingId);
            if (tvULocal == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.tv_ufas_title;
            TextView tvUfasTitle = (TextView) f_2.z(view, missingId);
            if (tvUfasTitle == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.v_espaco_bottom;
            View vEspacoBottom = f_2.z(view, missingId);
            if (vEspacoBottom == null) {
                break lookup;
            }
            missingId = com.mirovan.R.id.viewPager2;
            ViewPager2 viewPager2 = (ViewPager2) f_2.z(view, missingId);
            if (viewPager2 == null) {
                break lookup;
            }
            // The binding takes the inflated root as its first argument, which must be a
            // RelativeLayout for this cast to succeed.
            RelativeLayout root = (RelativeLayout) view;
            this.binding = new ProfileBinding(root, fabSendEncounter, fabSendMessage, ivFotoVerificado,
                    ivMOptions, llButtons, llVerified, loading, rvAmigos,
                    rvGrupos, rvUfas, svContent, tlItems, toolbar,
                    tvAbout, tvAdicionar, tvAmigosTitle, tvGrupos, tvGruposTitle,
                    tvNm, tvSeguir, tvULocal, tvUfasTitle, vEspacoBottom,
                    viewPager2);
            setContentView(root);
            String profileName = String.valueOf(Objects.requireNonNull(getIntent().getExtras()).getString("nm_perfil"));
            this.profileId = String.valueOf(Objects.requireNonNull(getIntent().getExtras()).getString("id_perfil"));
            // Reset to 0 here; bindProfile sets the real value from c_fas once the reply arrives.
            this.followersCount = 0;
            this.binding.toolbar.k(com.mirovan.R.menu.menu_perfil);
            this.binding.toolbar.setTitle(profileName);
            this.binding.toolbar.setNavigationOnClickListener(new BackClickListener(this, 9));
            // The request is sent only after profileId is set above, so it asks for the profile
            // named in the intent.
            loadProfile();
            return;
        }
        // Reached only through a break out of the block, since a lookup where every view is found
        // returns at the end of the block.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Passes the same "ProfileActivity" tag that postRequest sets on each request to the queue
     * before the activity is destroyed.
     */
    @Override
    public final void onDestroy() {
        ((h4.o_2) this.requestQueue.getValue()).b("ProfileActivity");
        super.onDestroy();
    }

    /**
     * Builds the URL by appending path to the app_url string with no separator added, so
     * "/index/mperfil3" needs its leading slash. Both the success and the error listener receive
     * the caller's listener; the error listener also gets the path and params. The tag set here is
     * the string onDestroy later passes to the queue.
     */
    public final void postRequest(String path, HashMap<String, String> params, JsonResponseListener listener) {
        JsonFormRequest request = new JsonFormRequest(getString(com.mirovan.R.string.app_url) + path, params, new JsonSuccessListener(6, this, listener), new RequestErrorListener(path, this, params, listener, 3));
        request.y = "ProfileActivity";
        request.w = new TimeoutRetryPolicy(30000);
        ((h4.o_2) this.requestQueue.getValue()).a(request);
    }

    /**
     * Routes a tap on a strip entry by kind: 1 followers, 2 friends, 3 groups. The trailing
     * null-id entry opens the full list screen for the profile on display, a real follower or
     * friend opens another ProfileActivity for that user, and a group opens RoomActivity with
     * id_grupo and nm_grupo. Any other kind returns without starting anything.
     */
    public static final void startRoom(ProfileActivity profileActivity, Logger logger, int kind, String profileName) {
        String name;
        Intent intent;
        String id = logger.id;
        if (id == null) {
            // The trailing "see all" entry opens the full list for this profile.
            Bundle bundle = new Bundle();
            bundle.putString("id_perfil", profileActivity.profileId);
            bundle.putString("nm_perfil", profileName);
            if (kind == 1) {
                intent = new Intent(profileActivity, FollowersActivity.class).putExtras(bundle);
            } else if (kind == 2) {
                intent = new Intent(profileActivity, FriendsActivity.class).putExtras(bundle);
            } else if (kind != 3) {
                return;
            } else {
                intent = new Intent(profileActivity, ProfileGroupsActivity.class).putExtras(bundle);
            }
        } else {
            name = logger.name;
            // Followers and friends are both users, so both open a profile with the tapped entry's
            // own id and name rather than the current profile's.
            if (kind == 1 || kind == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("id_perfil", id);
                bundle.putString("nm_perfil", name);
                intent = new Intent(profileActivity, ProfileActivity.class).putExtras(bundle);
            } else if (kind != 3) {
                return;
            } else {
                intent = new Intent(profileActivity, RoomActivity.class).putExtra("id_grupo", id).putExtra("nm_grupo", name);
            }
        }
        profileActivity.startActivity(intent);
    }
}
