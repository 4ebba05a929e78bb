/*
 * Callback contract for WebRTC streaming events: publish and play starting and finishing, ICE
 * connection changes, room joins and departures, per-stream mute and camera state, new or ended
 * video tracks, bitrate readings, signal channel closing and errors. Most callbacks name the
 * stream they concern by its id, and an implementer is handed the client through setWebRTCClient.
 */
package io.meltedor.webrtcandroidframework.api;

import io.meltedor.webrtcandroidframework.core.StreamInfo;
import io.meltedor.webrtcandroidframework.websocket.Broadcast;

import java.util.ArrayList;

import mf.SignalChannel;

import org.webrtc.VideoTrack;

public abstract interface IWebRTCListener {
    void onPublishStarted(String streamId);

    void onPublishFinished(String streamId);

    void onPlayStarted(String streamId);

    void onPlayFinished(String streamId);

    void onDisconnected();

    void onNewVideoTrack(VideoTrack videoTrack);

    /**
     * Reports a target bitrate beside separate video and audio bitrates for one stream.
     */
    void onBitrateMeasurement(String streamId, int targetBitrate, int videoBitrate, int audioBitrate);

    void onStreamInfoList(String streamId, ArrayList<StreamInfo> streamInfoList);

    void onSignalChannelClosed(SignalChannel.CloseReason code, String reason);

    void onError(String description, String streamId);

    void onBroadcastObject(Broadcast broadcast);

    void streamIdInUse(String streamId);

    void noStreamExistsToPlay(String streamId);

    void onIceConnected(String streamId);

    void onIceDisconnected(String streamId);

    void onTrackList(String[] streamIds);

    void onUnmutedFor(String streamId);

    void onMutedFor(String streamId);

    void onCameraTurnOffFor(String streamId);

    void onCameraTurnOnFor(String streamId);

    /**
     * Gives the room name and its stream ids, while onRoomInformation passes only a stream list.
     */
    void onJoinedTheRoom(String room, String[] streams);

    void onRoomInformation(String[] streams);

    void onLeftTheRoom(String streamId);

    void onVideoTrackEnded(VideoTrack videoTrack);

    void onAmplitudeChanged();

    void setWebRTCClient(IWebRTCClient webRTCClient);

    void onSessionRestored(String streamId);

    void onReconnectionAttempt(String streamId);

    /**
     * Carries both audio and video enabled flags in one call, unlike the separate mute and camera
     * callbacks.
     */
    void onSatatusUpdateFor(String streamId, boolean audioEnabled, boolean videoEnabled);
}
