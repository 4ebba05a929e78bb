package app.ui.callbacks;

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

/**
 * Serves two callbacks, chosen by selector. Selector 0 takes one page of sent alerts as a
 * JSONObject and updates the list. Any other value takes a tapped ParticipantsItem and opens its
 * options sheet.
 */
public final class AlertsSentCallback implements N6.l_2 {
    public final int selector;
    public final AlertsSentActivity activity;

    public AlertsSentCallback(AlertsSentActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result) {
        A6.v_2 unit = A6.v_2.a;
        AlertsSentActivity activity = this.activity;
        switch (this.selector) {
            case 0: {
                JSONObject jsonObject = (JSONObject) result;
                int defaultPage = AlertsSentActivity.DEFAULT_PAGE;
                O6.i_2.f(jsonObject, "jsonObject");
                ArrayList alerts = activity.alerts;
                int size;
                int page;
                // The list size and current page are read before anything changes. If reading them
                // fails, the error is reported and the list is left untouched.
                try {
                    size = alerts.size();
                    page = activity.page;
                } catch (Exception e) {
                    com.facebook.appevents.i_2.r().b(e);
                    return unit;
                }

                A6.k_2 adapter = activity.adapter;

                try {
                    // The first page replaces whatever was listed before
                    if (page < 2) {
                        alerts.clear();
                        ((ItemListAdapter2) adapter.getValue()).h(0, size);
                        // Resetting size to 0 makes the rows of this page be announced from
                        // position 0, since the cleared list is empty.
                        size = 0;
                    }

                    // hasMore is true whenever the response holds a non-null "chat" value. It
                    // later decides whether options 6 and 7 appear in the participant sheet.
                    activity.hasMore = !jsonObject.isNull("chat");
                    JSONArray jsonArray = jsonObject.getJSONArray("itens");
                    int len = jsonArray.length();
                    if (len > 0) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(activity.getString(2131951815), Locale.getDefault());
                        simpleDateFormat.setTimeZone(TimeZone.getDefault());

                        // Rows are appended first and the adapter is told once afterwards,
                        // starting at the old size. With 20 rows already listed and 20 received,
                        // positions 20 to 39 are announced.
                        for (int i = 0; i < len; i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            String dt = item.getString("dt");
                            O6.i_2.e(dt, "getString(...)");
                            // "dt" is taken as seconds and Date needs milliseconds, so 1700000000
                            // becomes 1700000000000. A value that is not a number throws, and the
                            // catch below ends this page's handling.
                            long sec = Long.parseLong(dt);
                            String formattedDate = simpleDateFormat.format(new Date(sec * 1000L));
                            String id = item.getString("id");
                            String name = item.getString("nm");
                            String text = activity.getString(2131951686, item.getString("nm2"), formattedDate);
                            String photo = item.getString("ft");
                            String nm2 = item.getString("nm2");
                            String userId = item.getString("uid");
                            ParticipantsItem participant = new ParticipantsItem(1, id, name, text, photo, nm2, userId, false);
                            alerts.add(participant);
                        }

                        ((ItemListAdapter2) adapter.getValue()).g(size, len);
                        P2.ActivityBinding binding = activity.binding;
                        if (binding == null) {
                            O6.i_2.k("binding");
                            throw null;
                        }
                        ((ViewStub) binding.emptyStub).setVisibility(8);
                        P2.ActivityBinding listBinding = activity.binding;
                        if (listBinding == null) {
                            O6.i_2.k("binding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) listBinding.swipeRefresh).setVisibility(0);
                    } else if (activity.page == 1) {
                        // A ViewStub can be inflated only once, so the inflated view is kept in
                        // emptyView and reused on later empty first pages.
                        if (activity.emptyView == null) {
                            P2.ActivityBinding binding = activity.binding;
                            if (binding == null) {
                                O6.i_2.k("binding");
                                throw null;
                            }
                            activity.emptyView = ((ViewStub) binding.emptyStub).inflate();
                        }

                        P2.ActivityBinding binding = activity.binding;
                        if (binding == null) {
                            O6.i_2.k("binding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) binding.swipeRefresh).setVisibility(8);
                        P2.ActivityBinding emptyBinding = activity.binding;
                        if (emptyBinding == null) {
                            O6.i_2.k("binding");
                            throw null;
                        }
                        ((ViewStub) emptyBinding.emptyStub).setVisibility(0);
                    }

                    // With fewer than 20 rows, loading stays true, so the scroll listener, which
                    // needs it false, never asks for another page. For example, 20 rows clear it
                    // and 7 rows set it.
                    activity.loading = len < 20;
                    P2.ActivityBinding binding = activity.binding;
                    if (binding == null) {
                        O6.i_2.k("binding");
                        throw null;
                    }
                    ((CircularProgressIndicator) binding.progress).setVisibility(8);
                    P2.ActivityBinding refreshBinding = activity.binding;
                    if (refreshBinding == null) {
                        O6.i_2.k("binding");
                        throw null;
                    }
                    ((SwipeRefreshLayout) refreshBinding.swipeRefresh).setRefreshing(false);
                    return unit;
                } catch (Exception e) {
                    com.facebook.appevents.i_2.r().b(e);
                    return unit;
                }
            }
            default: {
                ParticipantsItem participant = (ParticipantsItem) result;
                int defaultPage = AlertsSentActivity.DEFAULT_PAGE;
                O6.i_2.f(participant, "participantsItem");
                P2.ActivityBinding binding = activity.binding;
                if (binding == null) {
                    O6.i_2.k("binding");
                    throw null;
                }

                // Options are only offered while nothing is loading
                if (((CircularProgressIndicator) binding.progress).getVisibility() != 0) {
                    P2.ActivityBinding refreshBinding = activity.binding;
                    if (refreshBinding == null) {
                        O6.i_2.k("binding");
                        throw null;
                    }

                    // When this flag is set, the tap also falls through to the toast instead of
                    // opening the sheet.
                    if (!((SwipeRefreshLayout) refreshBinding.swipeRefresh).c) {
                        // No sheet is shown for a finishing or destroyed activity. That case still
                        // returns without a toast.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            V3.j bottomSheetDialog = new V3.j(activity);
                            P4.ActionSheetBinding sheetBinding = P4.ActionSheetBinding.inflate(activity.getLayoutInflater());
                            bottomSheetDialog.setContentView((LinearLayout) sheetBinding.root);
                            ArrayList itemList = new ArrayList();
                            String label = activity.getString(2131952256);
                            O6.i_2.e(label, "getString(...)");
                            itemList.add(new OptionItem(1, label));
                            label = activity.getString(2131952255);
                            O6.i_2.e(label, "getString(...)");
                            itemList.add(new OptionItem(2, label));
                            label = activity.getString(2131952250);
                            O6.i_2.e(label, "getString(...)");
                            itemList.add(new OptionItem(3, label));
                            // The two extra options depend on hasMore from the most recent page
                            // response, not on the tapped participant.
                            if (activity.hasMore) {
                                String callLabel = activity.getString(2131952251);
                                O6.i_2.e(callLabel, "getString(...)");
                                itemList.add(new OptionItem(6, callLabel));
                                callLabel = activity.getString(2131952252);
                                O6.i_2.e(callLabel, "getString(...)");
                                itemList.add(new OptionItem(7, callLabel));
                            }

                            ImageView image = (ImageView) sheetBinding.image;
                            ((com.bumptech.glide.j) com.bumptech.glide.b_2.e(image).k(participant.photo).c()).C(image);
                            ((TextView) sheetBinding.title).setText(participant.name);
                            LinearLayoutManager manager = new LinearLayoutManager(1);
                            RecyclerView recycler = (RecyclerView) sheetBinding.recycler;
                            recycler.setLayoutManager(manager);
                            // The handler gets the sheet itself along with the participant, so it
                            // can act on the dialog it was opened from.
                            ApiResponseCallback callback = new ApiResponseCallback(bottomSheetDialog, activity, participant, 1);
                            recycler.setAdapter(new ItemTypeAdapter(-1, itemList, callback));
                            recycler.g(new I0.u_2(activity));
                            bottomSheetDialog.show();
                        }
                        return unit;
                    }
                }

                // Reached while a page is loading or refreshing.
                Toast.makeText(activity, 2131952143, 1).show();
                return unit;
            }
        }
    }
}
