/*
 * Forwards slider movement on the filter screen to FilterActivity's label updaters, so the age and
 * distance text follows the thumbs as the user drags.
 */
package app.ui.callbacks;

import com.google.android.material.slider.BaseOnChangeListener;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;
import com.mirovan.ui.activity.FilterActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Kind 0 relabels the age RangeSlider. Any other kind relabels the distance Slider.
 * Add it with addOnChangeListener(binder::onValueChange).
 */
public final class SliderBinder implements BaseOnChangeListener {
    public final int kind;
    public final FilterActivity activity;

    public SliderBinder(FilterActivity filterActivity, int kind) {
        this.kind = kind;
        this.activity = filterActivity;
    }

    /**
     * obj is cast to the slider class the kind expects. A binder attached to the wrong slider type
     * throws ClassCastException on its first change.
     */
    public final void onValueChange(Object obj, float value, boolean fromUser) {
        FilterActivity filterActivity = this.activity;
        switch (this.kind) {
            case 0:
                RangeSlider rangeSlider = (RangeSlider) obj;
                int initial = FilterActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(rangeSlider, "slider");
                // Only user drags relabel. Changes made from code arrive with fromUser false,
                // which is why FilterLoadCallback updates the labels itself.
                if (fromUser) {
                    // The full list is reread from the range slider, since the single value
                    // argument cannot carry both thumbs.
                    List<Float> values = rangeSlider.getValues();
                    Intrinsics.checkNotNullExpressionValue(values, "getValues(...)");
                    filterActivity.updateAgeLabel(rangeSlider, values);
                    break;
                }
                break;
            default:
                Slider slider = (Slider) obj;
                int initialValue = FilterActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(slider, "slider");
                if (fromUser) {
                    filterActivity.updateDistanceLabel(slider, slider.getValue());
                    break;
                }
                break;
        }
    }
}
