/*
 * Lists the messages of one profile in a group, fetched in batches, with inline voice-note
 * playback. onCreate reads the group and profile ids, turns off pull-to-refresh, attaches a
 * PaginationScrollListener that receives both ids, and sends the first request. Each request is
 * anchored on the first listed message. The fields player, handler, progressTask and playingId
 * together track one playing note. updateProgress advances the row each second, stopPlayback ends
 * playback and resets the row, and onDestroy drops that state and any requests under the screen's
 * tag.
 */
package com.mirovan.ui.activity;

import kotlin.Lazy;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.databinding.ActivityBinding;

import androidx.core.view.ViewCompat;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

import app.ui.adapter.FeedAdapter;

import androidx.appcompat.app.ActionBar;

import app.model.GroupMessagesItem;

import net.ellazo.ApiClient;

import app.chat.ui.MessageItemHandler;

import app.ui.callbacks.ActionRunnable;
import app.ui.callbacks.ActivityActionCallback;
import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.MultiCallback;
import app.ui.callbacks.PaginationScrollListener;
import app.ui.callbacks.RoomMessagesCallback;

/**
 * Shows the messages of one profile in a group, loaded page by page.
 */
public final class RoomMessagesActivity extends AppCompatActivity {
    public static final int ZERO = 0;

    public ActivityBinding binding;
    public FeedAdapter adapter;
    // Request tag; pending calls with it are cancelled in onDestroy.
    public final String tag = logging.LogTagFactory.create(new StringBuilder("RoomMessagesActivity"));
    /**
     * This is the list the adapter displays. Its first element supplies the "id" anchor for each
     * request, and the playback methods search it for the playing row.
     */
    public final ArrayList items = new ArrayList();
    public boolean loading;

    // Voice-note playback state.
    public MediaPlayer player;
    public Handler handler;
    public ActionRunnable progressTask;
    /**
     * Message id of the note being played. stopPlayback matches rows against it and clears it when
     * playback stops.
     */
    public String playingId;

    /**
     * Stops the playing voice note and resets its row, unless playback has not
     * finished and the playing message is excludeId.
     */
    public final void stopPlayback(String excludeId, boolean isFinished) {
        // Nothing is playing, so there is nothing to reset.
        if (player == null) return;
        int size = items.size() - 1;
        if (size < 0) return;
        // Walks from the last row to the first. Only the first row whose id equals playingId is
        // handled; if none matches, the method ends without touching the player.
        for (int i = size; i >= 0; i--) {
            Object obj = items.get(i);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            GroupMessagesItem itemOld = (GroupMessagesItem) obj;
            if (Intrinsics.areEqual(itemOld.idMessage, playingId)) {
                // Playback stops when it has finished or when the playing row is not excludeId.
                // With playingId "9", a call with excludeId "9" and isFinished false returns
                // without stopping.
                if (isFinished || !Intrinsics.areEqual(itemOld.idMessage, excludeId)) {
                    Handler h = handler;
                    if (h != null) {
                        // Clearing the handler stops further progress ticks. Otherwise a queued
                        // tick could reach updateProgress after the player is released.
                        h.removeCallbacksAndMessages(null);
                    }
                    handler = null;
                    progressTask = null;
                    Intrinsics.checkNotNull(player);
                    // The length must be taken before release(); afterwards the player can no
                    // longer report it.
                    int totalDuration = player.getDuration();
                    Intrinsics.checkNotNull(player);
                    player.release();
                    player = null;
                    playingId = null;
                    // A finished note keeps its current text, and so does a row still in its
                    // loading state. Otherwise the full length is written back.
                    if (isFinished) {
                    } else if (itemOld.isVisibleAudioLoad) {
                    } else {
                        // Turns milliseconds into whole seconds, truncating. For example, 12900 ms
                        // gives 1290000 / 100 = 12900, then / 1000 = 12, shown as 0:12 after the
                        // fixed prefix.
                        int duration =
                                kotlin.math.MathKt.roundToInt(totalDuration * 100) / 100 / 1000;
                        itemOld.setText("\uD83C\uDF99 0:" + (duration < 10 ? "0" : "") + duration);
                    }
                    itemOld.isVisibleAudioPlay = true;
                    itemOld.isVisibleAudioPause = false;
                    itemOld.isVisibleAudioLoad = false;
                    itemOld.progress = 0;
                    RecyclerView.Adapter itemAdapter = this.adapter;
                    if (itemAdapter != null) {
                        // Notifies only this row, with payload 2, and returns so no other row is
                        // scanned.
                        itemAdapter.notifyItemChanged(i, 2);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                        throw null;
                    }
                }
                return;
            }
        }
    }

    /** Loads the profile's messages in the group, starting from the first one already listed. */
    public final void fetchMessages(SharedPreferences preferences, String profileId, String groupId, boolean scrollToBottom) {
        loading = false;
        HashMap params = new HashMap();
        PrefsHelper.putPreference(preferences, "user.id", "", params, "meuid");
        PrefsHelper.putPreference(preferences, "token", "", params, "token");
        params.put("id_grupo", groupId);
        params.put("id_perfil", profileId);

        // With an empty list the anchor is "0", which is what the first call from onCreate sends.
        String id;
        if (items.size() > 0) {
            Object obj = items.get(0);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            id = ((GroupMessagesItem) obj).idMessage;
        } else {
            id = "0";
        }

        params.put("id", id);

        // RoomMessagesCallback receives the preferences and the scroll flag; this screen's tag
        // goes on the request so onDestroy can cancel it.
        RoomMessagesCallback callback =
                new RoomMessagesCallback(this, preferences, scrollToBottom, 1);
        ActivityActionCallback request =
                new ActivityActionCallback(this, params, callback, 25);
        ApiClient.enqueuePostForm(this.tag, "/grupos/mmsgsbloq", params, request);
    }

    public final void updateProgress(GroupMessagesItem itemOld) {
        // Looks up the row by equality. If the row is gone, the method returns without reposting,
        // which ends the ticks.
        int index = this.items.indexOf(itemOld);
        if (index != -1) {
            Intrinsics.checkNotNull(this.player);
            int totalDuration = this.player.getDuration();
            Intrinsics.checkNotNull(this.player);
            int currentPosition = this.player.getCurrentPosition();
            // Mid-playback, for example 4500 ms of 9000 ms gives progress 50 and the text 0:04.
            // When the position reaches the length, or the length is 0, the note is stopped as
            // finished.
            if (currentPosition < totalDuration && totalDuration > 0) {
                itemOld.progress = (currentPosition * 100) / totalDuration;
                int duration =
                        kotlin.math.MathKt.roundToInt(currentPosition * 100) / 100 / 1000;
                itemOld.setText("\uD83C\uDF99 0:" + (duration < 10 ? "0" : "") + duration);
                RecyclerView.Adapter itemAdapter = this.adapter;
                if (itemAdapter != null) {
                    itemAdapter.notifyItemChanged(index, 2);
                    Handler handler = this.handler;
                    Intrinsics.checkNotNull(handler);
                    ActionRunnable task = this.progressTask;
                    Intrinsics.checkNotNull(task);
                    // Schedules the same task again after 1000 ms, so the ticks last until the
                    // handler is cleared.
                    handler.postDelayed(task, 1000L);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                throw null;
            }
            stopPlayback(null, true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        this.binding = ActivityBinding.inflate(this.getLayoutInflater());
        setContentView((ConstraintLayout) binding.root);
        MultiCallback listener =
                new MultiCallback(5);
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) binding.container, listener);

        // Mode 0 opens the preferences privately. This object is passed to both the scroll
        // listener and the first fetch.
        SharedPreferences prefs =
                this.getSharedPreferences("com.mirovan.user", 0);
        String groupId =
                String.valueOf(this.getIntent().getExtras().getString(
                        "id_grupo"));
        String profileId =
                String.valueOf(this.getIntent().getExtras().getString(
                        "id_perfil"));

        ActivityBinding b = this.binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setSupportActionBar((MaterialToolbar) b.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

        ActivityBinding b2 = this.binding;
        if (b2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((SwipeRefreshLayout) b2.swipeRefresh).setEnabled(false);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this);
        ActivityBinding b3 = this.binding;
        if (b3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RecyclerView) b3.recyclerView).setLayoutManager(layoutManager);
        ActivityBinding b4 = this.binding;
        if (b4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The listener receives the layout manager, the preferences and both ids that
        // fetchMessages also takes.
        PaginationScrollListener scrollListener =
                new PaginationScrollListener(this, layoutManager, prefs, profileId, groupId, 1);
        ((RecyclerView) b4.recyclerView).addOnScrollListener(scrollListener);
        // The adapter is built on items itself, so additions to items become visible once
        // notified.
        this.adapter = new FeedAdapter(this.items, new MessageItemHandler(this, 3));
        ActivityBinding b5 = this.binding;
        if (b5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RecyclerView) b5.recyclerView).setAdapter(this.adapter);
        Intrinsics.checkNotNull(prefs);
        // The first load scrolls to the bottom when it arrives.
        fetchMessages(prefs, profileId, groupId, true);

        // Back closes the screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });
    }

    @Override
    public final void onDestroy() {
        // Requests are cancelled first, then the playback state is cleared.
        ApiClient.cancelByTag(this.tag);
        // Stop the voice note so it does not outlive the screen.
        Handler h = this.handler;
        if (h != null) {
            h.removeCallbacksAndMessages(null);
        }
        this.handler = null;
        this.progressTask = null;
        MediaPlayer p = this.player;
        if (p != null) {
            // The player is released here in case it is still playing when the screen closes.
            p.release();
        }
        this.player = null;
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
