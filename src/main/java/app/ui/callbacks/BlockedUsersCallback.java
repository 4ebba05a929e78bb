/*
 * Implements a Kotlin one-argument function for BlockedUsersActivity, with kind choosing one of
 * two branches. Kind 0 receives a tapped PeopleNearbyItem and, while the activity is alive, opens
 * a bottom sheet with two options whose taps go to an ActivityActionCallback of kind 4. Any other
 * kind receives a JSONObject page response and copies the PeopleNearbyAdapter's current list. It
 * clears or extends that copy depending on the activity's page, toggles between the list and the
 * empty view, and submits the copy back to the adapter.
 */
package app.ui.callbacks;

import android.view.View;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.databinding.ChatDialogBinding;
import app.model.OptionItem;
import app.model.PeopleNearbyItem;
import app.ui.adapter.ItemTypeAdapter;
import app.ui.adapter.PeopleNearbyAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.ui.activity.BlockedUsersActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BlockedUsersCallback implements Function1 {
    public final int kind;
    public final BlockedUsersActivity activity;

    public BlockedUsersCallback(BlockedUsersActivity blockedUsersActivity, int i) {
        this.kind = i;
        this.activity = blockedUsersActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        BlockedUsersActivity blockedUsersActivity = this.activity;
        switch(this.kind) {
            case 0:
                PeopleNearbyItem peopleNearbyItem = (PeopleNearbyItem) obj;
                if (!blockedUsersActivity.isFinishing() && !blockedUsersActivity.isDestroyed()) {
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(blockedUsersActivity);
                    ChatDialogBinding inflate = ChatDialogBinding.inflate(blockedUsersActivity.getLayoutInflater());
                    bottomSheetDialog.setContentView((LinearLayout) inflate.root);
                    ArrayList arrayList = new ArrayList();
                    String firstOption = blockedUsersActivity.getString(2131952256);
                    arrayList.add(new OptionItem(-1, firstOption));
                    String secondOption = blockedUsersActivity.getString(2131951880);
                    arrayList.add(new OptionItem(-1, secondOption));
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(blockedUsersActivity);
                    RecyclerView recyclerView = (RecyclerView) inflate.list;
                    recyclerView.setLayoutManager(linearLayoutManager);
                    // Option taps reach an ActivityActionCallback of kind 4, which holds the
                    // dialog, the activity and the tapped item.
                    recyclerView.setAdapter(new ItemTypeAdapter(-1, arrayList, new ActivityActionCallback(bottomSheetDialog, blockedUsersActivity, peopleNearbyItem, 4)));
                    recyclerView.addItemDecoration(new DividerItemDecoration(blockedUsersActivity, DividerItemDecoration.VERTICAL));
                    bottomSheetDialog.show();
                }
                return unit;
            default:
                JSONObject jsonObject = (JSONObject) obj;
                Lazy adapterLazy = blockedUsersActivity.adapter;
                try {
                    PeopleNearbyAdapter peopleNearbyAdapter = (PeopleNearbyAdapter) adapterLazy.getValue();
                    List currentList = peopleNearbyAdapter.getCurrentList();
                    // toMutableList makes a new list, so rows are added to the copy and the
                    // adapter only sees them through submitList.
                    List items = CollectionsKt.toMutableList((Collection) currentList);
                    // Pages 0 and 1 start from an empty list, so a refresh replaces every row,
                    // while later pages append to the copy.
                    if (blockedUsersActivity.page < 2) {
                        items.clear();
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("itens");
                    int length = jsonArray.length();
                    if (length > 0) {
                        for (int index = 0; index < length; index++) {
                            JSONObject item = jsonArray.getJSONObject(index);
                            // Each row gets a fresh random UUID, so the same user loaded twice
                            // yields two distinct items.
                            String uuid = UUID.randomUUID().toString();
                            String id = item.getString("id");
                            String name = item.getString("nm");
                            // label joins "nm" and "idade" with a comma and a space. For example,
                            // "A" and "30" become "A, 30".
                            String label = item.getString("nm") + ", " + item.getString("idade");
                            String location = item.getString("u_local");
                            String photo = item.getString("ft");
                            // Only an "online" value of exactly "1" selects the icon value
                            // 2131165561, and any other value gives 0.
                            int onlineIcon = Intrinsics.areEqual(item.getString("online").toString(), "1") ? 2131165561 : 0;
                            items.add(new PeopleNearbyItem(uuid, 1, "", 0, id, name, label, location, photo, "0", onlineIcon, 0, null));
                        }
                        var adminChatBinding = blockedUsersActivity.binding;
                        ((ViewStub) adminChatBinding.emptyStub).setVisibility(8);
                        var adminChatBinding2 = blockedUsersActivity.binding;
                        ((SwipeRefreshLayout) adminChatBinding2.swipeRefresh).setVisibility(0);
                    } else if (blockedUsersActivity.page == 1) {
                        // The stub is inflated at most once, and later empty pages reuse the view
                        // kept in emptyView.
                        if (blockedUsersActivity.emptyView == null) {
                            var adminChatBinding3 = blockedUsersActivity.binding;
                            blockedUsersActivity.emptyView = ((ViewStub) adminChatBinding3.emptyStub).inflate();
                        }
                        var adminChatBinding4 = blockedUsersActivity.binding;
                        ((SwipeRefreshLayout) adminChatBinding4.swipeRefresh).setVisibility(8);
                        var adminChatBinding5 = blockedUsersActivity.binding;
                        ((ViewStub) adminChatBinding5.emptyStub).setVisibility(0);
                    }
                    // Fewer than 20 rows set loading to true. For example, 7 rows give true and 20
                    // give false.
                    blockedUsersActivity.loading = length < 20;
                    var adminChatBinding6 = blockedUsersActivity.binding;
                    ((CircularProgressIndicator) adminChatBinding6.progress).setVisibility(8);
                    var adminChatBinding7 = blockedUsersActivity.binding;
                    ((SwipeRefreshLayout) adminChatBinding7.swipeRefresh).setRefreshing(false);
                    // The copy, with the new rows appended or replacing the old ones, becomes the
                    // adapter's list here.
                    peopleNearbyAdapter.submitList(items);
                    // profileId is cleared only after a successful submit, and the catch leaves it
                    // unchanged.
                    blockedUsersActivity.profileId = null;
                    return unit;
                } catch (Exception e) {
                    // On an exception nothing is submitted, so the displayed list stays as it was,
                    // and the progress indicator and the refresh spinner are stopped.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    blockedUsersActivity.binding.progress.setVisibility(View.GONE);
                    blockedUsersActivity.binding.swipeRefresh.setRefreshing(false);
                    return unit;
                }
        }
    }
}
