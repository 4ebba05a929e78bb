/*
 * Triggers paged loading for two screens from one scroll listener; the type fixed at construction
 * decides how owner, state, key and extra are cast. Type 0 treats owner as AdministrationActivity,
 * state as the report list and extra as its ItemTypeAdapter, and loads more reports near the
 * bottom. Any other type treats owner as RoomMessagesActivity, state as SharedPreferences and
 * extra as a String, and fetches more messages near the top. A type that does not match the owner
 * passed in fails with a ClassCastException when onScrolled runs.
 */
package app.ui.callbacks;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.ui.activity.AdministrationActivity;
import com.mirovan.ui.activity.RoomMessagesActivity;

import java.util.ArrayList;

import app.ui.adapter.ItemTypeAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class PaginationScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Holds an ItemTypeAdapter for type 0 and a String for any other type.
     */
    public final Object extra;
    public final String key;
    public final LinearLayoutManager layoutManager;
    public final AppCompatActivity owner;
    /**
     * Holds the loaded ArrayList for type 0 and SharedPreferences for any other type.
     */
    public final Object state;
    public final int type;

    public PaginationScrollListener(AppCompatActivity owner, LinearLayoutManager layoutManager, Object state, String key, Object extra, int i) {
        this.type = i;
        this.owner = owner;
        this.layoutManager = layoutManager;
        this.state = state;
        this.key = key;
        this.extra = extra;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                AdministrationActivity administrationActivity = (AdministrationActivity) this.owner;
                // Loads once findLastVisibleItemPosition() exceeds the list size minus 3; with 20 items, at 18 or more.
                // firstLoad is the only gate, and nothing here changes it.
                if (administrationActivity.firstLoad && this.layoutManager.findLastVisibleItemPosition() > ((ArrayList) this.state).size() - 3) {
                    // The same list whose size set the threshold is handed to loadReports together
                    // with the adapter.
                    administrationActivity.loadReports(this.key, (ItemTypeAdapter) this.extra, (ArrayList) this.state);
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                RoomMessagesActivity roomMessagesActivity = (RoomMessagesActivity) this.owner;
                // Fetches only on upward scrolls (dy below 0), only while loading (more pages
                // may follow) holds, and only when findFirstVisibleItemPosition() is under 5.
                if (roomMessagesActivity.loading && dy < 0 && this.layoutManager.findFirstVisibleItemPosition() < 5) {
                    SharedPreferences sharedPreferences = (SharedPreferences) this.state;
                    // Throws if the preferences passed in were null, but only once a fetch is due.
                    Intrinsics.checkNotNull(sharedPreferences);
                    roomMessagesActivity.fetchMessages(sharedPreferences, this.key, (String) this.extra, false);
                    return;
                }
                return;
        }
    }
}
