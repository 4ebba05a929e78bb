/*
 * Handles two kinds of FollowersActivity results, picked by the type fixed at construction. Type 0
 * takes one page of followers as JSON and turns each entry of "itens" into a PeopleNearbyItem. It
 * merges these with the adapter's list, switches between the empty view and the list, hides the
 * spinners and submits the result. Any other type takes a tapped PeopleNearbyItem and opens its
 * profile. It shares page, isLoading, footerView, binding and adapterLazy with the activity;
 * ScrollPaginationListener type 0 sets isLoading true before calling queryData, and this handler
 * decides whether it goes back to false.
 */
package app.ui.callbacks;

import android.view.View;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewStub;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.ui.activity.FollowersActivity;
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

public final class FollowersResponseHandler implements Function1 {
    public final FollowersActivity activity;
    public final int type;

    public FollowersResponseHandler(FollowersActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result) {
        // Assumed to be the last page unless the response holds a full page.
        boolean lastPage = true;
        Unit unit = Unit.INSTANCE;
        FollowersActivity activity = this.activity;
        switch (this.type) {
            case 0:
                JSONObject jsonObject = (JSONObject) result;
                Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
                activity.getClass();
                Lazy adapterLazy = activity.adapterLazy;
                try {
                    // Works on a copy of the adapter's current list and submits that copy at the
                    // end, so the list the adapter holds is not changed in place.
                    ArrayList list = new ArrayList(((PeopleNearbyAdapter) adapterLazy.getValue()).getCurrentList());
                    // Page 1 (or anything below 2) replaces the list, so a refresh drops old rows;
                    // from page 2 on, new rows are appended after the existing ones.
                    if (activity.page < 2) {
                        list.clear();
                    }
                    // A missing key here or in any item throws JSONException, which the catch
                    // reports. The rest is then skipped: no list is submitted, and the progress
                    // indicator and refresh spinner are hidden by the catch.
                    JSONArray items = jsonObject.getJSONArray("itens");
                    int i2 = 0;
                    int length = items.length();
                    if (length > 0) {
                        while (i2 < length) {
                            JSONObject item = items.getJSONObject(i2);
                            // Each row gets a fresh random id, so the same profile loaded twice
                            // yields two distinct ids.
                            String uuid = UUID.randomUUID().toString();
                            Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
                            String profileId = item.getString("id");
                            String profileName = item.getString("nm");
                            // The subtitle joins nm and idade, so nm "X" with idade "30" gives "X,
                            // 30".
                            StringBuilder sb = new StringBuilder();
                            sb.append(item.getString("nm"));
                            sb.append(", ");
                            sb.append(item.getString("idade"));
                            String location = item.getString("u_local");
                            String photo = item.getString("ft");
                            // An online value equal to "1" passes the resource id 2131165561; any
                            // other value passes 0.
                            PeopleNearbyItem peopleNearbyItem = new PeopleNearbyItem(uuid, 1, "", 0, profileId, profileName, sb.toString(), location, photo, "0", Intrinsics.areEqual(item.getString("online").toString(), "1") ? 2131165561 : 0, 0, null);
                            list.add(peopleNearbyItem);
                            i2++;
                        }
                        ActivityBinding adminChatBinding = activity.binding;
                        // An unset binding throws here, inside the try. The catch handles it and
                        // then skips the views, because binding is null.
                        if (adminChatBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ViewStub) adminChatBinding.emptyStub).setVisibility(8);
                        ((SwipeRefreshLayout) adminChatBinding.swipeRefresh).setVisibility(0);
                    } else if (activity.page == 1) {
                        // A ViewStub can be inflated only once, so the inflated view is kept in
                        // footerView and inflation is skipped on later empty first pages.
                        if (activity.footerView == null) {
                            ActivityBinding adminChatBinding2 = activity.binding;
                            if (adminChatBinding2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            activity.footerView = ((ViewStub) adminChatBinding2.emptyStub).inflate();
                        }
                        ActivityBinding adminChatBinding3 = activity.binding;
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
                    // isLoading ends up false only after a page of 20 or more, which lets the
                    // scroll listener ask for the next page. A page of 7 items, for example,
                    // leaves it true and stops further loads.
                    activity.isLoading = lastPage;
                    ActivityBinding adminChatBinding4 = activity.binding;
                    if (adminChatBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((CircularProgressIndicator) adminChatBinding4.progress).setVisibility(8);
                    ((SwipeRefreshLayout) adminChatBinding4.swipeRefresh).setRefreshing(false);
                    ((PeopleNearbyAdapter) adapterLazy.getValue()).submitList(list);
                } catch (Exception e) {
                    // Failures are reported to Crashlytics, and isLoading is reset to false so a
                    // later scroll can try again.
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                    activity.isLoading = false;
                    ActivityBinding failedBinding = activity.binding;
                    if (failedBinding != null) {
                        failedBinding.progress.setVisibility(View.GONE);
                        failedBinding.swipeRefresh.setRefreshing(false);
                    }
                }
                return unit;
            default:
                // Any other type treats the result as a tapped row and starts ProfileActivity with
                // its id and name as id_perfil and nm_perfil.
                PeopleNearbyItem peopleNearbyItem2 = (PeopleNearbyItem) result;
                Intrinsics.checkNotNullParameter(peopleNearbyItem2, "peopleNearbyItem");
                activity.getClass();
                Bundle bundle = new Bundle();
                bundle.putString("id_perfil", peopleNearbyItem2.id);
                bundle.putString("nm_perfil", peopleNearbyItem2.name);
                activity.startActivity(new Intent(activity, ProfileActivity.class).putExtras(bundle));
                return unit;
        }
    }
}
