/*
 * Serves as the callback for a top-ranking screen, where an int chosen at construction selects one
 * of two jobs. With kind 0 it takes a JSON reply holding one page of profiles and turns it into
 * list rows; on a first page it replaces the list, and on later pages it appends. It then shows or
 * hides the empty view, may show a one-time bottom sheet, and updates the activity's isLoading
 * flag for paging. Any other kind takes a tapped row and opens its profile, unless a load is still
 * on screen. Both jobs read and write shared state on the activity: binding, adapter, prefs, page,
 * view and isLoading.
 */
package app.ui.callbacks;

import android.view.View;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mirovan.R;
import com.mirovan.ui.activity.ProfileActivity;
import com.mirovan.ui.activity.TopOnlineActivity;

import app.databinding.ActivityBinding;
import app.databinding.DialogBinding;
import app.model.PeopleNearbyItem;
import app.ui.adapter.PeopleNearbyAdapter;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Kotlin-style Function1 whose invoke returns Unit.INSTANCE on every path, so one class can serve
 * as both lambdas.
 */
public final class TopOnlineCallback implements Function1 {
    /**
     * 0 selects the page-reply handler; any other value selects the row-tap handler.
     */
    public final int kind;
    public final TopOnlineActivity activity;

    public TopOnlineCallback(TopOnlineActivity topOnlineActivity, int i) {
        this.kind = i;
        this.activity = topOnlineActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        TopOnlineActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                JSONObject jsonObject = (JSONObject) obj;
                try {
                    // getCurrentList is read-only, so it is copied into a mutable list, and
                    // submitList then gets a new instance for the adapter to diff against.
                    List list = CollectionsKt.toMutableList((Collection) ((PeopleNearbyAdapter) activity.adapter.getValue()).getCurrentList());
                    try {
                        // Page 0 or 1 means a fresh load, so the old rows are dropped and ranks
                        // restart at 1.
                        if (activity.page < 2) {
                            list.clear();
                        }
                        // A missing "itens" array throws here, and the e2 handler catches it,
                        // leaving the list and isLoading as they were.
                        JSONArray items = jsonObject.getJSONArray("itens");
                        int length = items.length();
                        if (length > 0) {
                            for (int i = 0; i < length; i++) {
                                JSONObject item = items.getJSONObject(i);
                                // This is computed before the add, so it is the new row's 1-based
                                // rank across the whole list. If 20 rows are already held, the
                                // next row gets 21 and, with a null "premium", the label "21º" and
                                // no medal.
                                int size = list.size() + 1;
                                // the first three positions get a medal icon
                                list.add(new PeopleNearbyItem(UUID.randomUUID().toString(), 8, "", 0, item.getString("id"), item.getString("nm"), item.getString("nm"), activity.getString(R.string.raio) + ": " + item.getString("info"), item.getString("ft"), item.isNull("premium") ? String.valueOf(size) + "º" : "Premium", size != 1 ? size != 2 ? size != 3 ? 0 : R.drawable.ic_medal_bronze : R.drawable.ic_medal_silver : R.drawable.ic_medal_gold, 0, null));
                            }
                            ActivityBinding activityBinding = activity.binding;
                            ((ViewStub) activityBinding.emptyStub).setVisibility(8);
                            ActivityBinding activityBinding2 = activity.binding;
                            ((SwipeRefreshLayout) activityBinding2.swipeRefresh).setVisibility(0);
                        } else if (activity.page == 1) {
                            // A ViewStub can be inflated only once, and a second inflate throws,
                            // so the inflated view is kept on the activity and reused.
                            if (activity.view == null) {
                                ActivityBinding activityBinding3 = activity.binding;
                                activity.view = ((ViewStub) activityBinding3.emptyStub).inflate();
                            }
                            ActivityBinding activityBinding4 = activity.binding;
                            ((SwipeRefreshLayout) activityBinding4.swipeRefresh).setVisibility(8);
                            // After inflation, setVisibility on the stub acts on the inflated
                            // view. An empty reply on a page after 1 changes neither view and
                            // keeps the rows shown.
                            ActivityBinding activityBinding5 = activity.binding;
                            ((ViewStub) activityBinding5.emptyStub).setVisibility(0);
                        }
                        // the premium notice is shown only once
                        if (jsonObject.has("premium") && !((SharedPreferences) activity.prefs.getValue()).getBoolean("signed", false) && !activity.isFinishing() && !activity.isDestroyed()) {
                            // The flag is saved before the dialog is built, so a failure while
                            // showing it still counts as shown.
                            SharedPreferences.Editor edit = ((SharedPreferences) activity.prefs.getValue()).edit();
                            edit.putBoolean("signed", true);
                            edit.apply();
                            BottomSheetDialog dialog = new BottomSheetDialog(activity);
                            DialogBinding dialogBinding = DialogBinding.inflate(activity.getLayoutInflater());
                            try {
                                // A failure while building or showing the sheet is only recorded
                                // and does not stop the list update below.
                                dialog.setContentView((LinearLayout) dialogBinding.root);
                                ((ImageView) dialogBinding.icon).setImageResource(R.drawable.img_10boys);
                                ((ImageView) dialogBinding.icon).setVisibility(0);
                                ((TextView) dialogBinding.title).setText(R.string.premium_on_the_house);
                                ((TextView) dialogBinding.message).setText(R.string.your_profile_is_on_top);
                                ((MaterialButton) dialogBinding.positiveButton).setText(R.string.continuar);
                                ((MaterialButton) dialogBinding.positiveButton).setOnClickListener(new DialogDismissClickListener(dialog, 18));
                                dialog.show();
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                        // Pages hold 20 rows, so a shorter reply ends paging. 20 rows may mean
                        // more to come, while 13 rows leaves isLoading set, so no further page is
                        // asked for.
                        activity.isLoading = length < 20;
                    } catch (Exception e2) {
                        FirebaseCrashlytics.getInstance().recordException(e2);
                        activity.binding.progress.setVisibility(View.GONE);
                        activity.binding.swipeRefresh.setRefreshing(false);
                        return unit;
                    }
                    // Runs only after parsing succeeded, and ends both load indicators before the
                    // new rows are handed to the adapter.
                    try {
                        ActivityBinding activityBinding6 = activity.binding;
                        ((CircularProgressIndicator) activityBinding6.progress).setVisibility(8);
                        ActivityBinding activityBinding7 = activity.binding;
                        ((SwipeRefreshLayout) activityBinding7.swipeRefresh).setRefreshing(false);
                        ((PeopleNearbyAdapter) activity.adapter.getValue()).submitList(list);
                        return unit;
                    } catch (Exception e3) {
                        FirebaseCrashlytics.getInstance().recordException(e3);
                        return unit;
                    }
                } catch (Exception e4) {
                    // Catches a failure from reading the adapter's current list, before any view
                    // is touched.
                    FirebaseCrashlytics.getInstance().recordException(e4);
                    return unit;
                }
            }
            // Any kind other than 0 treats obj as the tapped row.
            default: {
                PeopleNearbyItem peopleNearbyItem = (PeopleNearbyItem) obj;
                ActivityBinding activityBinding8 = activity.binding;
                // While the first-load spinner is visible or a pull-to-refresh is running, opening
                // a profile is refused with a long toast.
                if (((CircularProgressIndicator) activityBinding8.progress).getVisibility() == 0 || ((SwipeRefreshLayout) activity.binding.swipeRefresh).isRefreshing()) {
                    Toast.makeText(activity, R.string.aguarde_carregando, 1).show();
                } else {
                    // The profile screen gets the row's id and name under the keys "id_perfil" and
                    // "nm_perfil".
                    Bundle bundle = new Bundle();
                    bundle.putString("id_perfil", peopleNearbyItem.id);
                    bundle.putString("nm_perfil", peopleNearbyItem.name);
                    activity.startActivity(new Intent(activity, ProfileActivity.class).putExtras(bundle));
                }
                return unit;
            }
        }
    }
}
