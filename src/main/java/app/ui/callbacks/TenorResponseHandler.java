/*
 * Handles two callbacks of the image picker screen, selected by the mode fixed at construction.
 * Mode 0 takes a JSON search result and replaces the shared items list with one SelectItem per
 * url. It then shows either the result list or an empty-state stub, hides the spinner, and
 * notifies the adapter read from the activity's lazy adapter field. Any other mode takes a tapped
 * item and, unless the spinner still shows a load, returns its url to the caller and finishes the
 * activity. Both paths return Unit.
 */
package app.ui.callbacks;

import android.view.View;
import android.content.Intent;
import android.view.ViewStub;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.PhotoAdapter;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.ui.activity.TenorActivity;
import kotlin.jvm.functions.Function1;
import layout.TenorBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.model.SelectItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TenorResponseHandler implements Function1 {
    public final int mode;
    public final TenorActivity activity;

    public TenorResponseHandler(final TenorActivity tenorActivity, final int mode) {
        this.mode = mode;
        this.activity = tenorActivity;
    }

    @Override
    public final Object invoke(final Object o) {
        final Unit unit = Unit.INSTANCE;
        final TenorActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                int loadDefaultValue = TenorActivity.DEFAULT_VALUE;
                final JSONObject jSONObject = (JSONObject) o;
                Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
                final ArrayList items = activity.items;
                try {
                    // Each result replaces the list rather than adding to it. Old rows are cleared
                    // and reported removed first, so the later insert from position 0 matches the
                    // list.
                    final boolean empty = items.isEmpty();

                    int size = 0;
                    if (!empty) {
                        final int size2 = items.size();
                        items.clear();
                        ((PhotoAdapter) activity.adapter.getValue()).notifyItemRangeRemoved(0, size2);
                    }
                    // A missing itens key throws JSONException into the catch after the old rows
                    // have already been cleared.
                    final JSONArray jsonArray = jSONObject.getJSONArray("itens");
                    size = jsonArray.length();
                    if (size > 0) {

                        for (int index = 0; index < size; ++index) {

                            // Each element must hold a url string. One bad element stops the loop,
                            // and the elements before it stay in the list.
                            String string = jsonArray.getJSONObject(index).getString("url");
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            items.add(new SelectItem(string));
                        }
                        TenorBinding binding = activity.binding;
                        // With results, the stub is hidden (8 is View.GONE) and the list shown (0
                        // is View.VISIBLE).
                        if (binding != null) {
                            ((ViewStub) binding.stub).setVisibility(8);
                            binding = activity.binding;
                            if (binding != null) {
                                ((RecyclerView) binding.recyclerView).setVisibility(0);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    else {
                        // A ViewStub throws IllegalStateException if inflate is called twice. The
                        // inflated view is therefore kept in activity.view, and later empty
                        // results only change visibility.
                        if (activity.view == null) {
                            TenorBinding binding2 = activity.binding;
                            if (binding2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            activity.view = ((ViewStub) binding2.stub).inflate();
                        }
                        // For an empty result the list is hidden and the stub made visible. After
                        // inflation, ViewStub.setVisibility applies to the inflated view.
                        TenorBinding binding3 = activity.binding;
                        if (binding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((RecyclerView) binding3.recyclerView).setVisibility(8);
                        binding3 = activity.binding;
                        if (binding3 != null) {
                            ((ViewStub) binding3.stub).setVisibility(0);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    TenorBinding binding = activity.binding;
                    // The insert covers the full new list from 0. For example, 12 urls after 8 old
                    // rows give remove(0, 8) and then insert(0, 12); an empty result inserts 0
                    // rows.
                    if (binding != null) {
                        ((CircularProgressIndicator) binding.progress).setVisibility(8);
                        ((PhotoAdapter) activity.adapter.getValue()).notifyItemRangeInserted(0, items.size());
                    }
                    else {

                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } catch (final Exception e) {
                    // A failure still hides the spinner and reports the rows added so far. Unit is
                    // returned either way.
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                    final TenorBinding failedBinding = activity.binding;
                    if (failedBinding != null) {
                        failedBinding.progress.setVisibility(View.GONE);
                    }
                    ((PhotoAdapter) activity.adapter.getValue()).notifyItemRangeInserted(0, items.size());
                }
                return unit;

            default:
                int selectDefaultValue = TenorActivity.DEFAULT_VALUE;
                // In selection mode the argument is the tapped item.
                final SelectItem selectItem = (SelectItem) o;
                Intrinsics.checkNotNullParameter(selectItem, "tenorItem");
                TenorBinding binding4 = activity.binding;
                if (binding4 != null) {
                    // A visible spinner (0) means a search is still loading. A long toast is shown
                    // and the activity stays open.
                    if (((CircularProgressIndicator) binding4.progress).getVisibility() == 0) {
                        Toast.makeText(activity, 2131952143, 1).show();
                    } else {
                        // -1 is RESULT_OK; the item's url is the only extra returned before the
                        // picker closes.
                        activity.setResult(-1, new Intent().putExtra("url", selectItem.url));
                        activity.finish();
                    }
                } else {
                    // This mode has no catch, so an unset binding throws out of invoke.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return unit;
        }
    }
}
