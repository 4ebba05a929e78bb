/*
 * Handles two callbacks of the reports screen, selected by the mode fixed at construction. Mode 0
 * takes a JSON page of reported entries and clears the shared items list on the first page. It
 * then appends one ActionItem per array element, notifies the adapter, sets the activity's loading
 * flag and swaps the spinner for the swipe-refresh list. Any other mode takes a tapped entry and,
 * only when no load or refresh is in progress, opens a bottom sheet of moderation options that
 * report choices to an ActivityActionCallback. Both paths return Unit.
 */
package app.ui.callbacks;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.adapter.ItemTypeAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.ui.activity.DenouncesActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.model.ActionItem;
import app.model.OptionItem;
import app.databinding.ActivityBinding;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.databinding.ActionSheetBinding;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DenouncesResponseHandler implements Function1 {
    public final int mode;
    public final DenouncesActivity activity;

    public DenouncesResponseHandler(final DenouncesActivity denouncesActivity, final int mode) {
        this.mode = mode;
        this.activity = denouncesActivity;
    }

    @Override
    public final Object invoke(final Object obj) {
        final Unit unit = Unit.INSTANCE;

        final DenouncesActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                final JSONObject jSONObject = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
                final ArrayList items = activity.items;
                try {
                    int size = items.size();
                    // A page below 2 is the first load or a refresh: the old rows are cleared and
                    // reported removed, and size is reset to 0 so the new rows insert from
                    // position 0. On a later page, size keeps the old count; for example, 20
                    // existing rows plus 20 new ones give an insert at 20 for 20.
                    if (activity.page < 2) {
                        items.clear();
                        activity.getAdapter().notifyItemRangeRemoved(0, size);
                        size = 0;
                    }
                    // getJSONArray and each getString throw JSONException when a key is missing,
                    // and the catch below records it.
                    final JSONArray jsonArray = jSONObject.getJSONArray("itens");
                    final int length = jsonArray.length();
                    if (length > 0) {
                        for (int i = 0; i < length; i++) {
                            final JSONObject jsonObject = jsonArray.getJSONObject(i);
                            final String uid = jsonObject.getString("uid");
                            Intrinsics.checkNotNullExpressionValue(uid, "getString(...)");

                            final String acountId = jsonObject.getString("aid");
                            Intrinsics.checkNotNullExpressionValue(acountId, "getString(...)");

                            final String name = jsonObject.getString("nm");
                            Intrinsics.checkNotNullExpressionValue(name, "getString(...)");

                            final String text = jsonObject.getString("txt");
                            Intrinsics.checkNotNullExpressionValue(text, "getString(...)");

                            final String photoUrl = jsonObject.getString("url_foto");
                            Intrinsics.checkNotNullExpressionValue(photoUrl, "getString(...)");

                            final String albumPhotoUrl = jsonObject.getString("url_foto2");
                            Intrinsics.checkNotNullExpressionValue(albumPhotoUrl, "getString(...)");

                            final String photoId = jsonObject.getString("id_foto");
                            Intrinsics.checkNotNullExpressionValue(photoId, "getString(...)");

                            // pagar counts as set only when it is present, not JSON null, and
                            // exactly the string 1. isNull is true both for a missing key and for
                            // JSON null, so neither case throws and both give false.
                            final boolean isPremium = !jsonObject.isNull("pagar") && Intrinsics.areEqual(jsonObject.getString("pagar").toString(), "1");

                            items.add(new ActionItem(uid, acountId, name, text, photoUrl, albumPhotoUrl, photoId, isPremium));
                        }
                        // One range notify covers the whole batch and starts after any rows kept
                        // from earlier pages.
                        activity.getAdapter().notifyItemRangeInserted(size, length);
                    }
                    // loading becomes true only when the page held 20 or more entries: 20 gives
                    // true, 19 gives false.
                    activity.loading = length > 19;
                    // Each read of binding is null-checked. A null binding throws
                    // UninitializedPropertyAccessException, a RuntimeException, which the catch
                    // below records like any other failure.
                    final ActivityBinding binding = activity.binding;
                    // 8 is View.GONE and 0 is View.VISIBLE: the spinner is hidden and the list
                    // shown, then setRefreshing(false) stops the pull-to-refresh indicator.
                    if (binding != null) {
                        ((CircularProgressIndicator) binding.progress).setVisibility(8);
                        final ActivityBinding binding2 = activity.binding;
                        if (binding2 != null) {
                            ((SwipeRefreshLayout) binding2.swipeRefresh).setVisibility(0);
                            final ActivityBinding binding3 = activity.binding;
                            if (binding3 != null) {
                                ((SwipeRefreshLayout) binding3.swipeRefresh).setRefreshing(false);
                                return unit;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } catch (final Exception e) {
                    // A failure is logged to Crashlytics and Unit is still returned. Views not yet
                    // reached keep their previous visibility.
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                    return unit;
                }
            default:
                // In this mode the argument is the tapped entry. A different argument type fails
                // with ClassCastException.
                final ActionItem actionItem = (ActionItem) obj;
                Intrinsics.checkNotNullParameter(actionItem, "denouncesItem");
                ActivityBinding binding4 = activity.binding;
                if (binding4 != null) {
                    // The sheet opens only when the spinner is not visible and no swipe refresh is
                    // running. Otherwise control falls through to the toast at the end.
                    if (((CircularProgressIndicator) binding4.progress).getVisibility() != 0) {
                        ActivityBinding binding5 = activity.binding;
                        if (binding5 != null) {
                            if (!((SwipeRefreshLayout) binding5.swipeRefresh).isRefreshing()) {
                                // A finishing or destroyed activity gets neither the sheet nor the
                                // toast; Unit is returned directly.
                                if (!activity.isFinishing() && !activity.isDestroyed()) {
                                    final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
                                    final ActionSheetBinding inflate = ActionSheetBinding.inflate(activity.getLayoutInflater());
                                    bottomSheetDialog.setContentView((LinearLayout) inflate.root);
                                    // Glide loads the entry's second photo URL into the avatar,
                                    // cropped to a circle.
                                    com.bumptech.glide.Glide.with((ImageView) inflate.avatar).load(actionItem.photoUrl2).circleCrop().into((ImageView) inflate.avatar);
                                    ((TextView) inflate.nameText).setText(actionItem.name);
                                    // Options with ids 5, 8, 1, 2, 9, 11, 12, 6 and 7 are always
                                    // added; 4 and 10 are added only under the condition below.
                                    // Labels come from string resources or literals.
                                    final ArrayList<OptionItem> options = new ArrayList<>();
                                    final String string = activity.getString(2131952256);
                                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                    options.add(new OptionItem(5, string));
                                    final String string2 = activity.getString(2131951863);
                                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                                    options.add(new OptionItem(8, string2));
                                    options.add(new OptionItem(1, "Excluir foto"));
                                    options.add(new OptionItem(2, "Bloqueio individual"));
                                    // The two options with ids 4 and 10 are left out when the
                                    // entry's paid flag is set.
                                    if (!actionItem.paid) {
                                        options.add(new OptionItem(4, "Bloqueio total"));
                                        options.add(new OptionItem(10, "Bloqueio total com rede"));
                                    }
                                    options.add(new OptionItem(9, "Bloquear admin"));
                                    final String string3 = activity.getString(2131952278);
                                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                                    options.add(new OptionItem(11, string3));
                                    options.add(new OptionItem(12, "Bloquear robô"));
                                    final String string4 = activity.getString(2131952251);
                                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                                    options.add(new OptionItem(6, string4));
                                    final String string5 = activity.getString(2131952252);
                                    Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                                    options.add(new OptionItem(7, string5));
                                    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                                    final RecyclerView recyclerView = (RecyclerView) inflate.actionsList;
                                    recyclerView.setLayoutManager(linearLayoutManager);
                                    recyclerView.setAdapter(new ItemTypeAdapter(-1, options, new ActivityActionCallback(bottomSheetDialog, activity, actionItem, 11)));
                                    recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
                                    bottomSheetDialog.show();
                                }
                                return unit;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Reached only while a load or refresh is in progress. A short toast (duration 0)
                // is shown instead of the sheet.
                Toast.makeText(activity, 2131952143, 0).show();
                return unit;
        }
    }
}
