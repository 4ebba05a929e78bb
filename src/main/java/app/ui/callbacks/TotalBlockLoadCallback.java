/*
 * Serves TotalBlockActivity's list in two ways, chosen by kind. Kind 0 takes a page of results and
 * merges it into the activity's items and adapter. Any other kind reacts to a tapped participant
 * by opening an action sheet. Kind 0 shares paging state with the activity by reading its page
 * counter and items list and writing its requested flag. The action sheet is refused while
 * progress or a refresh is showing, so the sheet does not open during a reload.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.adapter.ItemListAdapter2;
import app.ui.adapter.ItemTypeAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.ui.activity.TotalBlockActivity;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.model.OptionItem;
import app.model.ParticipantsItem;
import app.databinding.ActionSheetBinding;
import app.databinding.ActivityBinding;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TotalBlockLoadCallback implements Function1 {
    public final int kind;
    public final TotalBlockActivity activity;

    public TotalBlockLoadCallback(TotalBlockActivity totalBlockActivity, int kind) {
        this.kind = kind;
        this.activity = totalBlockActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        TotalBlockActivity totalBlockActivity = this.activity;
        // Starts true and is cleared only when the reply holds a full page. Its final value is
        // written to the activity's requested field.
        boolean lastPage = true;
        switch (this.kind) {
            case 0:
                JSONObject jSONObject = (JSONObject) obj;
                int initialPage = TotalBlockActivity.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
                ArrayList list = totalBlockActivity.items;
                try {
                    int size = list.size();
                    int page = totalBlockActivity.page;
                    Lazy apiConfig = totalBlockActivity.adapter;
                    // Pages below 2 replace the list instead of appending. With 15 rows shown,
                    // rows 0 to 14 are removed and new rows are inserted from 0; on page 3 with 40
                    // rows, new rows go in from position 40.
                    if (page < 2) {
                        list.clear();
                        ((ItemListAdapter2) apiConfig.getValue()).notifyItemRangeRemoved(0, size);
                        size = 0;
                    }
                    // The "itens" key is required. If it is absent, JSONException skips the rest
                    // of the update and the catch block hides the progress and stops refreshing.
                    JSONArray jSONArray = jSONObject.getJSONArray("itens");
                    int length = jSONArray.length();
                    if (length > 0) {
                        for (int index = 0; index < length; index++) {
                            // Every entry must carry id, nm, u_local and ft. Each entry becomes a
                            // ParticipantsItem built with 1 first and null, null, false as its
                            // last three arguments.
                            JSONObject jSONObject2 = jSONArray.getJSONObject(index);
                            String id = jSONObject2.getString("id");
                            String name = jSONObject2.getString("nm");
                            String string = jSONObject2.getString("u_local");
                            String foto = jSONObject2.getString("ft");
                            list.add(new ParticipantsItem(1, id, name, string, foto, null, null, false));
                        }
                        ((ItemListAdapter2) apiConfig.getValue()).notifyItemRangeInserted(size, length);
                        ActivityBinding activityBinding = totalBlockActivity.binding;
                        if (activityBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) activityBinding.swipeRefresh).setVisibility(0);
                    }
                    // A reply of 20 rows leaves requested false, while a reply of 7 or 0 rows sets
                    // it true.
                    if (length >= 20) {
                        lastPage = false;
                    }
                    totalBlockActivity.requested = lastPage;
                    ActivityBinding activityBinding2 = totalBlockActivity.binding;
                    if (activityBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((CircularProgressIndicator) activityBinding2.progress).setVisibility(8);
                    ActivityBinding activityBinding3 = totalBlockActivity.binding;
                    if (activityBinding3 != null) {
                        ((SwipeRefreshLayout) activityBinding3.swipeRefresh).setRefreshing(false);
                        return unit;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    ActivityBinding failedBinding = totalBlockActivity.binding;
                    if (failedBinding != null) {
                        failedBinding.progress.setVisibility(View.GONE);
                        failedBinding.swipeRefresh.setRefreshing(false);
                    }
                    return unit;
                }
            default:
                ParticipantsItem participantsItem = (ParticipantsItem) obj;
                int pageValue = TotalBlockActivity.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(participantsItem, "participantsItem");
                ActivityBinding activityBinding4 = totalBlockActivity.binding;
                if (activityBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 0 is View.VISIBLE. While the progress indicator shows, the tap only produces a
                // toast and no sheet opens.
                if (((CircularProgressIndicator) activityBinding4.progress).getVisibility() == 0) {
                    Toast.makeText(totalBlockActivity, 2131952143, 1).show();
                    return unit;
                }
                ActivityBinding activityBinding5 = totalBlockActivity.binding;
                if (activityBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (((SwipeRefreshLayout) activityBinding5.swipeRefresh).isRefreshing()) {
                    Toast.makeText(totalBlockActivity, 2131952143, 1).show();
                    return unit;
                } else {
                    // Skips the sheet if the activity is finishing or destroyed, since a dialog
                    // needs a live window to show in.
                    if (!totalBlockActivity.isFinishing() && !totalBlockActivity.isDestroyed()) {
                        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(totalBlockActivity);
                        ActionSheetBinding sheetBinding = ActionSheetBinding.inflate(totalBlockActivity.getLayoutInflater());
                        bottomSheetDialog.setContentView((LinearLayout) sheetBinding.root);
                        // Four option rows are built in display order, each pairing a numeric id
                        // with its label string.
                        ArrayList arrayList = new ArrayList();
                        String string2 = totalBlockActivity.getString(2131952256);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                        arrayList.add(new OptionItem(1, string2));
                        String string3 = totalBlockActivity.getString(2131951824);
                        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                        arrayList.add(new OptionItem(4, string3));
                        String string4 = totalBlockActivity.getString(2131952251);
                        Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                        arrayList.add(new OptionItem(6, string4));
                        String string5 = totalBlockActivity.getString(2131952252);
                        Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                        arrayList.add(new OptionItem(7, string5));
                        ((RequestBuilder) Glide.with((ImageView) sheetBinding.avatar).load(participantsItem.photo).circleCrop()).into((ImageView) sheetBinding.avatar);
                        ((TextView) sheetBinding.nameText).setText(participantsItem.name);
                        // 1 is RecyclerView.VERTICAL, and false keeps the normal top-to-bottom
                        // order.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(totalBlockActivity, 1, false);
                        RecyclerView recyclerView = (RecyclerView) sheetBinding.actionsList;
                        recyclerView.setLayoutManager(linearLayoutManager);
                        // The ItemTypeAdapter gets the option list and an ActivityActionCallback
                        // holding this dialog, the activity and the tapped participant.
                        recyclerView.setAdapter(new ItemTypeAdapter(-1, arrayList, new ActivityActionCallback(bottomSheetDialog, totalBlockActivity, participantsItem, 28)));
                        recyclerView.addItemDecoration(new DividerItemDecoration(totalBlockActivity, 1));
                        bottomSheetDialog.show();
                        return unit;
                    }
                    return unit;
                }
        }
    }
}
