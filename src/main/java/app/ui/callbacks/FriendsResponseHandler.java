/*
 * Handles two kinds of FriendsActivity results, chosen by the type given at construction. Type 0
 * receives a page of friends as JSON and builds a PeopleNearbyItem from each entry of "itens". It
 * merges the rows with the adapter's list, toggles the empty view against the list, stops both
 * spinners and submits. Any other type receives a tapped PeopleNearbyItem and opens that profile.
 * It shares page, isLoading, footerView, binding and adapterLazy with the activity;
 * ScrollPaginationListener type 1 sets isLoading true before queryData, and this handler decides
 * whether it returns to false.
 */
package app.ui.callbacks;

import android.view.View;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewStub;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.ui.activity.FriendsActivity;
import com.mirovan.ui.activity.ProfileActivity;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import app.databinding.ActivityBinding;
import app.model.PeopleNearbyItem;
import app.ui.adapter.PeopleNearbyAdapter;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FriendsResponseHandler implements Function1 {
    public final FriendsActivity activity;
    public final int type;

    public FriendsResponseHandler(FriendsActivity friendsActivity, int i) {
        this.type = i;
        this.activity = friendsActivity;
    }

    @Override
    public final Object invoke(Object result) {
        // Treated as the final page unless at least 20 entries arrive.
        boolean lastPage = true;
        Unit unit = Unit.INSTANCE;
        FriendsActivity friendsActivity = this.activity;
        switch (this.type) {
            case 0:
                JSONObject jsonObject = (JSONObject) result;
                Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
                friendsActivity.getClass();
                Lazy adapterLazy = friendsActivity.adapterLazy;
                try {
                    // A copy of the adapter's current list is edited and submitted, leaving the
                    // list the adapter holds unchanged in place.
                    ArrayList list = new ArrayList(((PeopleNearbyAdapter) adapterLazy.getValue()).getCurrentList());
                    // On page 1 or below, the old rows are dropped so the response replaces them.
                    // Page 2 and later append, e.g. 20 existing rows plus 20 new give 40.
                    if (friendsActivity.page < 2) {
                        list.clear();
                    }
                    // A missing key throws JSONException into the catch. The list is then not
                    // submitted, and the catch clears the spinners and the loading flag.
                    JSONArray items = jsonObject.getJSONArray("itens");
                    int i2 = 0;
                    int length = items.length();
                    if (length > 0) {
                        while (i2 < length) {
                            JSONObject item = items.getJSONObject(i2);
                            // A new random id per row means a profile that appears in two loads
                            // gets two different ids.
                            String uuid = UUID.randomUUID().toString();
                            Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
                            String profileId = item.getString("id");
                            String profileName = item.getString("nm");
                            // The subtitle is nm, a comma and space, then idade: "X" and "30"
                            // become "X, 30".
                            StringBuilder sb = new StringBuilder();
                            sb.append(item.getString("nm"));
                            sb.append(", ");
                            sb.append(item.getString("idade"));
                            String location = item.getString("u_local");
                            String photo = item.getString("ft");
                            // The icon argument is 2131165561 when online is "1", else 0.
                            PeopleNearbyItem peopleNearbyItem = new PeopleNearbyItem(uuid, 1, "", 0, profileId, profileName, sb.toString(), location, photo, "0", Intrinsics.areEqual(item.getString("online").toString(), "1") ? 2131165561 : 0, 0, null);
                            list.add(peopleNearbyItem);
                            i2++;
                        }
                        ActivityBinding adminChatBinding = friendsActivity.binding;
                        // This throw, raised inside the try, lands in the catch, which then leaves
                        // the views alone since binding is null.
                        if (adminChatBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ViewStub) adminChatBinding.emptyStub).setVisibility(8);
                        ((SwipeRefreshLayout) adminChatBinding.swipeRefresh).setVisibility(0);
                    } else if (friendsActivity.page == 1) {
                        // footerView remembers the inflated stub because a ViewStub cannot be
                        // inflated twice.
                        if (friendsActivity.footerView == null) {
                            ActivityBinding adminChatBinding2 = friendsActivity.binding;
                            if (adminChatBinding2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            friendsActivity.footerView = ((ViewStub) adminChatBinding2.emptyStub).inflate();
                        }
                        ActivityBinding adminChatBinding3 = friendsActivity.binding;
                        if (adminChatBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) adminChatBinding3.swipeRefresh).setVisibility(8);
                        ((ViewStub) adminChatBinding3.emptyStub).setVisibility(0);
                    }
                    // a full page of 20 means more pages may follow
                    if (length >= 20) {
                        lastPage = false;
                    }
                    // For example, 20 entries set isLoading false, so scrolling may load the next
                    // page; 12 entries leave it true and end paging.
                    friendsActivity.isLoading = lastPage;
                    ActivityBinding adminChatBinding4 = friendsActivity.binding;
                    if (adminChatBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((CircularProgressIndicator) adminChatBinding4.progress).setVisibility(8);
                    ((SwipeRefreshLayout) adminChatBinding4.swipeRefresh).setRefreshing(false);
                    ((PeopleNearbyAdapter) adapterLazy.getValue()).submitList(list);
                } catch (Exception e) {
                    // After logging to Crashlytics, isLoading goes back to false so another scroll
                    // can retry the query.
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                    friendsActivity.isLoading = false;
                    ActivityBinding adminChatBinding5 = friendsActivity.binding;
                    if (adminChatBinding5 != null) {
                        adminChatBinding5.progress.setVisibility(View.GONE);
                        adminChatBinding5.swipeRefresh.setRefreshing(false);
                    }
                }
                return unit;
            default:
                // Other types take the tapped row and start ProfileActivity with id_perfil and
                // nm_perfil taken from its id and name.
                PeopleNearbyItem peopleNearbyItem2 = (PeopleNearbyItem) result;
                Intrinsics.checkNotNullParameter(peopleNearbyItem2, "peopleNearbyItem");
                friendsActivity.getClass();
                Bundle bundle = new Bundle();
                bundle.putString("id_perfil", peopleNearbyItem2.id);
                bundle.putString("nm_perfil", peopleNearbyItem2.name);
                friendsActivity.startActivity(new Intent(friendsActivity, ProfileActivity.class).putExtras(bundle));
                return unit;
        }
    }
}
