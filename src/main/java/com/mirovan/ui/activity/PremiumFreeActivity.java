/*
 * Builds a screen with a toolbar that has up navigation, a pager of nine slides linked to tabs,
 * and a button that closes the activity. It then posts the stored user values and token to the
 * "/pontos/mpremiumfree" endpoint, tagged with this instance's log tag. The same tag cancels the
 * request in onDestroy. Separately, the items list of PlanFree entries feeds allItemsComplete, and
 * showMessageDialog shows a bottom sheet with a caller-supplied message.
 */
package com.mirovan.ui.activity;

import kotlin.Lazy;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import X4.DialogBinding;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.core.view.ViewCompat;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import app.ui.adapter.ClickDispatcher;
import app.ui.adapter.InsetsPaddingListener;
import app.ui.adapter.MultiTypeAdapter;

import androidx.appcompat.app.ActionBar;

import app.model.PlanFree;
import app.model.SlideItem;

import androidx.viewbinding.ViewBindings;

import net.ellazo.ApiClient;
import net.ellazo.UserPreferencesProvider;

import app.ui.callbacks.ActivityActionCallback;
import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.JsonResponseHandler3;

import com.google.android.material.tabs.TabLayoutMediator;

public final class PremiumFreeActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 0;
    /**
     * Created lazily, so the preferences object is built on the first getValue call in onCreate,
     * not in the constructor; onCreate casts the value to SharedPreferences.
     */
    public final Lazy prefs;
    /**
     * Starts as an empty immutable list, so allItemsComplete returns true until this field is
     * replaced with real entries.
     */
    public List items = CollectionsKt.emptyList();
    /**
     * Stays null until onCreate finds every required view; each later read checks for null and
     * throws UninitializedPropertyAccessException rather than a plain NullPointerException.
     */
    public DialogBinding binding;
    /**
     * Built once per instance and used both to enqueue the request and to cancel it, so both calls
     * must read this same field for cancellation to match.
     */
    public final String tag = logging.LogTagFactory.create(new StringBuilder("PremiumFreeActivity"));

    public PremiumFreeActivity() {
        UserPreferencesProvider provider = new UserPreferencesProvider(this, 11);
        prefs = kotlin.LazyKt.lazy(provider);
    }

    /**
     * Returns true only when no entry is below or above full; for example, percentages [100, 40]
     * return false at the second entry, while an empty list returns true because nothing is
     * checked.
     */
    public final boolean allItemsComplete() {
        Iterable iterable = (Iterable) items;
        // The loop is skipped only for an empty Collection; any other iterable is walked, and an
        // empty one also falls through to true.
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            for (PlanFree plan : (Iterable<PlanFree>) iterable) {
                // Requires exactly 100, so a value of 99 or 101 both count as incomplete.
                if (plan.percentage != 100) {
                    return false;
                }
            }
        }
        return true;
    }

    public final void showMessageDialog(int string) {
        // Skips the dialog while the activity is finishing or destroyed, since showing a window on
        // an activity that is going away can throw.
        if (!this.isFinishing() && !this.isDestroyed()) {
            final BottomSheetDialog dialog = new BottomSheetDialog(this);
            // Inflates a separate app.databinding.DialogBinding for the sheet, unrelated to the
            // X4.DialogBinding held in the binding field.
            final app.databinding.DialogBinding dialogBinding = app.databinding.DialogBinding.inflate(this.getLayoutInflater());
            // The sheet's content must be set before show so the inflated root is what appears.
            dialog.setContentView((LinearLayout) dialogBinding.root);
            ((ImageView) dialogBinding.icon).setImageResource(2131165407);
            ((ImageView) dialogBinding.icon).setVisibility(0);
            ((TextView) dialogBinding.title).setText(2131952086);
            ((TextView) dialogBinding.message).setText(string);
            ((MaterialButton) dialogBinding.positiveButton).setText(2131952111);
            ((MaterialButton) dialogBinding.positiveButton).setOnClickListener(new ClickDispatcher(22, dialog, this));
            dialog.show();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SystemBarStyle barStyleOption = SystemBarStyle.auto(0, 0);
        EdgeToEdge.enable(this, barStyleOption, barStyleOption);
        // Inflated without a parent and not attached; setContentView attaches it only after every
        // required child is found.
        View layout = this.getLayoutInflater().inflate(2131492896, null, false);
        // Holds the id of the view being looked up, so when a lookup fails the error below names
        // that view; for example, if the toolbar is missing, id holds the toolbar's id when the
        // throw runs.
        int id = 2131296354;
        // The app bar is only checked for presence and is not passed to the binding.
        if ((AppBarLayout) ViewBindings.findChildViewById(layout, 2131296354) != null) {
            // The root is cast only once the first lookup passes, and it fills both the first and
            // second binding slots.
            ConstraintLayout constraintLayout = (ConstraintLayout) layout;
            id = 2131296650;
            MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(layout, 2131296650);
            if (button != null) {
                id = 2131296790;
                CircularProgressIndicator progress = (CircularProgressIndicator) ViewBindings.findChildViewById(layout, 2131296790);
                if (progress != null) {
                    id = 2131296812;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(layout, 2131296812);
                    if (recyclerView != null) {
                        id = 2131296824;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(layout, 2131296824);
                        if (relativeLayout != null) {
                            id = 2131296943;
                            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(layout, 2131296943);
                            if (tabLayout != null) {
                                id = 2131296945;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(layout, 2131296945);
                                if (toolbar != null) {
                                    id = 2131297040;
                                    ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(layout, 2131297040);
                                    if (pager != null) {
                                        this.binding = new DialogBinding(constraintLayout, constraintLayout, button, progress,
                                                recyclerView, relativeLayout, tabLayout, toolbar, pager);
                                        // The activity uses the inflated root only after all eight
                                        // lookups succeed.
                                        this.setContentView(constraintLayout);
                                        DialogBinding dialogBinding = this.binding;
                                        // Binding was assigned just above, so this branch is not
                                        // taken on this path.
                                        if (dialogBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        InsetsPaddingListener insetsListener = new InsetsPaddingListener(27);
                                        // Edge-to-edge drawing lets content sit behind the system
                                        // bars, so the root gets a listener for window insets.
                                        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) dialogBinding.root, insetsListener);
                                        DialogBinding dialogBinding2 = this.binding;
                                        if (dialogBinding2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        // The toolbar must become the support action bar before
                                        // getSupportActionBar, or that call would not return a bar
                                        // to enable up navigation on.
                                        this.setSupportActionBar((MaterialToolbar) dialogBinding2.toolbar);
                                        ActionBar supportActionBar = this.getSupportActionBar();
                                        if (supportActionBar != null) {
                                            supportActionBar.setDisplayHomeAsUpEnabled(true);
                                        }
                                        // Nine slides, each pairing an icon resource and a title
                                        // resource with a body string resolved up front from the
                                        // activity's resources.
                                        SlideItem[] arr = new SlideItem[9];
                                        String string2 = this.getString(2131951828);
                                        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                                        // This first slide uses the same icon and title resources
                                        // as the dialog in showMessageDialog.
                                        arr[0] = new SlideItem(2131165407, 2131952086, string2);
                                        String string = this.getString(2131951827);
                                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                        arr[1] = new SlideItem(2131165429, 2131952232, string);
                                        String string3 = this.getString(2131951832);
                                        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                                        arr[2] = new SlideItem(2131165593, 2131952236, string3);
                                        String string4 = this.getString(2131951830);
                                        Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                                        arr[3] = new SlideItem(2131165438, 2131952234, string4);
                                        String string5 = this.getString(2131951833);
                                        Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                                        arr[4] = new SlideItem(2131165567, 2131952237, string5);
                                        String string6 = this.getString(2131951831);
                                        Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
                                        arr[5] = new SlideItem(2131165588, 2131952235, string6);
                                        String string7 = this.getString(2131951826);
                                        Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
                                        arr[6] = new SlideItem(2131165414, 2131952231, string7);
                                        String string8 = this.getString(2131951829);
                                        Intrinsics.checkNotNullExpressionValue(string8, "getString(...)");
                                        arr[7] = new SlideItem(2131165306, 2131952233, string8);
                                        String string9 = this.getString(2131951825);
                                        Intrinsics.checkNotNullExpressionValue(string9, "getString(...)");
                                        arr[8] = new SlideItem(2131165431, 2131952230, string9);
                                        // The list is a fixed-size view backed by the array, so
                                        // the adapter sees these nine slides in this order.
                                        List list = ArraysKt.asList(arr);
                                        DialogBinding dialogBinding3 = this.binding;
                                        if (dialogBinding3 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(4, list);
                                        ((ViewPager2) dialogBinding3.pager).setAdapter(multiTypeAdapter);
                                        DialogBinding dialogBinding4 = this.binding;
                                        if (dialogBinding4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        InsetsPaddingListener tabConfig = new InsetsPaddingListener(28);
                                        // Attaching links tab selection and page swipes in both
                                        // directions and builds one tab per adapter item.
                                        new TabLayoutMediator((TabLayout) dialogBinding4.tabs, (ViewPager2) dialogBinding4.pager, tabConfig).attach();
                                        DialogBinding dialogBinding5 = this.binding;
                                        if (dialogBinding5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        // The bottom button simply closes the screen.
                                        View.OnClickListener clickListener = v -> finish();
                                        ((MaterialButton) dialogBinding5.button).setOnClickListener(clickListener);
                                        // Form body for the request; the user value and token
                                        // below are added to this one map before it is sent.
                                        HashMap params = new HashMap();
                                        Object spVar = this.prefs.getValue();
                                        Intrinsics.checkNotNullExpressionValue(spVar, "getValue(...)");
                                        // The helper receives the preferences, the key "user.id"
                                        // with an empty default, the shared map and the name
                                        // "meuid".
                                        PrefsHelper.putPreference((SharedPreferences) spVar, "user.id", "", params, "meuid");
                                        Object spVar3 = this.prefs.getValue();
                                        Intrinsics.checkNotNullExpressionValue(spVar3, "getValue(...)");
                                        // Defaults to an empty string, so the not-null check
                                        // passes even when no token is stored, and an empty token
                                        // is then sent.
                                        String result = ((SharedPreferences) spVar3).getString("token", "");
                                        Intrinsics.checkNotNull(result);
                                        params.put("token", result);
                                        JsonResponseHandler3 handler3 = new JsonResponseHandler3(this, 9);
                                        // The callback holds the activity, the same params map and
                                        // the response handler.
                                        ActivityActionCallback mResponseHandler = new ActivityActionCallback(this, params, handler3, 20);
                                        String url = "/pontos/mpremiumfree";
                                        // Enqueued asynchronously under this instance's tag, so
                                        // onCreate returns before any response arrives.
                                        ApiClient.enqueuePostForm(this.tag, url, params, mResponseHandler);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; id names the first view that was
        // missing.
        String resourceName = layout.getResources().getResourceName(id);
        String str = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(str);
    }

    @Override
    public final void onDestroy() {
        // Cancels requests enqueued under this tag before the superclass tears the activity down,
        // using the same tag as onCreate.
        ApiClient.cancelByTag(this.tag);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // One item id closes the activity and reports the event as handled; any other item goes to
        // the superclass handler.
        if (item.getItemId() == 16908332) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
