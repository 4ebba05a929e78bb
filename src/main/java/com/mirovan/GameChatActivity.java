/*
 * Runs a screen that combines a group chat with a horizontal list of player scores for one group.
 * onCreate binds the views, reads the group id from the intent extras, attaches adapters over
 * messageList and playerList, and posts to "/grupos/msala" to load the room. Every HTTP call goes
 * through request under the tag "GameChatActivity", which onDestroy cancels. Live traffic arrives
 * through the LiveListener callbacks and is handed to the UI thread; outgoing live messages are
 * JSON objects carrying a "message_code", sent Base64-encoded through getLiveClient(). addMessage,
 * hideMessagesFrom and updatePlayerPoints use adapters and layoutManager that only exist after
 * onCreate.
 */
package com.mirovan;

import a0.e_2;

import a2.x0_2;

import actions.ActionResultHandler;

import adapters.MultiTypeAdapter;
import adapters.OptionsAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.AlertDialogBinding;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import bindings.ProfileDialogBinding;

import callbacks.ActivityRunnable;
import callbacks.DialogDismissListener;
import callbacks.GameChatCallback;
import callbacks.GameChatClickListener;
import callbacks.GameChatDialogClickListener;
import callbacks.GameChatLazyInitializer;
import callbacks.GameChatRequestCallback;
import callbacks.GiftImageTarget;
import callbacks.UserOptionSelectedListener;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.mirovan.customviews.RelativeWidth;

import databinding.ActivityGameChatBinding;

import i.o_2;

import ig.l_2;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import l4.d0_2;

import listeners.LiveListener;

import live.LiveClient;

import models.LiveMessage;
import models.OptionItem;
import models.PlayerScore;

import network.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import paging.PageResultHandler;

import rb.f_2;

import recycler.DividerDecoration;
import recycler.MessagesScrollListener;

import sorting.ItemComparator;

import tasks.PayloadRunnable;

import watchers.ChatTextWatcher;

import wf.i_2;

import xf.h_2;

public final class GameChatActivity extends o_2 implements LiveListener {

    public static final int NONE;

    /**
     * LiveMessage entries backing liveMessagesAdapter, so a list index is also the adapter
     * position used by addMessage and hideMessagesFrom.
     */
    public final ArrayList messageList;

    public ActivityGameChatBinding binding;

    /**
     * Source of getPrefs(), which supplies "user.id", "user.name" and "token" to every request
     * built here.
     */
    public final i_2 preferences;

    /**
     * Bound to the main looper; onDestroy drops everything still queued on it.
     */
    public final Handler handler;
    /**
     * PlayerScore entries keyed by id; updatePlayerPoints edits or appends here, then gives the
     * adapter a list built from it with ItemComparator(9).
     */
    public final ArrayList playerList;
    public final i_2 liveClient;
    public MultiTypeAdapter liveMessagesAdapter;
    public LinearLayoutManager layoutManager;
    public MultiTypeAdapter gameLiveAdapter;
    /**
     * Incremented only in addMessage's unseen branch; its value is written onto fabNewMessages.
     */
    public int newMessagesCount;
    public boolean isAdmin;
    /**
     * Starts true and is cleared at the start of each loadPlayersPage call.
     */
    public boolean canLoadMore;
    /**
     * Pre-incremented before each page request, so starting from 0 the first request sends "pag" =
     * "1".
     */
    public int page;
    public String liveTitle;
    /**
     * Defaults to "0" until onCreate replaces it; String.valueOf turns a missing "id_grupo" extra
     * into the text "null", not a null reference.
     */
    public String groupId;
    public String hostId;
    public String hostName;
    public String hostPhoto;
    public String gameUrl;
    /**
     * Set at construction and after each sendChatMessage; the gap since it is sent as "top_on".
     */
    public long lastMessageTime;
    /**
     * onDestroy disconnects the live client only when this is true.
     */
    public boolean hasJoinedLive;
    public boolean isLiveOpened;
    static {
        NONE = 0;
    }

    /**
     * String fields start as "" so they are never null before server data fills them; groupId
     * starts at "0" until onCreate reads the real one.
     */
    public GameChatActivity() {
        super();
        this.messageList = new ArrayList();
        this.playerList = new ArrayList();
        this.canLoadMore = true;
        this.liveTitle = "";
        this.groupId = "0";
        this.hostId = "";
        this.hostName = "";
        this.hostPhoto = "";
        this.gameUrl = "";
        this.preferences = new i_2(new GameChatLazyInitializer(this, 1));
        this.lastMessageTime = SystemClock.elapsedRealtime();
        this.liveClient = new i_2(new GameChatLazyInitializer(this, 0));
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Static and given the activity explicitly; returns without showing anything when userId is
     * null or the activity is finishing or destroyed. Option 1 is always offered; option 6 is
     * added for any user other than the viewer; options 2 and 3, each labelled with " (admin)",
     * are added only when isAdmin is also true. Example: an admin tapping their own message sees
     * only option 1, while tapping someone else gives 1, 6, 2, 3.
     */
    public static final void showUserOptionsDialog(final GameChatActivity activity, final String userId, final String userName, final String messageCode) {
        if (userId != null) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                final f_2 dialog = new f_2(activity);
                final ProfileDialogBinding dialogBinding = ProfileDialogBinding.inflate(activity.getLayoutInflater());
                dialog.setContentView((LinearLayout) dialogBinding.root);
                final ImageView imageView = (ImageView) dialogBinding.ivProfileDialog;
                final h3.o_2 loader = h3.a_2.a(imageView.getContext());
                final Context context = imageView.getContext();
                final r3.i_2 image = new r3.i_2(context);
                image.c = messageCode;
                image.d(imageView);
                image.m = com.facebook.imagepipeline.nativecode.b_2.B(h_2.M(new u3.b_2[]{new u3.a_2()}));
                loader.b(image.a());
                ((TextView) dialogBinding.tvName).setText(userName);
                ((RecyclerView) dialogBinding.rvOptions).setLayoutManager(new LinearLayoutManager(1));
                final ArrayList list = new ArrayList();
                final String viewProfileText = activity.getString(R.string.ver_perfil);
                list.add(new OptionItem(1, viewProfileText));
                // Compares against the stored "user.id"; Intrinsics.areEqual is null-safe, so this
                // check does not throw.
                if (!Intrinsics.areEqual(userId, activity.getUserId())) {
                    final String sendGiftText = activity.getString(R.string.enviar_presente);
                    list.add(new OptionItem(6, sendGiftText));
                    if (activity.isAdmin) {
                        final String warnText = activity.getString(R.string.enviar_adv) + " (admin)";
                        list.add(new OptionItem(2, warnText));
                        final String blockText = activity.getString(R.string.bloquear) + " (admin)";
                        list.add(new OptionItem(3, blockText));
                    }
                }
                final RecyclerView recyclerView = (RecyclerView) dialogBinding.rvOptions;
                // The listener receives the dialog, activity, userId and userName, so a chosen
                // option can act on this user and close the dialog.
                final OptionsAdapter adapter = new OptionsAdapter(-1, list, new UserOptionSelectedListener(dialog, activity, userId, userName, 0));
                recyclerView.setAdapter(adapter);
                ((RecyclerView) dialogBinding.rvOptions).i(new DividerDecoration(activity));
                dialog.show();
            }
        }
    }

    /**
     * Shows the notice locally before broadcasting it, so the acting admin sees it without waiting
     * for the echo. The string resource i is formatted with userName first and the admin's stored
     * "user.name" second. JSONException from put, and anything thrown while sending, is rethrown
     * unchanged through sneakyThrow.
     */
    public final void notifyAdminAction(final int i, final String userId, final String userName, final String messageCode) {
        try {
            final String adminName = getPrefs().getString("user.name", "");
            final JSONObject map = new JSONObject();
            map.put("id", userId);
            map.put("name", userName);
            map.put("name_admin", adminName);
            final String text = getString(i, userName, adminName);
            // isHide true makes addMessage skip the unseen counter and scroll straight to this
            // notice.
            addMessage(2, null, null, null, text, R.color.colorLiveAlertMessage, null, true);
            // The payload has keys "id", "name" and "name_admin", the same keys addAdminNotice
            // reads back.
            sendLiveMessage(messageCode, map);
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Code "6" hides the user's messages and broadcasts "user.banned" right away, before the
     * server answers; code "31" only shows a toast. Whatever the code, it is then posted as "acao"
     * to "/grupos/macao" together with the user and group ids.
     */
    public final void runUserAction(final String userId, final String userName, final String messageCode) {
        if (Intrinsics.areEqual(messageCode, "6")) {
            hideMessagesFrom(userId);
            notifyAdminAction(R.string.admin_bloqueou, userId, userName, "user.banned");
        } else if (Intrinsics.areEqual(messageCode, "31")) {
            final String reportedText = getString(R.string.voce_denunciou_x, userName);
            Toast.makeText(this, reportedText, 1).show();
        }
        final HashMap hashMap = new HashMap();
        hashMap.put("meuid", getUserId());
        final String token = getPrefs().getString("token", "");
        // Fails fast with a Kotlin null-check exception rather than putting a null token into the
        // request map.
        Intrinsics.checkNotNull(token);
        hashMap.put("token", token);
        hashMap.put("user_id", userId);
        hashMap.put("id_grupo", groupId);
        hashMap.put("acao", messageCode);
        final ActionResultHandler resultHandler = new ActionResultHandler(17, this, messageCode);
        request("/grupos/macao", hashMap, resultHandler);
    }

    /**
     * Every request carries the tag "GameChatActivity", which is what lets onDestroy's
     * ApiClient.cancel reach them all. The caller's callback is wrapped together with the path and
     * parameters.
     */
    public final void request(final String str, final Map map, final l_2 callback) {
        ApiClient.post("GameChatActivity", str, map, new GameChatRequestCallback(this, str, map, callback, 0));
    }

    /**
     * Scans the whole list and sets type 3 on every message whose userId matches, notifying the
     * adapter at each matching index. Matching uses null-safe equality, so passing null would also
     * mark the notices added with a null userId, such as those from notifyAdminAction.
     */
    public final void hideMessagesFrom(final String s) {
        final ArrayList messages = messageList;
        final int n = messages.size();
        int index = 0;
        while (index < n) {
            final Object item = messages.get(index);
            final LiveMessage message = (LiveMessage) item;
            if (Intrinsics.areEqual(s, message.userId)) {
                message.type = 3;
                final x0_2 adapter = liveMessagesAdapter;
                adapter.d(index);
            }
            ++index;
        }
    }

    /**
     * The toast appears only when b is true; the activity finishes in either case.
     */
    public final void finishWithMessage(final int i, final boolean b) {
        if (b) {
            final String s = getString(i);
            Toast.makeText(this, s, 1).show();
        }
        this.finish();
    }

    /**
     * Casts whatever the liveClient wrapper holds, so every call goes back through that wrapper.
     */
    public final LiveClient getLiveClient() {
        return (LiveClient) this.liveClient.getValue();
    }

    public final SharedPreferences getPrefs() {
        return (SharedPreferences) this.preferences.getValue();
    }

    /**
     * Returns "" rather than null when no "user.id" is stored.
     */
    public final String getUserId() {
        final String string = getPrefs().getString("user.id", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Requests "gift_url" as a square image, using dimen_20dp pixels for both sides, and passes
     * the JSON to GiftImageTarget. A missing "gift_url" throws JSONException before any loading
     * starts.
     */
    public final void showGift(final JSONObject json) throws JSONException {
        final int size = getResources().getDimensionPixelSize(R.dimen.dimen_20dp);
        final h3.o_2 loaderGiftImage = new h3.h_2(this).a();
        final r3.i_2 requestGiftImage = new r3.i_2(this);
        requestGiftImage.c = json.getString("gift_url");
        requestGiftImage.c(size, size);
        requestGiftImage.d = new GiftImageTarget(this, json, 1);
        requestGiftImage.b();
        loaderGiftImage.b(requestGiftImage.a());
    }

    /**
     * Formats messageRes with "name" then "name_admin" and adds the notice with isHide false, so
     * it counts as unseen when the user has scrolled away. It returns the JSON "id". If only "id"
     * is missing, the notice has already been added and "0" is returned; any other failure adds
     * nothing and also returns "0".
     */
    public final String addAdminNotice(final JSONObject value, final int messageRes) {
        try {
            final String text = getString(messageRes, value.getString("name"), value.getString("name_admin"));
            addMessage(2, null, null, null, text, R.color.colorLiveAlertMessage, null, false);
            return value.getString("id");
        } catch (final Exception e) {
            d0_2.p().a(e);
            return "0";
        }
    }

    /**
     * Opens ProfileActivity with s under "id_perfil" and ring under "nm_perfil".
     */
    public final void openProfile(final String s, final String ring) {
        final Bundle extras = e_2.e("id_perfil", s, "nm_perfil", ring);
        this.startActivity(new Intent(this, ProfileActivity.class)
                .putExtras(extras));
    }

    /**
     * Clears canLoadMore before asking for the next page. The handler receives the adapter and
     * list it will fill.
     */
    public final void loadPlayersPage(final MultiTypeAdapter liveAdapter, final ArrayList players) {
        this.canLoadMore = false;
        ++this.page;
        final HashMap hashMap = new HashMap();
        hashMap.put("meuid", getUserId());
        final String token = getPrefs().getString("token", "");
        Intrinsics.checkNotNull(token);
        hashMap.put("token", token);
        hashMap.put("id_grupo", groupId);
        hashMap.put("pag", String.valueOf(page));
        final PageResultHandler resultHandler = new PageResultHandler(this, liveAdapter, players, 5);
        request("/grupos/mbsala", hashMap, resultHandler);
    }

    /**
     * Does nothing once the activity is finishing or destroyed. The confirm button uses
     * GameChatDialogClickListener variant 0.
     */
    public final void showLivePendingDialog() {
        if (!isFinishing() && !isDestroyed()) {
            final f_2 dialog = new f_2(this);
            final AlertDialogBinding dialogBinding = AlertDialogBinding.inflate(getLayoutInflater());
            dialog.setContentView((NestedScrollView) dialogBinding.root);
            final ImageView imageView = (ImageView) dialogBinding.ivIcon;
            imageView.setImageResource(R.drawable.live_access_point_alert);
            ((ImageView) dialogBinding.ivIcon).setVisibility(0);
            ((TextView) dialogBinding.tvTitle).setText(R.string.ao_vivo);
            final TextView textView = (TextView) dialogBinding.tvMessage;
            final Object[] formatArgs = new Object[1];
            final String liveText = getString(R.string.live);
            // Locale.ROOT keeps the lower-casing independent of the device language, for example
            // the Turkish dotless i rules.
            formatArgs[0] = liveText.toLowerCase(Locale.ROOT);
            textView.setText(getString(R.string.open_live_pending, formatArgs));
            ((AppCompatButton) dialogBinding.btnConfirm).setText(R.string.ok);
            ((AppCompatButton) dialogBinding.btnConfirm).setOnClickListener(new GameChatDialogClickListener(dialog, this, 0));
            dialog.show();
        }
    }

    /**
     * Adds "message_code" to the caller's own payload object, so it is changed in place. The JSON
     * is then turned into text, then into bytes using the charset qg.a_2.a, then into Base64
     * before it goes to the live client.
     */
    public final void sendLiveMessage(final String messageCode, final JSONObject payload) {
        try {
            payload.put("message_code", messageCode);
            final String str = payload.toString();
            final byte[] stringBytes = str.getBytes(qg.a_2.a);
            final String encoded = Base64.encodeToString(stringBytes, 0);
            this.getLiveClient().send(encoded);
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Appends a LiveMessage and notifies the adapter at the new last index. With isHide true the
     * list always scrolls to the new item. Otherwise it either scrolls or bumps the counter and
     * leaves the scroll position alone.
     */
    public final void addMessage(final int type, final String userId, final String photoUrl, final String userName, final String text, final int textColor, final Bitmap mImage, final boolean isHide) {
        final ArrayList messages = messageList;
        messages.add(new LiveMessage(type, userId, photoUrl, userName, text, textColor, mImage));
        final x0_2 adapter = liveMessagesAdapter;
        adapter.f(messages.size() - 1);
        if (!isHide) {
            // Count unseen messages when the user is not at the end of the list.
            if (layoutManager.O0() != messages.size() - 2) {
                final int count = ++this.newMessagesCount;
                this.binding.fabNewMessages.setText(String.valueOf(count));
                // Fades the button to full opacity and makes it clickable again, then returns so
                // the list does not jump.
                this.binding.fabNewMessages.animate().alpha(1.0f);
                this.binding.fabNewMessages.setClickable(true);
                return;
            }
        }
        this.binding.rvMessages.i0(messages.size() - 1);
    }

    /**
     * "dest" takes the idGrupo argument while "id_grupo" is always the activity's groupId; "gift"
     * is sent only when idGift is non-null. "top_on" is milliseconds since lastMessageTime:
     * created at 5000 and sending at 12500 gives "7500".
     */
    public final void sendChatMessage(final String text, final String idGrupo, final String idGift) {
        final HashMap hashMap = new HashMap();
        hashMap.put("txt", text);
        hashMap.put("meuid", getUserId());
        final String token = getPrefs().getString("token", "");
        Intrinsics.checkNotNull(token);
        hashMap.put("token", token);
        hashMap.put("dest", idGrupo);
        hashMap.put("id_grupo", groupId);
        if (null != idGift) {
            hashMap.put("gift", idGift);
        }
        hashMap.put("top_on", String.valueOf(SystemClock.elapsedRealtime() - this.lastMessageTime));
        request("/grupos/menviarmsg", hashMap, new GameChatCallback(this, 3));
        // Reset after the request is queued, so the next "top_on" measures from this send.
        this.lastMessageTime = SystemClock.elapsedRealtime();
    }

    /**
     * Looks up the player by id in a linear scan and updates only the first match; when nothing
     * matches, it appends a PlayerScore of type 3. Points are formatted with pt-BR grouping, so
     * 1234567 becomes "1.234.567". The adapter then receives a list ordered by ItemComparator(9).
     * When preco is true, the change is broadcast as "update.points" with the points as a string.
     */
    public final void updatePlayerPoints(final String s, final String userName, final String photoUrl, final long pontos, final boolean preco) {
        try {
            final ArrayList players = playerList;
            final int size = players.size();
            int index = 0;
            while (true) {
                if (index >= size) {
                    final String formatted = NumberFormat.getNumberInstance(new Locale("pt", "BR")).format(pontos);
                    players.add(new PlayerScore(3, s, userName, photoUrl, pontos, formatted));
                    break;
                }
                final PlayerScore player = (PlayerScore) players.get(index);
                if (!Intrinsics.areEqual(s, player.id)) {
                    index++;
                    continue;
                }
                player.points = pontos;
                player.formattedPoints = NumberFormat.getNumberInstance(new Locale("pt", "BR")).format(pontos);
                break;
            }
            // The adapter's items become this ordered result, while playerList keeps its own
            // insertion order.
            final List sorted = xf.l_2.h0(players, new ItemComparator(9));
            final MultiTypeAdapter adapter = gameLiveAdapter;
            adapter.items = sorted;
            adapter.a.b();
            if (preco) {
                final JSONObject userInfo = new JSONObject();
                userInfo.put("id", s);
                userInfo.put("name", userName);
                userInfo.put("photo", photoUrl);
                userInfo.put("points", String.valueOf(pontos));
                sendLiveMessage("update.points", userInfo);
            }
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Confirm uses GameChatDialogClickListener variant 2; the extra cancel text only dismisses,
     * through DialogDismissListener variant 20.
     */
    public final void showUpdateLiveDialog() {
        if (!isFinishing() && !isDestroyed()) {
            final f_2 dialog = new f_2(this);
            final AlertDialogBinding dialogBinding = AlertDialogBinding.inflate(getLayoutInflater());
            dialog.setContentView((NestedScrollView) dialogBinding.root);
            final ImageView imageView = (ImageView) dialogBinding.ivIcon;
            imageView.setImageResource(R.drawable.alert_circle_outline);
            ((ImageView) dialogBinding.ivIcon).setVisibility(0);
            ((TextView) dialogBinding.tvTitle).setText(R.string.aviso);
            ((TextView) dialogBinding.tvMessage).setText(R.string.atualizar_live);
            ((AppCompatButton) dialogBinding.btnConfirm).setText(R.string.atualizar);
            ((AppCompatButton) dialogBinding.btnConfirm).setOnClickListener(new GameChatDialogClickListener(dialog, this, 2));
            ((TextView) dialogBinding.tvCancel).setVisibility(0);
            ((TextView) dialogBinding.tvCancel).setText(R.string.nao_obrigado);
            ((TextView) dialogBinding.tvCancel).setOnClickListener(new DialogDismissListener(dialog, 20));
            dialog.show();
        }
    }

    /**
     * Same layout as the other alert dialogs; confirm uses GameChatDialogClickListener variant 3.
     */
    public final void showUserNotFoundDialog() {
        if (!isFinishing() && !isDestroyed()) {
            final f_2 dialog = new f_2(this);
            final AlertDialogBinding dialogBinding = AlertDialogBinding.inflate(getLayoutInflater());
            dialog.setContentView((NestedScrollView) dialogBinding.root);
            final ImageView imageView = (ImageView) dialogBinding.ivIcon;
            imageView.setImageResource(R.drawable.alert_circle_outline);
            ((ImageView) dialogBinding.ivIcon).setVisibility(0);
            ((TextView) dialogBinding.tvTitle).setText(R.string.aviso);
            ((TextView) dialogBinding.tvMessage).setText(R.string.usuario_nao_encontrado);
            ((AppCompatButton) dialogBinding.btnConfirm).setText(R.string.ok);
            ((AppCompatButton) dialogBinding.btnConfirm).setOnClickListener(new GameChatDialogClickListener(dialog, this, 3));
            dialog.show();
        }
    }

    /**
     * temRecurso is a string resource used for the title, and message is shown as given. When
     * alinhado is true, the message gets dimen_4dp of extra line spacing with a multiplier of 1.0
     * and a different gravity. Confirm only dismisses the dialog.
     */
    public final void showNoticeDialog(final String message, final int temRecurso, final boolean alinhado) {
        if (!isFinishing() && !isDestroyed()) {
            final f_2 dialog = new f_2(this);
            final AlertDialogBinding dialogBinding = AlertDialogBinding.inflate(getLayoutInflater());
            dialog.setContentView((NestedScrollView) dialogBinding.root);
            final ImageView imageView = (ImageView) dialogBinding.ivIcon;
            imageView.setImageResource(R.drawable.alert_circle_outline);
            ((ImageView) dialogBinding.ivIcon).setVisibility(0);
            ((TextView) dialogBinding.tvTitle).setText(temRecurso);
            ((TextView) dialogBinding.tvMessage).setText(message);
            if (alinhado) {
                ((TextView) dialogBinding.tvMessage).setLineSpacing(getResources().getDimension(R.dimen.dimen_4dp), 1.0f);
                ((TextView) dialogBinding.tvMessage).setGravity(8388611);
            }
            ((AppCompatButton) dialogBinding.btnConfirm).setText(R.string.eu_aceito);
            ((AppCompatButton) dialogBinding.btnConfirm).setOnClickListener(new DialogDismissListener(dialog, 21));
            dialog.show();
        }
    }

    @Override
    public final void onUserJoined(final String userId) {
        // Not used by this screen.
    }

    @Override
    public final void onDisconnected() {
        // Ignored once the activity is finishing or destroyed; otherwise the reaction is handed to
        // the UI thread as ActivityRunnable variant 1.
        if (!isFinishing() && !isDestroyed()) {
            this.runOnUiThread(new ActivityRunnable(this, 1));
        }
    }

    @Override
    public final void onUserLeft(final String userId) {
        // Not used by this screen.
    }

    @Override
    public final void onStreamAdded(final String connectionId, final String streamId) {
        // Not used by this screen.
    }

    @Override
    public final void onMessage(final JSONObject json) {
        // Same guard, then PayloadRunnable variant 12 carries the JSON onto the UI thread.
        if (!isFinishing() && !isDestroyed()) {
            this.runOnUiThread(new PayloadRunnable(12, this, json));
        }
    }

    /**
     * Binds every required child view and throws if any is missing, then reads "id_grupo", wires
     * both lists and the buttons, and asks the server for the room.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = getLayoutInflater().inflate(R.layout.activity_game_chat, null, false);
        int missingId;
        bind:
        {
            // missingId is updated before each lookup, so the exception names the first view that
            // was not found.
            missingId = R.id.cl_content;
            final ConstraintLayout clContent = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_content);
            if (clContent == null) {
                break bind;
            }
            missingId = R.id.et_chat;
            final EditText etChat = (EditText) ViewBindings.findChildViewById(view, R.id.et_chat);
            if (etChat == null) {
                break bind;
            }
            missingId = R.id.fab_new_messages;
            final ExtendedFloatingActionButton fabNewMessages = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(view,
                    R.id.fab_new_messages);
            if (fabNewMessages == null) {
                break bind;
            }
            missingId = R.id.iv_coin;
            final TextView ivCoin = (TextView) ViewBindings.findChildViewById(view, R.id.iv_coin);
            if (ivCoin == null) {
                break bind;
            }
            missingId = R.id.iv_gift;
            final TextView ivGift = (TextView) ViewBindings.findChildViewById(view, R.id.iv_gift);
            if (ivGift == null) {
                break bind;
            }
            missingId = R.id.iv_more_options;
            final TextView ivMoreOptions = (TextView) ViewBindings.findChildViewById(view, R.id.iv_more_options);
            if (ivMoreOptions == null) {
                break bind;
            }
            missingId = R.id.iv_send;
            final TextView ivSend = (TextView) ViewBindings.findChildViewById(view, R.id.iv_send);
            if (ivSend == null) {
                break bind;
            }
            missingId = R.id.loading;
            final RelativeLayout loading = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.loading);
            if (loading == null) {
                break bind;
            }
            missingId = R.id.recyclerView;
            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
            if (recyclerView == null) {
                break bind;
            }
            missingId = R.id.rl_webview;
            // rl_webview is only checked for presence; it is not passed into the binding.
            if ((RelativeWidth) ViewBindings.findChildViewById(view, R.id.rl_webview) == null) {
                break bind;
            }
            missingId = R.id.rv_messages;
            final RecyclerView rvMessages = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_messages);
            if (rvMessages == null) {
                break bind;
            }
            missingId = R.id.webview;
            final WebView webview = (WebView) ViewBindings.findChildViewById(view, R.id.webview);
            if (webview == null) {
                break bind;
            }
            final RelativeLayout root = (RelativeLayout) view;
            this.binding = new ActivityGameChatBinding(root, clContent, etChat, fabNewMessages, ivCoin,
                    ivGift, ivMoreOptions, ivSend, loading, recyclerView, rvMessages, webview);
            setContentView(root);
            final BaseBundle extras = getIntent().getExtras();
            // Starting this screen without any extras throws here, before any request is made.
            Intrinsics.checkNotNull(extras);
            this.groupId = String.valueOf(extras.getString("id_grupo"));
            final LinearLayoutManager means = new LinearLayoutManager(1);
            this.layoutManager = means;
            this.binding.rvMessages.setLayoutManager(means);
            // Adapter variant 5 shares messageList itself, so additions and index-based
            // notifications elsewhere refer to the same positions.
            final MultiTypeAdapter messagesAdapter = new MultiTypeAdapter(5, this.messageList, new GameChatCallback(this, 0));
            this.liveMessagesAdapter = messagesAdapter;
            this.binding.rvMessages.setAdapter(messagesAdapter);
            // Scroll listener variant 5 is attached to the chat list, the same view addMessage
            // scrolls.
            this.binding.rvMessages.j(new MessagesScrollListener(this, 5));
            this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(0));
            final MultiTypeAdapter playersAdapter = new MultiTypeAdapter(4, this.playerList, new GameChatCallback(this, 1));
            this.gameLiveAdapter = playersAdapter;
            this.binding.recyclerView.setAdapter(playersAdapter);
            // With no item animator, the player list changes that updatePlayerPoints triggers are
            // applied without animation.
            this.binding.recyclerView.setItemAnimator(null);
            this.binding.fabNewMessages.setOnClickListener(new GameChatClickListener(this, 0));
            this.binding.ivSend.setOnClickListener(new GameChatClickListener(this, 1));
            this.binding.etChat.addTextChangedListener(new ChatTextWatcher(this, 3));
            this.binding.ivGift.setOnClickListener(new GameChatClickListener(this, 2));
            this.binding.ivCoin.setOnClickListener(new GameChatClickListener(this, 3));
            final HashMap params = new HashMap();
            params.put("meuid", getUserId());
            final String token = getPrefs().getString("token", "");
            Intrinsics.checkNotNull(token);
            params.put("token", token);
            params.put("id_grupo", groupId);
            // The first room request always sends "id" = "0", along with the user, token and
            // group.
            params.put("id", "0");
            this.request("/grupos/msala", params, new GameChatCallback(this, 2));
            return;
        }
        // Produces text such as "Missing required view with ID: com.mirovan:id/et_chat", because
        // getResourceName returns package:type/entry.
        final String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroy() {
        // Cancels pending HTTP calls under the same tag request uses, then empties the handler
        // queue, since a null token removes every callback and message.
        ApiClient.cancel("GameChatActivity");
        this.handler.removeCallbacksAndMessages(null);
        if (this.hasJoinedLive) {
            this.getLiveClient().disconnect();
        }
        super.onDestroy();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable propagates unchanged.
        // Callers write "throw sneakyThrow(x)" only so the compiler treats that branch as ending,
        // because this method never returns normally.
        throw (T) thrown;
    }
}
