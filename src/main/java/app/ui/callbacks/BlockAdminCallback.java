/*
 * Implements a Kotlin one-argument function for BlockAdminActivity, with kind choosing one of two
 * branches. Kind 0 receives a tapped ParticipantsItem and, unless the screen is busy loading,
 * shows a bottom sheet with the participant's circle-cropped photo, the name and two options whose
 * taps go to an ActivityActionCallback of kind 3. Any other kind receives a JSONObject page
 * response and merges its "itens" rows into activity.items. It keeps the adapter informed with
 * ranged notifications, switches between the list and the empty view, and stops both loading
 * indicators. Both branches read and write the activity's binding, items, adapter, page, loading
 * and emptyView fields directly.
 */
package app.ui.callbacks;

import android.view.View;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.databinding.ActionSheetBinding;
import app.model.OptionItem;
import app.model.ParticipantsItem;
import app.ui.adapter.ItemListAdapter2;
import app.ui.adapter.ItemTypeAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.ui.activity.BlockAdminActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BlockAdminCallback implements Function1 {
    /**
     * Selects the branch in invoke: 0 for the participant options sheet, and any other value for
     * the page response handler.
     */
    public final int kind;
    public final BlockAdminActivity activity;

    public BlockAdminCallback(BlockAdminActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        BlockAdminActivity activity = this.activity;
        switch(this.kind) {
            case 0:
                ParticipantsItem participantsItem = (ParticipantsItem) obj;
                // The options are only offered while nothing is loading
                boolean busy = false;
                var activityBinding = activity.binding;
                // Visibility 0 is View.VISIBLE, so a shown progress indicator marks the screen
                // busy. The refreshing check runs only when the indicator is not visible.
                if (((CircularProgressIndicator) activityBinding.progress).getVisibility() == 0) {
                    busy = true;
                } else {
                    var refreshBinding = activity.binding;
                    if (((SwipeRefreshLayout) refreshBinding.swipeRefresh).isRefreshing()) {
                        busy = true;
                    }
                }
                if (!busy) {
                    // Once the activity is finishing or destroyed no sheet is built, so a late tap
                    // does nothing and just returns Unit.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
                        ActionSheetBinding inflate = ActionSheetBinding.inflate(activity.getLayoutInflater());
                        bottomSheetDialog.setContentView((LinearLayout) inflate.root);
                        ArrayList list = new ArrayList();
                        String firstOption = activity.getString(2131952256);
                        // The options are listed in this order and carry the ids 1 and 2.
                        list.add(new OptionItem(1, firstOption));
                        String secondOption = activity.getString(2131951824);
                        list.add(new OptionItem(2, secondOption));
                        ImageView content = (ImageView) inflate.avatar;
                        RequestManager requestManager = Glide.with(content);
                        String photoUrl = participantsItem.photo;
                        RequestBuilder requestBuilder = requestManager.load(photoUrl).circleCrop();
                        requestBuilder.into(content);
                        ((TextView) inflate.nameText).setText(participantsItem.name);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                        RecyclerView recyclerView = (RecyclerView) inflate.actionsList;
                        recyclerView.setLayoutManager(linearLayoutManager);
                        // Option taps go to an ActivityActionCallback of kind 3, which is given
                        // the dialog, the activity and this participant.
                        recyclerView.setAdapter(new ItemTypeAdapter(-1, list, new ActivityActionCallback(bottomSheetDialog, activity, participantsItem, 3)));
                        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
                        bottomSheetDialog.show();
                    }
                } else {
                    // When busy, a long toast is the only response and no sheet opens.
                    Toast.makeText(activity, 2131952143, Toast.LENGTH_LONG).show();
                }
                return unit;
            default:
                JSONObject jsonObject = (JSONObject) obj;
                ArrayList items = activity.items;
                try {
                    // size is the row count before this page arrives, and it is used below as the
                    // insertion start.
                    int size = items.size();
                    int page = activity.page;
                    Lazy adapterLazy = activity.adapter;
                    // Pages 0 and 1 replace the list, and the old rows are reported removed before
                    // any new ones are added. For example, with 20 rows shown on page 1, positions
                    // 0 to 19 are reported removed and size becomes 0, so the new rows are
                    // inserted from position 0.
                    if (page < 2) {
                        items.clear();
                        ((ItemListAdapter2) adapterLazy.getValue()).notifyItemRangeRemoved(0, size);
                        size = 0;
                    }
                    // getJSONArray throws when "itens" is missing or is not an array. The catch
                    // then skips the row updates below, announces the rows and hides the progress indicator.
                    JSONArray jsonArray = jsonObject.getJSONArray("itens");
                    int length = jsonArray.length();
                    // An empty page with no rows loaded hides the list and shows the empty view. The stub is inflated
                    // only once, and its view is kept in emptyView.
                    if (length <= 0 && size == 0) {
                        if (activity.emptyView == null) {
                            var activityBinding3 = activity.binding;
                            activity.emptyView = ((ViewStub) activityBinding3.emptyStub).inflate();
                        }
                        var activityBinding4 = activity.binding;
                        ((SwipeRefreshLayout) activityBinding4.swipeRefresh).setVisibility(8);
                        var activityBinding5 = activity.binding;
                        ((ViewStub) activityBinding5.emptyStub).setVisibility(0);
                    } else {
                        // This branch is also reached when a later page comes back empty while
                        // rows are already shown. The loop then adds nothing, an empty range is
                        // notified and the list stays visible.
                        String pattern = activity.getString(2131951815);
                        Locale locale = Locale.getDefault();
                        // The pattern comes from a string resource and is paired with the default
                        // locale and time zone, so dates follow the device settings.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, locale);
                        simpleDateFormat.setTimeZone(TimeZone.getDefault());
                        for (int index = 0; index < length; index++) {
                            JSONObject item = jsonArray.getJSONObject(index);
                            // Each row needs "id", "nm", "dt" and "ft". A missing key, or a "dt"
                            // that Long.parseLong rejects, throws into the catch, and rows already
                            // added by this loop stay in items.
                            String id = item.getString("id");
                            String name = item.getString("nm");
                            String timestamp = item.getString("dt");
                            // "dt" is given in seconds
                            String date = simpleDateFormat.format(new Date(Long.parseLong(timestamp) * 1000));
                            String photo = item.getString("ft");
                            items.add(new ParticipantsItem(1, id, name, date, photo, null, null, false));
                        }
                        ((ItemListAdapter2) adapterLazy.getValue()).notifyItemRangeInserted(size, length);
                        var activityBinding6 = activity.binding;
                        ((ViewStub) activityBinding6.emptyStub).setVisibility(8);
                        var activityBinding7 = activity.binding;
                        ((SwipeRefreshLayout) activityBinding7.swipeRefresh).setVisibility(0);
                    }
                    // A page shorter than 20 rows sets loading to true, and a page of 20 or more
                    // sets it to false. For example, 15 rows give true and 20 give false.
                    activity.loading = length < 20;
                    var activityBinding8 = activity.binding;
                    ((CircularProgressIndicator) activityBinding8.progress).setVisibility(8);
                    var activityBinding9 = activity.binding;
                    ((SwipeRefreshLayout) activityBinding9.swipeRefresh).setRefreshing(false);
                } catch (Exception e) {
                    // The exception is recorded rather than rethrown, so invoke still returns
                    // Unit.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    ((ItemListAdapter2) activity.adapter.getValue()).notifyDataSetChanged();
                    activity.binding.progress.setVisibility(View.GONE);
                    activity.binding.swipeRefresh.setRefreshing(false);
                }
                return unit;
        }
    }
}
