/*
 * Two-argument callback whose branch selects one of three jobs and decides how the untyped target,
 * holder and payload are cast. Branch 0 handles an option picked from an encounter user's bottom
 * sheet and opens a profile, photo or DenounceActivity screen. Branch 1 takes a keyed JSON
 * response and posts a DialogTask on the people-nearby tab. Any other branch removes a received
 * message item and posts its uid to the server. A branch that does not fit the constructor's
 * arguments fails with ClassCastException only when invoke runs.
 */
package app.dorvelio;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import android.content.Intent;
import android.os.Bundle;

import com.mirovan.ui.activity.DenounceActivity;
import com.mirovan.ui.activity.ProfileActivity;
import com.mirovan.ui.activity.ShowAllPhotosActivity;
import com.mirovan.ui.fragment.EncountersFragment;
import com.mirovan.ui.fragment.PeopleNearbyTabFragment;
import com.mirovan.ui.fragment.ReceivedTabFragment;

import net.ellazo.ApiClient;
import app.ui.callbacks.ActivityJsonHandler;
import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.JsonResponseHandler2;
import app.model.EncounterUser;
import app.model.MessagesItem;
import app.dialog.DialogTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import kotlin.Unit;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class MenuActionHandler implements Function2 {
    public final int branch;
    public final Object target;
    public final Object holder;
    public final Object payload;

    public MenuActionHandler(Object target, Object holder, Object payload, int branch) {
        this.branch = branch;
        this.target = target;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Unit unit = Unit.INSTANCE;
        Object payload = this.payload;
        Object holder = this.holder;
        Object target = this.target;
        switch (this.branch) {
            case 0:
                ((Integer) first).intValue();
                // The first argument is unboxed and otherwise ignored. The second picks the
                // action: 1 opens ProfileActivity, 2 opens ShowAllPhotosActivity, 3 opens
                // DenounceActivity, and any other value does nothing.
                int intValue1 = ((Integer) second).intValue();
                ((BottomSheetDialog) target).dismiss();
                // The sheet has already been dismissed, so it closes even when the fragment is not
                // ready and no screen opens.
                EncountersFragment encountersFragment = (EncountersFragment) holder;
                if (encountersFragment.isReadyToLoad()) {
                    EncounterUser encounterUser = (EncounterUser) payload;
                    Intent intent;
                    if (intValue1 != 1) {
                        if (intValue1 != 2) {
                            if (intValue1 != 3) {
                                // Unknown action values return here, before any Intent is built.
                                return unit;
                            }
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("id_perfil", encounterUser.id);
                            bundle2.putString("nm_perfil", encounterUser.name);
                            intent = new Intent(encountersFragment.requireContext(), DenounceActivity.class).putExtras(bundle2);
                        }else {
                            // One title per photo, all set to the profile name
                            ArrayList<String> titles = new ArrayList();
                            // Titles get the same length as photos, so index k of both lists
                            // describes photo k; for example, three photos give three copies of
                            // the name. The photos are copied into an ArrayList because
                            // putStringArrayList needs that type.
                            List<String> photos = encounterUser.photos;
                            int i = 0;
                            while (i < photos.size()) {
                                titles.add(encounterUser.name);
                                i++;
                            }
                            Bundle bundle3 = new Bundle();
                            bundle3.putStringArrayList("title", titles);
                            bundle3.putStringArrayList("photos", new ArrayList<>(encounterUser.photos));
                            bundle3.putInt("position", 0);
                            intent = new Intent(encountersFragment.requireContext(), ShowAllPhotosActivity.class).putExtras(bundle3);
                        }
                    } else {
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("id_perfil", encounterUser.id);
                        bundle4.putString("nm_perfil", encounterUser.name);
                        intent = new Intent(encountersFragment.requireContext(), ProfileActivity.class).putExtras(bundle4);
                    }
                    encountersFragment.startActivity(intent);
                }
                return unit;
            case 1:
                String key = (String) first;
                JSONObject jsonObject = (JSONObject) second;
                // Throws if the JSON object is null, before the fragment is looked at.
                Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
                PeopleNearbyTabFragment peopleNearbyTabFragment = (PeopleNearbyTabFragment) target;
                if (!peopleNearbyTabFragment.isDestroyed()) {
                    // The dialog work is posted to the activity's UI thread instead of running on
                    // the caller's thread. requireActivity throws if the fragment is detached.
                    peopleNearbyTabFragment.requireActivity().runOnUiThread(new DialogTask(key, peopleNearbyTabFragment, (HashMap) holder, (PeopleNearbyTabCallback) payload, jsonObject, 21));
                }
                return unit;
            default:
                ((Integer) first).intValue();
                int action = ((Integer) second).intValue();
                ((BottomSheetDialog) target).dismiss();
                ReceivedTabFragment receivedTabFragment = (ReceivedTabFragment) holder;
                // Nothing happens while the tab reports it needs a refresh, and only action 1 has
                // an effect.
                if (!receivedTabFragment.getNeedsRefresh()) {
                    MessagesItem item = (MessagesItem) payload;
                    if (action == 1) {
                        // indexOf compares with equals. An item that is no longer in the list
                        // gives -1, and no request is sent.
                        int indexOf = receivedTabFragment.getItems().indexOf(item);
                        if (indexOf != -1) {
                            String conversationId = item.uid;
                            // A null uid throws here, after the lookup but before the removal, so
                            // the list stays unchanged.
                            Intrinsics.checkNotNull(conversationId);
                            // The row is removed and the adapter notified before the request is
                            // queued.
                            receivedTabFragment.getItems().remove(indexOf);
                            receivedTabFragment.getAdapter().notifyItemRemoved(indexOf);
                            HashMap params = new HashMap();
                            // The request carries meuid from the stored user.id (an empty string
                            // if unset), whatever PrefsHelper.putPreference adds from the token
                            // preference, and ids holding the single uid.
                            String userId = receivedTabFragment.getPrefs().getString("user.id", "");
                            Intrinsics.checkNotNull(userId);
                            params.put("meuid", userId);
                            PrefsHelper.putPreference(receivedTabFragment.getPrefs(), "token", "", params, "token");
                            params.put("ids", conversationId);
                            ApiClient.enqueuePostForm(receivedTabFragment.getRequestTag(), "/mensagens/meconversa",
                                    params, new JsonResponseHandler2(receivedTabFragment, "/mensagens/meconversa", params, new ActivityJsonHandler(20), 21));
                        }
                    }
                }
                return unit;
        }
    }
}
