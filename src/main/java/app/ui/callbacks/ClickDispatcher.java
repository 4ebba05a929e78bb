/*
 * Turns a tap on a bottom-sheet option into a request posted on the screen stored as its target.
 * The integer kind picks one of twenty branches. Each branch dismisses the sheet, casts the target
 * to that kind's screen type, checks that the screen is still usable, and only then posts the
 * stored endpoint and params with the stored callback. Twelve kinds hand the post to the screen's
 * own post, postRequest or sendRequest method. The other eight call ApiClient.enqueuePostForm
 * directly, with a response handler bound to the same screen, endpoint, params and callback. All
 * six fields are fixed at construction, so the caller must choose the kind and the target
 * together.
 */
package app.ui.callbacks;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.view.View;

import app.dorvelio.BlockedGroupTabFragment;
import app.dorvelio.GroupsTabFragment;
import app.dorvelio.DorveLioResultHandler;
import app.dorvelio.DorveLioTabFragment;
import com.mirovan.ui.activity.AdministrationActivity;
import com.mirovan.ui.activity.AlertsSentActivity;
import com.mirovan.ui.activity.BlockedUsersActivity;
import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.ChatAdminActivity;
import com.mirovan.ui.activity.DenouncesActivity;
import com.mirovan.ui.activity.EditProfileActivity;
import com.mirovan.ui.activity.FilterActivity;
import com.mirovan.ui.activity.FriendsRequestsActivity;
import com.mirovan.ui.activity.GroupActivity;
import com.mirovan.ui.activity.GroupsRequestsActivity;
import com.mirovan.ui.activity.ProfileActivity;
import com.mirovan.ui.activity.RoomActivity;
import com.mirovan.ui.activity.SettingsActivity;
import com.mirovan.ui.activity.TotalBlockActivity;
import com.mirovan.ui.fragment.EncountersFragment;
import com.mirovan.ui.fragment.ReceivedTabFragment;
import kotlin.jvm.functions.Function1;
import net.ellazo.ApiClient;

import java.util.HashMap;
import java.util.Map;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Each value from 0 through 18 expects one specific screen
     * type, and every other value, negative ones included, falls to the ReceivedTabFragment
     * branch.
     */
    public final int kind;
    /**
     * Passed along untouched to whichever post path runs. onClick never invokes it, so when a
     * screen check fails nothing calls it at all.
     */
    public final Function1 callback;
    /**
     * Dismissed first in every branch, before the cast and the usability check, so the sheet
     * closes even if nothing is posted or the cast throws.
     */
    public final BottomSheetDialog dialog;
    /**
     * Must be a HashMap, or null, for every kind except 1, 14 and 15, which pass it on as a plain
     * Map. Any other Map implementation makes the remaining branches throw ClassCastException.
     */
    public final Map params;
    /**
     * Posted by every branch. The branches that enqueue directly also hand it to their response
     * handler, so the handler holds the same endpoint that was sent.
     */
    public final String endpoint;
    /**
     * Cast without a check in each branch, so its runtime class must match what the kind expects.
     * For example, kind 7 with anything but a FilterActivity throws after the sheet is already
     * gone.
     */
    public final Object target;

    /**
     * Stores the arguments exactly as given. Nothing here ties kind to target, so a mismatch only
     * shows up when the view is clicked.
     */
    public ClickDispatcher(BottomSheetDialog bottomSheetDialog, Object obj, String str, Map map, Function1 resultCallback, int kind) {
        this.kind = kind;
        this.dialog = bottomSheetDialog;
        this.target = obj;
        this.endpoint = str;
        this.params = map;
        this.callback = resultCallback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str = this.endpoint;
        Function1 resultCallback = this.callback;
        Map map = this.params;
        Object obj = this.target;
        BottomSheetDialog bottomSheetDialog = this.dialog;
        switch (this.kind) {
            case 0:
                bottomSheetDialog.dismiss();
                AdministrationActivity administrationActivity = (AdministrationActivity) obj;
                // Activity branches post only while isFinishing and isDestroyed are both false. A
                // click that arrives while the activity closes just returns, and the request stays
                // unsent.
                if (!administrationActivity.isFinishing() && !administrationActivity.isDestroyed()) {
                    administrationActivity.post(str, (HashMap) map, resultCallback);
                    return;
                }
                return;
            case 1:
                bottomSheetDialog.dismiss();
                AlertsSentActivity alertsSentActivity = (AlertsSentActivity) obj;
                if (!alertsSentActivity.isFinishing() && !alertsSentActivity.isDestroyed()) {
                    // read only so the client's shared config is touched before posting
                    // The activity's tag is used for the request. The handler is given the same
                    // endpoint, params and callback that were posted.
                    ApiClient.enqueuePostForm(alertsSentActivity.logTag, str, map, new JsonResponseHandler2(alertsSentActivity, str, map, resultCallback, 2));
                    return;
                }
                return;
            case 2:
                bottomSheetDialog.dismiss();
                BlockedUsersActivity blockedUsersActivity = (BlockedUsersActivity) obj;
                if (!blockedUsersActivity.isFinishing() && !blockedUsersActivity.isDestroyed()) {
                    // Kinds 2 and 13 read the activity's tag field, while kinds 1, 8 and 10 read
                    // logTag. Whichever is read becomes the request tag given to enqueuePostForm.
                    ApiClient.enqueuePostForm(blockedUsersActivity.tag, str, (HashMap) map, new JsonResponseHandler2(blockedUsersActivity, str, (HashMap) map, resultCallback, 3));
                    return;
                }
                return;
            case 3:
                bottomSheetDialog.dismiss();
                ChatActivity chatActivity = (ChatActivity) obj;
                if (!chatActivity.isFinishing() && !chatActivity.isDestroyed()) {
                    chatActivity.postRequest(str, (HashMap) map, resultCallback);
                    return;
                }
                return;
            case 4:
                int chatAdminCount = ChatAdminActivity.INITIAL_COUNT;
                bottomSheetDialog.dismiss();
                ChatAdminActivity chatAdminActivity = (ChatAdminActivity) obj;
                if (!chatAdminActivity.isFinishing() && !chatAdminActivity.isDestroyed()) {
                    chatAdminActivity.postRequest(str, (HashMap) map, resultCallback);
                    return;
                }
                return;
            case 5:
                bottomSheetDialog.dismiss();
                DenouncesActivity denouncesActivity = (DenouncesActivity) obj;
                if (!denouncesActivity.isFinishing() && !denouncesActivity.isDestroyed()) {
                    denouncesActivity.postRequest(str, (HashMap) map, resultCallback);
                    return;
                }
                return;
            case 6:
                bottomSheetDialog.dismiss();
                EditProfileActivity editProfileActivity = (EditProfileActivity) obj;
                if (!editProfileActivity.isFinishing() && !editProfileActivity.isDestroyed()) {
                    editProfileActivity.sendRequest(str, (HashMap) map, resultCallback);
                    return;
                }
                return;
            case 7:
                bottomSheetDialog.dismiss();
                FilterActivity filterActivity = (FilterActivity) obj;
                if (!filterActivity.isFinishing() && !filterActivity.isDestroyed()) {
                    filterActivity.postRequest(str, (HashMap) map, resultCallback);
                    return;
                }
                return;
            case 8:
                bottomSheetDialog.dismiss();
                FriendsRequestsActivity friendsRequestsActivity = (FriendsRequestsActivity) obj;
                if (!friendsRequestsActivity.isFinishing() && !friendsRequestsActivity.isDestroyed()) {
                    ApiClient.enqueuePostForm(friendsRequestsActivity.logTag, str, (HashMap) map, new JsonResponseHandler2(friendsRequestsActivity, str, (HashMap) map, resultCallback, 11));
                    return;
                }
                return;
            case 9:
                bottomSheetDialog.dismiss();
                GroupActivity groupActivity = (GroupActivity) obj;
                if (!groupActivity.isFinishing() && !groupActivity.isDestroyed()) {
                    groupActivity.post(str, (HashMap) map, resultCallback);
                    return;
                }
                return;
            case 10:
                bottomSheetDialog.dismiss();
                GroupsRequestsActivity groupsRequestsActivity = (GroupsRequestsActivity) obj;
                if (!groupsRequestsActivity.isFinishing() && !groupsRequestsActivity.isDestroyed()) {
                    ApiClient.enqueuePostForm(groupsRequestsActivity.logTag, str, (HashMap) map, new JsonResponseHandler2(groupsRequestsActivity, str, (HashMap) map, resultCallback, 13));
                    return;
                }
                return;
            case 11:
                bottomSheetDialog.dismiss();
                ProfileActivity profileActivity = (ProfileActivity) obj;
                if (!profileActivity.isFinishing() && !profileActivity.isDestroyed()) {
                    profileActivity.sendRequest(str, (HashMap) map, resultCallback);
                    return;
                }
                return;
            case 12:
                bottomSheetDialog.dismiss();
                RoomActivity roomActivity = (RoomActivity) obj;
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    roomActivity.postRequest(str, (HashMap) map, resultCallback);
                    return;
                }
                return;
            case 13:
                bottomSheetDialog.dismiss();
                SettingsActivity settingsActivity = (SettingsActivity) obj;
                if (!settingsActivity.isFinishing() && !settingsActivity.isDestroyed()) {
                    ApiClient.enqueuePostForm(settingsActivity.tag, str, (HashMap) map, new JsonResponseHandler2(settingsActivity, str, (HashMap) map, resultCallback, 16));
                    return;
                }
                return;
            case 14:
                bottomSheetDialog.dismiss();
                TotalBlockActivity totalBlockActivity = (TotalBlockActivity) obj;
                if (!totalBlockActivity.isFinishing() && !totalBlockActivity.isDestroyed()) {
                    totalBlockActivity.postRequest(str, map, resultCallback);
                    return;
                }
                return;
            case 15:
                bottomSheetDialog.dismiss();
                BlockedGroupTabFragment blockedGroupTabFragment = (BlockedGroupTabFragment) obj;
                // Fragments lack isFinishing, so each fragment branch tests its own state instead.
                // Here the post goes out only while timeInterval is false.
                if (!blockedGroupTabFragment.timeInterval) {
                    blockedGroupTabFragment.postRequest(str, map, resultCallback);
                    return;
                }
                return;
            case 16:
                bottomSheetDialog.dismiss();
                EncountersFragment encountersFragment = (EncountersFragment) obj;
                // The same isReadyToLoad test runs again inside DialogResultCallback when the
                // reply comes back. A fragment that stops being ready in between therefore gets no
                // dialog.
                if (encountersFragment.isReadyToLoad()) {
                    // Unlike the other direct branches, this one uses DialogResultCallback. That
                    // constructor fixes kind 1, and flag true travels with the endpoint, params
                    // and callback into the ShowDialogTask posted by that branch.
                    ApiClient.enqueuePostForm(encountersFragment.logTag, str, (HashMap) map, new DialogResultCallback(encountersFragment, true, str, (HashMap) map, resultCallback));
                    return;
                }
                return;
            case 17:
                bottomSheetDialog.dismiss();
                GroupsTabFragment groupsTabFragment = (GroupsTabFragment) obj;
                // Posts only while viewDestroyed is false. Kind 18 below uses the same flag on its
                // own fragment.
                if (!groupsTabFragment.viewDestroyed) {
                    groupsTabFragment.postRequest(str, (HashMap) map, resultCallback);
                    return;
                }
                return;
            case 18:
                bottomSheetDialog.dismiss();
                DorveLioTabFragment dorveLioTabFragment = (DorveLioTabFragment) obj;
                if (!dorveLioTabFragment.viewDestroyed) {
                    // resultCallback must be a DorveLioResultHandler here, or the cast throws
                    // before anything is enqueued.
                    ApiClient.enqueuePostForm(dorveLioTabFragment.tag, str, (HashMap) map, new JsonResponseHandler2(dorveLioTabFragment, str, (HashMap) map, (DorveLioResultHandler) resultCallback, 20));
                    return;
                }
                return;
            default:
                bottomSheetDialog.dismiss();
                ReceivedTabFragment receivedTabFragment = (ReceivedTabFragment) obj;
                // Reached for kind 19 and above or for any negative kind. The request is skipped
                // whenever getNeedsRefresh reports true.
                if (!receivedTabFragment.getNeedsRefresh()) {
                    ApiClient.enqueuePostForm(receivedTabFragment.getRequestTag(), str, (HashMap) map, new JsonResponseHandler2(receivedTabFragment, str, (HashMap) map, resultCallback, 21));
                    return;
                }
                return;
        }
    }
}
