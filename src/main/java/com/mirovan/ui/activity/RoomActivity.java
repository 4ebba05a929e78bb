/*
 * Runs one group chat room. onCreate binds the layout, wires the message list (feedAdapter over
 * messages) and the horizontal receiver strip (receiversAdapter over receivers), and starts the
 * first page load. loadGroupMessages posts to /grupos/msala and loadHistory prepends the rows that
 * come back. An outgoing message is first echoed by addMessage with id "0", then posted by
 * sendMessage; handleSendResponse stores the server id or withdraws the echo when the reply
 * carries adv. Server event objects, including txt_admin objects nested in replies, go to
 * handleServerMessage; audio playback state is shared by stopPlayback, updatePlaybackProgress and
 * releasePlayer.
 */
package com.mirovan.ui.activity;

import kotlin.Lazy;

import consent.ConsentRunnable;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.activity.OnBackPressedCallback;
import recycler.ScrollTrackingListener;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.databinding.ActionSheetBinding;

import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.databinding.DialogBinding;

import androidx.activity.result.PickVisualMediaRequest;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import kotlin.math.MathKt;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.ui.adapter.FeedAdapter;
import app.ui.adapter.ItemTypeAdapter;
import app.ui.adapter.MixedAdapter;
import app.ui.adapter.MultiTypeAdapter;

import androidx.appcompat.app.ActionBar;

import app.api.ApiClientFactory;

import app.model.GroupMessagesItem;
import app.model.OptionItem;
import app.model.ReceiversItem;

import roombindings.RoomBinding;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import app.databinding.GiftSheetBinding;

import okhttp3.internal.Util;
import okhttp3.RequestBody;


import org.json.JSONArray;
import org.json.JSONObject;

import androidx.viewbinding.ViewBindings;

import net.ellazo.ApiClient;

import app.chat.ui.MessageItemHandler;

import app.ui.callbacks.ActionRunnable;
import app.ui.callbacks.ActivityActionCallback;
import app.ui.callbacks.AdminActionCallback;
import app.ui.callbacks.AdministrationResponseHandler;
import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.AvatarTarget;
import app.ui.callbacks.ChatInputWatcher;
import app.ui.callbacks.DialogDismissClickListener;
import app.ui.callbacks.JsonCallback;
import app.ui.callbacks.JsonResponseHandler2;
import app.ui.callbacks.JsonResponseHandler4;
import app.ui.callbacks.MenuActionHandler;
import app.ui.callbacks.RoomTabClickListener;
import app.ui.callbacks.MultiCallback;
import app.ui.callbacks.RecordTouchListener;
import app.ui.callbacks.RoomClickHandler;
import app.ui.callbacks.RoomDialogClickListener;
import app.ui.callbacks.RoomLazyProvider;
import app.ui.callbacks.RoomGroupActionCallback;
import app.ui.callbacks.RoomPresenceCallback;
import app.ui.callbacks.RoomResultCallback;
import app.ui.callbacks.ScrollPaginationListener;

import app.databinding.ChatDialogBinding;

import app.util.ResultUtils;

import androidx.core.content.ContextCompat;

import kotlin.text.StringsKt;



/**
 * Most collaborators get this activity as a constructor argument (result, lazy, click, touch,
 * scroll and response callbacks), and every field and method here is public, so they can reach
 * this state. Any change to a member's meaning has to hold for those classes as well as for the
 * code below.
 */
public final class RoomActivity extends AppCompatActivity {

    public static final int DEFAULT_STATE = 0;

    /**
     * Tag under which postRequest and the image upload in sendMessage enqueue their requests;
     * onDestroy passes the same tag to ApiClient.cancelByTag.
     */
    public final String logTag = logging.LogTagFactory.create(new StringBuilder("RoomActivity"));
    /**
     * Holds the RequestPermission launcher; its result goes to RoomResultCallback with code 0. Go
     * by the contract registered in the constructor, not by the field name.
     */
    public final ActivityResultLauncher galleryLauncher;
    /**
     * Holds the PickVisualMedia launcher that handleAttachment(1) starts with an image-only
     * request; the picked item goes to RoomResultCallback with code 3.
     */
    public final ActivityResultLauncher signInLauncher;
    /**
     * StartActivityForResult launcher that handleAttachment(4) uses; its result goes to
     * RoomResultCallback with code 2.
     */
    public final ActivityResultLauncher tenorLauncher;
    /**
     * StartActivityForResult launcher for CheckProfileActivity, started by handleAttachment(1)
     * when a profile check is needed; its result goes to RoomResultCallback with code 1.
     */
    public final ActivityResultLauncher profileLauncher;
    /**
     * Lazy holders built from RoomLazyProvider codes 0, 1 and 2. getPreferences, getRecorder and
     * getApiClientFactory unwrap them, and each value is created on its first getValue call and
     * reused after that.
     */
    public final Lazy prefsLazy;
    public final Lazy recorderLazy;
    /**
     * Handler on the main looper. stopRecording and onDestroy remove every callback and message
     * posted to it, not a chosen one.
     */
    public final Handler mainHandler;
    public final Lazy apiFactoryLazy;
    /**
     * Path of the current recording. stopRecording either passes it to sendMessage as type 2 or
     * deletes the file, and deletes it too when stopping fails.
     */
    public String recordPath;
    /**
     * True while the recorder runs. stopRecording only calls stop and reset when it is set, and
     * clears it first, so a second stop skips the recorder.
     */
    public boolean isRecording;
    /**
     * Length of the recording in whole seconds. sendMessage writes it into the audio text after
     * "0:", padded to two digits, so 7 gives 0:07 and 42 gives 0:42.
     */
    public int recordSeconds;
    /**
     * elapsedRealtime of the last send, or of construction before any send. sendMessage posts the
     * gap to now as top_on and then resets it.
     */
    public long lastSendTime;
    /**
     * Number of messages that arrived while the list was not showing its last row. addMessage
     * increments it and writes it on newMessagesButton.
     */
    public int unreadCount;
    /**
     * Receiver picker paging. showReceiversDialog resets page to 0 and initialLoad to true; each
     * loadReceivers call sets initialLoad to false and increments page before posting it as pag,
     * so the first request asks for page 1.
     */
    public int page;
    public boolean initialLoad = true;
    /**
     * When set, handleAttachment(1) opens the picker only for a user whose signed preference is
     * true, and calls ResultUtils.show(this, 11) otherwise.
     */
    public boolean needSignInForMedia;
    /**
     * Cleared by loadPhoto as soon as the image load has been started.
     */
    public Uri photoUri;
    /**
     * When set and the user is not signed, handleAttachment(1) starts CheckProfileActivity instead
     * of the picker.
     */
    public boolean needProfileCheck;
    /**
     * Passed to addMessage for every local echo from sendMessage, so the user's own rows carry the
     * verified marker when it is set.
     */
    public boolean senderVerified;
    /**
     * When set and the signed preference is not true, every handleAttachment call shows the
     * sign-in sheet and returns, whatever the action type.
     */
    public boolean needSignIn;
    /**
     * Adds the options marked " (admin)" to showMessageMenu, on own rows as well as on others'
     * rows.
     */
    public boolean isAdmin;
    /**
     * Audio progress ticker. updatePlaybackProgress posts progressRunnable on progressHandler
     * every 1000 ms while playback runs; stopPlayback and releasePlayer remove its callbacks and
     * null both fields.
     */
    public Handler progressHandler;
    public ActionRunnable progressRunnable;
    /**
     * Adapter over messages. Every change to messages goes with a notify call on it; it is created
     * in onCreate only when the intent has extras.
     */
    public FeedAdapter feedAdapter;
    /**
     * Null until onCreate builds it. Each access checks it and, when unset, throws through
     * Intrinsics.throwUninitializedPropertyAccessException; the return after that call is never
     * reached.
     */
    public RoomBinding binding;
    /**
     * Player for the audio row whose idMessage is in playingId; null when nothing is playing.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Adapter over receivers, shown in the horizontal receiversList; updateReceiver and handleBack
     * announce their changes through it.
     */
    public MultiTypeAdapter receiversAdapter;
    /**
     * idMessage of the row being played. stopPlayback searches messages for it; markMessageDeleted
     * and the message.deleted event clear it when they retype that row.
     */
    public String playingId;
    /**
     * Vertical manager of messagesList. addMessage reads its last visible position to choose
     * between scrolling to a new row and counting it as unread.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Set when loadGroupMessages starts a request; loadHistory clears it only after a non-empty
     * page was inserted without error.
     */
    public boolean isLoadingMore;
    /**
     * Position handed as the selected one to the ItemTypeAdapter of the group options sheet in
     * onOptionsItemSelected.
     */
    public int selectedIndex;
    public boolean isPaused;
    public boolean loaded;
    /**
     * Used as a format argument in the history text for alt code 3, sent to GroupActivity as
     * nm_grupo and shown as the title of the confirmation dialog.
     */
    public String groupName = "";
    /**
     * Group id posted as id_grupo in every request; stays "0" unless onCreate finds intent extras.
     */
    public String groupId = "0";
    public ConsentRunnable consentTask;
    /**
     * Rows of the message list in display order, oldest first: loadHistory inserts at index 0 and
     * addMessage appends, so index size - 1 is always the newest row.
     */
    public final ArrayList<GroupMessagesItem> messages = new ArrayList<>();
    /**
     * Destination chips. The chip whose background equals the value updateReceiver assigns on
     * selection becomes dest in sendMessage.
     */
    public final ArrayList<ReceiversItem> receivers = new ArrayList<>();
    /**
     * Event ids that handleServerMessage skips for message.received and user.channel.joined.
     */
    public final ArrayList<String> handledIds = new ArrayList<>();
    public boolean hasPendingRequest;
    public String draftText = "";
    /**
     * Set when msala answers admin_blocked: the admin actions of the message menu then only show
     * the notice.
     */
    public boolean isLocked;
    /**
     * The room's WebSocket url from msala (api_url); the socket is built from it on first use.
     */
    public String apiUrl;
    public boolean hasChat;

    /**
     * Every launcher is registered here because registerForActivityResult has to be called before
     * the activity reaches the STARTED state; registering later throws.
     */
    public RoomActivity() {
        ActivityResultLauncher activityLauncher = this.registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new RoomResultCallback(this, 3));
        this.signInLauncher = activityLauncher;
        ActivityResultLauncher activityLauncher2 = this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new RoomResultCallback(this, 0));
        this.galleryLauncher = activityLauncher2;
        ActivityResultLauncher activityLauncher3 = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RoomResultCallback(this, 1));
        this.profileLauncher = activityLauncher3;
        ActivityResultLauncher activityLauncher4 = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RoomResultCallback(this, 2));
        this.tenorLauncher = activityLauncher4;
        // The lazies only capture this; nothing is built until the first getter call, which comes
        // after onCreate for preferences.
        prefsLazy = kotlin.LazyKt.lazy(new RoomLazyProvider(this, 0));
        recorderLazy = kotlin.LazyKt.lazy(new RoomLazyProvider(this, 1));
        mainHandler = new Handler(Looper.getMainLooper());
        apiFactoryLazy = kotlin.LazyKt.lazy(new RoomLazyProvider(this, 2));
        // Starts the send clock, so the first top_on reports the time since the activity was
        // constructed.
        lastSendTime = SystemClock.elapsedRealtime();
    }

    /**
     * Hit test with a margin of a quarter of the view's width on every side, the vertical margin
     * included. The event coordinates are relative to v, so they are shifted by v's left and top
     * into the parent's frame. Example: left 100, top 200, width 80 and height 40 give extra 20
     * and the rect 80..200 by 180..260; a touch at x -15 becomes 85 and still counts, as does y 55
     * becoming 255.
     */
    public static final boolean isTouchNear(View v, MotionEvent motionEvent) {
        int extra = v.getWidth() / 4;
        int left = v.getLeft();
        int top = v.getTop();
        int right = v.getRight();
        int bottom = v.getBottom();
        // Rect spans the view's own bounds grown by extra on each side, in parent coordinates like
        // getLeft and getTop.
        Rect widened = new Rect(left - extra, top - extra, right + extra, bottom + extra);
        int globalX = v.getLeft() + (int) motionEvent.getX();
        int globalY = v.getTop() + (int) motionEvent.getY();
        return widened.contains(globalX, globalY);
    }

    /**
     * Sheet shown by the user.banned branch when the current user is the target; its one button
     * goes to RoomDialogClickListener with code 3.
     */
    public final void showWarningDialog() {
        // A dialog cannot be attached to the window of a finishing or destroyed activity, so this
        // and every other sheet builder here returns early in that case.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        BottomSheetDialog localBottomSheetDialog = new BottomSheetDialog(this);
        DialogBinding localDialogBinding = DialogBinding.inflate(getLayoutInflater());
        localBottomSheetDialog.setContentView((LinearLayout) localDialogBinding.root);
        ((ImageView) localDialogBinding.icon).setImageResource(2131165311);
        ((ImageView) localDialogBinding.icon).setVisibility(View.VISIBLE);
        ((TextView) localDialogBinding.title).setText(2131952207);
        ((TextView) localDialogBinding.message).setText(2131951659);
        MaterialButton mb = (MaterialButton) localDialogBinding.positiveButton;
        mb.setText(2131952111);
        // The listener gets both the dialog and the activity, so it can close the sheet and act on
        // the room.
        mb.setOnClickListener(new RoomDialogClickListener(localBottomSheetDialog, this, 3));
        localBottomSheetDialog.show();
    }

    /**
     * One-button notice shown by handleResponse when an admin action or delete reply carries an
     * error.
     */
    public final void showNoticeDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        DialogBinding binding = DialogBinding.inflate(getLayoutInflater());
        dialog.setContentView((LinearLayout) binding.root);
        ImageView imgIcon = (ImageView) binding.icon;
        imgIcon.setImageResource(2131165311);
        imgIcon.setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) binding.title;
        tvTitle.setText(2131951683);
        TextView tvMessage = (TextView) binding.message;
        tvMessage.setText(2131951652);
        MaterialButton btnPositive = (MaterialButton) binding.positiveButton;
        btnPositive.setText(2131951877);
        // DialogDismissClickListener codes differ per sheet (10 to 16 here); each call site passes
        // its own.
        btnPositive.setOnClickListener(new DialogDismissClickListener(dialog, 16));
        dialog.show();
    }

    /**
     * Stops the player and resets the row whose id is in playingId, searching from the newest row.
     * Without force, a call whose excludeId is the playing row returns and playback goes on. If no
     * row matches playingId, nothing is released and the player keeps running; only the matched
     * row is changed.
     */
    public final void stopPlayback(final String excludeId, final boolean force) {
        if (mediaPlayer == null) {
            return;
        }
        // Loop stops at the first match from the end, so only one row is reset.
        for (int i = messages.size() - 1; i > -1; i--) {
            GroupMessagesItem item = messages.get(i);
            if (!Intrinsics.areEqual(item.idMessage, playingId)) continue;
            // the same message tapped again keeps playing
            if (!force && Intrinsics.areEqual(item.idMessage, excludeId)) {
                return;
            }
            // Ticker is removed first, so no pending tick reaches updatePlaybackProgress after the
            // player is released and nulled.
            Handler handler = progressHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            progressHandler = null;
            progressRunnable = null;

            Intrinsics.checkNotNull(mediaPlayer);
            // Duration is read before release, since a released MediaPlayer cannot be queried any
            // more.
            int effective = mediaPlayer.getDuration();
            Intrinsics.checkNotNull(mediaPlayer);
            mediaPlayer.release();
            mediaPlayer = null;
            playingId = null;
            // The text is rewritten only on a normal stop of a row that finished loading; a forced
            // stop keeps what the last tick wrote. Duration goes from ms to whole seconds: 7450 ms
            // times 100 is 745000, divided by 100 is 7450, divided by 1000 is 7, giving the suffix
            // 0:07.
            if (!force && !item.isVisibleAudioLoad) {
                int durationInSeconds = MathKt.roundToInt(effective * 100) / 100 / 1000;
                item.setText("\uD83C\uDF99 0:" + (durationInSeconds < 10 ? "0" : "") + durationInSeconds);
            }
            item.isVisibleAudioPlay = true;
            item.isVisibleAudioPause = false;
            item.isVisibleAudioLoad = false;
            item.progress = 0;
            RecyclerView.Adapter adapter = feedAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                return;
            }
            // Notified with payload 2, the same payload updatePlaybackProgress uses for its ticks.
            adapter.notifyItemChanged(i, 2);
            return;
        }
    }

    /**
     * Shows or hides actionPanel, which starts or ends as GONE; any other visibility is treated as
     * open and hides it.
     */
    public final void toggleActionPanel() {
        RoomBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return;
        }
        if (binding.actionPanel.getVisibility() == View.GONE) {
            RoomBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                return;
            }
            binding2.actionPanel.setVisibility(View.VISIBLE);
            // When the panel opens, the list jumps to the last row; an empty list is skipped
            // because position -1 is not valid.
            if (messages.size() > 0) {
                RoomBinding binding3 = this.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    return;
                }
                binding3.messagesList.scrollToPosition(messages.size() - 1);
            }
        } else {
            RoomBinding binding4 = this.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                return;
            }
            binding4.actionPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for the input bar actions. The sign-in gate is checked first and blocks every
     * action type. After it, 0 sends the typed text, 1 opens the profile check or the image
     * picker, 2 opens the record panel or shows the permission sheet, 4 starts an activity through
     * tenorLauncher, and any other code does nothing.
     */
    public final void handleAttachment(final int actionType) {
        ActivityResultLauncher launcher;
        // signed is read with default false, so a missing key counts as not signed.
        if (needSignIn && !getPreferences().getBoolean("signed", false)) {
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            DialogBinding binding = DialogBinding.inflate(getLayoutInflater());
            dialog.setContentView((LinearLayout) binding.root);
            ImageView imgIcon = (ImageView) binding.icon;
            imgIcon.setImageResource(2131165303);
            imgIcon.setVisibility(View.VISIBLE);

            TextView tvTitle = (TextView) binding.title;
            tvTitle.setText(2131952262);

            TextView tvMessage = (TextView) binding.message;
            tvMessage.setText(2131952264);

            MaterialButton btnPositive = (MaterialButton) binding.positiveButton;
            btnPositive.setText(2131951859);
            // Positive and negative buttons share RoomDialogClickListener but with codes 1 and 2,
            // so the listener tells them apart by code.
            btnPositive.setOnClickListener(new RoomDialogClickListener(dialog, this, 1));
            MaterialButton btnNegative = (MaterialButton) binding.negativeButton;
            btnNegative.setText(2131952172);
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setOnClickListener(new RoomDialogClickListener(dialog, this, 2));
            dialog.show();
            return;
        }
        // Type 0 is the send button: text only, no bitmap, media or gift.
        if (actionType == 0) {
            sendMessage(0, null, null, null);
            return;
        }
        if (actionType == 1) {
            // Order matters: the profile check wins over the media sign-in rule, and the picker
            // only opens when neither applies.
            if (needProfileCheck && !getPreferences().getBoolean("signed", false)) {
                profileLauncher.launch(new Intent(this, CheckProfileActivity.class));
            } else {
                if (!needSignInForMedia || getPreferences().getBoolean("signed", false)) {
                    // ImageOnly limits the system picker to images; its result arrives through
                    // RoomResultCallback code 3.
                    signInLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                } else {
                    ResultUtils.show(this, 11);
                }
            }
            return;
        }
        if (actionType == 2) {
            // 0 is PackageManager.PERMISSION_GRANTED; only then is the record panel toggled.
            if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == 0) {
                toggleActionPanel();
            } else {
                if (isFinishing() || isDestroyed()) return;
                BottomSheetDialog dialog = new BottomSheetDialog(this);
                DialogBinding binding = DialogBinding.inflate(getLayoutInflater());
                dialog.setContentView((LinearLayout) binding.root);
                ImageView imgIcon = (ImageView) binding.icon;
                imgIcon.setImageResource(2131165506);
                imgIcon.setVisibility(View.VISIBLE);
                TextView tvTitle = (TextView) binding.title;
                tvTitle.setText(2131952135);
                TextView tvMessage = (TextView) binding.message;
                tvMessage.setText(2131952132);
                MaterialButton btnPositive = (MaterialButton) binding.positiveButton;
                btnPositive.setText(2131952131);
                btnPositive.setOnClickListener(new RoomDialogClickListener(dialog, this, 4));
                MaterialButton btnNegative = (MaterialButton) binding.negativeButton;
                btnNegative.setText(2131952079);
                btnNegative.setVisibility(View.VISIBLE);
                btnNegative.setOnClickListener(new DialogDismissClickListener(dialog, 12));
                dialog.show();
            }
            return;
        }
        // A fresh Intent is built on each call; the result comes back through RoomResultCallback
        // code 2.
        if (actionType == 4) {
            launcher = tenorLauncher;
            Intent intent = new Intent(this, TenorActivity.class);
            launcher.launch(intent);
        }
    }

    /**
     * Builds the action sheet for one message. Options carry integer codes that MenuActionHandler
     * receives together with the message id, sender id, name, photo and timestamp. Delete (10) is
     * offered only for a row flagged isSent that already has a server id (not the local "0"), a
     * type of 0 or more and a type outside 77 to 79, so notices with -1 and rows already marked
     * deleted never get it.
     */
    public final void showMessageMenu(boolean isSent, int messageType, String messageId, String fromId, String senderName, String photoUrl, String timestamp) {
        if (isFinishing() || isDestroyed()) return;
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        ActionSheetBinding binding = ActionSheetBinding.inflate(getLayoutInflater());
        dialog.setContentView((LinearLayout) binding.root);

        ImageView ivAvatar = (ImageView) binding.avatar;
        // Sender avatar is loaded with a circle crop straight into the sheet header.
        RequestBuilder request = (RequestBuilder) Glide.with(ivAvatar).load(photoUrl).circleCrop();
        request.into(ivAvatar);
        TextView tvName = (TextView) binding.nameText;
        tvName.setText(senderName);

        ArrayList<OptionItem> items = new ArrayList<>();

        // Own message when fromId equals the stored user.id; a missing user.id defaults to the
        // empty string, which matches only an empty fromId.
        if (Intrinsics.areEqual(fromId, getPreferences().getString("user.id", ""))) {
            String label = getString(2131952256);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
            items.add(new OptionItem(1, label));
            // Own rows: code 1 always, code 4 when isSent, code 10 under the delete rule, and code
            // 7 marked admin when isAdmin.
            if (isSent) {
                String editLabel = getString(2131951798);
                Intrinsics.checkNotNullExpressionValue(editLabel, "getString(...)");
                items.add(new OptionItem(4, editLabel));
                if (!Intrinsics.areEqual(messageId, "0") && messageType > -1 &&
                        (messageType != 77 && messageType != 78)) {
                    if (messageType != 79) {
                        String deleteLabel = getString(2131951884);
                        Intrinsics.checkNotNullExpressionValue(deleteLabel, "getString(...)");
                        items.add(new OptionItem(10, deleteLabel));
                    }
                }
            }
            if (isAdmin) {
                String adminLabel = getString(2131952255);
                items.add(new OptionItem(7, adminLabel + " (admin)"));
            }
        } else {
            // Someone else's row: codes 1, 2, 8 and 9 always, 4 when isSent, and with isAdmin also
            // 5, 6, 7 and an admin 10 under the same delete rule.
            String label = getString(2131952256);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
            items.add(new OptionItem(1, label));
            String reportLabel = getString(2131951863);
            Intrinsics.checkNotNullExpressionValue(reportLabel, "getString(...)");
            items.add(new OptionItem(2, reportLabel));
            String copyLabel = getString(2131951865);
            Intrinsics.checkNotNullExpressionValue(copyLabel, "getString(...)");
            items.add(new OptionItem(8, copyLabel));
            String forwardLabel = getString(2131951688);
            Intrinsics.checkNotNullExpressionValue(forwardLabel, "getString(...)");
            items.add(new OptionItem(9, forwardLabel));

            if (isSent) {
                String editLabel = getString(2131951798);
                Intrinsics.checkNotNullExpressionValue(editLabel, "getString(...)");
                items.add(new OptionItem(4, editLabel));
            }
            if (isAdmin) {
                String banLabel = getString(2131951857);
                items.add(new OptionItem(5, banLabel + " (admin)"));
                String forwardAdminLabel = getString(2131951688);
                items.add(new OptionItem(6, forwardAdminLabel + " (admin)"));
                String adminRefLabel = getString(2131952255);
                items.add(new OptionItem(7, adminRefLabel + " (admin)"));
                // Same delete rule as for own rows, written as one condition; an admin thereby
                // gets 10 on another user's row only when it is flagged isSent.
                if (isSent && !Intrinsics.areEqual(messageId, "0") && messageType > -1
                        && (messageType != 77 && messageType != 78) && messageType != 79) {
                    String deleteLabel = getString(2131951884);
                    items.add(new OptionItem(10, deleteLabel + " (admin)"));
                }
            }
        }

        RecyclerView rvActions = (RecyclerView) binding.actionsList;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvActions.setLayoutManager(layoutManager);
        // The handler gets the dialog, so picking an option can close the sheet and act on this
        // message.
        MenuActionHandler callback = new MenuActionHandler(dialog, this, messageId, fromId, senderName, photoUrl, timestamp);
        // Selected position -1 here, while the group options sheet passes selectedIndex.
        rvActions.setAdapter(new ItemTypeAdapter(-1, items, callback));
        rvActions.addItemDecoration(new DividerItemDecoration(this, 1));

        dialog.show();
    }

    /**
     * Shared form POST helper. JsonResponseHandler2 (code 15) gets the endpoint, params and the
     * caller's callback, and the request is enqueued under logTag so onDestroy can cancel it.
     */
    public final void postRequest(String endpoint, HashMap<String, String> params, Function1 callback) {
        JsonResponseHandler2 jsonCallback =
                new JsonResponseHandler2(this, endpoint, params, callback, 15);
        // Enqueued, so this returns at once and the callback runs when the reply arrives.
        ApiClient.enqueuePostForm(logTag, endpoint, params, jsonCallback);
    }

    /**
     * Both the back press and the toolbar home item land here. With chips in the receiver strip,
     * one press only empties it, so sendMessage falls back to the user's own id as dest. Otherwise
     * playback is released and the activity finishes, through ResultUtils.finishToRoot first when
     * it is the only activity of its task.
     */
    public final void handleBack() {
        if (receivers.size() > 0) {
            // Size is taken before clear so the removal range covers every old chip.
            int removedCount = receivers.size();
            receivers.clear();
            RecyclerView.Adapter adapter = receiversAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemAdapterReceivers");
                return;
            }
            adapter.notifyItemRangeRemoved(0, removedCount);
            return;
        }
        // Player released before finish, so audio stops even if destruction comes later.
        releasePlayer();
        if (isTaskRoot()) {
            ResultUtils.finishToRoot(this, false);
        }
        finish();
    }

    /**
     * Tears down playback without touching any row and leaves playingId as it is; callers that
     * need the row reset use stopPlayback, and callers that retype the row clear playingId
     * themselves.
     */
    public final void releasePlayer() {
        Handler handler = progressHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        progressHandler = null;
        progressRunnable = null;

        // A null player is skipped, so this is safe to call twice and from onDestroy.
        MediaPlayer mp = mediaPlayer;
        if (mp != null) {
            mp.release();
        }
        mediaPlayer = null;
    }

    /**
     * Retypes every row sent by userId, not a single message, to 99 and redraws each one. The
     * user.banned branch calls it for a banned user other than the current one.
     */
    public final void markMessageDeleted(String userId) {
        for (int i = 0; i < messages.size(); i++) {
            GroupMessagesItem item = messages.get(i);
            if (!Intrinsics.areEqual(item.fromId, userId)) continue;
            // A row being played is stopped first, so the player does not outlive the row it
            // belongs to.
            if (Intrinsics.areEqual(item.idMessage, playingId)) {
                playingId = null;
                releasePlayer();
            }
            // Type 99 is outside the ranges showMessageMenu treats specially, but matches none of
            // the delete-excluded codes either.
            item.type = 99;
            RecyclerView.Adapter adapter = feedAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                return;
            }
            adapter.notifyItemChanged(i);
        }
    }

    /**
     * First call builds the recorder through RoomLazyProvider code 1; later calls return that same
     * instance.
     */
    public final MediaRecorder getRecorder() {
        Lazy wrapper = this.recorderLazy;
        MediaRecorder mediaRecorder = (MediaRecorder) wrapper.getValue();
        return mediaRecorder;
    }

    /**
     * Preferences from RoomLazyProvider code 0, built on the first call; read for user.id,
     * user.name, user.photo, token and signed.
     */
    public final SharedPreferences getPreferences() {
        Lazy wrapper = this.prefsLazy;
        SharedPreferences sharedPreferences = (SharedPreferences) wrapper.getValue();
        return sharedPreferences;
    }

    /**
     * Socket factory from RoomLazyProvider code 2; onDestroy releases it and the frame sender
     * connects it.
     */
    public final ApiClientFactory getApiClientFactory() {
        Lazy wrapper = this.apiFactoryLazy;
        ApiClientFactory apiClientFactory = (ApiClientFactory) wrapper.getValue();
        return apiClientFactory;
    }

    /**
     * One-button notice shown by handleSendResponse when a send reply carries an error; its button
     * goes to RoomDialogClickListener with code 6.
     */
    public final void showRetryDialog() {
        if (isFinishing() || isDestroyed()) return;
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        DialogBinding binding = DialogBinding.inflate(getLayoutInflater());
        dialog.setContentView((LinearLayout) binding.root);
        ((ImageView) binding.icon).setImageResource(2131165311);
        ((ImageView) binding.icon).setVisibility(View.VISIBLE);

        ((TextView) binding.title).setText(2131951683);
        ((TextView) binding.message).setText(2131951926);

        MaterialButton btnOk = (MaterialButton) binding.positiveButton;
        btnOk.setText(2131952111);
        // Unlike the plain notices, this button routes through the activity listener and not only
        // a dismiss listener.
        btnOk.setOnClickListener(new RoomDialogClickListener(dialog, this, 6));
        dialog.show();
    }

    /**
     * Restores the record panel's look after a recording ends: transparent panel, timer and hint
     * colours, hint text and the button's text colour and background. stopRecording calls it after
     * writing 0:00 to the timer.
     */
    public final void resetRecordButton() {
        RoomBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return;
        }
        // Colour 0 is fully transparent.
        binding.actionPanel.setBackgroundColor(0);
        RoomBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return;
        }

        int resolveColor = ContextCompat.getColor(this, 2131034173);
        binding2.recordTimer.setTextColor(resolveColor);
        RoomBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return;
        }
        binding3.recordHintText.setText(2131952214);
        RoomBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return;
        }
        int hintColor = ContextCompat.getColor(this, 2131035071);
        binding4.recordHintText.setTextColor(hintColor);

        RoomBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return;
        }

        int buttonColor = ContextCompat.getColor(this, 2131035076);
        binding5.recordButton.setTextColor(buttonColor);
        RoomBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return;
        }
        binding6.recordButton.setBackgroundResource(2131165338);
    }

    /**
     * Applies one server event chosen by messageCode. The string switch compares hash codes first
     * and confirms with equals, so an unknown code or a hash collision falls to break. Each branch
     * checks that its keys exist before reading and ignores the event when one is missing. JSON
     * errors inside the message.received, send.warning.v2, message.deleted and user.channel.joined
     * branches are reported to Crashlytics; any other throwable, including one from user.banned,
     * leaves through sneakyThrow.
     */
    public final void handleServerMessage(JSONObject data) {
        try {
            if (!data.has("messageCode")) {
                return;
            }
            String code = data.getString("messageCode");
            if (code == null) {
                return;
            }
            // Java's string switch pattern: the hash picks the case, equals inside the case
            // confirms it.
            switch (code.hashCode()) {
                // user.banned adds a -1 notice with the ban text in every case; it scrolls to the
                // notice when the current user is the target.
                case -1192399199: {
                    if (!code.equals("user.banned") || !data.has("id") || !data.has("name")
                            || !data.has("id_admin") || !data.has("name_admin")
                            || !data.has("photo_admin")) {
                        break;
                    }
                    String targetId = data.getString("id").toString();
                    String banMessage = getString(2131951650,
                            data.getString("name").toString(),
                            data.getString("name_admin").toString());
                    Intrinsics.checkNotNullExpressionValue(banMessage, "getString(...)");
                    addMessage(-1, "0", data.getString("id_admin").toString(),
                            data.getString("name_admin").toString(),
                            data.getString("photo_admin").toString(), banMessage, "",
                            targetId, null, false,
                            Intrinsics.areEqual(targetId,
                                    getPreferences().getString("user.id", "")));
                    // The banned user loses the input bar, the unread button and the list and sees
                    // bannedIndicator plus the warning sheet; onOptionsItemSelected then treats
                    // the visible indicator as the banned state.
                    if (Intrinsics.areEqual(targetId,
                            getPreferences().getString("user.id", ""))) {
                        RoomBinding binding = this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            return;
                        }
                        binding.inputBar.setVisibility(View.GONE);

                        RoomBinding binding2 = this.binding;
                        if (binding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            return;
                        }
                        binding2.newMessagesButton.setVisibility(View.GONE);

                        RoomBinding binding3 = this.binding;
                        if (binding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            return;
                        }
                        binding3.messagesList.setVisibility(View.GONE);

                        RoomBinding binding4 = this.binding;
                        if (binding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            return;
                        }
                        binding4.bannedIndicator.setVisibility(View.VISIBLE);
                        showWarningDialog();
                        break;
                    }
                    // Anyone else who is banned has every row they sent retyped to 99.
                    markMessageDeleted(targetId);
                    break;
                }
                case -1047596056:
                    if (!code.equals("message.received")) {
                        break;
                    }
                    try {
                        // All eight keys must be present and the event id must not be in
                        // handledIds, otherwise the event is dropped silently.
                        if (data.has("id") && data.has("receiver_id") && data.has("type")
                                && data.has("id_message") && data.has("name") && data.has("photo")
                                && data.has("receiver_photo") && data.has("txt")
                                && !handledIds.contains(data.getString("id").toString())) {
                            String sentType = data.getString("type").toString();
                            String senderName = data.getString("name").toString();
                            boolean toMe = Intrinsics.areEqual(
                                    data.getString("receiver_id").toString(),
                                    getPreferences().getString("user.id", ""));
                            String emptyText = "";
                            int itemType;
                            // The kind "0" to "4" picks the base 0, 10, 50, 60 or 40, and the last
                            // digit is 9 when the message is addressed to the current user and 7
                            // otherwise; an unknown kind gives -1. Example: kind "2" to this user
                            // gives 59. The own-row digit 8 never comes from this branch.
                            if (toMe) {
                                switch (sentType) {
                                    case "0":
                                        itemType = 9;
                                        break;
                                    case "1":
                                        itemType = 19;
                                        break;
                                    case "2":
                                        itemType = 59;
                                        break;
                                    case "3":
                                        itemType = 69;
                                        break;
                                    case "4":
                                        itemType = 49;
                                        break;
                                    default:
                                        itemType = -1;
                                        break;
                                }
                            } else {
                                switch (sentType) {
                                    case "0":
                                        itemType = 7;
                                        break;
                                    case "1":
                                        itemType = 17;
                                        break;
                                    case "2":
                                        itemType = 57;
                                        break;
                                    case "3":
                                        itemType = 67;
                                        break;
                                    case "4":
                                        itemType = 47;
                                        break;
                                    default:
                                        itemType = -1;
                                        break;
                                }
                            }
                            // verified counts as true whenever the key exists, whatever its value.
                            // Scroll is false, so a user who is not at the bottom gets an unread
                            // count instead of a jump.
                            addMessage(itemType, data.getString("id_message").toString(), data.getString("id").toString(),
                                    senderName, data.getString("photo").toString(),
                                    data.has("txt") ? data.getString("txt").toString() : emptyText,
                                    data.getString("receiver_photo").toString(),
                                    data.getString("receiver_id").toString(),
                                    data.has("url") ? data.getString("url") : null, data.has("verified"),
                                    false);
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                // send.warning.v2 shows the warning as a row from the admin. The type is 8 when
                // the current user is the admin, 9 when the current user is the warned id, and 7
                // otherwise; example: admin "5", target "9", current user "9" gives 9.
                case 730488884:
                    if (!code.equals("send.warning.v2")) {
                        break;
                    }
                    try {
                        if (data.has("id") && data.has("photo") && data.has("id_admin")
                                && data.has("name_admin") && data.has("photo_admin") && data.has("txt")) {
                            String currentUserId = getPreferences().getString("user.id", "");
                            int itemType = Intrinsics.areEqual(currentUserId, data.getString("id_admin")) ? 8
                                    : Intrinsics.areEqual(currentUserId, data.getString("id")) ? 9 : 7;
                            String adminId = data.getString("id_admin").toString();
                            String adminName = data.getString("name_admin").toString();
                            String adminPhoto = data.getString("photo_admin").toString();
                            String warningText = data.getString("txt").toString();
                            String photo = data.getString("photo").toString();
                            String warningTarget = data.getString("id").toString();
                            boolean verified = data.has("verified");
                            // The row scrolls into view when the warned user is the current user
                            // or the event carries sender_admin; otherwise it counts as unread
                            // when the list is not at the bottom.
                            boolean sent = true;
                            if (!Intrinsics.areEqual(data.getString("id").toString(), getPreferences().getString("user.id", ""))
                                    && !data.has("sender_admin")) {
                                sent = false;
                            }
                            addMessage(itemType, "0", adminId, adminName, adminPhoto, warningText, photo, warningTarget, null, verified, sent);
                            // The warned user also gets the warning text in a sheet.
                            if (Intrinsics.areEqual(data.getString("id").toString(), getPreferences().getString("user.id", ""))) {
                                String warning = data.getString("txt");
                                Intrinsics.checkNotNullExpressionValue(warning, "getString(...)");
                                showTextDialog(warning);
                            }
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                // message.deleted keeps the row in place but retypes it and replaces its text with
                // the deleted-message string. The codes match those loadHistory gives kind "12":
                // 78 for the current user's own row, 79 for a row addressed to them, 77 otherwise.
                case 850020658:
                    if (!code.equals("message.deleted")) {
                        break;
                    }
                    try {
                        if (data.has("id_message")) {
                            // Searches from the newest row and stops at the first match, so a
                            // duplicate id further up is left unchanged.
                            for (int i = messages.size() - 1; -1 < i; i--) {
                                GroupMessagesItem item = messages.get(i);
                                if (Intrinsics.areEqual(item.idMessage, data.getString("id_message").toString())) {
                                    if (Intrinsics.areEqual(item.idMessage, playingId)) {
                                        playingId = null;
                                        releasePlayer();
                                    }
                                    // Read inside the loop, once per matching row; a missing
                                    // user.id gives "" and checkNotNull passes.
                                    String currentUserId = getPreferences().getString("user.id", "");
                                    Intrinsics.checkNotNull(currentUserId);
                                    if (Intrinsics.areEqual(item.fromId, currentUserId)) {
                                        item.type = 78;
                                    } else if (Intrinsics.areEqual(item.receiverId, currentUserId)) {
                                        item.type = 79;
                                    } else {
                                        item.type = 77;
                                    }
                                    item.setText(getString(2131951996));
                                    RecyclerView.Adapter itemAdapter = feedAdapter;
                                    if (itemAdapter == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                                        return;
                                    }
                                    itemAdapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                // user.channel.joined adds a -1 notice with the join text; the joiner's photo is
                // passed both as sender and receiver photo, and the row does not force a scroll.
                case 1618809623:
                    if (!code.equals("user.channel.joined")) {
                        break;
                    }
                    try {
                        if (data.has("id") && data.has("name") && data.has("photo")
                                && !handledIds.contains(data.getString("id").toString())) {
                            String joinedId = data.getString("id").toString();
                            String joinedName = data.getString("name").toString();
                            String joinedPhoto = data.getString("photo").toString();
                            String joinedString = getString(2131951734, data.getString("name").toString());
                            Intrinsics.checkNotNullExpressionValue(joinedString, "getString(...)");
                            addMessage(-1, "0", joinedId, joinedName, joinedPhoto, joinedString, data.getString("photo").toString(), data.getString("id").toString(), null, false, false);
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable thrown) {
            // Any throwable not caught in a branch leaves unchanged, checked or not.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Loads photoUrl as a bitmap sized to 680 by 680 and hands it to AvatarTarget (code 1), which
     * also gets the URL; the load is asynchronous, so photoUri is cleared before the bitmap
     * arrives.
     */
    public final void loadPhoto(String photoUrl) {
        // asBitmap makes Glide decode a still bitmap, even for an animated source.
        RequestBuilder glideRequest = (RequestBuilder) Glide.with(this).asBitmap().load(photoUrl).override(680, 680);
        AvatarTarget gifRequest = new AvatarTarget(this, photoUrl, 1);
        glideRequest.into(gifRequest);
        photoUri = null;
    }

    /**
     * Opens the sheet at once with an empty list and then posts to /mensagens/mpresentes;
     * RoomPresenceCallback receives the header, title, imageUrl, the dialog and its binding for
     * when the reply arrives.
     */
    public final void showGiftDialog(String header, String title, String imageUrl) {
        if (isFinishing() || isDestroyed()) return;

        BottomSheetDialog dialog = new BottomSheetDialog(this);
        GiftSheetBinding binding = GiftSheetBinding.inflate(getLayoutInflater());
        dialog.setContentView((LinearLayout) binding.root);
        TextView tvGiftTitle = (TextView) binding.title;
        tvGiftTitle.setText(2131951875);
        RecyclerView rvGifts = (RecyclerView) binding.list;
        rvGifts.setItemAnimator(null);
        // Shown before the request, so a slow reply leaves an open, empty sheet.
        dialog.show();

        // Only meuid and token are sent; this request carries no id_grupo.
        HashMap<String, String> params = new HashMap<>();
        String userId = getPreferences().getString("user.id", "");
        Intrinsics.checkNotNull(userId);
        params.put("meuid", userId);
        String token = getPreferences().getString("token", "");
        Intrinsics.checkNotNull(token);
        params.put("token", token);

        String endpoint = "/mensagens/mpresentes";
        RoomPresenceCallback callback = new RoomPresenceCallback(this, header,
                title, imageUrl, dialog, binding);
        postRequest(endpoint, params, callback);
    }

    /**
     * Requests one page from /grupos/msala relative to the oldest row that has a server id.
     * isLoadingMore is set here and cleared by loadHistory after a non-empty page.
     * JsonResponseHandler4 gets isInitialLoad.
     */
    public final void loadGroupMessages(boolean showNotice, boolean isInitialLoad) {
        // Set before the request is queued, so a second trigger during the request can see it.
        isLoadingMore = true;
        HashMap<String, String> params = new HashMap<>();
        String userId = getPreferences().getString("user.id", "");
        Intrinsics.checkNotNull(userId);
        params.put("meuid", userId);

        PrefsHelper.putPreference(getPreferences(), "token", "", params, "token");
        params.put("id_grupo", groupId);

        // oldest message already loaded from the server
        String lastId = "0";
        // Rows are oldest first and local echoes keep id "0" until acknowledged, so the first
        // non-"0" id is the oldest server row. Example: ids [120, 121, "0"] send id 120; with no
        // server row the id stays "0".
        for (int i = 0; i < messages.size(); i++) {
            GroupMessagesItem item = messages.get(i);
            if (!Intrinsics.areEqual(item.idMessage, "0")) {
                lastId = item.idMessage;
                break;
            }
        }
        params.put("id", lastId);
        // first=1 only on the load started by onCreate.
        if (isInitialLoad) {
            params.put("first", "1");
        }
        // from_notification=1 when onCreate found a type extra in the intent.
        if (showNotice) {
            params.put("from_notification", "1");
        }
        String endpoint = "/grupos/msala";
        JsonResponseHandler4 callback = new JsonResponseHandler4(this, isInitialLoad);
        postRequest(endpoint, params, callback);
    }

    /**
     * Posts page number page + 1 to /grupos/mbsala; AdministrationResponseHandler (code 5) gets
     * the picker's adapter and its backing list.
     */
    public final void loadReceivers(MixedAdapter adapter, ArrayList<Object> items) {
        // Cleared on the first call after showReceiversDialog, so later pages run with initialLoad
        // false.
        initialLoad = false;
        page += 1;
        HashMap<String, String> params = new HashMap<>();
        String userId = getPreferences().getString("user.id", "");
        Intrinsics.checkNotNull(userId);
        params.put("meuid", userId);
        PrefsHelper.putPreference(getPreferences(), "token", "", params, "token");
        params.put("id_grupo", groupId);
        params.put("pag", String.valueOf(page));
        String endpoint = "/grupos/mbsala";
        AdministrationResponseHandler callback = new AdministrationResponseHandler(this, adapter, items, 5);
        postRequest(endpoint, params, callback);
    }

    /**
     * Appends one row stamped with the current time, notifies the insert, then either scrolls to
     * it or counts it as unread. isReceived and isSent are always opposite, decided by comparing
     * senderId with user.id. Returns the new row so the caller can update it later, or null only
     * when the adapter, layout manager or binding are unset, which throws first.
     */
    public final GroupMessagesItem addMessage(int itemType, String messageId, String senderId, String senderName, String senderPhoto, String messageText, String receiverPhoto, String receiverId, String url, boolean isVerified, boolean shouldScrollToBottom) {
        SimpleDateFormat dateParser;
        // The date pattern comes from a string resource, so its format follows the app's resources
        // and the default locale and time zone.
        String dateFormat = getString(2131951815);
        Locale locale = Locale.getDefault();
        dateParser = new SimpleDateFormat(dateFormat, locale);
        TimeZone timeZone = TimeZone.getDefault();
        dateParser.setTimeZone(timeZone);
        // Both flags come from the same comparison; a missing user.id compares as "".
        boolean isReceived = !Intrinsics.areEqual(senderId, getPreferences().getString("user.id", ""));
        boolean isSent = Intrinsics.areEqual(senderId, getPreferences().getString("user.id", ""));
        String formattedTimestamp = dateParser.format(new Date());
        Intrinsics.checkNotNullExpressionValue(formattedTimestamp, "format(...)");
        // Verified rows carry a non-zero drawable resource id; all others carry 0.
        int avatarResId = isVerified ? 2131165357 : 0;
        GroupMessagesItem item = new GroupMessagesItem(itemType, messageId, senderId, messageText, 0, senderPhoto,
                receiverPhoto, receiverId, senderName, url, isReceived, isSent, formattedTimestamp,
                avatarResId, null, null);
        messages.add(item);
        RecyclerView.Adapter adapter = feedAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
            return null;
        }
        // Insert announced at the new last position before any scrolling, so the list already
        // holds the row.
        adapter.notifyItemInserted(messages.size() - 1);

        // With shouldScrollToBottom the list always jumps to the new row.
        if (!shouldScrollToBottom) {
            LinearLayoutManager manager = layoutManager;
            if (manager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                return null;
            }
            int lastVisible = manager.findLastVisibleItemPosition();
            // size - 2 is the row that was last before this insert. Example: 50 rows after the add
            // and last visible 48 means the user was at the bottom, so the list scrolls to 49;
            // last visible 30 raises unreadCount and shows it on the button instead.
            int lastIndex = messages.size() - 2;
            // the user scrolled up: count the message instead of jumping to it
            if (lastVisible != lastIndex) {
                int count = ++unreadCount;
                RoomBinding binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    return null;
                }
                binding.newMessagesButton.setText(String.valueOf(count));
                RoomBinding binding1 = this.binding;
                if (binding1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    return null;
                }
                // Button fades in and becomes clickable; its click goes to RoomTabClickListener
                // with code 0.
                binding1.newMessagesButton.animate().alpha(1.0f);
                RoomBinding binding2 = this.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    return null;
                }
                binding2.newMessagesButton.setClickable(true);
                return item;
            }
        }

        RoomBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return null;
        }
        binding3.messagesList.scrollToPosition(messages.size() - 1);
        return item;
    }

    /**
     * Sends one message: type 0 text, 1 the bitmap as a JPEG, 2 the audio file at media, 3 the
     * gift value, 4 the media value. The row is echoed first with id "0" and a scroll, then the
     * request is queued with RoomClickHandler holding the type, the echo row and media, the same
     * values handleSendResponse takes. Checked I/O errors from reading the audio file leave
     * through sneakyThrow.
     */
    public final void sendMessage(int type, Bitmap bitmap, String media, String gift) {
        try {
            // Get message text
            RoomBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                return;
            }

            // Trimmed input text; for types other than 0 and 3 it is replaced in the switch below.
            String text = StringsKt.trim((CharSequence) binding.messageInput.getText().toString()).toString();

            String receiverId = getPreferences().getString("user.id", "");
            Intrinsics.checkNotNull(receiverId);
            Intrinsics.checkNotNull(getPreferences().getString("user.name", ""));
            String receiverPhoto = getPreferences().getString("user.photo", "");
            Intrinsics.checkNotNull(receiverPhoto);

            // the selected receiver, if any, becomes the destination
            for (ReceiversItem receiver : receivers) {
                // The selected chip is found by the background value updateReceiver assigns.
                // Without one, dest is the user's own id and receiverPhoto their own photo.
                if (receiver.background != 2131165328) continue;

                receiverId = receiver.id;
                receiverPhoto = receiver.photo;
                break;
            }

            HashMap<String, String> params = new HashMap<>();
            String logMessage;
            int messageType;

            // messageType is the own-row code, with last digit 8, from the same scheme that
            // handleServerMessage and loadHistory use.
            switch (type) {
                case 0:
                    messageType = 8;
                    logMessage = text;
                    break;
                case 1:
                    logMessage = "\uD83D\uDCF7";
                    messageType = 18;
                    text = "\uD83D\uDCF7";
                    break;
                case 2:
                    ContentResolver resolver = getContentResolver();
                    Intrinsics.checkNotNull(media);
                    // Reads the whole recording into memory in 1 KB chunks and sends it Base64
                    // encoded as audio; flag 0 is Base64.DEFAULT, which wraps lines. A null stream
                    // leaves audio out but the message is still sent.
                    InputStream stream = resolver.openInputStream(Uri.fromFile(new File(media)));
                    if (stream != null) {
                        ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
                        byte[] globalBuffer = new byte[1024];
                        int bytesRead = 0;
                        while (bytesRead != -1) {
                            bytesRead = stream.read(globalBuffer);
                            if (bytesRead != -1) {
                                stream2.write(globalBuffer, 0, bytesRead);
                            }
                        }
                        stream2.close();
                        stream.close();
                        byte[] bytesArray = stream2.toByteArray();
                        if (bytesArray != null) {
                            // toByteArray never returns null, so the audio part is added whenever
                            // the stream opened.
                            params.put("audio", Base64.encodeToString(bytesArray, 0));
                        }
                    }
                    // Row and txt show the recorded length, e.g. recordSeconds 7 gives 0:07 and 42
                    // gives 0:42.
                    text = "\uD83C\uDF99 0:" + (recordSeconds < 10 ? "0" : "") + recordSeconds;
                    messageType = 58;
                    logMessage = text;
                    break;
                // txt carries the gift value while the echo row shows the typed text.
                case 3:
                    Intrinsics.checkNotNull(gift);
                    params.put("gift", gift);
                    messageType = 68;
                    logMessage = text;
                    text = gift;
                    break;
                // media goes both as the media param and as the echo row's url; the row text is
                // GIF.
                case 4:
                    Intrinsics.checkNotNull(media);
                    params.put("media", media);
                    text = "GIF";
                    messageType = 48;
                    logMessage = "GIF";
                    break;
                default:
                    logMessage = text;
                    messageType = -1;
                    break;
            }
            // Put after the switch, so the per-type replacements are what the server receives.
            params.put("txt", text);

            String userId = getPreferences().getString("user.id", "");
            Intrinsics.checkNotNull(userId);
            String userName = getPreferences().getString("user.name", "");
            Intrinsics.checkNotNull(userName);
            String userPhoto = getPreferences().getString("user.photo", "");
            Intrinsics.checkNotNull(userPhoto);

            // Echo added before the request with id "0", so it appears at once and cannot be
            // deleted from the menu until a server id arrives.
            GroupMessagesItem groupMessage = addMessage(messageType, "0", userId, userName, userPhoto,
                    logMessage, receiverPhoto, receiverId, media, senderVerified, true);

            String authUserId = getPreferences().getString("user.id", "");
            Intrinsics.checkNotNull(authUserId);
            params.put("meuid", authUserId);
            PrefsHelper.putPreference(getPreferences(), "token", "", params, "token");
            params.put("id_grupo", groupId);
            params.put("dest", receiverId);
            // top_on is the milliseconds since the previous send: a send 4200 ms after the last
            // one posts "4200".
            long currentTime = SystemClock.elapsedRealtime();
            long sendDelay = currentTime - lastSendTime;
            String delayString = String.valueOf(sendDelay);
            params.put("top_on", delayString);

            // Images go as multipart: every form param becomes a text part, and the JPEG
            // compressed at quality 100 becomes the part named image with file name image.jpg.
            if (type == 1) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                Intrinsics.checkNotNull(bitmap);
                // The bitmap is compressed fully in memory on the calling thread before upload.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                Intrinsics.checkNotNull(byteArray);

                MediaType typeInfo = MediaType.parse("image/jpeg");
                int contentLength = byteArray.length;
                Util.checkOffsetAndCount(byteArray.length, 0, contentLength);
                RequestBody requestBody = RequestBody.create(byteArray, typeInfo, 0, contentLength);

                MultipartBody.Builder partBuilder = new MultipartBody.Builder();
                partBuilder.setType(MultipartBody.FORM);

                for (Map.Entry<String, String> entry : params.entrySet()) {
                    partBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
                // Image part added after all params, so the param parts come first in the body.
                partBuilder.addFormDataPart("image", "image.jpg", requestBody);

                MultipartBody multipartBody = partBuilder.build();
                RoomClickHandler responseCallback = new
                        RoomClickHandler(this, type, groupMessage, media, 0);
                // ActivityActionCallback (code 22) wraps RoomClickHandler code 0 together with the
                // multipart body.
                ActivityActionCallback apiCallback = new ActivityActionCallback(this, multipartBody, responseCallback, 22);
                ApiClient.enqueuePostBody(logTag, "/grupos/menviarmsg/vcode/695", multipartBody, apiCallback);
            } else {
                // Every type except 1 goes as a form post through postRequest with
                // RoomClickHandler code 1.
                String endpoint = "/grupos/menviarmsg";
                RoomClickHandler sendCallback = new RoomClickHandler(this, type, groupMessage, media, 1);
                postRequest(endpoint, params, sendCallback);
            }
            RoomBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                return;
            }

            EditText editText = binding2.messageInput;
            // The input is cleared and the clock reset only after the request is queued; an
            // exception before this point keeps the typed text.
            editText.getText().clear();
            lastSendTime = SystemClock.elapsedRealtime();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Makes targetReceiverId the destination and moves its chip to the front of the strip,
     * clearing any other selected chip in the same pass. For the user's own id it returns right
     * after that pass, with no insert or move. Example: [A, B, C] with C chosen moves C from 2 to
     * 0, giving [C, A, B]; an id not yet in the list is inserted selected at 0.
     */
    public final void updateReceiver(String targetReceiverId, String targetReceiverName, String targetReceiverPhoto) {
        int selectedIndex = -1;

        for (int i = 0; i < receivers.size(); i++) {
            ReceiversItem item = receivers.get(i);

            // A different chip that is selected loses its background and close mark; unselected
            // chips are left alone.
            if (!Intrinsics.areEqual(item.id, targetReceiverId) && item.background == 2131165328) {
                item.background = 0;
                item.isVisibleClose = false;
                RecyclerView.Adapter adapterRef = receiversAdapter;
                if (adapterRef == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("itemAdapterReceivers");
                    return;
                }
                adapterRef.notifyItemChanged(i);
                continue;
            }

            // The target chip is marked selected and its close mark shown, even when it already
            // was.
            if (Intrinsics.areEqual(item.id, targetReceiverId)) {
                item.background = 2131165328;
                item.isVisibleClose = true;
                RecyclerView.Adapter adapterRef2 = receiversAdapter;
                if (adapterRef2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("itemAdapterReceivers");
                    return;
                }
                adapterRef2.notifyItemChanged(i);

                // This local shadows the selectedIndex field, which this method does not change.
                selectedIndex = i;
            }
        }

        // Checked after the selection pass, so choosing oneself still clears all other selections.
        if (Intrinsics.areEqual(targetReceiverId, getPreferences().getString("user.id", ""))) {
            return;
        }

        ArrayList<ReceiversItem> list;
        // -1 means the target was not in the list, so a new selected chip is built from the given
        // name and photo.
        if (selectedIndex == -1) {
            ReceiversItem newReceiver = new ReceiversItem(
                    targetReceiverId,
                    targetReceiverName,
                    targetReceiverPhoto,
                    2131165328,
                    true
            );

            list = receivers;
            list.add(0, newReceiver);

            RecyclerView.Adapter adapterRef3 = receiversAdapter;
            if (adapterRef3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemAdapterReceivers");
                return;
            }
            adapterRef3.notifyItemInserted(0);
        } else {
            // Remove then insert at 0 shifts the chips before it down by one, which is what
            // notifyItemMoved describes.
            list = receivers;
            ReceiversItem movedItem = list.remove(selectedIndex);
            int newIndex = 0;
            list.add(newIndex, movedItem);

            RecyclerView.Adapter adapterRef4 = receiversAdapter;
            if (adapterRef4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemAdapterReceivers");
                return;
            }
            adapterRef4.notifyItemMoved(selectedIndex, newIndex);
        }

        RoomBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return;
        }
        // Scrolls the strip so the chip at 0 is visible.
        binding.receiversList.scrollToPosition(0);
    }

    /**
     * Opens the receiver picker sheet and loads its first page. The paging state is reset here so
     * loadReceivers asks for pag 1; ScrollPaginationListener (code 2) gets the same manager, list
     * and adapter for later pages, and JsonCallback code 6 handles taps.
     */
    public final void showReceiversDialog() {
        if (isFinishing() || isDestroyed()) return;
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        ChatDialogBinding binding = ChatDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView((LinearLayout) binding.root);
        // Reset before the list is built, so a reopened picker starts from page 1 again.
        initialLoad = true;
        page = 0;
        ((TextView) binding.title).setText(2131952249);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        RecyclerView rv = (RecyclerView) binding.list;
        rv.setLayoutManager(manager);
        ArrayList<Object> list = new ArrayList<>();
        // The adapter reads from list, the same object loadReceivers and the scroll listener
        // receive.
        MixedAdapter adapter = new MixedAdapter(list, new JsonCallback(6, dialog, this));
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new ScrollPaginationListener(this, manager, list, adapter, 2));
        rv.addItemDecoration(new DividerItemDecoration(this, 1));
        dialog.show();
        // Loaded after show, so the sheet opens empty until the first page arrives.
        loadReceivers(adapter, list);
    }

    /**
     * Ends a recording and resets the record panel. With send, the file goes out through
     * sendMessage type 2; otherwise it is deleted. If stop or reset throws, the file is deleted
     * and the exception is reported only when showPermission is set. The timer text, the panel
     * reset and the optional sheet run even when nothing was recording.
     */
    public final void stopRecording(boolean send, boolean showPermission) {
        if (isRecording) {
            isRecording = false;
            // Removes every callback and message posted on mainHandler, not only those of the
            // recording.
            mainHandler.removeCallbacksAndMessages(null);
            try {
                MediaRecorder recorder = getRecorder();
                // reset returns the recorder to its idle state, so the same lazy instance can
                // record again; onDestroy releases it.
                recorder.stop();
                MediaRecorder recorder2 = getRecorder();
                recorder2.reset();
                // The upload is queued before this returns, and its file is only deleted later by
                // handleSendResponse on success.
                if (send) {
                    sendMessage(2, null, recordPath, null);
                } else {
                    File file = new File(recordPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            } catch (Exception ex) {
                // Deleted in the failure path too, so a recording that could not be finalized is
                // never sent.
                File file = new File(recordPath);
                if (file.exists()) {
                    file.delete();
                }
                if (showPermission) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
        }
        RoomBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return;
        }
        // Timer text is reset before resetRecordButton restores its colour.
        binding.recordTimer.setText("0:00");
        resetRecordButton();
        // The sheet uses the same flag as the Crashlytics report, so both happen together.
        if (showPermission) {
            if (isFinishing() || isDestroyed()) return;
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            DialogBinding binding2 = DialogBinding.inflate(getLayoutInflater());
            dialog.setContentView((LinearLayout) binding2.root);
            ImageView imageView = (ImageView) binding2.icon;
            imageView.setImageResource(2131165311);
            imageView.setVisibility(View.VISIBLE);
            TextView textView = (TextView) binding2.title;
            textView.setText(2131951683);
            TextView textView2 = (TextView) binding2.message;
            textView2.setText(2131951947);
            MaterialButton materialButton = (MaterialButton) binding2.positiveButton;
            materialButton.setText(2131952111);
            materialButton.setOnClickListener(new DialogDismissClickListener(dialog, 11));
            dialog.show();
        }
    }

    /**
     * Applies the reply to one send. A non-null error shows the retry sheet. A null or missing adv
     * accepts the send, and a present adv rejects it and withdraws the echo row. JSON errors are
     * reported to Crashlytics and stop processing.
     */
    public final void handleSendResponse(int messageType, GroupMessagesItem sentItem, String mediaPath, JSONObject response) {
        boolean hasId;
        long minutes;
        try {
            // isNull is true both for a missing key and for a JSON null, so only a real error
            // value triggers the sheet.
            if (!response.isNull("error")) {
                showRetryDialog();
                return;
            }
            // Accepted when adv is missing or null.
            hasId = response.isNull("adv");
        } catch (Exception error) {
            FirebaseCrashlytics.getInstance().recordException(error);
            return;
        }
        try {
            // Accepted: the echo takes the server id, so showMessageMenu can offer delete and
            // loadGroupMessages can page from it.
            if (hasId) {
                if (response.has("id_message")) {
                    String id = response.getString("id_message");
                    Intrinsics.checkNotNullParameter(id, "<set-?>");
                    sentItem.idMessage = id;
                }
                // For audio the row switches to the server url and becomes playable, but only
                // while it is still in messages.
                if (messageType == 2 && response.has("url")) {
                    Intrinsics.checkNotNull(mediaPath);
                    String url = response.getString("url");
                    Intrinsics.checkNotNullExpressionValue(url, "getString(...)");
                    int idx = messages.indexOf(sentItem);
                    if (idx != -1) {
                        sentItem.contentUrl = url;
                        sentItem.isVisibleAudioPlay = true;
                        sentItem.isVisibleAudioLoad = false;
                        RecyclerView.Adapter adapter = feedAdapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                            return;
                        }
                        adapter.notifyItemChanged(idx);
                    }
                    // The local recording is deleted whenever the url came back, whether or not
                    // the row is still listed.
                    File file = new File(mediaPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                // A txt_admin object in the reply is applied as if it arrived as a server event.
                if (response.has("txt_admin")) {
                    JSONObject txtAdminJson = response.getJSONObject("txt_admin");
                    Intrinsics.checkNotNull(txtAdminJson);
                    handleServerMessage(txtAdminJson);
                }
                return;
            }
            // "adv" holds the seconds the sender has to wait before posting again
            int foundIndex = messages.indexOf(sentItem);
            // A row already removed, for example by a delete event, is not touched and no sheet is
            // shown.
            if (foundIndex == -1) {
                return;
            }
            messages.remove(foundIndex);
            RecyclerView.Adapter adapter = feedAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                return;
            }
            adapter.notifyItemRemoved(foundIndex);
            String advTime = response.getString("adv").toString();
            // Seconds to whole minutes plus one: 125 s gives 2 + 1 = 3, and 30 s gives 0 + 1 = 1.
            // A non-numeric adv throws and is reported.
            minutes = TimeUnit.SECONDS.toMinutes(Long.parseLong(advTime)) + 1L;
            // The row is removed even when the activity is finishing; only the sheet is skipped.
            if (!(isFinishing() || isDestroyed())) {
                BottomSheetDialog dialog = new BottomSheetDialog(this);
                DialogBinding binding = DialogBinding.inflate(getLayoutInflater());
                dialog.setContentView((LinearLayout) binding.root);
                ((ImageView) binding.icon).setImageResource(2131165311);
                ((ImageView) binding.icon).setVisibility(View.VISIBLE);
                TextView textView = (TextView) binding.title;
                textView.setText(2131951683);
                TextView textView2 = (TextView) binding.message;
                textView2.setText(getString(2131951660, String.valueOf(minutes)));
                MaterialButton materialButton = (MaterialButton) binding.positiveButton;
                materialButton.setText(2131951877);
                materialButton.setOnClickListener(new DialogDismissClickListener(dialog, 15));
                dialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * One tick of playback progress for a row. While position is below duration and duration is
     * positive, it updates the row and posts progressRunnable again after 1000 ms; otherwise it
     * calls stopPlayback(null, true). It assumes the player and both ticker fields are set and
     * fails fast through checkNotNull when they are not.
     */
    public final void updatePlaybackProgress(GroupMessagesItem message) {
        int index = messages.indexOf(message);
        // A row no longer in messages ends the ticker: nothing is reposted.
        if (index == -1) {
            return;
        }
        Intrinsics.checkNotNull(mediaPlayer);
        int duration = mediaPlayer.getDuration();
        Intrinsics.checkNotNull(mediaPlayer);
        int position = mediaPlayer.getCurrentPosition();
        // Duration 0 or a position at the end ends playback through a forced stop, which keeps the
        // last text.
        if (position < duration && duration > 0) {
            // progress is a percentage and the text the elapsed whole seconds. Example: position
            // 12340 of 30000 ms gives 1234000 / 30000 = 41 and 1234000 / 100 / 1000 = 12, shown as
            // 0:12.
            int scaledPosition = position * 100;
            message.progress = scaledPosition / duration;
            int passedSec = MathKt.roundToInt(scaledPosition) / 100 / 1000;

            message.setText("\uD83C\uDF99 0:" + ((passedSec < 10) ? "0" : "") + passedSec);

            RecyclerView.Adapter adapterRef = feedAdapter;
            if (adapterRef == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                return;
            }
            adapterRef.notifyItemChanged(index, 2);

            // The ticker fields must have been set by whoever started playback; a null here
            // throws.
            Handler handler = progressHandler;
            Intrinsics.checkNotNull(handler);
            ActionRunnable runnable = progressRunnable;
            Intrinsics.checkNotNull(runnable);
            handler.postDelayed(runnable, 1000L);
            return;
        }
        // The forced stop ignores excludeId and releases the player for the row in playingId.
        stopPlayback(null, true);
    }

    /**
     * Prepends one page of items from data.itens. Each item is inserted at index 0 in turn, so the
     * last element of the array ends up first: [a, b, c] lands as c, b, a above the existing rows.
     * Types come from alt and tipo, timestamps from hr, and the verified marker from verificado.
     * With isPersonal the list then scrolls to the newest row.
     */
    public final void loadHistory(JSONObject data, boolean isPersonal) {
        JSONArray array;
        int length;
        DateFormat dateFormat;
        try {
            array = data.getJSONArray("itens");
            length = array.length();
            // An empty page returns before the date format is built, leaving the list and
            // isLoadingMore as they are.
            if (length <= 0) {
                return;
            }
            String pattern = getString(2131951815);
            Locale loc = Locale.getDefault();
            dateFormat = new SimpleDateFormat(pattern, loc);
            dateFormat.setTimeZone(TimeZone.getDefault());
        } catch (Exception error) {
            FirebaseCrashlytics.getInstance().recordException(error);
            return;
        }
        try {
            for (int i = 0; i < length; i++) {
                // An exception in any item stops the loop; rows already inserted stay in messages
                // but the range notify below does not run.
                JSONObject item = array.getJSONObject(i);

                String finalMessageTxt = item.getString("txt");
                String altCode = item.getString("alt");
                String senderName = item.getString("nm");
                String secondName = item.getString("nm2");
                int itemType = -1;
                if (altCode != null) {
                    // alt "0" is a chat message typed from tipo; alt "1" to "9" are notices whose
                    // text is built from string resources with nm, nm2 or groupName, and they keep
                    // type -1. An unknown alt keeps txt and type -1.
                    switch (altCode) {
                        case "0": {
                            // 8x: own message, 9x: addressed to me, 7x: others; "12" means deleted
                            String kind = item.getString("tipo");
                            if (item.getString("uid").equals(getPreferences().getString("user.id", ""))) {
                                switch (kind) {
                                    case "0":
                                        itemType = 8;
                                        break;
                                    case "1":
                                        itemType = 18;
                                        break;
                                    case "2":
                                        itemType = 58;
                                        break;
                                    case "3":
                                        itemType = 68;
                                        break;
                                    case "4":
                                        itemType = 48;
                                        break;
                                    case "12":
                                        finalMessageTxt = getString(2131951996);
                                        itemType = 78;
                                        break;
                                    default:
                                        break;
                                }
                            } else if (item.getString("dest").equals(getPreferences().getString("user.id", ""))) {
                                switch (kind) {
                                    case "0":
                                        itemType = 9;
                                        break;
                                    case "1":
                                        itemType = 19;
                                        break;
                                    case "2":
                                        itemType = 59;
                                        break;
                                    case "3":
                                        itemType = 69;
                                        break;
                                    case "4":
                                        itemType = 49;
                                        break;
                                    case "12":
                                        finalMessageTxt = getString(2131951996);
                                        itemType = 79;
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                switch (kind) {
                                    case "0":
                                        itemType = 7;
                                        break;
                                    case "1":
                                        itemType = 17;
                                        break;
                                    case "2":
                                        itemType = 57;
                                        break;
                                    case "3":
                                        itemType = 67;
                                        break;
                                    case "4":
                                        itemType = 47;
                                        break;
                                    case "12":
                                        finalMessageTxt = getString(2131951996);
                                        itemType = 77;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        }
                        case "1":
                            finalMessageTxt = getString(2131951734, senderName);
                            break;
                        case "2":
                            finalMessageTxt = getString(2131951735, senderName);
                            break;
                        case "3":
                            finalMessageTxt = getString(2131951731, senderName, groupName);
                            break;
                        case "4":
                            finalMessageTxt = getString(2131951729, senderName);
                            break;
                        case "5":
                            finalMessageTxt = getString(2131951727, secondName, senderName);
                            break;
                        case "6":
                            finalMessageTxt = getString(2131951732, secondName, senderName);
                            break;
                        case "7":
                            finalMessageTxt = getString(2131951730, senderName, secondName);
                            break;
                        case "8":
                            finalMessageTxt = getString(2131951733, senderName, secondName);
                            break;
                        case "9":
                            finalMessageTxt = getString(2131951728, senderName, secondName);
                            break;
                        default:
                            break;
                    }
                }

                String messageId = item.getString("id");
                Intrinsics.checkNotNullExpressionValue(messageId, "getString(...)");
                String senderId = item.getString("uid");
                Intrinsics.checkNotNullExpressionValue(senderId, "getString(...)");
                Intrinsics.checkNotNull(finalMessageTxt);
                String senderPhoto = item.getString("ft");
                Intrinsics.checkNotNullExpressionValue(senderPhoto, "getString(...)");
                String receiverPhoto = item.getString("ft2");
                Intrinsics.checkNotNullExpressionValue(receiverPhoto, "getString(...)");
                String receiverId = item.getString("dest");
                Intrinsics.checkNotNullExpressionValue(receiverId, "getString(...)");
                String displayName = item.getString("nm");
                Intrinsics.checkNotNullExpressionValue(displayName, "getString(...)");
                String url = item.getString("url");
                String tsStr = item.getString("hr");
                Intrinsics.checkNotNullExpressionValue(tsStr, "getString(...)");
                // hr is in seconds and Date takes milliseconds, hence the factor 1000.
                long tsLong = Long.parseLong(tsStr) * 1000L;
                String timestamp = dateFormat.format(new Date(tsLong));
                Intrinsics.checkNotNullExpressionValue(timestamp, "format(...)");
                // verificado must be present, not null and exactly "1".
                int icon = !item.isNull("verificado") && item.getString("verificado").equals("1")
                        ? 2131165357 : 0;

                // History rows are built with isReceived true and isSent false for every sender,
                // unlike addMessage, which compares the sender with user.id.
                GroupMessagesItem groupMessage = new GroupMessagesItem(itemType, messageId, senderId,
                        finalMessageTxt, 0, senderPhoto, receiverPhoto, receiverId, displayName,
                        url, true, false, timestamp, icon, null,
                        null);
                // Index 0 keeps messages oldest first, assuming each page is older than the rows
                // already shown.
                messages.add(0, groupMessage);
            }

            RecyclerView.Adapter adapterSnapshot = feedAdapter;
            if (adapterSnapshot == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                return;
            }

            // One range notify covers all length rows inserted at the top.
            adapterSnapshot.notifyItemRangeInserted(0, length);

            // Scroll to the newest row only when the caller asks for it; otherwise the view keeps
            // its place.
            if (isPersonal) {
                RoomBinding binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    return;
                }
                binding.messagesList.scrollToPosition(messages.size() - 1);
            }
            // Cleared only after a non-empty page was inserted without error.
            isLoadingMore = false;
        } catch (Exception error) {
            FirebaseCrashlytics.getInstance().recordException(error);
        }
    }

    /**
     * Two-button sheet: the positive button goes to RoomDialogClickListener with code 5 and the
     * negative one to DialogDismissClickListener with code 14.
     */
    public final void showPermissionDialog() {
        if (isFinishing() || isDestroyed()) return;

        BottomSheetDialog dialog = new BottomSheetDialog(this);
        DialogBinding binding = DialogBinding.inflate(getLayoutInflater());

        dialog.setContentView((LinearLayout) binding.root);
        ((ImageView) binding.icon).setImageResource(2131165311);
        ((ImageView) binding.icon).setVisibility(View.VISIBLE);
        ((TextView) binding.title).setText(2131951683);
        ((TextView) binding.message).setText(2131952245);
        MaterialButton btnAllow = (MaterialButton) binding.positiveButton;
        btnAllow.setText(2131951680);
        // The activity is passed in, so the listener can act on it after the click.
        btnAllow.setOnClickListener(new RoomDialogClickListener(dialog, this, 5));
        MaterialButton btnCancel = (MaterialButton) binding.negativeButton;
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setText(2131952079);
        btnCancel.setOnClickListener(new DialogDismissClickListener(dialog, 14));

        dialog.show();
    }

    /**
     * Posts an admin action to /grupos/macao. Here meuid is the target userId, not the current
     * user, and id_admin is the current user. extra is merged last, so its keys override any base
     * key with the same name. AdminActionCallback code 2 gets the reply.
     */
    public final void sendAdminAction(String userId, String action, HashMap<String, String> extra) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id_grupo", groupId);
        String token = getPreferences().getString("token", "");
        Intrinsics.checkNotNull(token);
        params.put("token", token);

        // meuid carries the affected user here, unlike every other request in this class.
        params.put("meuid", userId);
        params.put("acao", action);
        String adminId = getPreferences().getString("user.id", "");
        Intrinsics.checkNotNull(adminId);
        params.put("id_admin", adminId);
        // A null extra sends only the base parameters.
        if (extra != null) {
            params.putAll(extra);
        }

        AdminActionCallback callback = new AdminActionCallback(this, 2);
        postRequest("/grupos/macao", params, callback);
    }

    /**
     * Answer to leaving the group (acao 2): the room closes the way back closes it.
     */
    public final void refreshRoom() {
        releasePlayer();
        if (isTaskRoot()) {
            ResultUtils.finishToRoot(this, false);
        }
        finish();
    }

    /**
     * Answer to an admin action or a message delete. An error shows the notice; a txt_admin event
     * (a ban) is applied like a pushed one. A deletion comes back through the socket.
     */
    public final void handleResponse(JSONObject response) {
        try {
            if (!response.isNull("error")) {
                showNoticeDialog();
            } else if (response.has("txt_admin")) {
                handleServerMessage(response.getJSONObject("txt_admin"));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends one frame on the room socket. OkHttp queues frames until the socket is open, so the
     * socket is started here if it is not yet.
     */
    public final void sendMessage(JSONObject frame) {
        ApiClientFactory factory = getApiClientFactory();
        factory.connect();
        // If webSocket is still null after connect, the frame is dropped without notice.
        if (factory.webSocket != null) {
            factory.webSocket.send(frame.toString());
        }
    }

    /**
     * One-button sheet with a text given at run time; the send.warning.v2 branch uses it to show
     * the warning to the warned user.
     */
    public final void showTextDialog(String message) {
        if (isFinishing() || isDestroyed()) return;

        BottomSheetDialog dialog = new BottomSheetDialog(this);
        DialogBinding binding = DialogBinding.inflate(getLayoutInflater());

        dialog.setContentView((LinearLayout) binding.root);
        ((ImageView) binding.icon).setImageResource(2131165311);
        ((ImageView) binding.icon).setVisibility(View.VISIBLE);
        ((TextView) binding.title).setText(2131951683);
        ((TextView) binding.message).setText(message);

        MaterialButton btnDismiss = (MaterialButton) binding.positiveButton;
        btnDismiss.setText(2131951877);
        btnDismiss.setOnClickListener(new DialogDismissClickListener(dialog, 13));

        dialog.show();
    }

    /**
     * Binds the layout by looking up each required child in turn. On the first missing child
     * viewRes still holds its id and the method throws with that id's resource name. With intent
     * extras it reads id_grupo, sets up both lists, their adapters and the input listeners and
     * starts the first load; the back callback is registered in either case.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EdgeToEdge is enabled before the content is set; the insets listener added below handles
        // the system bars.
        EdgeToEdge.enable(this);

        // Inflated without a parent, so the root becomes the content view as it is.
        View layoutView = getLayoutInflater().inflate(2131492898, null, false);

        int viewRes = 2131296354;
        // Each lookup assigns viewRes before it runs, so the error message names the child that
        // failed.
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(layoutView, viewRes);
        if (appBar != null) {
            viewRes = 2131296503;
            EditText messageInput = (EditText) ViewBindings.findChildViewById(layoutView, viewRes);
            if (messageInput != null) {
                viewRes = 2131296513;
                ExtendedFloatingActionButton newMessagesButton = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(layoutView, viewRes);
                if (newMessagesButton != null) {
                    viewRes = 2131296582;
                    ImageButton attachButton = (ImageButton) ViewBindings.findChildViewById(layoutView, viewRes);
                    if (attachButton != null) {
                        viewRes = 2131296601;
                        ImageButton gifButton = (ImageButton) ViewBindings.findChildViewById(layoutView, viewRes);
                        if (gifButton != null) {
                            viewRes = 2131296602;
                            ImageButton photoButton = (ImageButton) ViewBindings.findChildViewById(layoutView, viewRes);
                            if (photoButton != null) {
                                viewRes = 2131296603;
                                ImageButton audioButton = (ImageButton) ViewBindings.findChildViewById(layoutView, viewRes);
                                if (audioButton != null) {
                                    viewRes = 2131296604;
                                    ImageButton sendButton = (ImageButton) ViewBindings.findChildViewById(layoutView, viewRes);
                                    if (sendButton != null) {
                                        viewRes = 2131296626;
                                        LinearLayout actionPanel = (LinearLayout) ViewBindings.findChildViewById(layoutView, viewRes);
                                        if (actionPanel != null) {
                                            viewRes = 2131296628;
                                            LinearLayout inputBar = (LinearLayout) ViewBindings.findChildViewById(layoutView, viewRes);
                                            if (inputBar != null) {
                                                // The root is passed twice to RoomBinding, once as
                                                // root and once as rootLayout.
                                                ConstraintLayout root = (ConstraintLayout) layoutView;
                                                viewRes = 2131296790;
                                                CircularProgressIndicator bannedIndicator =
                                                        (CircularProgressIndicator) ViewBindings.findChildViewById(layoutView, viewRes);
                                                if (bannedIndicator != null) {
                                                    viewRes = 2131296812;
                                                    RecyclerView messagesList = (RecyclerView) ViewBindings.findChildViewById(layoutView, viewRes);
                                                    if (messagesList != null) {
                                                        viewRes = 2131296831;
                                                        RecyclerView receiversList = (RecyclerView) ViewBindings.findChildViewById(layoutView, viewRes);
                                                        if (receiversList != null) {
                                                            viewRes = 2131296945;
                                                            MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(layoutView, viewRes);
                                                            if (materialToolbar != null) {
                                                                viewRes = 2131296974;
                                                                TextView recordHint = (TextView) ViewBindings.findChildViewById(layoutView, viewRes);
                                                                if (recordHint != null) {
                                                                    viewRes = 2131297009;
                                                                    TextView recordButton = (TextView) ViewBindings.findChildViewById(layoutView, viewRes);
                                                                    if (recordButton != null) {
                                                                        viewRes = 2131297012;
                                                                        TextView recordTimer = (TextView) ViewBindings.findChildViewById(layoutView, viewRes);
                                                                        if (recordTimer != null) {
                                                                            // Built only when every child was found; otherwise
                                                                            // control falls through to the throw.
                                                                            binding = new RoomBinding(root,
                                                                                    messageInput, newMessagesButton, attachButton, gifButton,
                                                                                    photoButton, audioButton, sendButton,
                                                                                    actionPanel, inputBar, root, bannedIndicator,
                                                                                    messagesList, receiversList,
                                                                                    materialToolbar, recordHint,
                                                                                    recordButton, recordTimer);

                                                                            setContentView(root);
                                                                            RoomBinding baseBinding = this.binding;
                                                                            if (baseBinding == null) {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                return;
                                                                            }
                                                                            // MultiCallback code 3 handles the window insets of
                                                                            // the root.
                                                                            MultiCallback insetsCallback = new MultiCallback(3);
                                                                            ViewCompat.setOnApplyWindowInsetsListener(baseBinding.rootLayout, insetsCallback);
                                                                            RoomBinding topBinding = this.binding;
                                                                            if (topBinding == null) {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                return;
                                                                            }
                                                                            setSupportActionBar(topBinding.toolbar);
                                                                            ActionBar actionBar = getSupportActionBar();
                                                                            if (actionBar != null) {
                                                                                actionBar.setDisplayHomeAsUpEnabled(true);
                                                                            }
                                                                            // Without extras the lists get no adapters and no
                                                                            // load starts; only the back callback is added.
                                                                            if (getIntent().getExtras() != null) {
                                                                                Bundle extras = getIntent().getExtras();
                                                                                Intrinsics.checkNotNull(extras);
                                                                                // A missing id_grupo becomes the text "null" through
                                                                                // String.valueOf.
                                                                                groupId = String.valueOf(extras.getString("id_grupo"));
                                                                                Bundle extras2 = getIntent().getExtras();
                                                                                Intrinsics.checkNotNull(extras2);
                                                                                // Presence of a type extra, whatever its value, is
                                                                                // passed on to ScrollTrackingListener and to the
                                                                                // first load, where it sets from_notification=1.
                                                                                boolean notifId = extras2.containsKey("type");

                                                                                // Created before any load, since addMessage reads it
                                                                                // for every incoming message.
                                                                                layoutManager = new LinearLayoutManager(this);
                                                                                RoomBinding interRoot = this.binding;
                                                                                if (interRoot == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    return;
                                                                                }
                                                                                // ChatInputWatcher code 2 watches every edit of the
                                                                                // input field.
                                                                                ChatInputWatcher inputWatcher = new ChatInputWatcher(this, 2);
                                                                                interRoot.messageInput.addTextChangedListener(inputWatcher);
                                                                                RoomBinding roomRoot = this.binding;
                                                                                if (roomRoot == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    return;
                                                                                }
                                                                                LinearLayoutManager lay = layoutManager;
                                                                                if (lay == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                                                                                    return;
                                                                                }
                                                                                roomRoot.messagesList.setLayoutManager(lay);

                                                                                // MessageItemHandler code 2 receives the row
                                                                                // interactions from FeedAdapter.
                                                                                MessageItemHandler itemHandler = new MessageItemHandler(this, 2);
                                                                                FeedAdapter adapterInstance = new FeedAdapter(
                                                                                        messages,
                                                                                        itemHandler);
                                                                                feedAdapter = adapterInstance;
                                                                                RoomBinding binding1 = this.binding;
                                                                                if (binding1 == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    return;
                                                                                }
                                                                                binding1.messagesList.setAdapter(adapterInstance);
                                                                                RoomBinding binding2 = this.binding;
                                                                                if (binding2 == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    return;
                                                                                }
                                                                                // The scroll listener gets notifId as well, together
                                                                                // with the activity.
                                                                                ScrollTrackingListener scrollListener =
                                                                                        new ScrollTrackingListener(this, notifId);
                                                                                binding2.messagesList.addOnScrollListener(scrollListener);
                                                                                RoomBinding binding3 = this.binding;
                                                                                if (binding3 == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    return;
                                                                                }
                                                                                // The receiver strip scrolls horizontally, not
                                                                                // reversed.
                                                                                LinearLayoutManager lay2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                                                                                binding3.receiversList.setLayoutManager(lay2);
                                                                                MultiTypeAdapter adapterInstance2 = new MultiTypeAdapter(
                                                                                        receivers, 3);
                                                                                receiversAdapter = adapterInstance2;
                                                                                RoomBinding binding4 = this.binding;
                                                                                if (binding4 == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    return;
                                                                                }
                                                                                binding4.receiversList.setAdapter(adapterInstance2);
                                                                                RoomBinding binding5 = this.binding;
                                                                                if (binding5 == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    return;
                                                                                }
                                                                                // Each button gets RoomTabClickListener with its own
                                                                                // code: 0 unread button, 1 photo, 2 audio, 3 attach,
                                                                                // 5 gif, 4 send.
                                                                                RoomTabClickListener clickListener = new RoomTabClickListener(this, 0);
                                                                                binding5.newMessagesButton.setOnClickListener(clickListener);
                                                                                RoomBinding binding6 = this.binding;
                                                                                if (binding6 == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    return;
                                                                                }
                                                                                RoomTabClickListener photoListener = new RoomTabClickListener(this, 1);
                                                                                binding6.photoButton.setOnClickListener(photoListener);
                                                                                RoomBinding binding7 = this.binding;
                                                                                if (binding7 == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    return;
                                                                                }
                                                                                RoomTabClickListener audioListener = new RoomTabClickListener(this, 2);
                                                                                binding7.audioButton.setOnClickListener(audioListener);
                                                                                RoomBinding binding8 = this.binding;
                                                                                if (binding8 == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    return;
                                                                                }
                                                                                RoomTabClickListener attachListener = new RoomTabClickListener(this, 3);
                                                                                binding8.attachButton.setOnClickListener(attachListener);
                                                                                RoomBinding binding9 = this.binding;
                                                                                if (binding9 == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    return;
                                                                                }
                                                                                RoomTabClickListener gifListener = new RoomTabClickListener(this, 5);
                                                                                binding9.gifButton.setOnClickListener(gifListener);
                                                                                RoomBinding binding10 = this.binding;
                                                                                if (binding10 == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    return;
                                                                                }
                                                                                // A touch listener, not a click listener, so
                                                                                // RecordTouchListener sees press, move and release.
                                                                                RecordTouchListener recordListener = new RecordTouchListener(this, 1);
                                                                                binding10.recordButton.setOnTouchListener(recordListener);
                                                                                RoomBinding binding11 = this.binding;
                                                                                if (binding11 == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    return;
                                                                                }
                                                                                RoomTabClickListener sendListener = new RoomTabClickListener(this, 4);
                                                                                binding11.sendButton.setOnClickListener(sendListener);

                                                                                // First load: showNotice from the type extra and
                                                                                // isInitialLoad true, so first=1 is sent.
                                                                                loadGroupMessages(notifId, true);
                                                                            }
                                                                            // Bound to this activity's lifecycle, so back
                                                                            // presses go to handleBack while it is alive.
                                                                            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                                                                                @Override
                                                                                public void handleOnBackPressed() {
                                                                                    handleBack();
                                                                                }
                                                                            });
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
        // The message names the resource of the first child that was not found.
        String errorMessage = "Missing required view with ID: ".concat(layoutView.getResources().getResourceName(viewRes));
        NullPointerException exception = new NullPointerException(errorMessage);
        throw exception;
    }

    /**
     * Home always runs handleBack. While bannedIndicator is visible, any other item only shows a
     * short toast and falls through to super. Otherwise four item ids open the receiver picker,
     * GroupActivity with id_grupo and nm_grupo, the group options sheet or the confirmation sheet
     * titled with groupName, each returning true.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        boolean isClosing = true;

        // android.R.id.home is the up arrow enabled in onCreate.
        boolean isHome = item.getItemId() == android.R.id.home;
        if (isHome) {
            handleBack();
            return isClosing;
        }
        RoomBinding topBinding = this.binding;
        if (topBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return isClosing;
        }
        // A visible indicator is the state the user.banned branch sets for the current user.
        if (topBinding.bannedIndicator.getVisibility() == View.VISIBLE) {
            // 0 is Toast.LENGTH_SHORT.
            Toast tip = Toast.makeText(this, 2131951932, 0);
            tip.show();
        } else {
            // Each recognised id returns true right away; an unknown id falls through to super.
            int handler = item.getItemId();
            if (handler == 2131297031) {
                this.showReceiversDialog();
                return isClosing;
            }
            if (handler == 2131296689) {
                // A new activity on each tap; this activity stays open behind it.
                startActivity(new Intent(this, GroupActivity.class).putExtra("id_grupo", groupId).putExtra("nm_grupo", groupName));
                return isClosing;
            }
            if (handler == 2131296739) {
                if (!isFinishing() && !isDestroyed()) {
                    BottomSheetDialog dialog = new BottomSheetDialog(this);

                    ChatDialogBinding binding = ChatDialogBinding.inflate(getLayoutInflater());
                    dialog.setContentView((LinearLayout) binding.root);

                    ArrayList<OptionItem> dialogItems = new ArrayList<>();
                    String option1Raw = getString(2131952238);
                    Intrinsics.checkNotNullExpressionValue(option1Raw, "getString(...)");
                    // All three options share code -1, so only their positions tell them apart.
                    dialogItems.add(new OptionItem(-1, option1Raw));
                    String option2Raw = getString(2131952203);
                    Intrinsics.checkNotNullExpressionValue(option2Raw, "getString(...)");
                    dialogItems.add(new OptionItem(-1, option2Raw));
                    String option3Raw = getString(2131951823);
                    Intrinsics.checkNotNullExpressionValue(option3Raw, "getString(...)");
                    dialogItems.add(new OptionItem(-1, option3Raw));

                    TextView dialogTitle = (TextView) binding.title;
                    dialogTitle.setText(2131952093);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);

                    RecyclerView recycler = (RecyclerView) binding.list;
                    recycler.setLayoutManager(layoutManager);

                    // selectedIndex is passed as the highlighted position of the sheet.
                    int selectedPos = selectedIndex;

                    RoomGroupActionCallback options = new RoomGroupActionCallback(dialog, this);
                    ItemTypeAdapter menuAdapter = new ItemTypeAdapter(selectedPos, dialogItems, options);
                    recycler.setAdapter(menuAdapter);

                    DividerItemDecoration lis = new DividerItemDecoration(this, 1);
                    recycler.addItemDecoration(lis);

                    dialog.show();
                }
                return isClosing;
            }
            if (handler == 2131296508) {
                if (!isFinishing() && !isDestroyed()) {
                    BottomSheetDialog dialog2 = new BottomSheetDialog(this);
                    DialogBinding binding2 = DialogBinding.inflate(getLayoutInflater());

                    dialog2.setContentView((LinearLayout) binding2.root);
                    ImageView imageView = (ImageView) binding2.icon;
                    imageView.setImageResource(2131165311);
                    imageView.setVisibility(View.VISIBLE);

                    TextView title = (TextView) binding2.title;
                    // The sheet title is the group name, empty unless set elsewhere in the class.
                    title.setText(groupName);

                    TextView body = (TextView) binding2.message;
                    body.setText(2131951837);

                    MaterialButton confirmBtn = (MaterialButton) binding2.positiveButton;
                    confirmBtn.setText(2131952188);
                    // Confirm goes to RoomDialogClickListener with code 0; the other button only
                    // gets a dismiss listener.
                    confirmBtn.setOnClickListener(new RoomDialogClickListener(dialog2, this, 0));

                    MaterialButton dismissBtn = (MaterialButton) binding2.negativeButton;
                    dismissBtn.setText(2131951717);
                    dismissBtn.setVisibility(View.VISIBLE);
                    dismissBtn.setOnClickListener(new DialogDismissClickListener(dialog2, 10));
                    dialog2.show();
                }
                return isClosing;
            }
        }
        // Reached for unknown ids and for every non-home item while banned.
        isClosing = super.onOptionsItemSelected(item);
        return isClosing;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(2131623944, menu);
        // The item that opens the group confirmation dialog is visible only when loaded is
        // set.
        MenuItem groupInfoItem = menu != null ? menu.findItem(2131296508) : null;
        if (groupInfoItem != null) {
            groupInfoItem.setVisible(this.loaded);
        }
        // Returning true makes the menu shown.
        return true;
    }

    /**
     * Shuts down in order: queued main-thread callbacks, pending requests under logTag, the
     * recorder, the player and then the socket factory, all before super. getRecorder and
     * getApiClientFactory create their values here if they were never used, so release always has
     * an instance to act on.
     */
    @Override
    public final void onDestroy() {
        Handler handler = this.mainHandler;
        handler.removeCallbacksAndMessages(null);
        ApiClient.cancelByTag(this.logTag);

        // A recorder left running by an unfinished recording is released here without deleting its
        // file.
        MediaRecorder recorder = this.getRecorder();
        recorder.release();
        releasePlayer();
        // The socket factory is released after the requests are cancelled.
        ApiClientFactory factory = this.getApiClientFactory();
        factory.release();
        super.onDestroy();
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged.
        // The RuntimeException return type lets callers write throw sneakyThrow(...) to satisfy
        // the compiler; the method itself never returns.
        throw (T) thrown;
    }
}
