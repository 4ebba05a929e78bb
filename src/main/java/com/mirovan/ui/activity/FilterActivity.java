/*
 * Shows a filter screen with an age range slider, a distance slider, a button toggle group and a
 * city field, and posts the chosen settings to the server. onCreate builds the view binding by
 * checking each required view in turn, wires both sliders to SliderBinder, and posts an initial
 * request to /configuracoes/mfiltro. loadLocations posts a location search and applyFilters posts
 * the chosen filter to /configuracoes/mattfiltro, both through postRequest. postRequest tags each
 * request with logTag, and onDestroy passes that same tag to ApiClient.cancelByTag. The progress
 * indicator's visibility acts as a shared busy flag: both senders refuse to start while it is
 * visible and make it visible before they send.
 */
package com.mirovan.ui.activity;

import androidx.appcompat.app.ActionBar;

import app.ui.adapter.InsetsPaddingListener;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import net.ellazo.ApiClient;
import net.ellazo.UserPreferencesProvider;

import androidx.activity.OnBackPressedCallback;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.callbacks.FilterLoadCallback;
import app.ui.callbacks.JsonResponseHandler4;
import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.JsonResponseHandler2;
import app.ui.callbacks.SliderBinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import databinding.ActivityFilterBinding;

import kotlin.jvm.functions.Function1;

import androidx.core.view.ViewCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import logging.LogTagFactory;

import kotlin.text.StringsKt;
import kotlin.math.MathKt;

import androidx.viewbinding.ViewBindings;

public final class FilterActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE;
    /**
     * Assigned only in onCreate, after every required view has been found; every other method
     * reads it, so none of them may run before onCreate has finished.
     */
    public ActivityFilterBinding binding;
    /**
     * Built once per instance and used both as the request tag in postRequest and as the argument
     * to cancelByTag in onDestroy, so both places must keep using this same field.
     */
    public final String logTag = LogTagFactory.create(new StringBuilder("FilterActivity"));
    /**
     * getPreferences casts this value to SharedPreferences; Kotlin's lazy creates it on the first
     * getValue call, not in the constructor.
     */
    public final Lazy preferencesLazy;

    static {
        DEFAULT_STATE = 0;
    }

    public FilterActivity() {
        // The factory gets this activity and the selector 7; the other activities pass other
        // selectors and cast the result to other types.
        UserPreferencesProvider factory = new UserPreferencesProvider(this, 7);
        preferencesLazy = kotlin.LazyKt.lazy(factory);
    }

    /**
     * Rounds the slider value to the nearest whole number for the label, for example 12.4 gives
     * "12" and 12.5 gives "13". The same text becomes the slider's content description, so what is
     * spoken matches what is shown.
     */
    public final void updateDistanceLabel(Slider slider, float value) {
        String label = getString(2131951818, String.valueOf(MathKt.roundToInt(value)));
        binding.distanceLabel.setText(label);
        slider.setContentDescription(label);
    }

    /**
     * Wraps the path, params and onResponse in a JsonResponseHandler2 and enqueues a form POST
     * under logTag, so onDestroy can cancel it.
     */
    public final void postRequest(String path, HashMap<String, String> params, Function1 onResponse) {
        JsonResponseHandler2 handler = new JsonResponseHandler2(this, path, params, onResponse, 10);
        ApiClient.enqueuePostForm(logTag, path, params, handler);
    }

    /**
     * Posts a location search, either for the typed city or, when byCity is false, without a city.
     * Nothing is sent while another request holds the progress indicator.
     */
    public final void loadLocations(boolean byCity) {
        // A visible indicator means a request started by this screen is still marked busy, so a
        // toast is shown and nothing is sent.
        if (binding.progressIndicator.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, 2131952143, Toast.LENGTH_LONG).show();
            return;
        }
        if (byCity) {
            // Trimming makes a whitespace-only entry count as empty, so "   " shows a toast and
            // returns before the indicator is turned on.
            if (StringsKt.trim(String.valueOf(binding.cityInput.getText())).toString().length() == 0) {
                Toast.makeText(this, 2131951937, Toast.LENGTH_LONG).show();
                return;
            }
        }
        // Made visible before sending, so further calls to this method or applyFilters are refused
        // until the indicator is hidden again; this method never hides it.
        binding.progressIndicator.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        // A missing id is sent as an empty string; requireNonNull only rejects a null result.
        String userId = getPreferences().getString("user.id", "");
        Objects.requireNonNull(userId);
        params.put("meuid", userId);
        PrefsHelper.putPreference(getPreferences(), "token", "", params, "token");
        // With a city the trimmed text goes in u_local; otherwise the flag original=1 is sent and
        // no city is included.
        if (byCity) {
            params.put("u_local", StringsKt.trim(String.valueOf(binding.cityInput.getText())).toString());
        } else {
            params.put("original", "1");
        }
        postRequest("/local/mlocais", params, new JsonResponseHandler4(this, byCity, 1));
    }

    /**
     * Every call goes through the same Lazy, so the preferences object is created once and reused.
     */
    public final SharedPreferences getPreferences() {
        return (SharedPreferences) preferencesLazy.getValue();
    }

    /**
     * Posts the chosen filter. requestCode decides which location fields are read from bundle, and
     * bundle is only read for codes 1 and 2, so for any other code it may be null.
     */
    public final void applyFilters(int requestCode, Bundle bundle) {
        if (binding.progressIndicator.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, 2131952143, Toast.LENGTH_LONG).show();
            return;
        }
        binding.progressIndicator.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        String userId = getPreferences().getString("user.id", "");
        Objects.requireNonNull(userId);
        params.put("meuid", userId);
        PrefsHelper.putPreference(getPreferences(), "token", "", params, "token");
        // Sends "1" only when the checked button is the one with id 2131296388, which onCreate
        // also requires to exist. Any other checked button, or none checked (View.NO_ID), sends
        // "2".
        params.put("cqb", binding.toggleGroup.getCheckedButtonId() == 2131296388 ? "1" : "2");
        List<Float> values = binding.ageSlider.getValues();
        // Both age parameters are left out unless the slider holds exactly two values. Each value
        // is rounded, so [18.4, 30.6] sends feb1=18 and feb2=31.
        if (values.size() == 2) {
            String minAge = String.valueOf(Math.round(values.get(0).floatValue()));
            String maxAge = String.valueOf(Math.round(values.get(1).floatValue()));
            params.put("feb1", minAge);
            params.put("feb2", maxAge);
        }
        // Unlike the ages, the distance is not rounded, so a value of 25 is sent as "25.0".
        params.put("alc", String.valueOf(binding.distanceSlider.getValue()));
        // The city label and both refresh flags are saved before the request is sent. apply()
        // writes in the background, and the saved values stay even if the request fails.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("user.city", StringsKt.trim(binding.locationLabel.getText().toString()).toString());
        editor.putBoolean("refresh.people", true);
        editor.putBoolean("refresh.encounters", true);
        editor.apply();
        // 1: coordinates picked on the device, 2: a location chosen from the list
        if (requestCode != 1) {
            if (requestCode == 2) {
                // A missing id_local key reaches String.valueOf as null and is sent as the text
                // "null"; the same happens for each key read below.
                params.put("vee_id", String.valueOf(bundle.getString("id_local")));
            }
        } else {
            params.put("lat", String.valueOf(bundle.getString("lat")));
            params.put("lon", String.valueOf(bundle.getString("lon")));
            params.put("u_local", String.valueOf(bundle.getString("u_local")));
            params.put("c_code", String.valueOf(bundle.getString("c_code")));
            // Only the presence of fake_gps is checked, not its value; when present, user_id
            // repeats the stored user.id.
            if (bundle.containsKey("fake_gps")) {
                String ownId = getPreferences().getString("user.id", "");
                Objects.requireNonNull(ownId);
                params.put("user_id", ownId);
            }
        }
        // FilterLoadCallback gets selector 0 here and 1 for the initial load in onCreate, so the
        // two responses take different paths.
        postRequest("/configuracoes/mattfiltro", params, new FilterLoadCallback(this, 0));
    }

    /**
     * Rounds both thumbs and picks one of two format strings for the label. If the list has fewer
     * than two entries, or anything else throws, the error goes to Crashlytics and the label keeps
     * its old text.
     */
    public final void updateAgeLabel(RangeSlider slider, List values) {
        try {
            String minAge = String.valueOf(MathKt.roundToInt(((Number) values.get(0)).floatValue()));
            String maxAge = String.valueOf(MathKt.roundToInt(((Number) values.get(1)).floatValue()));
            String label;
            // The choice depends on the rounded text, not on the raw value, so a maximum of 54.6
            // rounds to "55" and also takes this branch.
            if ("55".equals(maxAge)) {
                label = getString(2131951939, minAge, maxAge);
            } else {
                label = getString(2131951938, minAge, maxAge);
            }
            Objects.requireNonNull(label);
            binding.ageLabel.setText(label);
            slider.setContentDescription(label);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds the binding by hand: it looks up each required view in a fixed order, throws naming
     * the first one missing, then sets up insets, toolbar, slider listeners and back handling, and
     * posts the initial filter request.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // The layout is inflated without a parent; its root is later cast to ConstraintLayout and
        // used as the content view.
        View view = getLayoutInflater().inflate(2131492944, null, false);
        // id of the view being looked up, reported if it is missing
        int missingId = 2131296343;
        // missingId is always updated just before each lookup, so whichever lookup returns null is
        // the id named in the exception; keep that pairing when adding or reordering views.
        RangeSlider ageSlider = (RangeSlider) ViewBindings.findChildViewById(view, 2131296343);
        if (ageSlider != null) {
            missingId = 2131296354;
            // This view is only required to exist and is not kept in the binding; the same holds
            // for the checks of 2131296388, 2131296390 and 2131296922 below.
            if ((AppBarLayout) ViewBindings.findChildViewById(view, 2131296354) != null) {
                missingId = 2131296387;
                MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131296387);
                if (firstButton != null) {
                    missingId = 2131296388;
                    if ((MaterialButton) ViewBindings.findChildViewById(view, 2131296388) != null) {
                        missingId = 2131296389;
                        MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131296389);
                        if (secondButton != null) {
                            missingId = 2131296390;
                            if ((MaterialButton) ViewBindings.findChildViewById(view, 2131296390) != null) {
                                missingId = 2131296472;
                                Slider distanceSlider = (Slider) ViewBindings.findChildViewById(view, 2131296472);
                                if (distanceSlider != null) {
                                    missingId = 2131296504;
                                    TextInputEditText cityInput = (TextInputEditText) ViewBindings.findChildViewById(view,
                                            2131296504);
                                    if (cityInput != null) {
                                        missingId = 2131296539;
                                        MaterialButtonToggleGroup toggleGroup = (MaterialButtonToggleGroup) ViewBindings
                                                .findChildViewById(view, 2131296539);
                                        if (toggleGroup != null) {
                                            // The root itself must be a ConstraintLayout; any
                                            // other root type fails with a ClassCastException
                                            // here.
                                            ConstraintLayout layout = (ConstraintLayout) view;
                                            missingId = 2131296650;
                                            MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(view,
                                                    2131296650);
                                            if (saveButton != null) {
                                                missingId = 2131296790;
                                                CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings
                                                        .findChildViewById(view, 2131296790);
                                                if (progressIndicator != null) {
                                                    missingId = 2131296901;
                                                    NestedScrollView scrollView = (NestedScrollView) ViewBindings
                                                            .findChildViewById(view, 2131296901);
                                                    if (scrollView != null) {
                                                        missingId = 2131296922;
                                                        if ((TextInputLayout) ViewBindings.findChildViewById(view, 2131296922) != null) {
                                                            missingId = 2131296945;
                                                            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings
                                                                    .findChildViewById(view, 2131296945);
                                                            if (toolbar != null) {
                                                                missingId = 2131296961;
                                                                TextView ageLabel = (TextView) ViewBindings.findChildViewById(view,
                                                                        2131296961);
                                                                if (ageLabel != null) {
                                                                    missingId = 2131296962;
                                                                    TextView locationLabel = (TextView) ViewBindings
                                                                            .findChildViewById(view, 2131296962);
                                                                    if (locationLabel != null) {
                                                                        missingId = 2131296963;
                                                                        TextView distanceLabel = (TextView) ViewBindings
                                                                                .findChildViewById(view, 2131296963);
                                                                        if (distanceLabel != null) {
                                                                            // The root is passed twice, once as the binding root
                                                                            // and once as the container field that receives the
                                                                            // insets listener below.
                                                                            binding = new ActivityFilterBinding(layout,
                                                                                    ageSlider, firstButton, secondButton,
                                                                                    distanceSlider, cityInput, toggleGroup,
                                                                                    layout, saveButton, progressIndicator,
                                                                                    scrollView, toolbar, ageLabel,
                                                                                    locationLabel, distanceLabel);
                                                                            setContentView(layout);
                                                                            InsetsPaddingListener insetsListener = new InsetsPaddingListener(18);
                                                                            ViewCompat.setOnApplyWindowInsetsListener(
                                                                                    binding.container, insetsListener);
                                                                            // The toolbar becomes the action bar, and the Up
                                                                            // arrow enabled here is handled in
                                                                            // onOptionsItemSelected.
                                                                            setSupportActionBar(binding.toolbar);
                                                                            ActionBar actionBar = getSupportActionBar();
                                                                            if (actionBar != null) {
                                                                                actionBar.setDisplayHomeAsUpEnabled(true);
                                                                            }
                                                                            // SliderBinder selector 0 serves the age slider and
                                                                            // selector 1 the distance slider. The lambdas
                                                                            // forward every change, including ones not made by
                                                                            // the user, with fromUser passed along.
                                                                            SliderBinder ageListener = new SliderBinder(this, 0);
                                                                            binding.ageSlider.addOnChangeListener((slider, value, fromUser) -> ageListener.onValueChange(slider, value, fromUser));
                                                                            SliderBinder distanceListener = new SliderBinder(this, 1);
                                                                            binding.distanceSlider.addOnChangeListener((slider, value, fromUser) -> distanceListener.onValueChange(slider, value, fromUser));
                                                                            // System back simply finishes the activity, the same
                                                                            // as the toolbar's Up arrow.
                                                                            getOnBackPressedDispatcher().addCallback(this,
                                                                                    new OnBackPressedCallback(true) { @Override public void handleOnBackPressed() { finish(); } });
                                                                            // The initial load reads the token directly instead
                                                                            // of through PrefsHelper. It neither checks nor
                                                                            // shows the progress indicator, so it does not block
                                                                            // loadLocations or applyFilters while it is pending.
                                                                            HashMap<String, String> params = new HashMap<>();
                                                                            String userId = getPreferences().getString("user.id", "");
                                                                            Objects.requireNonNull(userId);
                                                                            params.put("meuid", userId);
                                                                            String token = getPreferences().getString("token", "");
                                                                            Objects.requireNonNull(token);
                                                                            params.put("token", token);
                                                                            postRequest("/configuracoes/mfiltro", params,
                                                                                    new FilterLoadCallback(this, 1));
                                                                            // Returning here is what keeps a successful setup
                                                                            // from reaching the exception below.
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of the last missingId is put
        // into the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // Cancels every request enqueued under this activity's tag before the activity is torn
        // down.
        ApiClient.cancelByTag(logTag);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Up finishes this activity rather than building a parent task, so it behaves like back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
