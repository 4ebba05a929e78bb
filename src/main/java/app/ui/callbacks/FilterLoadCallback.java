/*
 * Handles the two outcomes of loading the filter screen's saved settings, picked by kind. Kind 0
 * only hides the progress indicator and shows a long toast, and any other kind fills the screen
 * from the returned JSONObject. Filling sets the toggle, the optional location label, both sliders
 * and their labels, and wires the gender, interest and save buttons before revealing the content.
 * Every step reads binding afresh. Any failure along the way is recorded to Crashlytics and ends
 * with a toast instead of shown content.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;
import com.mirovan.R;
import com.mirovan.ui.activity.FilterActivity;
import databinding.ActivityFilterBinding;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.List;

import org.json.JSONObject;

public final class FilterLoadCallback implements Function1 {
    public final int kind;
    public final FilterActivity activity;

    public FilterLoadCallback(FilterActivity filterActivity, int kind) {
        this.kind = kind;
        this.activity = filterActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        FilterActivity filterActivity = this.activity;
        JSONObject jSONObject = (JSONObject) obj;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(jSONObject, "it");
                ActivityFilterBinding filterBinding = filterActivity.binding;
                if (filterBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 8 is View.GONE, so the loader is hidden. The toast's duration 1 is
                // Toast.LENGTH_LONG.
                filterBinding.progressIndicator.setVisibility(8);
                Toast.makeText(filterActivity, 2131951661, 1).show();
                return unit;
            default:
                Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
                try {
                    // Picks one of two toggle button ids. A cqb string equal to "1" selects the
                    // first, and any other value, such as "0" or "2", selects the second. A
                    // missing cqb throws JSONException into the catch.
                    int checkedId = Intrinsics.areEqual(jSONObject.getString("cqb").toString(), "1") ? 2131296388 : 2131296390;
                    ActivityFilterBinding filterBinding2 = filterActivity.binding;
                    if (filterBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    filterBinding2.toggleGroup.check(checkedId);
                    // isNull is true both when u_local is absent and when it is JSON null, so in
                    // either case the label keeps its current text.
                    if (!jSONObject.isNull("u_local")) {
                        ActivityFilterBinding filterBinding3 = filterActivity.binding;
                        if (filterBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        filterBinding3.locationLabel.setText(filterActivity.getString(2131951705, jSONObject.getString("u_local")));
                    }
                    ActivityFilterBinding filterBinding4 = filterActivity.binding;
                    if (filterBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The gender and interest buttons are wired before the sliders are read. If a
                    // later key is bad, these two stay clickable while the content stays hidden.
                    filterBinding4.genderButton.setOnClickListener(new FilterClickListener(filterActivity, 0));
                    ActivityFilterBinding filterBinding5 = filterActivity.binding;
                    if (filterBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    filterBinding5.interestButton.setOnClickListener(new FilterClickListener(filterActivity, 1));
                    // feb1 and feb2 become the two age thumb values; for example, "18" and "30"
                    // give [18.0, 30.0]. A non-numeric string throws NumberFormatException into
                    // the catch.
                    Float[] ageBounds = {Float.valueOf(Float.parseFloat(jSONObject.getString("feb1"))), Float.valueOf(Float.parseFloat(jSONObject.getString("feb2")))};
                    List ages = ArraysKt.asList(ageBounds);
                    ActivityFilterBinding filterBinding6 = filterActivity.binding;
                    if (filterBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    filterBinding6.ageSlider.setValues(ages);
                    ActivityFilterBinding filterBinding7 = filterActivity.binding;
                    if (filterBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    RangeSlider rangeSlider = filterBinding7.ageSlider;
                    Intrinsics.checkNotNullExpressionValue(rangeSlider, "ageRangeSlider");
                    // The label is updated here directly because setting values from code is not a
                    // user change, and SliderBinder relabels only when fromUser is true.
                    filterActivity.updateAgeLabel(rangeSlider, CollectionsKt.toList(ages));
                    // alc becomes the single distance value and is applied the same way: the
                    // slider is set first, then its label is refreshed.
                    float parseFloat = Float.parseFloat(jSONObject.getString("alc"));
                    ActivityFilterBinding filterBinding8 = filterActivity.binding;
                    if (filterBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    filterBinding8.distanceSlider.setValue(parseFloat);
                    ActivityFilterBinding filterBinding9 = filterActivity.binding;
                    if (filterBinding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Slider slider = filterBinding9.distanceSlider;
                    Intrinsics.checkNotNullExpressionValue(slider, "distanceSlider");
                    filterActivity.updateDistanceLabel(slider, parseFloat);
                    ActivityFilterBinding filterBinding10 = filterActivity.binding;
                    if (filterBinding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The save button gets this listener only after every field above has parsed,
                    // so a failed load leaves it without this listener.
                    filterBinding10.saveButton.setOnClickListener(new FilterClickListener(filterActivity, 2));
                    ActivityFilterBinding filterBinding11 = filterActivity.binding;
                    if (filterBinding11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Content is shown and the loader hidden only as the last steps. Any earlier
                    // failure hides the loader, keeps the content hidden and shows a toast.
                    filterBinding11.contentView.setVisibility(0);
                    ActivityFilterBinding filterBinding12 = filterActivity.binding;
                    if (filterBinding12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    filterBinding12.progressIndicator.setVisibility(8);
                } catch (Exception e) {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                    ActivityFilterBinding errorBinding = filterActivity.binding;
                    if (errorBinding != null) {
                        errorBinding.progressIndicator.setVisibility(View.GONE);
                    }
                    Toast.makeText(filterActivity, R.string.could_not_load, Toast.LENGTH_LONG).show();
                }
                return unit;
        }
    }
}
