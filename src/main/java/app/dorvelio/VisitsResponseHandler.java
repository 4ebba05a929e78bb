/*
 * Serves two roles for BlockedGroupTabFragment, chosen by kind. Kind 0 parses a JSON page into the
 * fragment's items, notifies the adapter and switches between the list and the empty-state stub.
 * Every other kind takes a tapped ParticipantsItem and shows a bottom sheet of actions for it. The
 * two roles share fragment state: the adCounter set while parsing decides which extra options the
 * sheet offers, and the timeInterval flag suppresses the sheet.
 */
package app.dorvelio;

import android.view.View;
import kotlin.jvm.functions.Function1;
import android.content.Context;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.OptionItem;
import app.model.ParticipantsItem;
import app.ui.adapter.ItemListAdapter2;
import app.ui.adapter.ItemTypeAdapter;
import app.ui.callbacks.ActivityActionCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mirovan.R;
import app.databinding.ActionSheetBinding;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class VisitsResponseHandler implements Function1<Object, Object> {
    public final int kind;
    public final BlockedGroupTabFragment fragment;

    public VisitsResponseHandler(BlockedGroupTabFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        // The date formatter is created per response. Its pattern depends on the fragment's
        // position.
        SimpleDateFormat simpleDateFormat;
        int i;
        switch (kind) {
            case 0:
                JSONObject jsonObject = (JSONObject) o;
                Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
                BlockedGroupTabFragment blockedGroupTabFragment = this.fragment;
                ArrayList arrayList = blockedGroupTabFragment.items;
                try {
                    int size = arrayList.size();
                    ItemListAdapter2 adapter = blockedGroupTabFragment.getAdapter();
                    // Page 0 or 1 counts as a first page. The removal is reported with the old
                    // size, and size is reset to 0 so the insertion below starts at position 0.
                    if (blockedGroupTabFragment.page < 2) {
                        arrayList.clear();
                        adapter.notifyItemRangeRemoved(0, size);
                        size = 0;
                    }
                    // This records whether the response carries a non-null "chat". The kind-1
                    // branch reads it to add the hide-chat and blocked-profile options.
                    blockedGroupTabFragment.adCounter = !jsonObject.isNull("chat");
                    // A missing "itens" array throws and is handled by the catch block, leaving
                    // the cleared list with a full data-set refresh.
                    JSONArray jsonArray = jsonObject.getJSONArray("itens");
                    int itemCount = jsonArray.length();
                    if (itemCount > 0) {
                        int i_3 = 0;
                        DateFormat simpleDateFormat2;
                        // Position 0 uses the visits date pattern and a two-argument message. Any
                        // other position uses the favorites pattern and a three-argument message
                        // that also includes the "adv" date.
                        if (blockedGroupTabFragment.position == 0) {
                            simpleDateFormat = new SimpleDateFormat(blockedGroupTabFragment.getString(R.string.date_visits_format), Locale.getDefault());
                            simpleDateFormat.setTimeZone(TimeZone.getDefault());
                            for (i = 0; i < itemCount; i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                String dateString = jsonObject2.getString("dt_bloq");
                                Intrinsics.checkNotNullExpressionValue(dateString, "getString(...)");
                                // "dt_bloq" holds seconds and is multiplied by 1000 for the
                                // milliseconds Date expects. Example: "60" becomes 60000 ms,
                                // formatted in the default time zone. A non-numeric value throws
                                // NumberFormatException, which goes to the catch block.
                                String d = simpleDateFormat.format(new Date(Long.parseLong(dateString) * 1000));
                                String message = blockedGroupTabFragment.getString(R.string.visits_hover_content, jsonObject2.getString("nm2"), d);
                                String id = jsonObject2.getString("id");
                                String name = jsonObject2.getString("nm");
                                String photo = jsonObject2.getString("ft");
                                String url = jsonObject2.getString("ativo");
                                Intrinsics.checkNotNullExpressionValue(url, "getString(...)");
                                // "ativo" is parsed as seconds in the same way, and its formatted
                                // date is passed to ParticipantsItem.
                                String d2 = simpleDateFormat.format(new Date(Long.parseLong(url) * 1000));
                                simpleDateFormat2 = simpleDateFormat;
                                String from = jsonObject2.getString("por");
                                // Every parsed row gets type 1 and false as its last argument.
                                arrayList.add(new ParticipantsItem(1, id, name, message, photo, d2, from, false));
                                simpleDateFormat = (SimpleDateFormat) simpleDateFormat2;
                            }
                        } else {
                            simpleDateFormat = new SimpleDateFormat(blockedGroupTabFragment.getString(R.string.date_favorits_format), Locale.getDefault());
                            simpleDateFormat.setTimeZone(TimeZone.getDefault());
                            while (i_3 < itemCount) {
                                JSONObject jsonObject3 = jsonArray.getJSONObject(i_3);
                                String dateString = jsonObject3.getString("dt_bloq");
                                Intrinsics.checkNotNullExpressionValue(dateString, "getString(...)");
                                Date date = new Date(Long.parseLong(dateString) * 1000);
                                simpleDateFormat2 = simpleDateFormat;
                                // The first date fills the message's date slot, and "adv" fills
                                // the next one.
                                String dateAdv = simpleDateFormat.format(date);
                                String advString = jsonObject3.getString("adv");
                                Intrinsics.checkNotNullExpressionValue(advString, "getString(...)");
                                String d3 = simpleDateFormat2.format(new Date(Long.parseLong(advString) * 1000));
                                String message2 = blockedGroupTabFragment.getString(R.string.blocked_me_favorits_hover_content, jsonObject3.getString("nm2"), dateAdv, d3);
                                String id2 = jsonObject3.getString("id");
                                String name2 = jsonObject3.getString("nm");
                                String photo2 = jsonObject3.getString("ft");
                                String url2 = jsonObject3.getString("ativo");
                                Intrinsics.checkNotNullExpressionValue(url2, "getString(...)");
                                String d4 = simpleDateFormat2.format(new Date(Long.parseLong(url2) * 1000));
                                String from2 = jsonObject3.getString("por");
                                arrayList.add(new ParticipantsItem(1, id2, name2, message2, photo2, d4, from2, false));
                                i_3++;
                                simpleDateFormat = (SimpleDateFormat) simpleDateFormat2;
                            }
                        }
                        // Reports only the newly appended range, starting after any rows kept from
                        // earlier pages.
                        adapter.notifyItemRangeInserted(size, itemCount);
                        // A non-empty page hides the empty-state stub and shows the refresh
                        // layout.
                        layouts.ActionSheetBinding actionSheetBinding = blockedGroupTabFragment.binding;
                        Intrinsics.checkNotNull(actionSheetBinding);
                        ((ViewStub) actionSheetBinding.stub).setVisibility(8);
                        layouts.ActionSheetBinding actionSheetBinding2 = blockedGroupTabFragment.binding;
                        Intrinsics.checkNotNull(actionSheetBinding2);
                        ((SwipeRefreshLayout) actionSheetBinding2.refresh).setVisibility(0);
                    } else if (blockedGroupTabFragment.page == 1) {
                        // The stub is inflated only once and its view is kept in rootView, because
                        // a ViewStub can be inflated only once. An empty page 1 then hides the
                        // list and shows the stub. An empty page 0 or a later page leaves both
                        // views as they are.
                        if (blockedGroupTabFragment.rootView == null) {
                            layouts.ActionSheetBinding actionSheetBinding3 = blockedGroupTabFragment.binding;
                            Intrinsics.checkNotNull(actionSheetBinding3);
                            blockedGroupTabFragment.rootView = ((ViewStub) actionSheetBinding3.stub).inflate();
                        }
                        layouts.ActionSheetBinding actionSheetBinding4 = blockedGroupTabFragment.binding;
                        Intrinsics.checkNotNull(actionSheetBinding4);
                        ((SwipeRefreshLayout) actionSheetBinding4.refresh).setVisibility(8);
                        layouts.ActionSheetBinding actionSheetBinding5 = blockedGroupTabFragment.binding;
                        Intrinsics.checkNotNull(actionSheetBinding5);
                        ((ViewStub) actionSheetBinding5.stub).setVisibility(0);
                    }
                    // adInserted becomes true when the page has fewer than 20 entries. A full page
                    // leaves it false.
                    blockedGroupTabFragment.adInserted = itemCount < 20;
                    // The progress overlay is hidden and refreshing is stopped for every parsed
                    // response, empty or not.
                    layouts.ActionSheetBinding actionSheetBinding6 = blockedGroupTabFragment.binding;
                    Intrinsics.checkNotNull(actionSheetBinding6);
                    ((RelativeLayout) actionSheetBinding6.progress).setVisibility(8);
                    layouts.ActionSheetBinding actionSheetBinding7 = blockedGroupTabFragment.binding;
                    Intrinsics.checkNotNull(actionSheetBinding7);
                    ((SwipeRefreshLayout) actionSheetBinding7.refresh).setRefreshing(false);
                } catch (Exception e) {
                    // Rows may have been appended without a notification, so the whole data set is
                    // refreshed. The null check covers a view that is already gone.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    blockedGroupTabFragment.getAdapter().notifyDataSetChanged();
                    layouts.ActionSheetBinding failedBinding = blockedGroupTabFragment.binding;
                    if (failedBinding != null) {
                        failedBinding.progress.setVisibility(View.GONE);
                        failedBinding.refresh.setRefreshing(false);
                    }
                }
                return Unit.INSTANCE;
            default:
                // Rows from the adapter built by VisitsLazyProvider arrive here. The cast requires
                // a ParticipantsItem.
                ParticipantsItem participantsItem = (ParticipantsItem) o;
                Intrinsics.checkNotNullParameter(participantsItem, "participantsItem");
                BlockedGroupTabFragment blockedGroupTabFragment2 = this.fragment;
                // While timeInterval is true, a tap shows nothing.
                if (!blockedGroupTabFragment2.timeInterval) {
                    Context requireContext = blockedGroupTabFragment2.requireContext();
                    BottomSheetDialog actionDialog = new BottomSheetDialog(requireContext);
                    ActionSheetBinding actionSheetBinding8 = ActionSheetBinding.inflate(blockedGroupTabFragment2.getLayoutInflater());
                    actionDialog.setContentView((LinearLayout) actionSheetBinding8.root);
                    // Option ids 1, 2, 4 and 5 are always offered. Ids 6 and 7 are added only when
                    // the last parsed response set adCounter. Id 3 is not used in this sheet.
                    ArrayList arrayList2 = new ArrayList();
                    String label = blockedGroupTabFragment2.getString(R.string.action_save_person);
                    Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                    arrayList2.add(new OptionItem(1, label));
                    String label2 = blockedGroupTabFragment2.getString(R.string.deletar);
                    Intrinsics.checkNotNullExpressionValue(label2, "getString(...)");
                    arrayList2.add(new OptionItem(2, label2));
                    String label3 = blockedGroupTabFragment2.getString(R.string.bloquear);
                    Intrinsics.checkNotNullExpressionValue(label3, "getString(...)");
                    arrayList2.add(new OptionItem(4, label3));
                    String label4 = blockedGroupTabFragment2.getString(R.string.menu_report_person);
                    Intrinsics.checkNotNullExpressionValue(label4, "getString(...)");
                    arrayList2.add(new OptionItem(5, label4));
                    if (blockedGroupTabFragment2.adCounter) {
                        String label5 = blockedGroupTabFragment2.getString(R.string.action_hide_chat);
                        Intrinsics.checkNotNullExpressionValue(label5, "getString(...)");
                        arrayList2.add(new OptionItem(6, label5));
                        String label6 = blockedGroupTabFragment2.getString(R.string.blocked_profile);
                        Intrinsics.checkNotNullExpressionValue(label6, "getString(...)");
                        arrayList2.add(new OptionItem(7, label6));
                    }
                    // The row's photo is loaded with a circular crop, and its name is shown beside
                    // it.
                    ImageView avatar = (ImageView) actionSheetBinding8.avatar;
                    ((RequestBuilder) Glide.with(avatar).load(participantsItem.photo).circleCrop()).into(avatar);
                    ((TextView) actionSheetBinding8.nameText).setText(participantsItem.name);
                    // Orientation 1 stacks the options vertically without reversing them.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(blockedGroupTabFragment2.requireContext(), 1, false);
                    RecyclerView recyclerView = (RecyclerView) actionSheetBinding8.actionsList;
                    recyclerView.setLayoutManager(layoutManager);
                    // The callback receives the dialog and the tapped participant, so the chosen
                    // option can act on that row and close the sheet.
                    ActivityActionCallback optionClickHandler = new ActivityActionCallback(actionDialog, blockedGroupTabFragment2, participantsItem, 29);
                    recyclerView.setAdapter(new ItemTypeAdapter(-1, arrayList2, optionClickHandler));
                    recyclerView.addItemDecoration(new DividerItemDecoration(blockedGroupTabFragment2.requireContext(), DividerItemDecoration.VERTICAL));
                    actionDialog.show();
                }
                // Unit is returned whether or not the sheet was shown.
                return Unit.INSTANCE;
        }
    }
}
