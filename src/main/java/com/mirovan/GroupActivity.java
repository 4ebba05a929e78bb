/*
 * Loads one group's details from "/grupos/mgrupo", using the group id and name from the starting
 * intent and the user id and token from the "com.mirovan.user" preferences, then fills the bound
 * views and wires each group action to its click listener. Every network call goes through
 * sendRequest, which tags it so onDestroy can cancel it, and uses a queue created only when first
 * asked for. The visibility toggle keeps its state in visibilityOn and sends changes through
 * sendGroupAction to "/grupos/macao", whose replies go to InviteResponseListener. loadParticipants
 * pages through "/grupos/mparticipants" using page and hasMorePages, and openProfile opens
 * ProfileActivity for a tapped participant. onCreate must have built the binding before any of the
 * other methods run, because they all write to it.
 */
package com.mirovan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import adapters.ParticipantAdapter;

import base.ComponentActivity;

import callbacks.JsonResponseListener;

import contracts.StartActivityForResultContract;

import databinding.GroupBinding;

import dialogs.BlockedUserClickListener;
import dialogs.DialogDismissClickListener;

import functions.Function0;

import groupui.GroupMenuClickListener;
import groupui.EditGroupClickListener;
import groupui.GroupClickListener;
import groupui.DenouncesErrorListener;
import groupui.PrivacyToggleClickListener;
import groupui.NoOpClickListener;
import groupui.PrivacyClickListener;

import handlers.NavigationClickListener;
import handlers.BlockedUsersClickListener;

import http.HttpRequestQueue;

import httpclient.ApiServiceFactory;

import imageloading.ImageLoaders;

import imagerequest.ImageRequest;

import imaging.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import lazyinit.LazyFactory;

import lazyref.Lazy;

import models.BlockedUserItem;

import org.json.JSONArray;
import org.json.JSONObject;

import preferences.PrefsHelper;

import requests.JsonObjectRequest;

import responses.ErrorListener;

import results.ResultCallback;

import retry.TimeoutRetryPolicy;

import runtime.ErrorLogger;
import runtime.Intrinsics;
import runtime.KotlinLambda;

import settings.PrefsWriter;

import transform.ImageTransformation;

import views.ViewBindingHelper;

/**
 * Shows a single group: its details, the available group actions and the paged participant list.
 */
public final class GroupActivity extends ComponentActivity {

    // Views of the group screen
    public GroupBinding binding;

    public static final int defaultIndex = 0;

    // Queue for network requests
    public final Lazy requestQueue;

    // Last requested page of the participants list
    public int page;

    // Whether the user is shown in the group's participant list ("vp")
    public boolean visibilityOn;

    // Participant list paging flag
    public boolean hasMorePages;

    /**
     * Registered in the constructor with a start-for-result contract and a ResultCallback bound to
     * this activity.
     */
    public final androidx.activity.result.d_2 resultLauncher;


    /**
     * sendRequest tags every request with "GroupActivity", so cancelling by that tag covers every
     * request this screen started; this is done before super.onDestroy.
     */
    @Override
    public final void onDestroy() {
        // Cancel pending requests tagged "GroupActivity"
        ((HttpRequestQueue) requestQueue.getValue()).cancelAll("GroupActivity");
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflate fragment_group and look up every view the binding needs
        View view = getLayoutInflater().inflate(R.layout.fragment_group, null, false);
        // missingId is set just before each lookup, so when a lookup returns null and the block is
        // left with break, the exception thrown after the block names the view that was not found.
        int missingId = R.id.iv_profile;
        bindViews:
        {
            ImageView ivProfile = (ImageView) ViewBindingHelper.findChildViewById(view, R.id.iv_profile);
            if (ivProfile == null) break bindViews;
            missingId = R.id.loading;
            RelativeLayout loading = (RelativeLayout) ViewBindingHelper.findChildViewById(view, R.id.loading);
            if (loading == null) break bindViews;
            missingId = R.id.sv_content;
            NestedScrollView svContent = (NestedScrollView) ViewBindingHelper.findChildViewById(view, R.id.sv_content);
            if (svContent == null) break bindViews;
            missingId = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindingHelper.findChildViewById(view, R.id.toolbar);
            if (toolbar == null) break bindViews;
            missingId = R.id.tv_all_participants;
            TextView tvAllParticipants = (TextView) ViewBindingHelper.findChildViewById(view, R.id.tv_all_participants);
            if (tvAllParticipants == null) break bindViews;
            missingId = R.id.tv_blocked_group;
            TextView tvBlockedGroup = (TextView) ViewBindingHelper.findChildViewById(view, R.id.tv_blocked_group);
            if (tvBlockedGroup == null) break bindViews;
            missingId = R.id.tv_convidar;
            TextView tvConvidar = (TextView) ViewBindingHelper.findChildViewById(view, R.id.tv_convidar);
            if (tvConvidar == null) break bindViews;
            missingId = R.id.tv_des;
            TextView tvDes = (TextView) ViewBindingHelper.findChildViewById(view, R.id.tv_des);
            if (tvDes == null) break bindViews;
            missingId = R.id.tv_edit_group;
            TextView tvEditGroup = (TextView) ViewBindingHelper.findChildViewById(view, R.id.tv_edit_group);
            if (tvEditGroup == null) break bindViews;
            missingId = R.id.tv_eperfil;
            TextView tvEperfil = (TextView) ViewBindingHelper.findChildViewById(view, R.id.tv_eperfil);
            if (tvEperfil == null) break bindViews;
            missingId = R.id.tv_name;
            TextView tvName = (TextView) ViewBindingHelper.findChildViewById(view, R.id.tv_name);
            if (tvName == null) break bindViews;
            missingId = R.id.tv_nm;
            TextView tvNm = (TextView) ViewBindingHelper.findChildViewById(view, R.id.tv_nm);
            if (tvNm == null) break bindViews;
            missingId = R.id.tv_privacy;
            TextView tvPrivacy = (TextView) ViewBindingHelper.findChildViewById(view, R.id.tv_privacy);
            if (tvPrivacy == null) break bindViews;
            missingId = R.id.tv_u_local;
            TextView tvULocal = (TextView) ViewBindingHelper.findChildViewById(view, R.id.tv_u_local);
            if (tvULocal == null) break bindViews;

            // This point is reached only when all fourteen child views were found; the inflated
            // root itself is cast to RelativeLayout.
            RelativeLayout root = (RelativeLayout) view;
            binding = new GroupBinding(root, ivProfile, loading, svContent, toolbar, tvAllParticipants,
                    tvBlockedGroup, tvConvidar, tvDes, tvEditGroup, tvEperfil, tvName, tvNm, tvPrivacy, tvULocal);
            setContentView(root);

            // Group data passed in the starting intent
            final String groupId = String.valueOf(getIntent().getExtras().getString("id_grupo"));
            // String.valueOf turns a missing id or name extra into the text "null" rather than a
            // null reference.
            final String groupName = String.valueOf(getIntent().getExtras().getString("nm_grupo"));
            // Mode 0 is private mode; these preferences supply user.id and token for every request
            // sent from this screen.
            final SharedPreferences prefs = getSharedPreferences("com.mirovan.user", 0);
            // The intent's name is shown until a successful response replaces it with the server's
            // "name".
            binding.toolbar.setTitle(groupName);
            binding.toolbar.setNavigationOnClickListener(new NavigationClickListener(this, 8));

            // Fetch screen data
            HashMap<String, String> params = new HashMap();
            // A missing preference is sent as an empty string.
            PrefsHelper.copyPrefInto(prefs, "user.id", "", params, "meuid");
            PrefsHelper.copyPrefInto(prefs, "token", "", params, "token");
            params.put("id_grupo", groupId);

            // Send API request
            sendRequest(
                "/grupos/mgrupo",
                params,
                // Handle response
                    response -> {
                            // Current group id
                        String g_id = groupId;
                        int index = defaultIndex;

                                try {
                                    // A missing or null "error" marks success; any other value
                                    // shows the not-found dialog instead.
                                    if (response.isNull("error")) {

                                        // Whether the group is a chat group
                                        boolean isXmppjs = false;
                                        // isXmppjs is true only when "chat" is present and exactly
                                        // "1"; it later hides the visibility toggle and is handed
                                        // to the participants listener.
                                        if (!response.isNull("chat") && response.getString("chat").equals("1")) isXmppjs = true;

                                        // Group owner's user id and whether the current user is an admin
                                        String unprocessedToken = response.getString("uid");
                                        // Only "1" makes the current user an admin; any other
                                        // value gives false.
                                        boolean isAdmin = response.getString("admin").equals("1");

                                        // Load the group picture
                                        ImageView profileImage = binding.ivProfile;
                                        String photoUrl = response.getString("ft");
                                        // The picture is loaded asynchronously: the request is
                                        // enqueued with the view as target and the transformation
                                        // applied before display.
                                        ImageLoader imageLoader = ImageLoaders.forContext(profileImage.getContext());
                                        ImageRequest.Builder requestBuilder = new ImageRequest.Builder(profileImage.getContext());
                                        requestBuilder.data = photoUrl;
                                        requestBuilder.target(profileImage);
                                        requestBuilder.transformations(new ImageTransformation());
                                        imageLoader.enqueue(requestBuilder.build());
                                        // The click listener receives the whole response object,
                                        // not only the photo URL.
                                        binding.ivProfile.setOnClickListener(new BlockedUserClickListener(4, response, this));

                                        // Invite button
                                        binding.tvConvidar.setOnClickListener(new GroupClickListener(this, prefs, groupId, 1));

                                        // Group description
                                        binding.tvDes.setText(response.getString("des"));
                                        binding.tvDes.setOnClickListener(new NoOpClickListener());

                                        // Group privacy
                                        if (response.getString("privacy").equals("1")) {
                                            binding.tvPrivacy.setText(R.string.privado);
                                            binding.tvPrivacy.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                                R.drawable.lock_outline_alert,
                                                0,
                                                0,
                                                0
                                            );
                                        }
                                        binding.tvPrivacy.setOnClickListener(new PrivacyClickListener(0));

                                        // Group name
                                        binding.toolbar.setTitle(response.getString("name"));
                                        binding.tvName.setText(response.getString("name"));
                                        binding.tvName.setOnClickListener(new NoOpClickListener());
                                        // All participants
                                        binding.tvAllParticipants.setOnClickListener(new GroupMenuClickListener(
                                            this,
                                            prefs,
                                            isXmppjs,
                                            groupId,
                                            groupName,
                                            isAdmin,
                                            unprocessedToken
                                        ));

                                        // Name of the group creator
                                        StringBuilder creatorBuilder = new StringBuilder();
                                        // The creator line is the grupo_criado_por string, a
                                        // space, then the "nm" value.
                                        creatorBuilder.append(getString(R.string.grupo_criado_por)).append(" ").append(response.getString("nm"));
                                        binding.tvNm.setText(creatorBuilder);

                                        // Group location
                                        binding.tvULocal.setText(response.getString("u_local"));

                                        // Edit group
                                        if (!response.isNull("editar")) {
                                            // Editing is offered only when "editar" is present and
                                            // not null.
                                            binding.tvEditGroup.setOnClickListener(new EditGroupClickListener(
                                                0,
                                                this,
                                                g_id
                                            ));
                                        } else {
                                            // Hidden when the server does not allow editing
                                            binding.tvEditGroup.setVisibility(View.GONE);
                                        }

                                        // Blocked users
                                        if (!response.isNull("blocked_users")) {
                                            // As with editing, the blocked users entry stays only
                                            // when "blocked_users" is present and not null.
                                            binding.tvBlockedGroup.setOnClickListener(new BlockedUsersClickListener(2, this, g_id));
                                        } else {
                                            binding.tvBlockedGroup.setVisibility(View.GONE);
                                        }

                                        // Participant visibility toggle, not shown for chat groups
                                        if (!isXmppjs) {
                                            binding.tvEperfil.setOnClickListener(new PrivacyToggleClickListener(this, prefs, g_id, 1));
                                            // Visibility
                                            visibilityOn = true;
                                            // visibilityOn is set to the opposite of the wanted
                                            // final value because toggleVisibility flips it. With
                                            // vp "0": false becomes true and the switch-on icon
                                            // shows; with vp "1" or no vp: true becomes false and
                                            // the switch-off icon shows. So visibilityOn ends true
                                            // exactly when vp is "0", which matches
                                            // sendGroupAction sending "0" for true.
                                            if (!response.isNull("vp") && response.getString("vp").equals("0")) visibilityOn = false;
                                            // checkAction false means only the flag and icon
                                            // change; nothing is sent to the server while the
                                            // screen loads.
                                            toggleVisibility(prefs, g_id, false);
                                        } else {
                                            binding.tvEperfil.setVisibility(View.GONE);
                                        }

                                        // Hide the loading indicator and show the content
                                        binding.loading.setVisibility(View.GONE);
                                        // Only the success path reaches here; on an error response
                                        // or an exception earlier in the handler the loading view
                                        // stays visible and the content stays hidden.
                                        binding.svContent.setVisibility(View.VISIBLE);

                            }
                                    else {
                                        showGroupNotFoundDialog();
                                    }
                                } catch (Exception e) {
                                    // Log eventual errors
                                    ErrorLogger.getInstance().log(e);
                                }

                    }
            );
            // Returning here skips the exception below, which only a failed view lookup reaches.
            return;
        }
        // getResourceName gives the full resource name of the view whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));

    }

    /**
     * Builds the URL as the app_url string followed by path and posts the given params; both
     * listener objects get this activity and the caller's listener, and the second one also gets
     * path and params.
     */
    public final void sendRequest(String path, HashMap<String, String> params, JsonResponseListener jsonResponseListener) {
        JsonObjectRequest req = new JsonObjectRequest(
            getString(R.string.app_url)+path,
            params,
                new ErrorListener(4, this, jsonResponseListener),
                new DenouncesErrorListener(path, this, params, jsonResponseListener, 1)
        );
        // This tag is what onDestroy cancels by.
        req.tag = "GroupActivity";
        // 30000 is passed to the retry policy of every request from this screen.
        req.retryPolicy = new TimeoutRetryPolicy(30000);
        ((HttpRequestQueue) requestQueue.getValue()).add(req);
    }


	/**
	 * Shows the "group not found" dialog.
	 */
	public final void showGroupNotFoundDialog() {
		// A finishing activity gets no dialog, since the dialog needs the activity's window.
		if (isFinishing()) {
			return;
		}
		BottomSheetDialog dialog = new BottomSheetDialog(this);
		com.google.android.material.datepicker.c_2 dialogBinding = com.google.android.material.datepicker.c_2.a(getLayoutInflater());
		{
			// The sheet shows an alert icon, the aviso title, the grupo_nao_encontrado message and
			// an OK button whose listener receives both the dialog and this activity.
			dialog.setContentView((NestedScrollView) dialogBinding.a);
			((ImageView) dialogBinding.c).setImageResource(R.drawable.alert_circle_outline);
			((ImageView) dialogBinding.c).setVisibility(View.VISIBLE);
			((TextView) dialogBinding.g).setText(R.string.aviso);
			((TextView) dialogBinding.h).setText(R.string.grupo_nao_encontrado);
			((AppCompatButton) dialogBinding.b).setText(R.string.ok);
			((AppCompatButton) dialogBinding.b).setOnClickListener(new DialogDismissClickListener(4, dialog, this));
			dialog.show();
		}
	}

	/**
	 * Flips the participant visibility flag and its switch icon; when checkAction is set, sends
	 * the new value to the server as action "13".
	 */
	public final void toggleVisibility(SharedPreferences prefs, String g_id, boolean checkAction) {
		int drawableId;
		// The flag is flipped and the icon matches the new value: false becomes true with
		// toggle_switch_outline, true becomes false with toggle_switch_off_outline.
		if (!visibilityOn) {
			visibilityOn = true;
			drawableId = R.drawable.toggle_switch_outline;
		} else {
			visibilityOn = false;
			drawableId = R.drawable.toggle_switch_off_outline;
		}

		// The eye icon goes at the start and the switch icon at the end; the zeros leave the top
		// and bottom slots empty.
		binding.tvEperfil.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.gp_eye_outline, 0, drawableId, 0);

		if (checkAction) {
			// The value sent is the one after flipping, so the server receives vp "0" when
			// visibilityOn is now true.
			sendGroupAction(prefs, g_id, prefs.getString("user.id", ""), "13", visibilityOn);
		}
	}

	/**
	 * Sends a group action request to the server. For action "12" the loading indicator is shown
	 * until the response arrives.
	 */
	public final void sendGroupAction(SharedPreferences prefs, String g_id, String userId, String action, boolean visibility_privacy) {

		// Only action "12" shows the loading view; InviteResponseListener hides it again when the
		// reply for "12" arrives.
		if (Intrinsics.areEqual(action, "12")) {
			binding.loading.setVisibility(View.VISIBLE);
		}

		HashMap<String, String> payload = new HashMap();

		payload.put("id_grupo", g_id);
		// meuid takes the caller's userId while id_admin always comes from the stored user.id;
		// when called from toggleVisibility both hold the same value.
		payload.put("meuid", userId);
		PrefsWriter.putPrefInto(prefs, "token", "", payload, "token");

		payload.put("acao", action);
		// id_admin is the current user id
		PrefsWriter.putPrefInto(prefs, "user.id", "", payload, "id_admin");
		// true is sent as "0" and false as "1".
		payload.put("vp", visibility_privacy ? "0" : "1");

		// The reply goes to InviteResponseListener, which reacts only when the action is "12".
		sendRequest(
				"/grupos/macao",
				payload,
				new InviteResponseListener(action, this)
		);
	}

	/**
	 * Loads the next page of participants, appends them to the list and notifies the adapter.
	 */
	public final void loadParticipants(
		final SharedPreferences prefs,
		final String g_id,
		final ParticipantAdapter adapter,
		final ArrayList<BlockedUserItem> participants
	) {
		// More pages
		hasMorePages = false;
		// hasMorePages is cleared before the request and becomes true again only after a reply
		// holding at least 20 items. page is incremented first, so the first call after creation,
		// with page 0, asks for pag "1".
		page++;

		HashMap<String, String> payload = new HashMap();
		PrefsHelper.copyPrefInto(prefs, "user.id", "", payload, "meuid");
		PrefsHelper.copyPrefInto(prefs, "token", "", payload, "token");
		payload.put("id_grupo", g_id);
		payload.put("pag", String.valueOf(page));

		sendRequest(
				"/grupos/mparticipants",
				payload,
				new JsonResponseListener() {
					@Override
					public final void onResponse(JSONObject response) {
						Intrinsics.checkNotNullParameter(response, "response");
						RecyclerView.Adapter adapters_ = adapter;
						ArrayList<BlockedUserItem> users = participants;
						int index = defaultIndex;
						try {
							// If "itens" is missing, getJSONArray throws, the error is logged and
							// hasMorePages stays false.
							JSONArray items = response.getJSONArray("itens");
							int _array_length = items.length();
                            // If the result set is not empty, parse it
							if (_array_length > 0) {
								// One formatter is built per reply from the data_extenso pattern,
								// in the default locale and time zone, and reused for every item.
								String dateFormat = getString(R.string.data_extenso);
								DateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
								sdf.setTimeZone(TimeZone.getDefault());
								// oldSize is the adapter position where the new rows start.
								int oldSize = users.size();
								int _length = items.length();
								for (int i = 0; i < _length; i++) {
									JSONObject itemArray = items.getJSONObject(i);
									String id = itemArray.getString("id");
									String name = itemArray.getString("nm");
									String location = itemArray.getString("u_local");
									String image = itemArray.getString("ft");
									String userAtivo = itemArray.getString("ativo");
									Intrinsics.checkNotNullExpressionValue(userAtivo, "itemArray.getString(\"ativo\")");

									// "ativo" holds seconds; multiplying by 1000 gives the
									// milliseconds Date expects, e.g. 60 becomes 60000.
									long timestamp = Long.parseLong(userAtivo) * 1000L;
									String date = sdf.format(new Date(timestamp));

									// A null or missing "por" leaves adminBy null instead of
									// throwing.
									String adminBy = itemArray.isNull("por") ? null : itemArray.getString("por");
									// Only "1" marks the participant as admin.
									boolean admin = itemArray.getString("admin").equals("1");
									users.add(new BlockedUserItem(-1, id, name, location, image, date, adminBy, 0, admin, 0));
								}
								// The inserted range starts at the old size and spans the whole
								// array: with 5 rows already shown and 20 items received,
								// positions 5 to 24 are announced.
								adapters_.notifyItemRangeInserted(oldSize, _array_length);
								// A full page means more results may follow
								hasMorePages = _array_length > 19;
							}
						} catch (Exception e) {
							// Log eventual errors
							ErrorLogger.getInstance().log(e);
						}
					}
				}
		);
	}

	/**
	 * The participant's id and name are passed as the id_perfil and nm_perfil extras.
	 */
	public final void openProfile(BlockedUserItem participant) {
		Bundle extras = new Bundle();
		extras.putString("id_perfil", participant.id);
		extras.putString("nm_perfil", participant.name);
		Intent intent = new Intent(this, ProfileActivity.class).putExtras(extras);
		startActivity(intent);
	}

	/**
	 * The result launcher is registered while the activity is being constructed, before it starts,
	 * which the activity result API requires.
	 */
	public GroupActivity() {
		StartActivityForResultContract contract = new StartActivityForResultContract();
		ResultCallback callback = new ResultCallback(this, 8);
		resultLauncher = (androidx.activity.result.d_2) registerForActivityResult(callback, contract);
		// Creates the request queue on first use
		final class RequestQueueProvider extends KotlinLambda implements Function0 {
			public RequestQueueProvider() {
				super(0);
			}

			@Override
			public final Object invoke() {
				return ApiServiceFactory.create(GroupActivity.this);
			}
		}
		// ApiServiceFactory.create runs with this activity only when the queue is first asked for.
		requestQueue = LazyFactory.lazy(new RequestQueueProvider());
		// hasMorePages starts true so the first participant load is allowed; page starts at 0.
		hasMorePages = true;
	}

}
