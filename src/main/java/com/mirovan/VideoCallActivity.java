/*
 * Runs a one-to-one audio or video call screen. onCreate builds the view binding, reads the
 * contact id, name, photo and voice flag from the launching intent, loads three images, wires the
 * hang-up, flip and microphone buttons and then calls checkPermissions. When every permission for
 * the call type is held, checkPermissions posts the user id, token and contact id to
 * "/mensagens/mvideo" through postRequest, and the reply goes to a CallResponseListener. startCall
 * builds a WebRTCClient over the local and remote surface renderers and joins streamId.
 * showCallEnded, the back callback and onDestroy each end the session through releaseClient, which
 * stops and releases whatever client the webRtcClient field holds.
 */
package com.mirovan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.d_2;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import network.TimeoutRetryPolicy;

import clicks.ButtonClickListener;
import clicks.ViewClickListener;

import com.facebook.internal.l0_2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.datepicker.c_2;
import com.google.android.material.snackbar.Snackbar;

import listeners.CallResponseListener;
import listeners.DenouncesErrorListener;
import listeners.DismissClickListener;
import listeners.PermissionClickListener;
import listeners.SnackbarCallback;
import listeners.WebRtcListener;

import databinding.ErrorListenerWrapper;

import h.g;

import api.JsonResponseListener;

import io.meltedor.webrtcandroidframework.api.IWebRTCClient;
import io.meltedor.webrtcandroidframework.api.WebRTCClientBuilder;
import io.meltedor.webrtcandroidframework.core.WebRTCClient;

import results.PermissionResultCallback;

import java.util.HashMap;

import requests.JsonObjectRequest;

import mg.j_2;
import mg.w_2;

import org.webrtc.SurfaceViewRenderer;

import handlers.ErrorListener;

import util.PrefsMapHelper;

import w4.f_2;

import z6.b0_2;

import zf.h_2;

/**
 * The fields are shared state between onCreate, the permission check, the network call and the
 * WebRTC session; binding must be set by onCreate before any method that reads it runs, because
 * each read checks it for null and throws instead of continuing.
 */
public final class VideoCallActivity extends g {
    /**
     * Fixed at 0 by the static initializer below; the back-press callback reads it into a local.
     */
    public static final int DEFAULT_STATE;
    public ErrorListenerWrapper binding;
    /**
     * 1 selects the audio-only permission set in getRequiredPermissions, and any other value adds
     * CAMERA. checkPermissions overwrites this with the type it was last asked to check.
     */
    public int callType = 1;
    /**
     * Replaced in onCreate with String.valueOf of the "id_cv" extra, so a missing extra becomes
     * the four-letter text "null" rather than null. It is sent as the "aid" request parameter.
     */
    public String contactId = "";
    /**
     * Set only in onDestroy, before the client is released; checkPermissions reads it so that no
     * bottom sheet is built for an activity that is already being destroyed.
     */
    public boolean destroyed;
    /**
     * Registered in the constructor, while the activity is still being created, together with a
     * PermissionResultCallback and a new f.c_2 contract.
     */
    public final d_2 permissionLauncher;
    public final h_2 requestQueue;
    /**
     * Stays null until startCall builds a client, so releaseClient checks it for null before each
     * call on it.
     */
    public WebRTCClient webRtcClient;
    /**
     * Read from the "voice" extra, which defaults to false. When true, onCreate hides the flip
     * button and checks type 1 permissions, checkPermissions adds "voice" = "1" to the request,
     * and startCall turns video off.
     */
    public boolean voiceCall;
    public final h_2 userPrefs;
    /**
     * Starts empty; startCall joins this id and releaseClient stops it, so both use whatever value
     * it holds at that moment.
     */
    public String streamId = "";

    static {
        DEFAULT_STATE = 0;
    }

    public VideoCallActivity() {
        super();
        f.c_2 contract = new f.c_2();
        // The permission launcher is created here in the constructor.
        this.permissionLauncher = (d_2) this.s(new PermissionResultCallback(this, 11), contract);
        // Supplies the "com.mirovan.user" preferences in mode 0 (Context.MODE_PRIVATE); every read
        // goes through userPrefs.getValue().
        final class UserPrefsProvider extends mg.k_2 implements lg.a_2 {
            public UserPrefsProvider() {
                super(0);
            }

            @Override
            public final Object a() {
                return VideoCallActivity.this.getSharedPreferences("com.mirovan.user", 0);
            }
        }
        this.userPrefs = q6.q_2.h(new UserPrefsProvider());
        // Supplies the object that postRequest casts to h4.o_2 and hands each request to.
        final class RequestQueueProvider extends mg.k_2 implements lg.a_2 {
            public RequestQueueProvider() {
                super(0);
            }

            @Override
            public final Object a() {
                return i4.j_2.a(VideoCallActivity.this);
            }
        }
        this.requestQueue = q6.q_2.h(new RequestQueueProvider());
    }

    /**
     * Checks each permission for the given type in order and sets granted to 1 only if none of
     * them fails the check. For example, type 1 with RECORD_AUDIO held but MODIFY_AUDIO_SETTINGS
     * not held stops at index 1 with granted 0. A granted result sends the call request; otherwise
     * askUser picks between the explanatory bottom sheet and a Snackbar.
     */
    public final void checkPermissions(int type, boolean askUser) {
        int granted;
        this.callType = type;
        String[] permissions = this.getRequiredPermissions(type);
        int count = permissions.length;
        int index = 0;
        // The loop stops at the first permission whose check result is not 0, so the remaining
        // permissions are not checked.
        while(true) {
            if(index >= count) {
                granted = 1;
                break;
            }
            String permission = permissions[index];
            if(g0.a_2.checkSelfPermission(this, permission) != 0) {
                granted = 0;
                break;
            }
            ++index;
        }
        // All permissions held: the request body is built from the stored user id and token plus
        // the contact id.
        if(granted != 0) {
            HashMap<String, String> params = new HashMap<>();
            h_2 prefs = this.userPrefs;
            // The user id and token come from the "com.mirovan.user" preferences and default to ""
            // when unset, so the request is sent even without them.
            PrefsMapHelper.putPreference((SharedPreferences) prefs.getValue(), "user.id", "", params, "meuid");
            PrefsMapHelper.putPreference((SharedPreferences) prefs.getValue(), "token", "", params, "token");
            // contactId is sent even when it is the text "null" produced in onCreate from a
            // missing extra.
            params.put("aid", this.contactId);
            // The "voice" key is only added for voice calls; a video call sends no "voice" key at
            // all.
            if(this.voiceCall) {
                params.put("voice", "1");
            }
            // The reply goes to a CallResponseListener that holds this activity.
            this.postRequest("/mensagens/mvideo", params, new CallResponseListener(this));
            return;
        }
        // Some permission is missing: askUser true shows a bottom sheet asking for access, and
        // false falls through to the Snackbar.
        if(askUser) {
            // No sheet is built once onDestroy has set destroyed, because the sheet would be
            // attached to an activity that is going away.
            if(this.destroyed) {
                return;
            }
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            c_2 sheet = c_2.a(this.getLayoutInflater());
            dialog.setContentView((NestedScrollView) sheet.a);
            ImageView icon = (ImageView) sheet.c;
            // The sheet always shows the microphone icon and microphone text, even for video calls
            // that also need the camera.
            icon.setImageResource(R.drawable.microphone);
            // 0 is View.VISIBLE; the icon and the decline text are made visible explicitly here.
            icon.setVisibility(0);
            ((TextView) sheet.g).setText(R.string.permitir_microfone);
            ((TextView) sheet.h).setText(R.string.permitir_audio_txt);
            AppCompatButton allowButton = (AppCompatButton) sheet.b;
            allowButton.setText(R.string.permitir);
            // The allow button receives the dialog, this activity and the same permission type
            // that was just checked.
            allowButton.setOnClickListener(new PermissionClickListener(dialog, this, type));
            TextView declineText = (TextView) sheet.e;
            declineText.setText(R.string.nao_obrigado);
            declineText.setVisibility(0);
            // Tapping "no thanks" is handled by a DismissClickListener that holds the dialog.
            declineText.setOnClickListener(new DismissClickListener(dialog, 4));
            dialog.show();
            return;
        }
        // This branch runs when permissions are missing and askUser is false, so the user only
        // sees a Snackbar stating there is no permission.
        ErrorListenerWrapper viewBinding = this.binding;
        if(viewBinding == null) {
            j_2.i("binding");
            throw null;
        }
        // The Snackbar is attached to the remote video surface, so binding must already be set.
        Snackbar snackbar = Snackbar.h((SurfaceViewRenderer) viewBinding.surfaceViewRemote, R.string.sem_permissao);
        snackbar.i(new SnackbarCallback());
        snackbar.k(g0.a_2.getColor(this, R.color.backgroundSnackBar));
        snackbar.l(g0.a_2.getColor(this, R.color.white));
        snackbar.j(g0.a_2.getColor(this, R.color.colorPrimary));
        // The background, text and action colours are set first, and the Snackbar is shown only
        // after that.
        snackbar.m();
    }

    /**
     * The URL is the app_url string resource with path appended, for example app_url followed by
     * "/mensagens/mvideo". On success ErrorListener receives the listener. On failure
     * DenouncesErrorListener receives the path, this activity, the params and the listener.
     */
    public final void postRequest(String path, HashMap<String, String> params, JsonResponseListener listener) {
        JsonObjectRequest request = new JsonObjectRequest(this.getString(R.string.app_url) + path, params,
                new ErrorListener(8, this, listener), new DenouncesErrorListener(path, this, params, listener, 4));
        // The request is labelled with this activity's name before it is queued.
        request.y = "VideoCallActivity";
        // The retry policy is created with 30000; it is set before the request is queued so that
        // it applies from the first attempt.
        request.w = new TimeoutRetryPolicy(30000);
        ((h4.o_2) this.requestQueue.getValue()).a(request);
    }

    /**
     * Stops the stream named by streamId and then releases the client with true. Each step checks
     * the field for null, so calling this before startCall does nothing. The field is not cleared
     * afterwards.
     */
    public final void releaseClient() {
        IWebRTCClient client = this.webRtcClient;
        if(client != null) {
            client.stop(this.streamId);
        }
        IWebRTCClient releasedClient = this.webRtcClient;
        if(releasedClient != null) {
            releasedClient.release(true);
        }
    }

    /**
     * Type 1 gives two permissions (RECORD_AUDIO and MODIFY_AUDIO_SETTINGS). Any other type, for
     * example 2, gives three, with CAMERA added between them.
     */
    public final String[] getRequiredPermissions(int type) {
        return type == 1 ? new String[]{"android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS"} : new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.MODIFY_AUDIO_SETTINGS"};
    }

    /**
     * Hides the local preview (8 is View.GONE) and shows the call-ended panel (0 is View.VISIBLE),
     * then releases the WebRTC client. The UI changes come before releaseClient.
     */
    public final void showCallEnded() {
        ErrorListenerWrapper viewBinding = this.binding;
        if(viewBinding == null) {
            j_2.i("binding");
            throw null;
        }
        ((SurfaceViewRenderer) viewBinding.surfaceViewLocal).setVisibility(8);
        viewBinding = this.binding;
        if(viewBinding == null) {
            j_2.i("binding");
            throw null;
        }
        viewBinding.llEnded.setVisibility(0);
        this.releaseClient();
    }

    /**
     * Both renderers are mirrored before the client is built. Video is enabled only when voiceCall
     * is false, the data channel is turned off and a WebRtcListener holding this activity receives
     * the client's events.
     */
    public final void startCall(String serverUrl) {
        try {
            ErrorListenerWrapper viewBinding = this.binding;
            if(viewBinding == null) {
                j_2.i("binding");
                throw null;
            }
            ((SurfaceViewRenderer) viewBinding.surfaceViewLocal).setMirror(true);
            viewBinding = this.binding;
            if(viewBinding == null) {
                j_2.i("binding");
                throw null;
            }
            ((SurfaceViewRenderer) viewBinding.surfaceViewRemote).setMirror(true);
            WebRTCClientBuilder builder = io.meltedor.webrtcandroidframework.api.a_2.a();
            viewBinding = this.binding;
            if(viewBinding == null) {
                j_2.i("binding");
                throw null;
            }
            WebRTCClientBuilder localBuilder = builder.setLocalVideoRenderer((SurfaceViewRenderer) viewBinding.surfaceViewLocal);
            SurfaceViewRenderer[] remoteRenderers = new SurfaceViewRenderer[1];
            viewBinding = this.binding;
            if(viewBinding == null) {
                j_2.i("binding");
                throw null;
            }
            remoteRenderers[0] = (SurfaceViewRenderer) viewBinding.surfaceViewRemote;
            WebRTCClient client = localBuilder.addRemoteVideoRenderer(remoteRenderers).setServerUrl(serverUrl).setActivity(this).setStreamId(this.streamId).setVideoCallEnabled(!this.voiceCall).setWebRTCListener(new WebRtcListener(this)).setDataChannelEnabled(false).build();
            // The client is stored before join, so releaseClient can reach it even if joining
            // throws.
            this.webRtcClient = client;
            j_2.b(client);
            // The stream joined here is the same streamId that releaseClient later stops.
            client.join(this.streamId);
        }
        catch(Exception exception) {
            w_2.p().b(exception);
        }
    }

    /**
     * Looks up every view of the binding by id in a fixed order, and fails on the first id it
     * cannot find. Only after the binding is complete does it read the intent extras, set up the
     * images and buttons, check permissions and register the back handler.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = this.getLayoutInflater().inflate(R.layout.activity_video_call, null, false);
        // missingId always holds the id about to be looked up, so when a lookup returns null the
        // exception below names exactly that view.
        int missingId = R.id.cl_controls;
        ConstraintLayout clControls = (ConstraintLayout) f_2.z(view, R.id.cl_controls);
        if(clControls != null) {
            missingId = R.id.iv_flip;
            ImageView ivFlip = (ImageView) f_2.z(view, R.id.iv_flip);
            if(ivFlip != null) {
                missingId = R.id.iv_microphone;
                ImageView ivMicrophone = (ImageView) f_2.z(view, R.id.iv_microphone);
                if(ivMicrophone != null) {
                    missingId = R.id.iv_off_call;
                    ImageView ivOffCall = (ImageView) f_2.z(view, R.id.iv_off_call);
                    if(ivOffCall != null) {
                        missingId = R.id.iv_profile;
                        ImageView ivProfile = (ImageView) f_2.z(view, R.id.iv_profile);
                        if(ivProfile != null) {
                            missingId = R.id.iv_profile2;
                            ImageView ivProfile2 = (ImageView) f_2.z(view, R.id.iv_profile2);
                            if(ivProfile2 != null) {
                                missingId = R.id.iv_remote;
                                ImageView ivRemote = (ImageView) f_2.z(view, R.id.iv_remote);
                                if(ivRemote != null) {
                                    missingId = R.id.ll_ended;
                                    LinearLayout llEnded = (LinearLayout) f_2.z(view, R.id.ll_ended);
                                    if(llEnded != null) {
                                        missingId = R.id.surfaceViewLocal;
                                        SurfaceViewRenderer surfaceViewLocal = (SurfaceViewRenderer) f_2.z(view, R.id.surfaceViewLocal);
                                        if(surfaceViewLocal != null) {
                                            missingId = R.id.surfaceViewRemote;
                                            SurfaceViewRenderer surfaceViewRemote = (SurfaceViewRenderer) f_2.z(view, R.id.surfaceViewRemote);
                                            if(surfaceViewRemote != null) {
                                                missingId = R.id.tv_calling;
                                                TextView tvCalling = (TextView) f_2.z(view, R.id.tv_calling);
                                                if(tvCalling != null) {
                                                    missingId = R.id.tv_calling_ended;
                                                    TextView tvCallingEnded = (TextView) f_2.z(view, R.id.tv_calling_ended);
                                                    if(tvCallingEnded != null) {
                                                        missingId = R.id.tv_name;
                                                        TextView tvName = (TextView) f_2.z(view, R.id.tv_name);
                                                        if(tvName != null) {
                                                            missingId = R.id.tv_name_ended;
                                                            TextView tvNameEnded = (TextView) f_2.z(view, R.id.tv_name_ended);
                                                            if(tvNameEnded != null) {
                                                                // The inflated root is the ConstraintLayout used
                                                                // both as the binding root and as the content view.
                                                                ConstraintLayout root = (ConstraintLayout) view;
                                                                this.binding = new ErrorListenerWrapper(root, clControls, ivFlip, ivMicrophone, ivOffCall, ivProfile, ivProfile2, ivRemote, llEnded, surfaceViewLocal, surfaceViewRemote, tvCalling, tvCallingEnded, tvName, tvNameEnded);
                                                                this.setContentView(root);
                                                                // getExtras is read once per value and each result
                                                                // is checked before use, so launching without extras
                                                                // fails here. String.valueOf turns a missing
                                                                // "id_cv", "nome" or "abs_ft" string into the text
                                                                // "null".
                                                                BaseBundle extras = this.getIntent().getExtras();
                                                                j_2.b(extras);
                                                                this.contactId = String.valueOf(extras.getString("id_cv"));
                                                                Bundle voiceExtras = this.getIntent().getExtras();
                                                                j_2.b(voiceExtras);
                                                                this.voiceCall = voiceExtras.getBoolean("voice", false);
                                                                BaseBundle nameExtras = this.getIntent().getExtras();
                                                                j_2.b(nameExtras);
                                                                String contactName = String.valueOf(nameExtras.getString("nome"));
                                                                BaseBundle photoExtras = this.getIntent().getExtras();
                                                                j_2.b(photoExtras);
                                                                String contactPhoto = String.valueOf(photoExtras.getString("abs_ft"));
                                                                ErrorListenerWrapper viewBinding = this.binding;
                                                                if(viewBinding == null) {
                                                                    j_2.i("binding");
                                                                    throw null;
                                                                }
                                                                // The hang-up, flip and microphone icons get
                                                                // listeners that each hold this activity.
                                                                ViewClickListener offCallListener = new ViewClickListener(this, 11);
                                                                viewBinding.ivOffCall.setOnClickListener(offCallListener);
                                                                viewBinding = this.binding;
                                                                if(viewBinding == null) {
                                                                    j_2.i("binding");
                                                                    throw null;
                                                                }
                                                                l0_2 flipListener = new l0_2(this, 10);
                                                                viewBinding.ivFlip.setOnClickListener(flipListener);
                                                                viewBinding = this.binding;
                                                                if(viewBinding == null) {
                                                                    j_2.i("binding");
                                                                    throw null;
                                                                }
                                                                ButtonClickListener microphoneListener = new ButtonClickListener(this, 10);
                                                                viewBinding.ivMicrophone.setOnClickListener(microphoneListener);
                                                                viewBinding = this.binding;
                                                                if(viewBinding == null) {
                                                                    j_2.i("binding");
                                                                    throw null;
                                                                }
                                                                // The contact photo from "abs_ft" is loaded into
                                                                // both ivRemote and ivProfile2. The user's own photo
                                                                // from preferences goes into ivProfile. Each load
                                                                // uses its own request built with the same n3.a_2
                                                                // option.
                                                                ImageView remoteImage = (ImageView) viewBinding.ivRemote;
                                                                j_2.d(remoteImage, "binding.ivRemote");
                                                                a3.g remoteLoader = b0_2.Q(remoteImage.getContext());
                                                                Context remoteContext = remoteImage.getContext();
                                                                k3.g.a_2 remoteRequest = new k3.g.a_2(remoteContext);
                                                                remoteRequest.c = contactPhoto;
                                                                remoteRequest.e(remoteImage);
                                                                remoteRequest.f(new n3.a_2());
                                                                remoteLoader.a(remoteRequest.a());
                                                                viewBinding = this.binding;
                                                                if(viewBinding == null) {
                                                                    j_2.i("binding");
                                                                    throw null;
                                                                }
                                                                ImageView profileImage = viewBinding.ivProfile;
                                                                j_2.d(profileImage, "binding.ivProfile");
                                                                // A user with no stored "user.photo" gets an empty
                                                                // string as the image source.
                                                                String userPhoto = ((SharedPreferences) this.userPrefs.getValue()).getString("user.photo", "");
                                                                a3.g profileLoader = b0_2.Q(profileImage.getContext());
                                                                Context profileContext = profileImage.getContext();
                                                                k3.g.a_2 profileRequest = new k3.g.a_2(profileContext);
                                                                profileRequest.c = userPhoto;
                                                                profileRequest.e(profileImage);
                                                                profileRequest.f(new n3.a_2());
                                                                profileLoader.a(profileRequest.a());
                                                                viewBinding = this.binding;
                                                                if(viewBinding == null) {
                                                                    j_2.i("binding");
                                                                    throw null;
                                                                }
                                                                ImageView contactImage = viewBinding.ivProfile2;
                                                                j_2.d(contactImage, "binding.ivProfile2");
                                                                a3.g contactLoader = b0_2.Q(contactImage.getContext());
                                                                Context contactContext = contactImage.getContext();
                                                                k3.g.a_2 contactRequest = new k3.g.a_2(contactContext);
                                                                contactRequest.c = contactPhoto;
                                                                contactRequest.e(contactImage);
                                                                contactRequest.f(new n3.a_2());
                                                                contactLoader.a(contactRequest.a());
                                                                viewBinding = this.binding;
                                                                if(viewBinding == null) {
                                                                    j_2.i("binding");
                                                                    throw null;
                                                                }
                                                                ((TextView) viewBinding.tvName).setText(contactName);
                                                                viewBinding = this.binding;
                                                                if(viewBinding == null) {
                                                                    j_2.i("binding");
                                                                    throw null;
                                                                }
                                                                ((TextView) viewBinding.tvNameEnded).setText(contactName);
                                                                // A voice call hides the flip button (8 is
                                                                // View.GONE) and checks the two audio permissions. A
                                                                // video call checks type 2, which adds the camera.
                                                                // askUser is true, so a missing permission here
                                                                // shows the bottom sheet rather than the Snackbar.
                                                                if(this.voiceCall) {
                                                                    viewBinding = this.binding;
                                                                    if(viewBinding == null) {
                                                                        j_2.i("binding");
                                                                        throw null;
                                                                    }
                                                                    viewBinding.ivFlip.setVisibility(8);
                                                                    this.checkPermissions(1, true);
                                                                }
                                                                else {
                                                                    this.checkPermissions(2, true);
                                                                }
                                                                // The callback is created enabled, so it replaces
                                                                // the default back behaviour for as long as this
                                                                // activity is active.
                                                                this.c().a(this, new OnBackPressedCallback(true) {
                                                                    @Override
                                                                    public final void handleOnBackPressed() {
                                                                        int state = VideoCallActivity.DEFAULT_STATE;
                                                                        VideoCallActivity activity = VideoCallActivity.this;
                                                                        // When this activity is the root of its task,
                                                                        // HomeActivity is started first, so going back opens
                                                                        // the home screen instead of leaving the app.
                                                                        if(activity.isTaskRoot()) {
                                                                            activity.startActivity(new Intent(activity, HomeActivity.class));
                                                                        }
                                                                        // The client is released before finish, so the call
                                                                        // ends even when onDestroy runs later.
                                                                        activity.releaseClient();
                                                                        activity.finish();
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
        // Reached only when one of the lookups above returned null; the resource name of missingId
        // is added to the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroy() {
        // destroyed is set before the client is released and before the superclass teardown, so
        // any later checkPermissions call with askUser true skips the bottom sheet.
        this.destroyed = true;
        this.releaseClient();
        super.onDestroy();
    }
}
