/*
 * Serves as the Kotlin function object behind AlertsSentActivity, with two jobs picked by
 * selector. Selector 0 takes one page of alerts as JSON and turns each entry into a
 * ParticipantsItem. It keeps activity.alerts and its ItemListAdapter2 in step through range
 * notifications, and switches between the list and an empty view. Any other selector takes a
 * tapped ParticipantsItem and opens a bottom sheet of options for it, but only when no load is
 * running; otherwise it shows a toast. Both paths read and write the activity's shared fields
 * page, alerts, hasMore, loading, emptyView and binding.
 */
package app.ui.callbacks;

import android.view.View;
import kotlin.Lazy;


import app.databinding.ActionSheetBinding;

import com.bumptech.glide.Glide;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.OptionItem;
import app.model.ParticipantsItem;
import app.ui.adapter.ItemListAdapter2;
import app.ui.adapter.ItemTypeAdapter;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.ui.activity.AlertsSentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AlertsSentCallback implements Function1 {
    /**
     * 0 handles a page response passed as a JSONObject; every other value handles a tapped
     * ParticipantsItem.
     */
    public final int selector;
    public final AlertsSentActivity activity;

    public AlertsSentCallback(AlertsSentActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    /**
     * Returns Unit.INSTANCE on every path. Errors in the page path are sent to Crashlytics and are
     * not thrown.
     */
    @Override
    public final Object invoke(Object result) {
        Unit unit = Unit.INSTANCE;
        AlertsSentActivity activity = this.activity;
        switch (this.selector) {
            case 0: {
                // The cast happens outside any try, so an argument that is not a JSONObject throws
                // ClassCastException to the caller.
                JSONObject jsonObject = (JSONObject) result;
                Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
                ArrayList alerts = activity.alerts;
                int size;
                int page;
                // The list size is taken before the first page clears the list, so the removal
                // notice covers exactly the rows that were shown.
                try {
                    size = alerts.size();
                    page = activity.page;
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return unit;
                }

                Lazy adapter = activity.adapter;

                try {
                    // The first page replaces whatever was listed before
                    if (page < 2) {
                        // After the removal notice, size drops to 0 so the following insert notice
                        // starts at position 0.
                        alerts.clear();
                        ((ItemListAdapter2) adapter.getValue()).notifyItemRangeRemoved(0, size);
                        size = 0;
                    }

                    // hasMore is true only when the response has a non-null "chat" entry. The
                    // default branch uses it to decide whether options 6 and 7 are offered.
                    activity.hasMore = !jsonObject.isNull("chat");
                    // A missing "itens" array throws JSONException, which takes the catch path.
                    JSONArray jsonArray = jsonObject.getJSONArray("itens");
                    int len = jsonArray.length();
                    if (len > 0) {
                        // One formatter is built per page from a string-resource pattern, in the
                        // device locale and time zone.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(activity.getString(2131951815), Locale.getDefault());
                        simpleDateFormat.setTimeZone(TimeZone.getDefault());

                        for (int i = 0; i < len; i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            String dt = item.getString("dt");
                            Intrinsics.checkNotNullExpressionValue(dt, "getString(...)");
                            // "dt" holds seconds and Date needs milliseconds; for example "90"
                            // becomes 90000 ms. A value that is not numeric throws
                            // NumberFormatException and ends the page in the catch block.
                            long sec = Long.parseLong(dt);
                            String formattedDate = simpleDateFormat.format(new Date(sec * 1000L));
                            String id = item.getString("id");
                            String name = item.getString("nm");
                            // The row's text comes from a format resource filled with nm2 and the
                            // formatted date.
                            String text = activity.getString(2131951686, item.getString("nm2"), formattedDate);
                            String photo = item.getString("ft");
                            String nm2 = item.getString("nm2");
                            String userId = item.getString("uid");
                            ParticipantsItem participant = new ParticipantsItem(1, id, name, text, photo, nm2, userId, false);
                            alerts.add(participant);
                        }

                        ((ItemListAdapter2) adapter.getValue()).notifyItemRangeInserted(size, len);
                        // After the insert notice, size is set to the new length so the catch
                        // block cannot report the same rows twice. For example, 5 old rows and 3
                        // new ones give notifyItemRangeInserted(5, 3) and size 8.
                        size = alerts.size();
                        var binding = activity.binding;
                        // binding is a lateinit-style property: reading it unset throws
                        // UninitializedPropertyAccessException. That is a RuntimeException, so the
                        // catch block below handles it.
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ViewStub) binding.emptyStub).setVisibility(8);
                        var listBinding = activity.binding;
                        if (listBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) listBinding.swipeRefresh).setVisibility(0);
                    } else if (activity.page == 1) {
                        // The stub is inflated at most once and the result is kept in emptyView. A
                        // ViewStub can be inflated only once, because it leaves its parent when
                        // inflated.
                        if (activity.emptyView == null) {
                            var binding = activity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            activity.emptyView = ((ViewStub) binding.emptyStub).inflate();
                        }

                        var binding = activity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) binding.swipeRefresh).setVisibility(8);
                        var emptyBinding = activity.binding;
                        if (emptyBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ViewStub) emptyBinding.emptyStub).setVisibility(0);
                    }

                    // A full page of 20 items sets loading to false, so InfiniteScrollListener
                    // selector 0 may request more. A shorter page, for example 12 items, leaves
                    // loading true and further scroll loads stop.
                    activity.loading = len < 20;
                    var binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((CircularProgressIndicator) binding.progress).setVisibility(8);
                    var refreshBinding = activity.binding;
                    if (refreshBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((SwipeRefreshLayout) refreshBinding.swipeRefresh).setRefreshing(false);
                    return unit;
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    // Rows added before the failure were not yet announced to the adapter. For
                    // example, with size 4 and two items added before a bad "dt", it reports
                    // positions 4 and 5. A null binding here skips the view updates instead of
                    // throwing again.
                    if (alerts.size() > size) {
                        ((ItemListAdapter2) adapter.getValue()).notifyItemRangeInserted(size, alerts.size() - size);
                    }
                    var binding = activity.binding;
                    if (binding != null) {
                        binding.progress.setVisibility(View.GONE);
                        binding.swipeRefresh.setRefreshing(false);
                    }
                    return unit;
                }
            }
            default: {
                // The cast and null check run before any view work, so a wrong argument fails at
                // once.
                ParticipantsItem participant = (ParticipantsItem) result;
                Intrinsics.checkNotNullParameter(participant, "participantsItem");
                var binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // Options are only offered while nothing is loading
                if (((CircularProgressIndicator) binding.progress).getVisibility() != 0) {
                    var refreshBinding = activity.binding;
                    if (refreshBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    // The sheet opens only if the progress indicator is not VISIBLE and no
                    // pull-to-refresh is running.
                    if (!((SwipeRefreshLayout) refreshBinding.swipeRefresh).isRefreshing()) {
                        // When the activity is finishing or destroyed, the method returns without
                        // a sheet and without the toast.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
                            ActionSheetBinding sheetBinding = ActionSheetBinding.inflate(activity.getLayoutInflater());
                            bottomSheetDialog.setContentView((LinearLayout) sheetBinding.root);
                            // Options 1, 2 and 3 are always listed. Options 6 and 7 are added only
                            // when the last page set hasMore.
                            ArrayList itemList = new ArrayList();
                            String label = activity.getString(2131952256);
                            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                            itemList.add(new OptionItem(1, label));
                            label = activity.getString(2131952255);
                            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                            itemList.add(new OptionItem(2, label));
                            label = activity.getString(2131952250);
                            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                            itemList.add(new OptionItem(3, label));
                            if (activity.hasMore) {
                                String callLabel = activity.getString(2131952251);
                                Intrinsics.checkNotNullExpressionValue(callLabel, "getString(...)");
                                itemList.add(new OptionItem(6, callLabel));
                                callLabel = activity.getString(2131952252);
                                Intrinsics.checkNotNullExpressionValue(callLabel, "getString(...)");
                                itemList.add(new OptionItem(7, callLabel));
                            }

                            ImageView image = (ImageView) sheetBinding.avatar;
                            // Glide loads participant.photo into the avatar view with a circular
                            // crop.
                            Glide.with(image).load(participant.photo).circleCrop().into(image);
                            ((TextView) sheetBinding.nameText).setText(participant.name);
                            LinearLayoutManager manager = new LinearLayoutManager(activity);
                            RecyclerView recycler = (RecyclerView) sheetBinding.actionsList;
                            recycler.setLayoutManager(manager);
                            // The chosen option is passed to ActivityActionCallback, built with
                            // selector 1, this dialog and the participant.
                            ActivityActionCallback callback = new ActivityActionCallback(bottomSheetDialog, activity, participant, 1);
                            recycler.setAdapter(new ItemTypeAdapter(-1, itemList, callback));
                            recycler.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
                            bottomSheetDialog.show();
                        }
                        return unit;
                    }
                }

                // Reached only while the progress indicator is visible or a refresh is running.
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(activity, 2131952143, 1).show();
                return unit;
            }
        }
    }
}
