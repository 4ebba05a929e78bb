/*
 * Handles the confirm click of a bottom sheet for many screens: actionId chooses which screen type
 * target is cast to, how payload and extra are cast, and which endpoint is called. Each branch
 * dismisses the dialog first and goes on only if the owning activity is neither finishing nor
 * destroyed, or in the default branch if the fragment reports it is not destroyed, so nothing is
 * queued for a screen that is going away. Map payloads are posted as forms and MultipartBody
 * payloads as raw bodies through ApiClient, each with an ActivityActionCallback that carries the
 * screen, the payload, the handler and a separate code. Case 12 calls GroupActivity.sendAction
 * instead. The caller must match actionId with the right target, payload and extra types, because
 * a mismatch only fails as a ClassCastException when the click happens.
 */
package app.ui.callbacks;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.content.SharedPreferences;
import android.view.View;

import com.mirovan.ui.activity.AccountActivity;
import com.mirovan.ui.activity.BlockAdminActivity;
import com.mirovan.ui.activity.BuyCreditsActivity;
import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.CheckProfileActivity;
import com.mirovan.ui.activity.DenounceActivity;
import com.mirovan.ui.activity.EditGroupActivity;
import com.mirovan.ui.activity.EditProfileActivity;
import com.mirovan.ui.activity.ExtractActivity;
import com.mirovan.ui.activity.FollowersActivity;
import com.mirovan.ui.activity.FriendsActivity;
import com.mirovan.ui.activity.GroupActivity;
import com.mirovan.ui.activity.PremiumActivity;
import com.mirovan.ui.activity.PremiumFreeActivity;
import com.mirovan.ui.activity.ProfileGroupsActivity;
import com.mirovan.ui.activity.RoomActivity;
import com.mirovan.ui.activity.RoomDeletedMessagesActivity;
import com.mirovan.ui.activity.RoomMessagesActivity;
import com.mirovan.ui.activity.TenorActivity;
import com.mirovan.ui.activity.TopOnlineActivity;
import com.mirovan.ui.fragment.PeopleNearbyTabFragment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import net.ellazo.ApiClient;
import app.dorvelio.MenuActionHandler;
import app.dorvelio.PeopleNearbyTabCallback;

/**
 * 通用的 OnClickListener：先关闭弹窗，若页面仍然有效则发起对应的异步请求。
 * 
 * 这是一个多功能类，通过 switch 处理不同的点击行为。
 */
public final class ConfirmActionListener implements View.OnClickListener {
    /**
     * Selects the switch branch. Values 0 to 20 have their own branches, and any other value,
     * including a negative one, falls through to the PeopleNearbyTabFragment branch.
     */
    public final int actionId;
    /**
     * Dismissed at the start of every branch, before the liveness check, so the sheet closes even
     * when no request is sent.
     */
    public final BottomSheetDialog dialog;
    /**
     * The screen that owns the action: an activity in cases 0 to 20 and PeopleNearbyTabFragment in
     * the default branch.
     */
    public final Object target;
    /**
     * Request data. It is a map of form fields, a MultipartBody, or in case 12 the
     * SharedPreferences to read the user id from.
     */
    public final Object payload;
    /**
     * The response handler that is passed on to the callback, or in case 12 the group id string.
     */
    public final Object extra;

    /**
     * The arguments are stored without any check; their types are only tested by the casts when
     * onClick runs.
     */
    public ConfirmActionListener(BottomSheetDialog dialog, Object target, Object payload, Object extra, int actionId) {
        this.dialog = dialog;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View it) {
        // In every branch the casts run before the liveness check, so a wrong type throws even if
        // the screen is already gone.
        switch (actionId) {
            case 0: {
                dialog.dismiss();
                AccountActivity activity = (AccountActivity) target;
                // The generic cast is unchecked: only the Map type is tested here, not the key or
                // value types.
                Map<String, String> params = (Map<String, String>) payload;
                JsonCallback callback = (JsonCallback) extra;
                // Both checks are needed: isFinishing is true once finish() has been called, and
                // isDestroyed is true after onDestroy, so either one stops the request.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // The last argument to ActivityActionCallback has its own numbering and is
                    // independent of actionId. Here both are 0, but case 1 passes 2 and case 2
                    // passes 5. Keep each pair together when adding or moving cases.
                    ApiClient.enqueuePostForm(activity.logTag, "/login/mremover", params, new ActivityActionCallback(activity, params, callback, 0));
                }
                break;
            }
            case 1: {
                dialog.dismiss();
                BlockAdminActivity activity = (BlockAdminActivity) target;
                HashMap<String, String> params = (HashMap<String, String>) payload;
                // Here the handler is a plain Kotlin Function1 passed through unchanged; the
                // callback code is 2.
                Function1 callback = (Function1) extra;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Posts to the same path as case 9 but with a different activity, tag field
                    // and callback code (2 here, 14 there).
                    ApiClient.enqueuePostForm(activity.tag, "/denuncias/madm", params, new ActivityActionCallback(activity, params, callback, 2));
                }
                break;
            }
            case 2: {
                dialog.dismiss();
                BuyCreditsActivity activity = (BuyCreditsActivity) target;
                HashMap<String, String> params = (HashMap<String, String>) payload;
                JsonResponseHandler4 callback = (JsonResponseHandler4) extra;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Callback code 5 is used for BuyCreditsActivity.
                    ApiClient.enqueuePostForm(activity.logTag, "/pontos/massinar", params, new ActivityActionCallback(activity, params, callback, 5));
                }
                break;
            }
            case 3: {
                dialog.dismiss();
                ChatActivity activity = (ChatActivity) target;
                // This action uploads a multipart body, so the matching call below is
                // enqueuePostBody.
                MultipartBody body = (MultipartBody) payload;
                ChatJsonCallback callback = (ChatJsonCallback) extra;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Payloads that are MultipartBody go through enqueuePostBody, and map payloads
                    // go through enqueuePostForm. Changing an action's payload type means
                    // switching the call as well.
                    ApiClient.enqueuePostBody(activity.tag, "/mensagens/menviarconversa/vcode/695", body, new ActivityActionCallback(activity, body, callback, 6));
                }
                break;
            }
            case 4: {
                dialog.dismiss();
                CheckProfileActivity activity = (CheckProfileActivity) target;
                // Cases 4 and 5 both target CheckProfileActivity. This one sends a multipart body
                // to the path with the extra segment, while case 5 sends form fields to the base
                // path, with callback codes 9 and 8.
                MultipartBody body = (MultipartBody) payload;
                JsonCallback callback = (JsonCallback) extra;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ApiClient.enqueuePostBody(activity.logTag, "/configuracoes/mverificarperfil/vcode/695", body, new ActivityActionCallback(activity, body, callback, 9));
                }
                break;
            }
            case 5: {
                dialog.dismiss();
                CheckProfileActivity activity = (CheckProfileActivity) target;
                HashMap<String, String> params = (HashMap<String, String>) payload;
                Function1 callback = (Function1) extra;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ApiClient.enqueuePostForm(activity.logTag, "/configuracoes/mverificarperfil", params, new ActivityActionCallback(activity, params, callback, 8));
                }
                break;
            }
            case 6: {
                dialog.dismiss();
                DenounceActivity activity = (DenounceActivity) target;
                HashMap<String, String> params = (HashMap<String, String>) payload;
                JsonResponseHandler3 callback = (JsonResponseHandler3) extra;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Callback code 10 is used here; codes 6, 9, 14 and 15 all share
                    // JsonResponseHandler3 but pass different codes.
                    ApiClient.enqueuePostForm(activity.tag, "/denuncias/mdenunciar", params, new ActivityActionCallback(activity, params, callback, 10));
                }
                break;
            }
            case 7: {
                dialog.dismiss();
                EditGroupActivity activity = (EditGroupActivity) target;
                HashMap<String, String> params = (HashMap<String, String>) payload;
                Function1 callback = (Function1) extra;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // The handler is a plain Function1, as in cases 1 and 5.
                    ApiClient.enqueuePostForm(activity.tag, "/grupos/megrupo", params, new ActivityActionCallback(activity, params, callback, 12));
                }
                break;
            }
            case 8: {
                dialog.dismiss();
                EditProfileActivity activity = (EditProfileActivity) target;
                MultipartBody body = (MultipartBody) payload;
                // The handler is a ProfileUpdateResponseHandler, which updates a single photo slot
                // from the reply to this multipart upload.
                ProfileUpdateResponseHandler callback = (ProfileUpdateResponseHandler) extra;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // EditProfileActivity exposes its tag as requestTag, not tag or logTag, so
                    // each branch reads the field its own activity provides.
                    ApiClient.enqueuePostBody(activity.requestTag, "/afoto/meditar/vcode/695", body, new ActivityActionCallback(activity, body, callback, 13));
                }
                break;
            }
            case 9: {
                dialog.dismiss();
                ExtractActivity activity = (ExtractActivity) target;
                HashMap<String, String> params = (HashMap<String, String>) payload;
                JsonResponseHandler3 callback = (JsonResponseHandler3) extra;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ApiClient.enqueuePostForm(activity.requestTag, "/denuncias/madm", params, new ActivityActionCallback(activity, params, callback, 14));
                }
                break;
            }
            case 10: {
                dialog.dismiss();
                FollowersActivity activity = (FollowersActivity) target;
                HashMap<String, String> params = (HashMap<String, String>) payload;
                FollowersResponseHandler callback = (FollowersResponseHandler) extra;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ApiClient.enqueuePostForm(activity.logTag, "/fas/mseguidores", params, new ActivityActionCallback(activity, params, callback, 15));
                }
                break;
            }
            case 11: {
                dialog.dismiss();
                FriendsActivity activity = (FriendsActivity) target;
                HashMap<String, String> params = (HashMap<String, String>) payload;
                FriendsResponseHandler callback = (FriendsResponseHandler) extra;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ApiClient.enqueuePostForm(activity.logTag, "/amigos/mindex", params, new ActivityActionCallback(activity, params, callback, 16));
                }
                break;
            }
            case 12: {
                dialog.dismiss();
                GroupActivity activity = (GroupActivity) target;
                SharedPreferences prefs = (SharedPreferences) payload;
                // In this branch extra is the group id string, not a response handler.
                String groupId = (String) extra;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // If the key is missing, getString returns the "" fallback, so an unset user
                    // id is passed on as an empty string rather than null.
                    String name = prefs.getString("user.id", "");
                    // Guards the platform-typed result of getString before it is used as a
                    // non-null argument.
                    Intrinsics.checkNotNull(name);
                    // Unlike the other branches, no ApiClient call is made here;
                    // GroupActivity.sendAction receives the preferences, group id, user id, the
                    // "12" argument and false.
                    activity.sendAction(prefs, groupId, name, "12", false);
                }
                break;
            }
            case 13: {
                dialog.dismiss();
                PremiumActivity activity = (PremiumActivity) target;
                HashMap<String, String> params = (HashMap<String, String>) payload;
                PremiumSignResponse callback = (PremiumSignResponse) extra;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // PremiumActivity supplies its tag through getLogTag() instead of a field.
                    ApiClient.enqueuePostForm(activity.getLogTag(), "/pontos/msign", params, new ActivityActionCallback(activity, params, callback, 19));
                }
                break;
            }
            case 14: {
                dialog.dismiss();
                PremiumFreeActivity activity = (PremiumFreeActivity) target;
                HashMap<String, String> params = (HashMap<String, String>) payload;
                JsonResponseHandler3 callback = (JsonResponseHandler3) extra;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ApiClient.enqueuePostForm(activity.tag, "/pontos/mpremiumfree", params, new ActivityActionCallback(activity, params, callback, 20));
                }
                break;
            }
            case 15: {
                dialog.dismiss();
                ProfileGroupsActivity activity = (ProfileGroupsActivity) target;
                HashMap<String, String> params = (HashMap<String, String>) payload;
                JsonResponseHandler3 callback = (JsonResponseHandler3) extra;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ApiClient.enqueuePostForm(activity.tag, "/grupos/mpgrupos", params, new ActivityActionCallback(activity, params, callback, 21));
                }
                break;
            }
            case 16: {
                dialog.dismiss();
                RoomActivity activity = (RoomActivity) target;
                MultipartBody body = (MultipartBody) payload;
                RoomClickHandler callback = (RoomClickHandler) extra;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // RoomActivity sends a multipart message body, with RoomClickHandler as the
                    // handler and callback code 22.
                    ApiClient.enqueuePostBody(activity.logTag, "/grupos/menviarmsg/vcode/695", body, new ActivityActionCallback(activity, body, callback, 22));
                }
                break;
            }
            case 17: {
                dialog.dismiss();
                RoomDeletedMessagesActivity activity = (RoomDeletedMessagesActivity) target;
                HashMap<String, String> params = (HashMap<String, String>) payload;
                // Cases 17 and 18 share RoomMessagesCallback but use different endpoints and
                // callback codes, 24 and 25.
                RoomMessagesCallback callback = (RoomMessagesCallback) extra;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ApiClient.enqueuePostForm(activity.tag, "/grupos/mdeleted", params, new ActivityActionCallback(activity, params, callback, 24));
                }
                break;
            }
            case 18: {
                dialog.dismiss();
                RoomMessagesActivity activity = (RoomMessagesActivity) target;
                HashMap<String, String> params = (HashMap<String, String>) payload;
                RoomMessagesCallback callback = (RoomMessagesCallback) extra;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ApiClient.enqueuePostForm(activity.tag, "/grupos/mmsgsbloq", params, new ActivityActionCallback(activity, params, callback, 25));
                }
                break;
            }
            case 19: {
                dialog.dismiss();
                TenorActivity activity = (TenorActivity) target;
                HashMap<String, String> params = (HashMap<String, String>) payload;
                TenorResponseHandler callback = (TenorResponseHandler) extra;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Callback code 26 pairs this request with TenorResponseHandler.
                    ApiClient.enqueuePostForm(activity.tag, "/mensagens/mgif", params, new ActivityActionCallback(activity, params, callback, 26));
                }
                break;
            }
            case 20: {
                dialog.dismiss();
                TopOnlineActivity activity = (TopOnlineActivity) target;
                HashMap<String, String> params = (HashMap<String, String>) payload;
                TopOnlineCallback callback = (TopOnlineCallback) extra;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Callback code 27 is the highest used in this switch.
                    ApiClient.enqueuePostForm(activity.tag, "/salas/mtopchat", params, new ActivityActionCallback(activity, params, callback, 27));
                }
                break;
            }
            // A fragment has no isFinishing or isDestroyed, so this branch checks viewDestroyed
            // instead. It answers through MenuActionHandler rather than ActivityActionCallback.
            default: {
                dialog.dismiss();
                PeopleNearbyTabFragment fragment = (PeopleNearbyTabFragment) target;
                HashMap<String, String> params = (HashMap<String, String>) payload;
                PeopleNearbyTabCallback callback = (PeopleNearbyTabCallback) extra;
                // A fragment can outlive its view, so the check is the fragment's own isDestroyed,
                // not an Activity method.
                if (!fragment.isDestroyed()) {
                    // The callback code here is 1 and belongs to MenuActionHandler, not to the
                    // ActivityActionCallback numbering.
                    ApiClient.enqueuePostForm(fragment.getRequestTag(), "/pessoasperto/mindex", params, new MenuActionHandler(fragment, params, callback, 1));
                }
                break;
            }
        }
    }
}
