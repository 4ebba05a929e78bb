/*
 * Handles a click by opening a bottom sheet that lists a group's participants for GroupActivity.
 * Each click resets the activity's paging state and sets up a RecyclerView with an ItemTypeAdapter
 * whose item actions go to a ParticipantActionHandler. It then attaches a GroupScrollListener that
 * loads further pages, shows the sheet and requests the first page through loadParticipants. The
 * adapter, the scroll listener and loadParticipants share one ArrayList, so rows added to it are
 * both what the adapter shows and what the scroll listener measures.
 */
package app.ui.callbacks;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ChatDialogBinding;
import app.ui.adapter.ItemTypeAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mirovan.ui.activity.GroupActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class GroupInviteClickListener implements View.OnClickListener {
    public final boolean admin;
    public final boolean blocked;
    public final GroupActivity activity;
    public final String groupId;
    public final SharedPreferences preferences;
    public final String title;
    public final String userId;

    public GroupInviteClickListener(GroupActivity groupActivity, SharedPreferences sharedPreferences, boolean admin, String groupId, String title, boolean blocked, String userId) {
        this.activity = groupActivity;
        this.preferences = sharedPreferences;
        this.admin = admin;
        this.groupId = groupId;
        this.title = title;
        this.blocked = blocked;
        this.userId = userId;
    }

    @Override
    public final void onClick(View view) {
        String str = this.userId;
        // userId must be set: a null id throws here before any UI is built, even when the activity
        // is finishing.
        Intrinsics.checkNotNull(str);
        GroupActivity groupActivity = this.activity;
        if (!groupActivity.isFinishing() && !groupActivity.isDestroyed()) {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(groupActivity);
            ChatDialogBinding inflate = ChatDialogBinding.inflate(groupActivity.getLayoutInflater());
            bottomSheetDialog.setContentView((LinearLayout) inflate.root);
            // initialLoad and page are reset before the first load, so each opening starts from
            // page 0 and GroupScrollListener is allowed to load more.
            groupActivity.initialLoad = true;
            groupActivity.page = 0;
            ((TextView) inflate.title).setText(this.title);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(groupActivity);
            RecyclerView recyclerView = (RecyclerView) inflate.list;
            recyclerView.setLayoutManager(linearLayoutManager);
            // A new empty list is made on every click, so rows from an earlier opening are not
            // carried into this sheet.
            ArrayList arrayList = new ArrayList();
            ItemTypeAdapter itemTypeAdapter = new ItemTypeAdapter(arrayList, 1, new ParticipantActionHandler(bottomSheetDialog, groupActivity, this.preferences, this.admin, this.groupId, this.blocked, str));
            recyclerView.setAdapter(itemTypeAdapter);
            recyclerView.addOnScrollListener(new GroupScrollListener(groupActivity, linearLayoutManager, arrayList, this.preferences, this.groupId, itemTypeAdapter));
            recyclerView.addItemDecoration(new DividerItemDecoration(groupActivity, DividerItemDecoration.VERTICAL));
            bottomSheetDialog.show();
            // The first page is requested only after the sheet is shown and the scroll listener is
            // attached.
            groupActivity.loadParticipants(this.preferences, this.groupId, itemTypeAdapter, arrayList);
        }
    }
}
