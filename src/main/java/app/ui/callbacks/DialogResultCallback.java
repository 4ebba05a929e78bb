/*
 * Holds two unrelated callbacks behind one Function2, chosen by which constructor is used. Kind 0
 * handles a row pick that sets the filter screen's location label and filters, and kind 1 handles
 * a reply for the encounters screen. The six fields change meaning with the kind, so each branch
 * casts them back to the types its constructor stored.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.os.Bundle;

import app.dorvelio.ShowDialogTask;
import com.mirovan.ui.activity.FilterActivity;
import com.mirovan.ui.fragment.EncountersFragment;
import databinding.ActivityFilterBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.model.OptionItem;
import app.util.ResultUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class DialogResultCallback implements Function2 {
    public final int kind;
    public final Object target;
    public final Object subject;
    public final boolean flag;
    /**
     * For kind 0, entries holds the OptionItem rows and extra holds the ids at the same positions.
     * Both lists must therefore share order and length.
     */
    public final Object entries;
    public final Object extra;

    public DialogResultCallback(EncountersFragment encountersFragment, boolean flag, String str, HashMap hashMap, Function1 resultCallback) {
        this.kind = 1;
        this.target = encountersFragment;
        this.flag = flag;
        this.subject = str;
        this.entries = hashMap;
        this.extra = resultCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Object subject = this.subject;
        Object entries = this.entries;
        Object extra = this.extra;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                // The first argument is the picked row index, and it indexes both lists.
                int position = ((Integer) obj).intValue();
                ((BottomSheetDialog) target).dismiss();
                FilterActivity filterActivity = (FilterActivity) subject;
                if (!filterActivity.isFinishing() && !filterActivity.isDestroyed()) {
                    String text = ((OptionItem) ((ArrayList) entries).get(position)).text;
                    Object item = ((ArrayList) extra).get(position);
                    Intrinsics.checkNotNullExpressionValue(item, "get(...)");
                    String idLocal = (String) item;
                    // When flag is false, the pick always applies. When flag is true, it applies
                    // only if the preferences hold signed as true; otherwise ResultUtils.show
                    // runs, and neither the label nor the filters change.
                    if (!this.flag || filterActivity.getPreferences().getBoolean("signed", false)) {
                        ActivityFilterBinding filterBinding = filterActivity.binding;
                        if (filterBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String str = filterActivity.getString(2131951705, text);
                        filterBinding.locationLabel.setText(str);
                        Bundle bundle = new Bundle();
                        bundle.putString("id_local", idLocal);
                        // The picked id travels under the id_local key in the bundle handed to
                        // applyFilters.
                        filterActivity.applyFilters(2, bundle);
                    } else {
                        ResultUtils.show(filterActivity, 5);
                    }
                }
                return unit;
            default:
                String responseText = (String) obj;
                JSONObject jSONObject = (JSONObject) obj2;
                Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
                EncountersFragment encountersFragment = (EncountersFragment) target;
                // Checked again here on the reply, so nothing is shown if the fragment stopped
                // being ready after the request was sent.
                if (encountersFragment.isReadyToLoad()) {
                    Activity activity = encountersFragment.requireActivity();
                    Function1 resultCallback = (Function1) extra;
                    HashMap map = (HashMap) (Map) entries;
                    boolean flag = this.flag;
                    String url = (String) subject;
                    // Runs ShowDialogTask on the activity's UI thread. It receives the raw
                    // response text, the parsed object, and the original endpoint, params, flag
                    // and callback.
                    activity.runOnUiThread(new ShowDialogTask(responseText, flag, encountersFragment, url, map, resultCallback, jSONObject));
                }
                return unit;
        }
    }

    /**
     * Used for kind 0. requiresSigned becomes flag, the OptionItem list becomes entries, and the
     * matching id list becomes extra.
     */
    public DialogResultCallback(BottomSheetDialog bottomSheetDialog, FilterActivity filterActivity, boolean requiresSigned, ArrayList arrayList, ArrayList arrayList2) {
        this.kind = 0;
        this.target = bottomSheetDialog;
        this.subject = filterActivity;
        this.flag = requiresSigned;
        this.entries = arrayList;
        this.extra = arrayList2;
    }
}
