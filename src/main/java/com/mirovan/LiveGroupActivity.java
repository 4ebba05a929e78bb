/*
 * Runs a group live room for either its owner or a viewer. onCreate binds the layout, claims the
 * "type.live" preference slot and then either checks permissions (owner) or calls loadLiveRoom
 * directly (viewer). loadLiveRoom fills the room state and the speaker grid, and startLive opens a
 * WebRTC client: the owner publishes, a viewer plays the owner's stream. Shared state is the
 * speakers grid, the messages list and the webRTCClients map keyed by user id, and every change is
 * followed by an adapter notification at the same index. Server calls go through postRequest, and
 * peers are told about events by sendDataChannelMessage over the client stored for profileId.
 * onDestroy cancels tagged requests, stops clients and releases the slot.
 */
package com.mirovan;

import a4.PrefsHelper;

import a6.k_2;

import ae.RequestErrorListener;

import ag.ClickCallback;
import ag.MessageClickListener;
import ag.ResponseListener;
import ag.UserClickListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b8.ViewClickHandler;

import bg.GiftItem;
import bg.LiveMessage;
import bg.OnlineUser;
import bg.OptionItem;
import bg.SpeakerItem;
import bg.UserItem;

import cd.RequestResponseListener;

import cg.ApiRequest;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.FirebaseFirestore;

import e2.ProfileSheetBinding;

import eg.SheetHelper;

import h.g;

import io.meltedor.webrtcandroidframework.api.IWebRTCClient;
import io.meltedor.webrtcandroidframework.api.WebRTCClientConfig;
import io.meltedor.webrtcandroidframework.core.WebRTCClient;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import oe.ParamsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.SurfaceViewRenderer;

import t0.ActivityResultHandler;

import tg.h_2;

import vf.AudienceClickListener;
import vf.ChatButtonClickListener;
import vf.CloseSheetClickListener;
import vf.ConfirmActionClickListener;
import vf.DialogClickHandler;
import vf.DismissDialogClickListener;
import vf.FinishClickListener;
import vf.JoinStageListener;
import vf.LiveAlertClickListener;
import vf.LiveButtonClickListener;
import vf.LiveDataChannelObserver;
import vf.LiveWebRTCListener;
import vf.PermissionAllowClickListener;
import vf.SendGiftClickListener;
import vf.SnackbarBehavior;
import vf.SpeakerClickListener;
import vf.UserOptionClickListener;

import wf.GiftsAdapter;
import wf.LiveMessagesAdapter;
import wf.LiveOnlineAdapter;
import wf.OnlineUsersAdapter;
import wf.OptionsAdapter;
import wf.RemoteViewAdapter;

import yf.ActivityLiveGroupBinding;
import yf.AlertSheetBinding;
import yf.GiftsSheetBinding;
import yf.OnlineSheetBinding;

import z2.f_2;

public final class LiveGroupActivity extends g {
    public static final int NO_VALUE;

    /**
     * Assigned in onCreate only after every required view is found, so every other method assumes
     * onCreate already bound it.
     */
    public ActivityLiveGroupBinding binding;

    /**
     * Displays the messages list; addMessage and hideMemberMessages notify it with the index of
     * the item they changed.
     */
    public LiveMessagesAdapter liveMessagesAdapter;

    /**
     * Layout manager of rvMessages; its R0() value is compared with the messages size to choose
     * between scrolling and the new-messages counter.
     */
    public LinearLayoutManager layoutManager;

    /**
     * Shows the onlineUsers list in the header row; loadLiveRoom notifies it only for the avatars
     * it actually added.
     */
    public LiveOnlineAdapter liveOnlineAdapter;

    /**
     * Created only inside the loadLiveRoom response, in the same step that fills speakers, so the
     * loops that call h() on it find an empty list before then.
     */
    public RemoteViewAdapter remoteViewAdapter;

    /**
     * Set first thing in onDestroy; every sheet-building method checks it, so no dialog is created
     * for a destroyed activity.
     */
    public boolean destroyed;

    /**
     * True when the room response has a non-null "admin"; it adds the warn and block options to
     * user sheets and marks user.joined with "admin":"1".
     */
    public boolean isAdmin;

    /**
     * Number shown on fabNewMessages; addMessage raises it while the list is not at the end, and
     * the scroll listener sets it back to 0.
     */
    public int newMessagesCount;

    /**
     * Page of the online users sheet; showOnlineUsersDialog resets it to 0 and loadOnlineUsers
     * raises it before each request, so the first request asks for page 1.
     */
    public int page;

    /**
     * Copied from the room response and sent as "verified":"1" in user.joined.
     */
    public boolean verified;

    public boolean superAdmin;

    public int permissionMode;

    /**
     * True only when this instance wrote 4 into "type.live"; onDestroy resets the slot only when
     * it is set, so an instance that only showed the "already live" sheet leaves another claim
     * alone.
     */
    public boolean ownsLiveType;

    /**
     * When the response marks the user hidden, their own avatar is left out of the header, no join
     * message is added and user.channel.joined carries "hidden":"1".
     */
    public boolean hidden;

    /**
     * Guard for paging: cleared before each online-users request so scrolling cannot start a
     * second one, and set again only when a page returns more than 19 users.
     */
    public boolean canLoadMore = true;

    /**
     * Chat history for rvMessages; addMessage trims it to the newest 100 when it scrolls to the
     * end.
     */
    public final ArrayList<LiveMessage> messages = new ArrayList<>();

    /**
     * Header avatars; loadLiveRoom stops adding once it holds three.
     */
    public final ArrayList<OnlineUser> onlineUsers = new ArrayList<>();

    /**
     * One slot per host seat, where the index is the grid position and is sent as "position";
     * empty seats hold a placeholder with userId "0".
     */
    public final ArrayList<SpeakerItem> speakers = new ArrayList<>();

    /**
     * Server text that startLive puts in the chat as its first system message.
     */
    public String warningMessage = "";

    /**
     * Id of the live's owner from the intent; comparing it with the stored "user.id" decides owner
     * or viewer in many methods, and it is the key used to find the client for data channel
     * messages.
     */
    public String profileId = "0";

    public String profileName = "";

    public String profilePhoto = "";

    /**
     * Stays "0" until the room response supplies "id_grupo"; every group request sends this value.
     */
    public String groupId = "0";

    /**
     * From "server_url_v2"; every WebRTC client builder is given it.
     */
    public String serverUrl = "";

    public int permissionType = 1;

    /**
     * "1" chooses the audio grid layout and, for type 1, the audio-only permission set; startLive
     * treats "2" as a video call.
     */
    public String voiceMode = "1";

    public int maxAudioLevel = 30;

    public final androidx.activity.result.d_2 permissionLauncher;

    public final h_2 firestore;

    public final h_2 preferences;

    public final h_2 requestQueue;

    /**
     * Elapsed-realtime time of the last chat send, starting at construction; sendChatMessage sends
     * the gap in milliseconds as "top_on".
     */
    public long lastMessageTime;

    /**
     * One client per user id, not per stream; startWebRtcClient leaves an id alone when it is
     * already a key, and leaveStream removes it.
     */
    public final HashMap<String, IWebRTCClient> webRTCClients;

    static {
        NO_VALUE = 0;
    }

    /**
     * Builds the listener registration and the holders for Firestore, preferences and the request
     * queue; their values are read later through getValue().
     */
    public LiveGroupActivity() {
        this.permissionLauncher = (androidx.activity.result.d_2) s(new ActivityResultHandler(this, 12), new f.c_2());
        this.firestore = hg.w_2.y(FirestoreProvider.INSTANCE);
        this.preferences = hg.w_2.y(new fh.a_2() {
            @Override
            public final Object a() {
                // Mode 0 is Context.MODE_PRIVATE, so the "com.mirovan.user" file is private to the
                // app; all user id, name, photo, token and diamonds reads use it.
                return LiveGroupActivity.this.getSharedPreferences("com.mirovan.user", 0);
            }
        });
        this.requestQueue = hg.w_2.y(new fh.a_2() {
            @Override
            public final Object a() {
                return h4.j_2.a(LiveGroupActivity.this);
            }
        });
        this.lastMessageTime = SystemClock.elapsedRealtime();
        this.webRTCClients = new HashMap<>();
    }

    /**
     * Builds the option list for a user sheet. For a target other than the current user it adds
     * gift (6), warn and block (2, 3) when the viewer is admin and the target isn't the owner, and
     * the admin toggle (4) only when role is 2 and the viewer owns the live. The online sheet
     * passes role 2 and chat messages pass role 3, so the toggle is offered only from the online
     * list.
     */
    public static final void showUserOptions(LiveGroupActivity activity, String id, String name, String photo,
            int role, boolean viewerAdmin) {
        // System messages are stored with a null userId, so tapping one reaches here with null and
        // opens nothing.
        if (id != null) {
            if (!activity.destroyed) {
                BottomSheetDialog dialog = new BottomSheetDialog(activity);
                ProfileSheetBinding bindingDialog = ProfileSheetBinding.inflate(activity.getLayoutInflater());
                dialog.setContentView((LinearLayout) bindingDialog.root);
                ImageView ivProfileDialog = (ImageView) bindingDialog.ivProfileDialog;
                f_2 imageLoader = v4.e_2.h(ivProfileDialog.getContext());
                j3.g.a_2 request = new j3.g.a_2(ivProfileDialog.getContext());
                request.c = photo;
                request.e(ivProfileDialog);
                request.f(new m3.a_2());
                imageLoader.a(request.a());
                ((TextView) bindingDialog.name).setText(name);
                RecyclerView recyclerView = (RecyclerView) bindingDialog.recyclerView;
                recyclerView.setLayoutManager(new LinearLayoutManager(1));
                ArrayList<OptionItem> optionsArray = new ArrayList<>();
                optionsArray.add(new OptionItem(1, R.drawable.account_outline_alert,
                        activity.getString(R.string.ver_perfil)));
                // Looking at your own profile offers only option 1, view profile.
                if (!Objects.equals(id, activity.getPreferences().getString("user.id", ""))) {
                    optionsArray.add(new OptionItem(6, R.drawable.gift_outline_alert,
                            activity.getString(R.string.enviar_presente)));
                    if (activity.isAdmin && !Objects.equals(id, activity.profileId)) {
                        optionsArray.add(new OptionItem(2, R.drawable.alert_circle_outline_alert,
                                activity.getString(R.string.enviar_adv) + " (admin)"));
                        optionsArray.add(new OptionItem(3, R.drawable.cancel_alert,
                                activity.getString(R.string.bloquear) + " (admin)"));
                    }
                    // Only the live owner can grant or revoke admin rights
                    if (role == 2 && Objects.equals(activity.profileId,
                            activity.getPreferences().getString("user.id", ""))) {
                        // The flag decides the label: true offers removal from the admins, false
                        // offers adding; the online list passes the clicked user's admin field.
                        String text = activity.getString(viewerAdmin ? R.string.rmv_admins_grupo
                                : R.string.add_admins_grupo) + " (admin)";
                        optionsArray.add(new OptionItem(4, R.drawable.account_cog_outline_alert, text));
                    }
                }
                UserOptionClickListener listener = new UserOptionClickListener(dialog, activity, id, name,
                        viewerAdmin);
                recyclerView.setAdapter(new OptionsAdapter(-1, optionsArray, listener));
                dialog.show();
            }
        }
    }

    /**
     * Shared warning sheet; with multiline set the message gets extra line spacing and gravity
     * 8388611, which is Gravity.START, instead of the layout's own alignment.
     */
    public static final void showInfoDialog(LiveGroupActivity activity, int title, String message, int buttonText,
            boolean multiline) {
        if (!activity.destroyed) {
            BottomSheetDialog dialog = new BottomSheetDialog(activity);
            AlertSheetBinding bindingDialog = AlertSheetBinding.inflate(activity.getLayoutInflater());
            dialog.setContentView(bindingDialog.root);
            ImageView icon = bindingDialog.icon;
            icon.setImageResource(R.drawable.alert_circle_outline);
            icon.setVisibility(0);
            bindingDialog.title.setText(title);
            TextView messageView = bindingDialog.message;
            messageView.setText(message);
            if (multiline) {
                messageView.setLineSpacing(activity.getResources().getDimension(R.dimen.dimen_4dp), 1.0F);
                messageView.setGravity(8388611);
            }
            AppCompatButton button = bindingDialog.button;
            button.setText(buttonText);
            button.setOnClickListener(new CloseSheetClickListener(dialog, 8));
            dialog.show();
        }
    }

    /**
     * Adds a type 4 chat row carrying the gift bitmap, with the message built from the giftId and
     * diamonds strings and followed by " *".
     */
    public static final void addGiftMessage(LiveGroupActivity activity, Bitmap bitmap, String userId,
            String userName, String userPhoto, String giftId, String diamonds, boolean adjustOffset) {
        activity.addMessage(4, userId, userName, userPhoto,
                activity.getString(R.string.enviou_presente_mais_diamantes_para_x, giftId, diamonds) + " *",
                R.color.colorLiveAlertMessage, bitmap, adjustOffset);
    }

    /**
     * Formats the string with the JSON "name" and "name_admin", adds it as a system message and
     * returns the JSON "id". Any exception is passed to x4.a_2.w().b and "0" is returned; the
     * message is already shown if only "id" is missing.
     */
    public static final String addAdminMessage(LiveGroupActivity activity, JSONObject jsonObject,
            int stringSource) {
        String id;
        try {
            String message = activity.getString(stringSource, jsonObject.getString("name"),
                    jsonObject.getString("name_admin"));
            activity.addMessage(2, null, null, null, message, R.color.colorLiveAlertMessage, null, false);
            id = jsonObject.getString("id");
        } catch (Exception e) {
            x4.a_2.w().b(e);
            id = "0";
        }
        return id;
    }

    /**
     * Updates only the first seat owned by userId: a seat showing "10" with diamonds 5 becomes
     * "15" and its grid cell is notified. No seat matching leaves everything unchanged, and a
     * non-numeric diamonds string throws out of this method.
     */
    public final void addDiamondsToMember(int diamonds, String userId) {
        ArrayList<SpeakerItem> list = speakers;
        int size = list.size();
        int i = 0;
        while (i < size) {
            SpeakerItem item = list.get(i);
            if (!Objects.equals(userId, item.userId)) {
                i++;
                continue;
            }
            item.diamonds = String.valueOf(Integer.parseInt(item.diamonds) + diamonds);
            remoteViewAdapter.h(i);
            break;
        }
    }

    /**
     * Only a viewer on stage runs this: the owner gets nothing, and a viewer without a seat finds
     * no match. The first own seat is sent as user.joined to receiverId, and any exception is
     * passed to the reporter.
     */
    public final void sendMyJoinEvent(String receiverId) {
        if (!Objects.equals(profileId, getPreferences().getString("user.id", ""))) {
            ArrayList<SpeakerItem> list = speakers;
            try {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    SpeakerItem item = list.get(i);
                    if (Objects.equals(item.userId, getPreferences().getString("user.id", ""))) {
                        sendUserJoined(receiverId, item, i);
                        return;
                    }
                }
                return;
            } catch (Exception e) {
                x4.a_2.w().b(e);
            }
        }
    }

    /**
     * Records type and mode, then checks every permission getPermissions lists (0 means granted).
     * Type 1 opens the room; types 2 and 3 show the loading cover and send action "27" to
     * /grupos/macao, with "video":"1" for 3, and JoinStageListener gets the response. Without the
     * permissions it shows an allow sheet or, if showAlert is false, a snackbar.
     */
    public final void requestPermissionsAndStart(int type, int mode, boolean showAlert) {
        this.permissionType = type;
        this.permissionMode = mode;
        String[] permissions = getPermissions(type);
        boolean granted = true;
        for (String permission : permissions) {
            if (f0.a_2.checkSelfPermission(this, permission) != 0) {
                granted = false;
                break;
            }
        }
        if (granted) {
            if (type == 1) {
                loadLiveRoom();
            } else {
                binding.loading.setVisibility(0);
                HashMap<String, String> map = new HashMap<>();
                map.put("meuid", getPreferences().getString("user.id", ""));
                PrefsHelper.putPreference(getPreferences(), "token", "", map, "token");
                map.put("acao", "27");
                if (type == 3) {
                    map.put("video", "1");
                }
                postRequest("/grupos/macao", map, new JoinStageListener(this, type, mode));
            }
        } else if (showAlert) {
            if (!destroyed) {
                BottomSheetDialog dialog = new BottomSheetDialog(this);
                AlertSheetBinding bindingDialog = AlertSheetBinding.inflate(getLayoutInflater());
                dialog.setContentView(bindingDialog.root);
                ImageView icon = bindingDialog.icon;
                icon.setImageResource(R.drawable.microphone);
                icon.setVisibility(0);
                bindingDialog.title.setText(R.string.permitir_microfone);
                bindingDialog.message.setText(R.string.permitir_audio_txt);
                AppCompatButton button = bindingDialog.button;
                button.setText(R.string.permitir);
                // The allow button receives the same type, so the flow can be repeated for the
                // same kind of join.
                button.setOnClickListener(new PermissionAllowClickListener(dialog, this, type, 0));
                TextView secondaryButton = bindingDialog.secondaryButton;
                secondaryButton.setText(R.string.nao_obrigado);
                secondaryButton.setVisibility(0);
                secondaryButton.setOnClickListener(new CloseSheetClickListener(dialog, 6));
                dialog.show();
            }
        } else {
            showSnackbar(getString(R.string.sem_permissao));
        }
    }

    /**
     * Every server call in this class goes through here: the URL is app_url plus the path, and
     * success and error both reach the caller's listener through the wrappers, the error one also
     * holding path and params.
     */
    public final void postRequest(String path, HashMap<String, String> params, ResponseListener listener) {
        ApiRequest request = new ApiRequest(getString(R.string.app_url) + path, params,
                new RequestResponseListener(16, this, listener),
                new RequestErrorListener(path, this, params, listener, 10));
        // This string is the same one onDestroy passes to the queue's b() call.
        request.z = "LiveGroupActivity";
        request.x = new k_2(30000);
        ((g4.n_2) requestQueue.getValue()).a(request);
    }

    /**
     * Turns every message from userId into type 3 and notifies each index; handleAdminAction does
     * this before broadcasting a ban.
     */
    public final void hideMemberMessages(String userId) {
        ArrayList<LiveMessage> list = messages;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            LiveMessage message = list.get(i);
            if (Objects.equals(userId, message.userId)) {
                message.type = 3;
                liveMessagesAdapter.h(i);
            }
        }
    }

    /**
     * Only the owner's instance acts, on the "lives" entry keyed by profileId; onDestroy and
     * showEndedState both call it, so viewers never touch the owner's document.
     */
    public final void deleteLiveDocument() {
        if (Objects.equals(profileId, getPreferences().getString("user.id", ""))) {
            ((FirebaseFirestore) firestore.getValue()).a("lives").b(profileId).a();
        }
    }

    /**
     * Shows the gift sheet at once and fills it when /mensagens/mpresentes answers. The first gift
     * starts with state 2 and the highlight background, the others with 1 and no background. The
     * footer and send button appear only when at least one gift came back.
     */
    public final void showGiftsDialog(final String toId, final String toName) {
        if (!destroyed) {
            final BottomSheetDialog dialog = new BottomSheetDialog(this);
            final GiftsSheetBinding giftsBinding = GiftsSheetBinding.inflate(getLayoutInflater());
            dialog.setContentView((LinearLayout) giftsBinding.root);
            ((TextView) giftsBinding.title).setText(R.string.escolha_o_presente);
            giftsBinding.recyclerView.setItemAnimator(null);
            dialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("meuid", getPreferences().getString("user.id", ""));
            ParamsHelper.putPreference(getPreferences(), "token", "", map, "token");
            map.put("g_voice", voiceMode);
            postRequest("/mensagens/mpresentes", map, new ResponseListener() {
                @Override
                public final void onResponse(JSONObject response) {
                    LiveGroupActivity activity = LiveGroupActivity.this;
                    try {
                        giftsBinding.recyclerView.setLayoutManager(new GridLayoutManager(2, 0));
                        ArrayList<GiftItem> gifts = new ArrayList<>();
                        JSONArray jsonArray = response.getJSONArray("presentes");
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject itemArray = jsonArray.getJSONObject(i);
                            // The first gift starts selected
                            int state = i == 0 ? 2 : 1;
                            String id = itemArray.getString("id");
                            String url = itemArray.getString("url");
                            String pts = itemArray.getString("pts");
                            int background = i == 0 ? R.drawable.bg_item_gifts : 0;
                            gifts.add(new GiftItem(state, background, id, url, pts));
                        }
                        if (gifts.size() > 0) {
                            giftsBinding.recyclerView.setAdapter(new GiftsAdapter(gifts));
                            // Stored credits are rewritten only when the server value differs; the
                            // sheet shows the server value either way.
                            if (!response.isNull("credits")) {
                                String credits = response.getString("credits");
                                if (!Objects.equals(activity.getPreferences().getString("credits", "0"), credits)) {
                                    SharedPreferences.Editor editor = activity.getPreferences().edit();
                                    editor.putString("credits", credits);
                                    editor.apply();
                                }
                                ((TextView) giftsBinding.credits).setText(credits);
                            }
                            ((AppCompatButton) giftsBinding.sendButton).setOnClickListener(
                                    new SendGiftClickListener(activity, toId, toName, gifts, dialog));
                            ((LinearLayout) giftsBinding.footer).setVisibility(0);
                        }
                    } catch (Exception e) {
                        x4.a_2.w().b(e);
                    }
                }
            });
        }
    }

    /**
     * Fetches one page of online users and appends it to the sheet's list, notifying from the old
     * size. Example: 20 users come back, so canLoadMore becomes true; 12 leave it false and
     * scrolling stops fetching; an empty page leaves it false as well.
     */
    public final void loadOnlineUsers(final OnlineUsersAdapter adapter, final ArrayList<UserItem> items) {
        canLoadMore = false;
        page++;
        HashMap<String, String> map = new HashMap<>();
        map.put("meuid", getPreferences().getString("user.id", ""));
        ParamsHelper.putPreference(getPreferences(), "token", "", map, "token");
        map.put("id_grupo", groupId);
        map.put("pag", String.valueOf(page));
        map.put("g_voice", voiceMode);
        postRequest("/grupos/mbsala", map, new ResponseListener() {
            @Override
            public final void onResponse(JSONObject response) {
                LiveGroupActivity activity = LiveGroupActivity.this;
                try {
                    JSONArray jsonArray = response.getJSONArray("itens_on");
                    int length = jsonArray.length();
                    if (length > 0) {
                        int size = items.size();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            items.add(new UserItem(-1, jsonObject.getString("id"), jsonObject.getString("nm"), null,
                                    jsonObject.getString("ft"), null, null, R.drawable.custom_ripple,
                                    jsonObject.getString("admin").equals("1"), 0));
                        }
                        adapter.l(size, length);
                        // A full page means there may be more users to load
                        activity.canLoadMore = length > 19;
                    }
                } catch (Exception e) {
                    x4.a_2.w().b(e);
                }
            }
        });
    }

    /**
     * First room request, marked "first":"1". In the response, "update", "pending", "error" and
     * "b_chat" are checked in that order and the first non-null one shows its dialog and stops.
     * Otherwise the fields fill room state, seats and the grid adapter, and startLive runs last.
     * Any missing key or bad number throws, the exception goes to the reporter, and the room never
     * starts.
     */
    public final void loadLiveRoom() {
        HashMap<String, String> map = new HashMap<>();
        map.put("meuid", getPreferences().getString("user.id", ""));
        ParamsHelper.putPreference(getPreferences(), "token", "", map, "token");
        map.put("vcode", "633");
        map.put("live", "1");
        map.put("id_perfil", profileId);
        map.put("first", "1");
        map.put("g_voice", voiceMode);
        postRequest("/grupos/mvideo", map, new ResponseListener() {
            @Override
            public final void onResponse(JSONObject response) {
                LiveGroupActivity activity = LiveGroupActivity.this;
                try {
                    if (!response.isNull("update")) {
                        activity.showUpdateDialog();
                        return;
                    }
                    if (!response.isNull("pending")) {
                        activity.showPendingDialog();
                        return;
                    }
                    if (!response.isNull("error")) {
                        activity.showUserNotFoundDialog();
                        return;
                    }
                    if (!response.isNull("b_chat")) {
                        activity.showEndedState(R.string.administrador_removeu_voce, 8);
                        return;
                    }
                    activity.voiceMode = response.getString("g_voice");
                    activity.warningMessage = response.getString("warning_message");
                    activity.isAdmin = !response.isNull("admin");
                    activity.verified = !response.isNull("verified");
                    activity.superAdmin = !response.isNull("super_admin");
                    activity.groupId = response.getString("id_grupo");
                    response.getString("channel");
                    activity.serverUrl = response.getString("server_url_v2");
                    // A non-numeric "max_audio_level" throws here, before any seat or client is
                    // created.
                    activity.maxAudioLevel = Integer.parseInt(response.getString("max_audio_level").toString());
                    activity.hidden = !response.isNull("hidden");
                    String diamonds = response.getString("diamonds");
                    boolean liveVerified = !response.isNull("live_verified");
                    String streamId = response.getString("stream_id");
                    if (!response.isNull("itens_on")) {
                        JSONArray jsonArray = response.getJSONArray("itens_on");
                        int length = jsonArray.length();
                        if (length > 0) {
                            int added = 0;
                            ArrayList<OnlineUser> list = activity.onlineUsers;
                            for (int i = 0; i < length; i++) {
                                JSONObject itemArray = jsonArray.getJSONObject(i);
                                // Example: hidden set and the own id second in a list of five: the
                                // first is added, the own id skipped, the third and fourth added,
                                // then the loop stops with three.
                                if (!activity.hidden || !itemArray.getString("id")
                                        .equals(activity.getPreferences().getString("user.id", ""))) {
                                    list.add(new OnlineUser(itemArray.getString("id"), itemArray.getString("ft")));
                                    added++;
                                }
                                // Only the first few avatars are shown in the header
                                if (list.size() > 2) {
                                    break;
                                }
                            }
                            if (added > 0) {
                                activity.liveOnlineAdapter.l(0, added);
                            }
                        }
                    }
                    // Adds one empty placeholder seat per host before the adapter exists; "hosts"
                    // "4" gives four empty seats, and the server's "span" gives the grid column
                    // count.
                    int hosts = Integer.parseInt(response.getString("hosts"));
                    ArrayList<SpeakerItem> list = activity.speakers;
                    for (int i = 0; i < hosts; i++) {
                        list.add(new SpeakerItem(0, "0", "0", "", "", "0", 0, null));
                    }
                    RecyclerView recyclerView = activity.binding.recyclerView;
                    recyclerView.setLayoutManager(new GridLayoutManager(Integer.parseInt(response.getString("span"))));
                    int itemLayout = Objects.equals(activity.voiceMode, "1") ? R.layout.item_live_group
                            : R.layout.item_video_group;
                    RemoteViewAdapter adapter = activity.remoteViewAdapter = new RemoteViewAdapter(list, itemLayout,
                            new SpeakerClickListener(activity));
                    activity.binding.recyclerView.setAdapter(adapter);
                    if (!response.isNull("bg_live")) {
                        ImageView imageViewLive = activity.binding.imageViewLive;
                        String backgroundUrl = response.getString("bg_live");
                        f_2 imageLoader = v4.e_2.h(imageViewLive.getContext());
                        j3.g.a_2 request = new j3.g.a_2(imageViewLive.getContext());
                        request.c = backgroundUrl;
                        request.e(imageViewLive);
                        imageLoader.a(request.a());
                    }
                    activity.startLive(streamId, diamonds, response.getString("total_audience"), liveVerified);
                } catch (Exception e) {
                    x4.a_2.w().b(e);
                }
            }
        });
    }

    /**
     * Appends a row and notifies its index. With adjustOffset false and R0() not equal to size -
     * 2, the old last index, only the counter changes. Otherwise the oldest rows beyond 100 are
     * removed and the list scrolls to its last row. Rows added on the counter path are not trimmed
     * until a later call takes the scroll path.
     */
    public final void addMessage(int type, String userId, String name, String photo, String message, int textColor,
            Bitmap bitmap, boolean adjustOffset) {
        ArrayList<LiveMessage> list = messages;
        list.add(new LiveMessage(type, userId, name, photo, message, textColor, bitmap));
        liveMessagesAdapter.j(list.size() - 1);
        if (!adjustOffset) {
            // Not scrolled to the bottom: show the new messages counter instead of scrolling
            if (layoutManager.R0() != list.size() - 2) {
                int count = ++newMessagesCount;
                binding.fabNewMessages.setText(String.valueOf(count));
                binding.fabNewMessages.animate().alpha(1.0F);
                binding.fabNewMessages.setClickable(true);
                return;
            }
        }
        int size = list.size();
        // Keep at most 100 messages
        if (size > 100) {
            int removeCount = size - 100;
            // Removal runs from the highest index down so earlier removals don't shift the rows
            // still to remove; at 103 rows indices 2, 1 and 0 go.
            for (int i = removeCount - 1; -1 < i; i--) {
                list.remove(i);
            }
            liveMessagesAdapter.m(0, removeCount);
        }
        binding.rvMessages.h0(list.size() - 1);
    }

    /**
     * Sends over the client stored for profileId, which is the owner's publish client or a
     * viewer's play client; with no client nothing is sent and neither follow-up runs.
     * message_code is written into the caller's JSON, which is sent as UTF-8 text (binary false).
     * live.banned also ends the room locally, and change.background with a url also stores it on
     * the server.
     */
    public final void sendDataChannelMessage(String messageCode, JSONObject jsonObject) throws JSONException {
        IWebRTCClient client = webRTCClients.get(profileId);
        if (client != null) {
            jsonObject.put("message_code", messageCode);
            Charset charset = StandardCharsets.UTF_8;
            byte[] bytes = jsonObject.toString().getBytes(charset);
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            DataChannel.Buffer dataChannelBuffer = new DataChannel.Buffer(buffer, false);
            client.sendMessageViaDataChannel(client.getConfig().streamId, dataChannelBuffer);
            if (Objects.equals(messageCode, "live.banned")) {
                showEndedState(R.string.live_banida, 0);
            } else if (Objects.equals(messageCode, "change.background") && !jsonObject.isNull("url")) {
                HashMap<String, String> map = new HashMap<>();
                map.put("meuid", getPreferences().getString("user.id", ""));
                PrefsHelper.putPreference(getPreferences(), "token", "", map, "token");
                map.put("id_grupo", groupId);
                map.put("g_voice", voiceMode);
                map.put("url", jsonObject.getString("url"));
                postRequest("/grupos/mbackground", map, new ResponseListener() {
                    @Override
                    public final void onResponse(JSONObject response) {
                    }
                });
            }
        }
    }

    /**
     * Posts the chat text to /grupos/menviarmsg, adding gift only when giftId isn't null and
     * top_on as milliseconds since the previous send. The time is reset when the request is
     * queued, not when it answers. On a response with "txt" the server's text, plus gift fields
     * when "url" is present, is broadcast as message.received with the sender's own id, name and
     * photo.
     */
    public final void sendChatMessage(String text, String receiverId, String giftId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("txt", text);
        map.put("meuid", getPreferences().getString("user.id", ""));
        ParamsHelper.putPreference(getPreferences(), "token", "", map, "token");
        map.put("dest", receiverId);
        map.put("id_grupo", groupId);
        if (giftId != null) {
            map.put("gift", giftId);
        }
        map.put("top_on", String.valueOf(SystemClock.elapsedRealtime() - lastMessageTime));
        map.put("g_voice", voiceMode);
        postRequest("/grupos/menviarmsg", map, new ResponseListener() {
            @Override
            public final void onResponse(JSONObject response) {
                LiveGroupActivity activity = LiveGroupActivity.this;
                String id = activity.getPreferences().getString("user.id", "");
                String name = activity.getPreferences().getString("user.name", "");
                String photo = activity.getPreferences().getString("user.photo", "");
                try {
                    if (!response.isNull("txt")) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", id);
                        jsonObject.put("name", name);
                        jsonObject.put("photo", photo);
                        jsonObject.put("txt", response.getString("txt"));
                        if (!response.isNull("url")) {
                            jsonObject.put("url", response.getString("url"));
                            jsonObject.put("receiver_id", response.getString("receiver_id"));
                            jsonObject.put("receiver_name", response.getString("receiver_name"));
                            jsonObject.put("diamonds", response.getString("diamonds"));
                        }
                        activity.sendDataChannelMessage("message.received", jsonObject);
                    }
                } catch (Exception e) {
                    x4.a_2.w().b(e);
                }
            }
        });
        lastMessageTime = SystemClock.elapsedRealtime();
    }

    /**
     * Describes one seat for peers; position is the seat index as a string. video is set for type
     * 3 seats, while verified and admin come from this activity's flags rather than the seat, and
     * receiver_id is added only when a target was given.
     */
    public final void sendUserJoined(String receiverId, SpeakerItem arrayItem, int idx) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("stream_id", arrayItem.streamId);
        jsonObject.put("id", arrayItem.userId);
        jsonObject.put("name", arrayItem.name);
        jsonObject.put("photo", arrayItem.photo);
        jsonObject.put("diamonds", arrayItem.diamonds);
        jsonObject.put("position", String.valueOf(idx));
        if (arrayItem.type == 3) {
            jsonObject.put("video", "1");
        }
        if (verified) {
            jsonObject.put("verified", "1");
        }
        if (isAdmin) {
            jsonObject.put("admin", "1");
        }
        if (receiverId != null) {
            jsonObject.put("receiver_id", receiverId);
        }
        sendDataChannelMessage("user.joined", jsonObject);
    }

    /**
     * Opens the online users sheet with a fresh list and paging from page 0. Tapping a user closes
     * the sheet and opens their options with role 2. Scrolling loads the next page when R0()
     * passes items.size() - 3 and canLoadMore is true, and the first page is requested after the
     * sheet is shown.
     */
    public final void showOnlineUsersDialog() {
        if (!destroyed) {
            final BottomSheetDialog dialog = new BottomSheetDialog(this);
            OnlineSheetBinding sheetBinding = OnlineSheetBinding.inflate(getLayoutInflater());
            dialog.setContentView((LinearLayout) sheetBinding.root);
            canLoadMore = true;
            page = 0;
            final LinearLayoutManager manager = SheetHelper.titleAndLayoutManager(sheetBinding.title,
                    R.string.usuarios_online, 1);
            RecyclerView recyclerView = sheetBinding.recyclerView;
            recyclerView.setLayoutManager(manager);
            final ArrayList<UserItem> items = new ArrayList<>();
            final OnlineUsersAdapter adapter = new OnlineUsersAdapter(items, new UserClickListener() {
                @Override
                public final void onUserClick(UserItem item) {
                    dialog.dismiss();
                    LiveGroupActivity activity = LiveGroupActivity.this;
                    if (!activity.destroyed) {
                        String name = Objects.requireNonNull(item.name);
                        String photo = Objects.requireNonNull(item.photo);
                        LiveGroupActivity.showUserOptions(activity, item.id, name, photo, 2, item.admin);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.j(new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    LiveGroupActivity activity = LiveGroupActivity.this;
                    if (activity.canLoadMore) {
                        if (manager.R0() > items.size() - 3) {
                            activity.loadOnlineUsers(adapter, items);
                        }
                    }
                }
            });
            dialog.show();
            loadOnlineUsers(adapter, items);
        }
    }

    /**
     * Creates a client only for an ownerId not yet in the map. The own id gets a local renderer
     * and the requested video flag; others get a remote renderer with video off. The seat becomes
     * type 3 for video or 2 for audio, and the client then publishes (play false) or plays. If any
     * step throws before the map insert, the exception goes to the reporter and the client is not
     * stored.
     */
    public final void startWebRtcClient(String streamId, String ownerId, String name, String photo, String diamonds,
            boolean isVerified, boolean videoCall, boolean play, int idx, boolean sendChannelJoined) {
        HashMap<String, IWebRTCClient> clients = this.webRTCClients;
        try {
            if (!clients.containsKey(ownerId)) {
                SurfaceViewRenderer renderer = new SurfaceViewRenderer(this);
                // The own stream renders locally, the others are remote renderers
                WebRTCClient webRTCClient = (Objects.equals(ownerId, getPreferences().getString("user.id", ""))
                        ? io.meltedor.webrtcandroidframework.api.a_2.a().setActivity(this).setServerUrl(serverUrl)
                        .setStreamId(streamId).setWebRTCListener(new LiveWebRTCListener(this))
                        .setDataChannelObserver(new LiveDataChannelObserver(this))
                        .setVideoCallEnabled(videoCall).setLocalVideoRenderer(renderer)
                        : io.meltedor.webrtcandroidframework.api.a_2.a().setActivity(this).setServerUrl(serverUrl)
                        .setStreamId(streamId).setWebRTCListener(new LiveWebRTCListener(this))
                        .setDataChannelObserver(new LiveDataChannelObserver(this))
                        .setVideoCallEnabled(false).addRemoteVideoRenderer(renderer)).build();
                SpeakerItem arrayItem = new SpeakerItem(videoCall ? 3 : 2, streamId, ownerId, name, photo, diamonds,
                        isVerified ? R.drawable.check_circle_16 : 0, renderer);
                // Clearing every seat held by this user first keeps them in a single seat, so
                // moving to another index leaves the old one empty.
                clearSpeaker(ownerId);
                speakers.set(idx, arrayItem);
                remoteViewAdapter.h(idx);
                clients.put(ownerId, webRTCClient);
                if (play) {
                    webRTCClient.play(streamId);
                } else {
                    webRTCClient.publish(streamId, null, videoCall, true, null, null, streamId, null);
                }
                if (sendChannelJoined) {
                    sendChannelJoined();
                }
            }
        } catch (Exception e) {
            x4.a_2.w().b(e);
        }
    }

    /**
     * The user id is the second item of the list F0 returns for the "_" delimiter, or the first
     * when there is only one. If it is the owner the whole room ends, and the owner's document is
     * deleted only when deleteMyLive is set. Anyone else has their client removed and stopped and
     * their seat cleared.
     */
    public final void leaveStream(String subscriberId, boolean deleteMyLive) {
        if (!destroyed) {
            List parts = nh.l_2.F0(subscriberId, new String[]{"_"}, 0, 6);
            String id = (String) (parts.size() > 1 ? parts.get(1) : parts.get(0));
            if (Objects.equals(id, profileId)) {
                if (deleteMyLive) {
                    ((FirebaseFirestore) firestore.getValue()).a("lives").b(profileId).a();
                }
                showEndedState(R.string.live_encerrada, 8);
            } else {
                IWebRTCClient client = webRTCClients.remove(id);
                if (client != null) {
                    client.stop(client.getConfig().streamId);
                }
                clearSpeaker(id);
            }
        }
    }

    /**
     * Looks up every required view and builds the binding; the first view that is missing jumps
     * out of the block and throws a NullPointerException naming that resource. Once bound, the
     * room opens only if extras exist and no live holds the "type.live" slot; otherwise an
     * "already live" sheet is shown whose button runs FinishClickListener.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_live_group, null, false);
        int missingId;
        // missingId is updated before each lookup, so after the break it names the view that was
        // not found.
        bind: {
            missingId = R.id.et_chat;
            EditText etChat = (EditText) l7.b_2.h(view, missingId);
            if (etChat == null) {
                break bind;
            }
            missingId = R.id.fab_new_messages;
            ExtendedFloatingActionButton fabNewMessages = (ExtendedFloatingActionButton) l7.b_2.h(view, missingId);
            if (fabNewMessages == null) {
                break bind;
            }
            missingId = R.id.imageViewLive;
            ImageView imageViewLive = (ImageView) l7.b_2.h(view, missingId);
            if (imageViewLive == null) {
                break bind;
            }
            missingId = R.id.iv_coin;
            TextView ivCoin = (TextView) l7.b_2.h(view, missingId);
            if (ivCoin == null) {
                break bind;
            }
            missingId = R.id.iv_gift;
            TextView ivGift = (TextView) l7.b_2.h(view, missingId);
            if (ivGift == null) {
                break bind;
            }
            missingId = R.id.iv_loading;
            ImageView ivLoading = (ImageView) l7.b_2.h(view, missingId);
            if (ivLoading == null) {
                break bind;
            }
            missingId = R.id.iv_more_options;
            TextView ivMoreOptions = (TextView) l7.b_2.h(view, missingId);
            if (ivMoreOptions == null) {
                break bind;
            }
            missingId = R.id.iv_send;
            TextView ivSend = (TextView) l7.b_2.h(view, missingId);
            if (ivSend == null) {
                break bind;
            }
            missingId = R.id.live_close;
            ImageView liveClose = (ImageView) l7.b_2.h(view, missingId);
            if (liveClose == null) {
                break bind;
            }
            missingId = R.id.live_name;
            TextView liveName = (TextView) l7.b_2.h(view, missingId);
            if (liveName == null) {
                break bind;
            }
            missingId = R.id.live_online;
            TextView liveOnline = (TextView) l7.b_2.h(view, missingId);
            if (liveOnline == null) {
                break bind;
            }
            missingId = R.id.live_photo;
            ImageView livePhoto = (ImageView) l7.b_2.h(view, missingId);
            if (livePhoto == null) {
                break bind;
            }
            missingId = R.id.ll_banned;
            LinearLayout llBanned = (LinearLayout) l7.b_2.h(view, missingId);
            if (llBanned == null) {
                break bind;
            }
            missingId = R.id.ll_live_profile;
            // ll_live_profile must exist, but the binding does not keep it.
            if ((LinearLayout) l7.b_2.h(view, missingId) == null) {
                break bind;
            }
            missingId = R.id.loading;
            RelativeLayout loading = (RelativeLayout) l7.b_2.h(view, missingId);
            if (loading == null) {
                break bind;
            }
            missingId = R.id.pb_loading;
            ProgressBar pbLoading = (ProgressBar) l7.b_2.h(view, missingId);
            if (pbLoading == null) {
                break bind;
            }
            missingId = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) l7.b_2.h(view, missingId);
            if (recyclerView == null) {
                break bind;
            }
            missingId = R.id.rl_loading;
            RelativeLayout rlLoading = (RelativeLayout) l7.b_2.h(view, missingId);
            if (rlLoading == null) {
                break bind;
            }
            missingId = R.id.rv_messages;
            RecyclerView rvMessages = (RecyclerView) l7.b_2.h(view, missingId);
            if (rvMessages == null) {
                break bind;
            }
            missingId = R.id.rv_online;
            RecyclerView rvOnline = (RecyclerView) l7.b_2.h(view, missingId);
            if (rvOnline == null) {
                break bind;
            }
            missingId = R.id.tv_desc_ended;
            TextView tvDescEnded = (TextView) l7.b_2.h(view, missingId);
            if (tvDescEnded == null) {
                break bind;
            }
            missingId = R.id.tv_name_ended;
            TextView tvNameEnded = (TextView) l7.b_2.h(view, missingId);
            if (tvNameEnded == null) {
                break bind;
            }
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new ActivityLiveGroupBinding(root, etChat, fabNewMessages, imageViewLive, ivCoin, ivGift,
                    ivLoading, ivMoreOptions, ivSend, liveClose, liveName, liveOnline, livePhoto, llBanned, loading,
                    pbLoading, recyclerView, rlLoading, rvMessages, rvOnline, tvDescEnded, tvNameEnded);
            setContentView(root);
            // Only one live can be open at a time
            if (getIntent().getExtras() != null && getPreferences().getInt("type.live", -1) == -1) {
                x4.a_2.w().a("LiveGroupActivity");
                ownsLiveType = true;
                SharedPreferences.Editor editor = getPreferences().edit();
                editor.putInt("type.live", 4);
                editor.apply();
                Bundle extras = getIntent().getExtras();
                // String.valueOf turns a missing extra into the text "null", not a null reference.
                profileId = String.valueOf(extras.getString("id_perfil"));
                profileName = String.valueOf(getIntent().getExtras().getString("nm_perfil"));
                profilePhoto = String.valueOf(getIntent().getExtras().getString("photo"));
                // Without a "voice" extra the room uses mode "1".
                voiceMode = getIntent().getExtras().getString("voice", "1").toString();
                layoutManager = new LinearLayoutManager(1);
                binding.rvOnline.setLayoutManager(new LinearLayoutManager(0));
                liveOnlineAdapter = new LiveOnlineAdapter(onlineUsers, new ClickCallback() {
                    @Override
                    public final void onClick() {
                        LiveGroupActivity.this.showOnlineUsersDialog();
                    }
                });
                binding.rvOnline.setAdapter(liveOnlineAdapter);
                layoutManager.h1(true);
                binding.rvMessages.setLayoutManager(layoutManager);
                liveMessagesAdapter = new LiveMessagesAdapter(messages, new MessageClickListener() {
                    @Override
                    public final void onMessageClick(LiveMessage message) {
                        LiveGroupActivity.showUserOptions(LiveGroupActivity.this, message.userId, message.name,
                                message.photo, 3, false);
                    }
                });
                binding.rvMessages.setAdapter(liveMessagesAdapter);
                binding.rvMessages.j(new RecyclerView.OnScrollListener() {
                    @Override
                    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        LiveGroupActivity activity = LiveGroupActivity.this;
                        // Reached the last message: hide the new messages counter
                        if (activity.layoutManager.R0() == activity.messages.size() - 1) {
                            activity.binding.fabNewMessages.setClickable(false);
                            activity.binding.fabNewMessages.animate().alpha(0.0F);
                            activity.newMessagesCount = 0;
                        }
                    }
                });
                binding.fabNewMessages.setOnClickListener(new LiveButtonClickListener(this, 0));
                binding.ivSend.setOnClickListener(new ChatButtonClickListener(this, 0));
                binding.liveOnline.setOnClickListener(new AudienceClickListener(this, 0));
                binding.ivMoreOptions.setOnClickListener(new ViewClickHandler(this, 11));
                binding.liveClose.setOnClickListener(new LiveButtonClickListener(this, 1));
                binding.etChat.addTextChangedListener(new TextWatcher() {
                    @Override
                    public final void onTextChanged(CharSequence s, int start, int before, int count) {
                        LiveGroupActivity activity = LiveGroupActivity.this;
                        // Show the send button only while there is text to send
                        if (nh.l_2.L0(activity.binding.etChat.getText().toString()).toString().length() > 0) {
                            activity.binding.ivGift.setVisibility(8);
                            activity.binding.ivCoin.setVisibility(8);
                            activity.binding.ivMoreOptions.setVisibility(8);
                            activity.binding.ivSend.setVisibility(0);
                        } else {
                            activity.binding.ivGift.setVisibility(0);
                            activity.binding.ivCoin.setVisibility(0);
                            activity.binding.ivMoreOptions.setVisibility(0);
                            activity.binding.ivSend.setVisibility(8);
                        }
                    }

                    @Override
                    public final void afterTextChanged(Editable editable) {
                    }

                    @Override
                    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                });
                ImageView loadingPhoto = binding.ivLoading;
                f_2 imageLoader = v4.e_2.h(loadingPhoto.getContext());
                j3.g.a_2 request = new j3.g.a_2(loadingPhoto.getContext());
                request.c = profilePhoto;
                request.e(loadingPhoto);
                request.f(new m3.a_2());
                imageLoader.a(request.a());
                ImageView headerPhoto = binding.livePhoto;
                f_2 imageLoader1 = v4.e_2.h(headerPhoto.getContext());
                j3.g.a_2 request1 = new j3.g.a_2(headerPhoto.getContext());
                request1.c = profilePhoto;
                request1.e(headerPhoto);
                request1.f(new m3.a_2());
                imageLoader1.a(request1.a());
                binding.liveName.setText(profileName);
                binding.tvNameEnded.setText(profileName);
                // The owner has no gift or coin buttons and must pass the permission check before
                // the room loads; a viewer loads the room at once.
                if (Objects.equals(profileId, getPreferences().getString("user.id", ""))) {
                    binding.ivGift.setVisibility(8);
                    binding.ivCoin.setVisibility(8);
                    requestPermissionsAndStart(1, 0, true);
                } else {
                    binding.ivGift.setVisibility(0);
                    binding.ivGift.setOnClickListener(new ChatButtonClickListener(this, 1));
                    binding.ivCoin.setVisibility(0);
                    binding.ivCoin.setOnClickListener(new AudienceClickListener(this, 1));
                    loadLiveRoom();
                }
                c().a(this, new OnBackPressedCallback(true) {
                    @Override
                    public final void handleOnBackPressed() {
                        LiveGroupActivity activity = LiveGroupActivity.this;
                        // A viewer on stage leaves the stage first
                        if (activity.findMyIndex() > -1 && !Objects.equals(activity.profileId,
                                activity.getPreferences().getString("user.id", ""))) {
                            activity.leaveAsViewer();
                        } else {
                            activity.exitLive();
                        }
                    }
                });
            } else if (!destroyed) {
                BottomSheetDialog dialog = new BottomSheetDialog(this);
                AlertSheetBinding bindingDialog = AlertSheetBinding.inflate(getLayoutInflater());
                dialog.setContentView(bindingDialog.root);
                ImageView icon = bindingDialog.icon;
                icon.setImageResource(R.drawable.alert_circle_outline);
                icon.setVisibility(0);
                bindingDialog.title.setText(R.string.aviso);
                bindingDialog.message.setText(R.string.ja_tem_transmissao);
                AppCompatButton button = bindingDialog.button;
                button.setText(R.string.ok);
                button.setOnClickListener(new FinishClickListener(dialog, this, 0));
                dialog.show();
            }
            return;
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * destroyed is set first so callbacks still running skip their dialogs; then tagged requests
     * are cancelled, clients stopped, the owner's document deleted, and the live slot released
     * only if this instance claimed it and it still holds 4.
     */
    @Override
    public final void onDestroy() {
        destroyed = true;
        ((g4.n_2) requestQueue.getValue()).b("LiveGroupActivity");
        stopAllClients();
        deleteLiveDocument();
        if (ownsLiveType && getPreferences().getInt("type.live", -1) == 4) {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putInt("type.live", -1);
            editor.apply();
        }
        super.onDestroy();
    }

    /**
     * Shows the admin action in the local chat at once, with the current user's name as admin,
     * then broadcasts the same id, name and name_admin under messageCode. A JSONException is
     * rethrown unchecked.
     */
    public final void addAdminActionMessage(int stringSource, String userId, String name, String messageCode) {
        try {
            String nameAdmin = getPreferences().getString("user.name", "");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", userId);
            jsonObject.put("name", name);
            jsonObject.put("name_admin", nameAdmin);
            String message = getString(stringSource, name, nameAdmin);
            addMessage(2, null, null, null, message, R.color.colorLiveAlertMessage, null, true);
            sendDataChannelMessage(messageCode, jsonObject);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Applies the local effect for actions "4", "5", "6" and "12", then always posts the action to
     * /grupos/macao with meuid set to the target user and id_admin to the current user. Only "12"
     * with sendInvite reads the response: a total of "3" adds a chat line and broadcasts
     * invite.friends, and a total of "1" only shows a toast.
     */
    public final void handleAdminAction(String userId, String userName, final String action,
            final boolean sendInvite) {
        switch (action) {
            case "4":
                addAdminActionMessage(R.string.chat_add_admins, userId, userName, "add.admins");
                break;
            case "5":
                addAdminActionMessage(R.string.chat_del_admins, userId, userName, "remove.admins");
                break;
            case "6":
                hideMemberMessages(userId);
                addAdminActionMessage(R.string.admin_bloqueou, userId, userName, "user.banned");
                break;
            case "12":
                if (sendInvite) {
                    Toast.makeText(this, R.string.enviando, 1).show();
                }
                break;
            default:
                break;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id_grupo", groupId);
        map.put("token", getPreferences().getString("token", ""));
        map.put("meuid", userId);
        map.put("acao", action);
        map.put("id_admin", getPreferences().getString("user.id", ""));
        map.put("g_voice", voiceMode);
        postRequest("/grupos/macao", map, new ResponseListener() {
            @Override
            public final void onResponse(JSONObject response) {
                LiveGroupActivity activity = LiveGroupActivity.this;
                if (Objects.equals(action, "12") && sendInvite) {
                    try {
                        if (Integer.parseInt(response.getString("total")) > 1) {
                            String message = activity.getString(R.string.convidou_amigos_seguidores,
                                    activity.getPreferences().getString("user.name", ""), response.getString("total"));
                            activity.addMessage(2, null, null, null, message, R.color.colorLiveAlertMessage, null,
                                    true);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("id", activity.getPreferences().getString("user.id", ""));
                            jsonObject.put("name", activity.getPreferences().getString("user.name", ""));
                            jsonObject.put("photo", activity.getPreferences().getString("user.photo", ""));
                            jsonObject.put("total", response.getString("total"));
                            activity.sendDataChannelMessage("invite.friends", jsonObject);
                        } else {
                            Toast.makeText(activity, R.string.convites_enviados, 1).show();
                        }
                    } catch (Exception e) {
                        x4.a_2.w().b(e);
                    }
                }
            }
        });
    }

    /**
     * Only the current user's own client is touched, and only while it is streaming its configured
     * stream.
     */
    public final void setAudioEnabled(boolean enabled) {
        IWebRTCClient client = webRTCClients.get(getPreferences().getString("user.id", ""));
        if (client != null && client.isStreaming(client.getConfig().streamId)) {
            client.setAudioEnabled(enabled);
        }
    }

    /**
     * Adds to the matching seat and, for the current user, to the stored balance as well: stored
     * "40" plus "10" becomes "50". A non-numeric diamonds string throws before anything changes.
     */
    public final void addDiamonds(String id, String diamonds) {
        int coins = Integer.parseInt(diamonds);
        addDiamondsToMember(coins, id);
        if (Objects.equals(id, getPreferences().getString("user.id", ""))) {
            String current = getPreferences().getString("diamonds", "0");
            String total = String.valueOf(Integer.parseInt(current) + coins);
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putString("diamonds", total);
            editor.apply();
        }
    }

    /**
     * Continue passes the user, actionId and verified flag to ConfirmActionClickListener; cancel
     * only closes the sheet.
     */
    public final void showConfirmDialog(String userId, String userName, int stringSource, int actionId,
            boolean verified) {
        if (!destroyed) {
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            AlertSheetBinding bindingDialog = AlertSheetBinding.inflate(getLayoutInflater());
            dialog.setContentView(bindingDialog.root);
            ImageView icon = bindingDialog.icon;
            icon.setImageResource(R.drawable.alert_circle_outline);
            icon.setVisibility(0);
            bindingDialog.title.setText(R.string.aviso);
            bindingDialog.message.setText(stringSource);
            AppCompatButton button = bindingDialog.button;
            button.setText(R.string.continuar);
            button.setOnClickListener(new ConfirmActionClickListener(dialog, this, userId, userName, actionId,
                    verified, 0));
            TextView secondaryButton = bindingDialog.secondaryButton;
            secondaryButton.setVisibility(0);
            secondaryButton.setText(R.string.cancelar);
            secondaryButton.setOnClickListener(new DismissDialogClickListener(dialog, 6));
            dialog.show();
        }
    }

    /**
     * When this activity is the task's root, HomeActivity is started first so finishing doesn't
     * leave the task empty; clients are stopped before finish, and onDestroy stops them again.
     */
    public final void exitLive() {
        if (isTaskRoot()) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        stopAllClients();
        finish();
    }

    /**
     * Type 1 follows voiceMode: "1" gives the two audio permissions and anything else adds CAMERA.
     * Type 2 gives the audio pair; type 3 and any other type add CAMERA.
     */
    public final String[] getPermissions(int type) {
        return (type != 1 ? type == 2 : Objects.equals(voiceMode, "1"))
                ? new String[]{"android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS"}
                : new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA",
                "android.permission.MODIFY_AUDIO_SETTINGS"};
    }

    public final SharedPreferences getPreferences() {
        return (SharedPreferences) preferences.getValue();
    }

    /**
     * False when the current user has no client or its config is null.
     */
    public final boolean isAudioCallEnabled() {
        IWebRTCClient client = webRTCClients.get(getPreferences().getString("user.id", ""));
        if (client != null) {
            WebRTCClientConfig config = client.getConfig();
            if (config != null) {
                return config.audioCallEnabled;
            }
        }
        return false;
    }

    /**
     * Stops every client's configured stream but leaves the entries in the map.
     */
    public final void stopAllClients() {
        HashMap<String, IWebRTCClient> clients = this.webRTCClients;
        for (String key : clients.keySet()) {
            IWebRTCClient client = clients.get(key);
            if (client != null) {
                client.stop(client.getConfig().streamId);
            }
        }
    }

    /**
     * Shows the ended cover with the message and hides the progress bar; llBanned uses the
     * caller's visibility, 0 (visible) for live.banned and 8 (gone) elsewhere. It then stops the
     * clients and, for the owner, removes the live document.
     */
    public final void showEndedState(int message, int visibility) {
        binding.pbLoading.setVisibility(8);
        binding.llBanned.setVisibility(visibility);
        binding.rlLoading.setVisibility(0);
        binding.tvDescEnded.setText(message);
        stopAllClients();
        deleteLiveDocument();
    }

    /**
     * First seat holding the current user, or -1; the back button uses it to tell a viewer on
     * stage from everyone else.
     */
    public final int findMyIndex() {
        ArrayList<SpeakerItem> list = speakers;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            SpeakerItem item = list.get(i);
            String myId = getPreferences().getString("user.id", "");
            if (Objects.equals(item.userId, myId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces every seat held by id with an empty placeholder and notifies each index, so a
     * duplicate seat is cleared as well.
     */
    public final void clearSpeaker(String id) {
        ArrayList<SpeakerItem> list = speakers;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (Objects.equals(list.get(i).userId, id)) {
                list.set(i, new SpeakerItem(0, "0", "0", "", "", "0", 0, null));
                remoteViewAdapter.h(i);
            }
        }
    }

    public final void showPendingDialog() {
        if (!destroyed) {
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            AlertSheetBinding bindingDialog = AlertSheetBinding.inflate(getLayoutInflater());
            dialog.setContentView(bindingDialog.root);
            ImageView icon = bindingDialog.icon;
            icon.setImageResource(R.drawable.live_access_point_alert);
            icon.setVisibility(0);
            bindingDialog.title.setText(R.string.ao_vivo);
            // The "live" word is lowercased with Locale.ROOT so the result doesn't depend on the
            // device language, then inserted into the pending message.
            String live = getString(R.string.live).toLowerCase(Locale.ROOT);
            bindingDialog.message.setText(getString(R.string.open_live_pending, live));
            AppCompatButton button = bindingDialog.button;
            button.setText(R.string.ok);
            button.setOnClickListener(new DialogClickHandler(3, dialog, this));
            dialog.show();
        }
    }

    /**
     * Announces the current user to the room with the audience count currently shown in the
     * header; JSON errors are rethrown unchecked.
     */
    public final void sendChannelJoined() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", getPreferences().getString("user.id", ""));
            jsonObject.put("name", getPreferences().getString("user.name", ""));
            jsonObject.put("photo", getPreferences().getString("user.photo", ""));
            jsonObject.put("total_audience", binding.liveOnline.getText());
            if (hidden) {
                jsonObject.put("hidden", "1");
            }
            sendDataChannelMessage("user.channel.joined", jsonObject);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.i(binding.rvMessages, message);
        snackbar.j(new SnackbarBehavior(1));
        snackbar.l(f0.a_2.getColor(this, R.color.backgroundSnackBar));
        snackbar.m(f0.a_2.getColor(this, R.color.white));
        snackbar.k(f0.a_2.getColor(this, R.color.colorPrimary));
        snackbar.n();
    }

    /**
     * Passes the bare user id as the subscriber id; for a viewer leaveStream takes its non-owner
     * path, stopping the client and freeing the seat.
     */
    public final void leaveAsViewer() {
        String id = getPreferences().getString("user.id", "");
        leaveStream(id, false);
    }

    /**
     * Also sets the content description so screen readers announce the same count.
     */
    public final void updateAudienceCount(String count) {
        binding.liveOnline.setText(count);
        binding.liveOnline.setContentDescription(getString(R.string.usuarios_na_live, count));
    }

    /**
     * Adds the warning and, unless hidden, the join message, both scrolled into view. The owner
     * publishes into seat 0 without announcing; a viewer plays the owner's stream in seat 0,
     * announces with user.channel.joined and shows the audience total.
     */
    public final void startLive(String streamId, String diamonds, String totalAudience, boolean liveVerified) {
        addMessage(2, null, null, null, warningMessage, R.color.colorLiveAlertMessage, null, true);
        if (!hidden) {
            String id = getPreferences().getString("user.id", "");
            String name = getPreferences().getString("user.name", "");
            String photo = getPreferences().getString("user.photo", "");
            addMessage(1, id, name, photo, getString(R.string.entrou), R.color.colorLiveAlertMessage, null, true);
        }
        boolean videoCall = Objects.equals(voiceMode, "2");
        boolean isOwner = Objects.equals(profileId, getPreferences().getString("user.id", ""));
        if (isOwner) {
            startWebRtcClient(streamId, profileId, profileName, profilePhoto, diamonds, liveVerified, videoCall,
                    false, 0, false);
        } else {
            startWebRtcClient(streamId, profileId, profileName, profilePhoto, diamonds, liveVerified, videoCall,
                    true, 0, true);
            updateAudienceCount(totalAudience);
        }
    }

    /**
     * Update sheet: the main button goes to LiveAlertClickListener with 0, and the secondary one
     * only closes the sheet.
     */
    public final void showUpdateDialog() {
        if (!destroyed) {
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            AlertSheetBinding bindingDialog = AlertSheetBinding.inflate(getLayoutInflater());
            dialog.setContentView(bindingDialog.root);
            ImageView icon = bindingDialog.icon;
            icon.setImageResource(R.drawable.alert_circle_outline);
            icon.setVisibility(0);
            bindingDialog.title.setText(R.string.aviso);
            bindingDialog.message.setText(R.string.atualizar_live);
            AppCompatButton button = bindingDialog.button;
            button.setText(R.string.atualizar);
            button.setOnClickListener(new LiveAlertClickListener(dialog, this, 0));
            TextView secondaryButton = bindingDialog.secondaryButton;
            secondaryButton.setVisibility(0);
            secondaryButton.setText(R.string.nao_obrigado);
            secondaryButton.setOnClickListener(new DismissDialogClickListener(dialog, 5));
            dialog.show();
        }
    }

    /**
     * Its single button uses LiveAlertClickListener with 1, unlike the update sheet's 0.
     */
    public final void showUserNotFoundDialog() {
        if (!destroyed) {
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            AlertSheetBinding bindingDialog = AlertSheetBinding.inflate(getLayoutInflater());
            dialog.setContentView(bindingDialog.root);
            ImageView icon = bindingDialog.icon;
            icon.setImageResource(R.drawable.alert_circle_outline);
            icon.setVisibility(0);
            bindingDialog.title.setText(R.string.aviso);
            bindingDialog.message.setText(R.string.usuario_nao_encontrado);
            AppCompatButton button = bindingDialog.button;
            button.setText(R.string.ok);
            button.setOnClickListener(new LiveAlertClickListener(dialog, this, 1));
            dialog.show();
        }
    }

    /**
     * Turns off the camera of the current user's own seat only when it is a video seat and the
     * client reports video enabled; other seats are untouched.
     */
    @Override
    public final void onPause() {
        String myId = getPreferences().getString("user.id", "");
        IWebRTCClient client = webRTCClients.get(myId);
        if (client != null) {
            ArrayList<SpeakerItem> list = speakers;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                SpeakerItem item = list.get(i);
                if (Objects.equals(item.userId, myId)) {
                    if (item.type == 3 && client.getConfig().videoCallEnabled) {
                        client.setVideoEnabled(false);
                    }
                    break;
                }
            }
        }
        super.onPause();
    }

    /**
     * Turns the camera back on only for the user's own video seat whose client reports video
     * disabled, matching onPause.
     */
    @Override
    public final void onResume() {
        super.onResume();
        String myId = getPreferences().getString("user.id", "");
        IWebRTCClient client = webRTCClients.get(myId);
        if (client != null) {
            ArrayList<SpeakerItem> list = speakers;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                SpeakerItem item = list.get(i);
                if (Objects.equals(item.userId, myId)) {
                    if (item.type == 3 && !client.getConfig().videoCallEnabled) {
                        client.setVideoEnabled(true);
                    }
                    return;
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call, so a checked exception passes through
        // without a throws clause; callers write throw rethrow(...) only to satisfy the compiler.
        throw (T) thrown;
    }
}
