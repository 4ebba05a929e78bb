/*
 * Groups the filter screen's views into one immutable object of public final fields, built through
 * the public constructor from views looked up elsewhere. Unlike the other screen bindings, it
 * implements no ViewBinding interface and has no inflate or bind methods. It therefore does no
 * lookups of its own and checks none of its arguments for null.
 */
package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Views of FilterActivity's layout (activity_filter), which the activity looks up itself: root,
 * age range slider, gender and interest buttons, distance slider, city input, the two-choice toggle
 * group, container (the root again), save button, loading indicator, the content scroll view,
 * toolbar and the age, location and distance labels.
 */
public final class ActivityFilterBinding {
    public final ConstraintLayout root;
    /**
     * A RangeSlider, which can hold a lower and an upper thumb value, whereas distanceSlider is a
     * single-value Slider.
     */
    public final RangeSlider ageSlider;
    public final MaterialButton genderButton;
    public final MaterialButton interestButton;
    public final Slider distanceSlider;
    public final TextInputEditText cityInput;
    public final MaterialButtonToggleGroup toggleGroup;
    public final ConstraintLayout container;
    public final MaterialButton saveButton;
    public final CircularProgressIndicator progressIndicator;
    public final NestedScrollView contentView;
    public final MaterialToolbar toolbar;
    public final TextView ageLabel;
    public final TextView locationLabel;
    public final TextView distanceLabel;

    /**
     * Stores each argument as given, in parameter order. Arguments of the same type, such as the
     * three MaterialButtons or the three TextView labels, can be swapped by a caller without any
     * compile-time or run-time error, so their order must match the field names.
     */
    public ActivityFilterBinding(ConstraintLayout root, RangeSlider ageSlider, MaterialButton genderButton,
            MaterialButton interestButton, Slider distanceSlider, TextInputEditText cityInput,
            MaterialButtonToggleGroup toggleGroup, ConstraintLayout container, MaterialButton saveButton,
            CircularProgressIndicator progressIndicator, NestedScrollView contentView, MaterialToolbar toolbar,
            TextView ageLabel, TextView locationLabel, TextView distanceLabel) {
        this.root = root;
        this.ageSlider = ageSlider;
        this.genderButton = genderButton;
        this.interestButton = interestButton;
        this.distanceSlider = distanceSlider;
        this.cityInput = cityInput;
        this.toggleGroup = toggleGroup;
        this.container = container;
        this.saveButton = saveButton;
        this.progressIndicator = progressIndicator;
        this.contentView = contentView;
        this.toolbar = toolbar;
        this.ageLabel = ageLabel;
        this.locationLabel = locationLabel;
        this.distanceLabel = distanceLabel;
    }
}
