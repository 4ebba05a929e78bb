/*
 * Lists the deleted messages of one group and plays voice messages from it with a single shared
 * MediaPlayer. player, playingId, progressHandler and progressRunnable together describe the one
 * clip currently playing. updateProgress refreshes that item's percentage and elapsed time every
 * second and calls stopPlayback when the clip ends. stopPlayback releases all four and resets the
 * item. loadMessages requests messages relative to the first one held, and onDestroy cancels
 * requests and releases playback state.
 */
package com.mirovan;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import playback.ProgressRunnable;

import base.PrefsUtils;
import base.BaseActivity;

import sdk.SdkInitializer;

import callbacks.ItemClickListener;
import callbacks.LoadMessagesCallback;
import callbacks.PaginationScrollListener;
import callbacks.RequestCallbackListener;

import sdkcallbacks.InitCallback;

import java.util.ArrayList;
import java.util.HashMap;

import adapters.MessagesAdapter;

import intrinsics.Intrinsics;

import backpress.BackCallback;

import navigation.NavigationClickListener;

import models.DeletedMessageItem;

import bindings.ActivityLayoutBinding;

import network.SocketManager;

import numbers.NumberUtils;

public final class RoomDeletedMessagesActivity extends BaseActivity {
    public static final int CLASS_INIT = 0;
    public ActivityLayoutBinding binding;
    public MessagesAdapter adapter;
    public final ArrayList<DeletedMessageItem> messages = new ArrayList<>();
    public boolean loading;
    public MediaPlayer player;
    public String playingId;
    public Handler progressHandler;
    public ProgressRunnable progressRunnable;

    /**
     * Searches the list backwards for the item whose id equals playingId; with z false and str
     * equal to that id nothing is stopped, and if no item matches, the player is left untouched.
     */
    public final void stopPlayback(String str, boolean z) {
        if (player == null) return;
        for (int i = messages.size() - 1; i > -1; i--) {
            DeletedMessageItem item = messages.get(i);
            if (Intrinsics.areEqual(item.id, playingId)) {
                // Keeps playing when the item being played is requested again without forcing a stop.
                if (z || !Intrinsics.areEqual(item.id, str)) {
                    if (progressHandler != null) progressHandler.removeCallbacksAndMessages(null);
                    progressHandler = null;
                    progressRunnable = null;
                    // Duration is read before release, because a released MediaPlayer can no
                    // longer be queried.
                    int duration = player.getDuration();
                    player.release();
                    player = null;
                    playingId = null;
                    if (!z && !item.durationShown) {
                        // The toSafe result is divided by 100 and then by 1000, so a result of
                        // 745000 yields 7 and the text "🎙 0:07"; values below 10 get a leading
                        // zero.
                        int iSafe = NumberUtils.toSafe(duration * 100) / 100 / 1000;
                        item.setDurationText("🎙 0:" + (iSafe < 10 ? "0" : "") + iSafe);
                    }
                    item.playable = true;
                    item.playing = false;
                    item.durationShown = false;
                    item.progress = 0;
                    adapter.notifyItemChanged(i, 2);
                }
                return;
            }
        }
    }

    public final void loadMessages(SharedPreferences sharedPreferences, String str, boolean z) {
        loading = false;
        HashMap<String, String> params = new HashMap<>();
        PrefsUtils.copyPref(sharedPreferences, "user.id", "", params, "meuid");
        PrefsUtils.copyPref(sharedPreferences, "token", "", params, "token");
        params.put("id_grupo", str);
        String value = "0";
        // The server receives the id of the first held message, or "0" when the list is empty; no
        // page counter is kept here.
        if (messages.size() > 0) value = messages.get(0).id;
        params.put("id", value);
        // z, true on the first load from onCreate, is passed on only to the callback.
        LoadMessagesCallback callback = new LoadMessagesCallback(this, sharedPreferences, z, 0);
        SocketManager.request("RoomDeletedMessagesActivity", "/grupos/mdeleted", params,
            new RequestCallbackListener(this, "/grupos/mdeleted", params, callback, 14));
    }

    public final void updateProgress(DeletedMessageItem item) {
        // If the item has left the list, it returns without posting again, which ends the
        // once-a-second updates.
        int index = messages.indexOf(item);
        if (index == -1) return;
        // Must run only while player and progressHandler are set, since neither is null-checked
        // here.
        int duration = player.getDuration();
        int position = player.getCurrentPosition();
        if (position < duration && duration > 0) {
            // Progress is kept as a percentage of the total duration.
            item.progress = (position * 100) / duration;
            // For position 3000 of 12000, progress became 25 above; the elapsed text goes through
            // the same toSafe-and-divide step as in stopPlayback.
            int seconds = NumberUtils.toSafe(position * 100) / 100 / 1000;
            item.setDurationText("🎙 0:" + (seconds < 10 ? "0" : "") + seconds);
            adapter.notifyItemChanged(index, 2);
            progressHandler.postDelayed(progressRunnable, 1000L);
            return;
        }
        // Reaching the end, or a duration of 0 or less, forces a stop, so the item resets and the
        // loop is not re-posted.
        stopPlayback(null, true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkInitializer.instance.init(this, "YOUR_SDK_KEY", false, new HashMap<>(), new InitCallback(3));
        binding = ActivityLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SharedPreferences prefs = getSharedPreferences("com.mirovan.user", 0);
        String group = String.valueOf(getIntent().getExtras().getString("id_grupo"));
        ((Toolbar) binding.toolbar).setNavigationOnClickListener(new NavigationClickListener(this, 29));
        ((SwipeRefreshLayout) binding.swipeRefresh).setEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        ((RecyclerView) binding.recycler).setLayoutManager(layoutManager);
        ((RecyclerView) binding.recycler).addOnScrollListener(new PaginationScrollListener(this, layoutManager, prefs, group, 6));
        adapter = new MessagesAdapter(messages, new ItemClickListener(this, 2));
        ((RecyclerView) binding.recycler).setAdapter(adapter);
        loadMessages(prefs, group, true);
        // The back callback is registered with this activity as its lifecycle owner.
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 12));
    }

    @Override
    public final void onDestroy() {
        SocketManager.cancel("RoomDeletedMessagesActivity");
        // Pending progress posts are dropped before the player is released, so a queued
        // updateProgress cannot reach a released or null player.
        if (progressHandler != null) progressHandler.removeCallbacksAndMessages(null);
        progressHandler = null;
        progressRunnable = null;
        if (player != null) player.release();
        player = null;
        super.onDestroy();
    }
}
