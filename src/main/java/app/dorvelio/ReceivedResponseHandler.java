/*
 * Applies one JSON page response to the received-items tab of ReceivedTabFragment. A response is
 * used only when its mode equals the fragment's current title. On the first page it clears the old
 * rows and rebuilds the header rows. Then it appends one row for each entry in "itens", tells the
 * adapter which range was inserted, sets the loading flag from the page size, hides the progress
 * indicator and stops the refresh spinner. Any exception is recorded to Crashlytics, and the list
 * and indicators are reset.
 */
package app.dorvelio;

import android.view.View;
import kotlin.jvm.functions.Function1;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.R;
import com.mirovan.ui.fragment.ReceivedTabFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import j0.FragmentBinding;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.model.ChatItem;
import app.model.MessagesItem;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ReceivedResponseHandler implements Function1 {
    /**
     * Identifies the tab the request was made for. It picks the header label and how entries are
     * parsed: 1 has its own row format, and 0 and 2 share one.
     */
    public final int mode;
    public final ReceivedTabFragment fragment;
    /**
     * When true, the fragment's badge count is cleared after a matching response has been applied.
     */
    public final boolean refreshAfter;

    public ReceivedResponseHandler(ReceivedTabFragment fragment, int mode, boolean refreshAfter) {
        this.fragment = fragment;
        this.mode = mode;
        this.refreshAfter = refreshAfter;
    }

    @Override
    public final Object invoke(Object o) {
        JSONObject jsonObject = (JSONObject) o;
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        int i = this.mode;
        ReceivedTabFragment receivedTabFragment = this.fragment;
        receivedTabFragment.getClass();
        try {
            // Ignore responses that belong to a tab other than the current one
            if (receivedTabFragment.getTitle() == i) {
                // This is reassigned on every matching response: it becomes false whenever
                // "premium_free" is absent.
                receivedTabFragment.refreshRequested = jsonObject.has("premium_free");
                if (jsonObject.has("time_inter")) {
                    // When "time_inter" is missing, the previous unreadCount is kept.
                    receivedTabFragment.unreadCount = jsonObject.getInt("time_inter");
                }
                // A missing "itens" array throws JSONException, which skips everything below and
                // goes to the catch block.
                JSONArray jsonArray = jsonObject.getJSONArray("itens");
                ArrayList arrayList = receivedTabFragment.getItems();
                // The size before this response, used as the start position of the insert
                // notification.
                int itemCount = arrayList.size();
                ArrayList arrayList2 = receivedTabFragment.getListContainer();
                // Page index 0 or 1 counts as a first page, which rebuilds the list from scratch.
                if (receivedTabFragment.getPageIndex() < 2) {
                    if (itemCount > 0) {
                        arrayList.clear();
                        arrayList2.clear();
                        // The removal is reported with the old size, and itemCount is reset to 0
                        // so the later insertion starts at position 0. Example: 12 old rows are
                        // reported removed at 0..11, and the new rows are reported inserted from
                        // 0.
                        receivedTabFragment.getAdapter().notifyItemRangeRemoved(0, itemCount);
                        itemCount = 0;
                    }
                    if (!jsonObject.isNull("items_chat")) {
                        // Chat entries go into the list container, not into items. Items only get
                        // a section header (type 2) and a type 0 row.
                        JSONArray jsonArray2 = jsonObject.getJSONArray("items_chat");
                        int itemCount1 = jsonArray2.length();
                        for (int j = 0; j < itemCount1; j++) {
                            JSONObject jsonObject1 = jsonArray2.getJSONObject(j);
                            // A non-numeric "type_live" throws NumberFormatException and aborts
                            // the whole response through the catch block.
                            int liveType = Integer.parseInt(jsonObject1.getString("type_live").toString());
                            String id = jsonObject1.getString("id");
                            Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
                            String photo = jsonObject1.getString("ft");
                            Intrinsics.checkNotNullExpressionValue(photo, "getString(...)");
                            String name = jsonObject1.getString("name");
                            Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                            arrayList2.add(new ChatItem(liveType, id, photo, name));
                        }
                        String string = receivedTabFragment.getString(R.string.friends_available);
                        arrayList.add(new MessagesItem(2, null, string, null, null, null, 0));
                        arrayList.add(new MessagesItem(0, null, null, null, null, null, 0));
                    }
                    String string2;
                    // Mode 0 uses the like-you label, mode 1 uses the super-like label, and any
                    // other mode uses the favorites label.
                    if (i == 0) {
                        string2 = receivedTabFragment.getString(R.string.like_you_sub_label);
                    } else if (i != 1) {
                        string2 = receivedTabFragment.getString(R.string.see_favorit);
                    } else {
                        string2 = receivedTabFragment.getString(R.string.super_like_you_sub_label);
                    }
                    Intrinsics.checkNotNull(string2);
                    arrayList.add(new MessagesItem(2, null, string2, null, null, null, 0));
                    if (!jsonObject.isNull("url_messages")) {
                        String string3 = receivedTabFragment.getString(R.string.blocked_messages);
                        String string4 = receivedTabFragment.getString(R.string.blocked_messages_info);
                        // The counts come from the fragment's preferences ("messages", "visits")
                        // with a default of 0 and are passed as strings. The favorites row below
                        // passes a fixed "0".
                        String valueOf = String.valueOf(receivedTabFragment.getPrefs().getInt("messages", 0));
                        String url = jsonObject.getString("url_messages");
                        // Row types -3, -1 and -2 mark the blocked messages, visits and favorites
                        // rows. Each is added only when its URL key is present and not JSON null.
                        arrayList.add(new MessagesItem(-3, null, string3, string4, valueOf, url, 0));
                    }
                    if (!jsonObject.isNull("url_visits")) {
                        String string5 = receivedTabFragment.getString(R.string.blocked_visits_title);
                        String string6 = receivedTabFragment.getString(R.string.blocked_visits);
                        String valueOf2 = String.valueOf(receivedTabFragment.getPrefs().getInt("visits", 0));
                        String url2 = jsonObject.getString("url_visits");
                        arrayList.add(new MessagesItem(-1, null, string5, string6, valueOf2, url2, 0));
                    }
                    if (!jsonObject.isNull("url_favorits")) {
                        String string7 = receivedTabFragment.getString(R.string.see_favorit);
                        String string8 = receivedTabFragment.getString(R.string.blocked_favorit);
                        String url3 = jsonObject.getString("url_favorits");
                        arrayList.add(new MessagesItem(-2, null, string7, string8, "0", url3, 0));
                    }
                }
                // When "itens" is empty, no entry rows are added, but first-page header rows still
                // count toward the insertion below.
                int pageSize = jsonArray.length();
                if (pageSize > 0) {
                    if (i == 1) {
                        // z is true when the "signed" preference is false. For mode 1, an entry
                        // whose "ac" is "0" then becomes row type -10 and every other entry
                        // becomes type 1. Example: ac "0" with signed false gives -10, and ac "0"
                        // with signed true gives 1.
                        boolean z = !receivedTabFragment.getPrefs().getBoolean("signed", false);
                        for (int k = 0; k < pageSize; k++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(k);
                            // "verificado" is optional here: isNull is true for a missing key or a
                            // JSON null, and either gives icon 0.
                            arrayList.add(new MessagesItem(jsonObject2.getString("ac").equals("0") && z ? -10 : 1, jsonObject2.getString("id"), jsonObject2.getString("nm"), receivedTabFragment.getString(R.string.discovery_super_like), "0", jsonObject2.getString("ft"), (jsonObject2.isNull("verificado") || !jsonObject2.getString("verificado").equals("1")) ? 0 : R.drawable.ic_verified));
                        }
                    } else if (i == 0 || i == 2) {
                        // Modes 0 and 2 need "verificado" in each entry, because getString throws
                        // when the key is absent.
                        for (int k = 0; k < pageSize; k++) {
                            JSONObject jsonObject3 = jsonArray.getJSONObject(k);
                            String string9 = jsonObject3.getString("por");
                            String string10 = jsonObject3.getString("nm");
                            String string11 = jsonObject3.getString("txt");
                            String string12 = jsonObject3.getString("nlidas");
                            String string13 = jsonObject3.getString("ft");
                            arrayList.add(new MessagesItem(1, string9, string10, string11, string12, string13, jsonObject3.getString("verificado").equals("1") ? R.drawable.ic_verified : 0));
                        }
                    }
                }
                // The number of rows added by this response. Example: a first page with a chat
                // section and 20 entries adds 2 + 1 + 20 = 23 rows, reported inserted from
                // position 0.
                int i2 = arrayList.size() - itemCount;
                if (i2 > 0) {
                    receivedTabFragment.getAdapter().notifyItemRangeInserted(itemCount, i2);
                }
                // A page with fewer than 20 entries passes true, and a full page of 20 or more
                // passes false.
                receivedTabFragment.setLoading(pageSize < 20);
                // The binding must be non-null here. If it is null, checkNotNull throws, and the
                // catch block below handles it.
                FragmentBinding binding = receivedTabFragment.getBinding();
                Intrinsics.checkNotNull(binding);
                ((CircularProgressIndicator) binding.first).setVisibility(8);
                FragmentBinding binding2 = receivedTabFragment.getBinding();
                Intrinsics.checkNotNull(binding2);
                ((SwipeRefreshLayout) binding2.third).setRefreshing(false);
                // The badge is cleared only after the list and indicators have been updated
                // without error.
                if (this.refreshAfter) {
                    receivedTabFragment.clearBadgeCount();
                }
            }
        } catch (Exception e) {
            // Rows may have been added without an insert notification, so the whole data set is
            // refreshed. The binding is null-checked because the view may already be destroyed.
            FirebaseCrashlytics.getInstance().recordException(e);
            receivedTabFragment.getAdapter().notifyDataSetChanged();
            FragmentBinding binding3 = receivedTabFragment.getBinding();
            if (binding3 != null) {
                ((CircularProgressIndicator) binding3.first).setVisibility(View.GONE);
                ((SwipeRefreshLayout) binding3.third).setRefreshing(false);
            }
        }
        // A response for another tab also returns Unit without changing anything.
        return Unit.INSTANCE;
    }
}
