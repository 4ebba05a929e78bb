package app.ui.callbacks;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.adapter.ItemListAdapter2;
import app.ui.adapter.ItemTypeAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.ui.activity.TotalBlockActivity;
import dialog.BottomSheetDialog;
import functions.ResultCallback;
import internal.Intrinsics;
import lang.ApiConfig;
import lang.Unit;
import app.model.OptionItem;
import app.model.ParticipantsItem;
import scroll.ChatScrollListener;
import sheet.ActionSheetBinding;
import viewbinding.ActivityBinding;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Kind 0 merges one page of "itens" from the response into the activity's list. Any other kind
 * opens the action sheet for a tapped ParticipantsItem.
 */
public final class TotalBlockLoadCallback implements ResultCallback {
    public final int kind;
    public final TotalBlockActivity activity;

    public TotalBlockLoadCallback(TotalBlockActivity totalBlockActivity, int kind) {
        this.kind = kind;
        this.activity = totalBlockActivity;
    }

    @Override // functions.ResultCallback
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        TotalBlockActivity totalBlockActivity = this.activity;
        boolean lastPage = true;
        switch (this.kind) {
            case 0:
                JSONObject jSONObject = (JSONObject) obj;
                int initialPage = TotalBlockActivity.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
                ArrayList list = totalBlockActivity.items;
                try {
                    // The old count is read before any clearing so the adapter can be told how
                    // many rows went away.
                    int size = list.size();
                    int page = totalBlockActivity.page;
                    ApiConfig apiConfig = totalBlockActivity.adapter;
                    // A page below 2 counts as a fresh load. With 15 old rows the call gets (0,
                    // 15), and size drops to 0 so the new rows start at position 0.
                    if (page < 2) {
                        list.clear();
                        ((ItemListAdapter2) apiConfig.getValue()).h(0, size);
                        size = 0;
                    }
                    // The "itens" key is required. If it is absent, JSONException skips the rest
                    // of the update and leaves the progress and refresh state unchanged.
                    JSONArray jSONArray = jSONObject.getJSONArray("itens");
                    int length = jSONArray.length();
                    // An empty array leaves the list contents and the refresh layout's visibility
                    // untouched.
                    if (length > 0) {
                        for (int index = 0; index < length; index++) {
                            JSONObject jSONObject2 = jSONArray.getJSONObject(index);
                            String id = jSONObject2.getString("id");
                            String name = jSONObject2.getString("nm");
                            String string = jSONObject2.getString("u_local");
                            String foto = jSONObject2.getString("ft");
                            list.add(new ParticipantsItem(1, id, name, string, foto, null, null, false));
                        }
                        ((ItemListAdapter2) apiConfig.getValue()).g(size, length);
                        ActivityBinding activityBinding = totalBlockActivity.binding;
                        if (activityBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) activityBinding.refreshLayout).setVisibility(0);
                    }
                    // Fewer than 20 rows, including none, leaves requested true. A full page of 20
                    // or more sets it false.
                    if (length >= 20) {
                        lastPage = false;
                    }
                    totalBlockActivity.requested = lastPage;
                    ActivityBinding activityBinding2 = totalBlockActivity.binding;
                    if (activityBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((CircularProgressIndicator) activityBinding2.progressIndicator).setVisibility(8);
                    ActivityBinding activityBinding3 = totalBlockActivity.binding;
                    if (activityBinding3 != null) {
                        ((SwipeRefreshLayout) activityBinding3.refreshLayout).setRefreshing(false);
                        return unit;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } catch (Exception e) {
                    com.facebook.appevents.i_2.r().b(e);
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
                // Taps are refused with a toast while the progress indicator is showing.
                if (((CircularProgressIndicator) activityBinding4.progressIndicator).getVisibility() == 0) {
                    Toast.makeText(totalBlockActivity, 2131952143, 1).show();
                    return unit;
                }
                ActivityBinding activityBinding5 = totalBlockActivity.binding;
                if (activityBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (((SwipeRefreshLayout) activityBinding5.refreshLayout).c) {
                    Toast.makeText(totalBlockActivity, 2131952143, 1).show();
                    return unit;
                } else {
                    // The sheet is built only for a live activity. Otherwise the tap is silently
                    // dropped.
                    if (!totalBlockActivity.isFinishing() && !totalBlockActivity.isDestroyed()) {
                        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(totalBlockActivity);
                        ActionSheetBinding sheetBinding = ActionSheetBinding.inflate(totalBlockActivity.getLayoutInflater());
                        bottomSheetDialog.setContentView((LinearLayout) sheetBinding.root);
                        ArrayList arrayList = new ArrayList();
                        String string2 = totalBlockActivity.getString(2131952256);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                        // Each option pairs a numeric id with a label. The sheet shows four
                        // options in the order they are added.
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
                        ((RequestBuilder) Glide.with((ImageView) sheetBinding.photoView).load(participantsItem.photo).c()).into((ImageView) sheetBinding.photoView);
                        ((TextView) sheetBinding.nameView).setText(participantsItem.name);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
                        RecyclerView recyclerView = (RecyclerView) sheetBinding.optionsList;
                        recyclerView.setLayoutManager(linearLayoutManager);
                        // The action callback gets the dialog and participant so it can act on the
                        // chosen row and close the sheet.
                        recyclerView.setAdapter(new ItemTypeAdapter(-1, arrayList, new ActivityActionCallback(bottomSheetDialog, totalBlockActivity, participantsItem, 28)));
                        recyclerView.g(new ChatScrollListener(totalBlockActivity));
                        bottomSheetDialog.show();
                        return unit;
                    }
                    return unit;
                }
        }
    }
}
