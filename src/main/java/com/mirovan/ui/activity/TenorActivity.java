/*
 * Shows a two-column staggered grid of GIF results with a search box. onCreate binds the views by
 * hand, wires the adapter and the editor listener, and loads a first set with no search term.
 * search() sends a trimmed query through loadGifs, which posts /mensagens/mgif with the stored
 * credentials and the device locale. The progress indicator's visibility doubles as the busy flag
 * that blocks a second search, and every request carries tag so onDestroy can cancel it.
 */
package com.mirovan.ui.activity;

import androidx.appcompat.app.ActionBar;

import app.ui.adapter.PhotoAdapter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import net.ellazo.ApiClient;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.callbacks.ActivityActionCallback;
import app.ui.callbacks.PrefsHelper;
import app.ui.callbacks.MultiCallback;
import app.ui.callbacks.TenorLazyValue;
import app.ui.callbacks.TenorResponseHandler;
import app.ui.callbacks.TenorSearchEditorListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.R;

import kotlin.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.WeakHashMap;

import layout.TenorBinding;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import androidx.core.view.ViewCompat;

public final class TenorActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public final String tag = logging.LogTagFactory.create(new StringBuilder("TenorActivity"));
    public final Lazy prefs = kotlin.LazyKt.lazy(new TenorLazyValue(this, 0));
    public final ArrayList items = new ArrayList();
    public View view;
    public TenorBinding binding;
    /**
     * PhotoAdapter built by TenorLazyValue with argument 1; it is first read, and so created, in
     * onCreate.
     */
    public final Lazy adapter = kotlin.LazyKt.lazy(new TenorLazyValue(this, 1));

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        View inflate = getLayoutInflater().inflate(R.layout.activity_tenor, null, false);

        // id always holds the resource id being looked up, so if a lookup fails the thrown message
        // names exactly that view; e.g. a missing progress view leaves id at R.id.progress.
        int id = R.id.appBarLayout;
        // The app bar is only checked for presence; it is not stored in the binding.
        if (((AppBarLayout) ViewBindings.findChildViewById(inflate, R.id.appBarLayout)) != null) {
            id = R.id.search_input;
            EditText editText = (EditText) ViewBindings.findChildViewById(inflate, R.id.search_input);
            if (editText != null) {
                id = R.id.stub;
                ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(inflate, R.id.stub);
                if (viewStub != null) {
                    // The inflated root is itself the ConstraintLayout, so it is cast rather than
                    // looked up.
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    id = R.id.progress;
                    CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(inflate, R.id.progress);
                    if (circularProgressIndicator != null) {
                        id = R.id.recycler_view;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recycler_view);
                        if (recyclerView != null) {
                            id = R.id.toolbar;
                            MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(inflate, R.id.toolbar);
                            if (materialToolbar != null) {
                                TenorBinding tenorBinding = new TenorBinding();
                                tenorBinding.searchInput = editText;
                                tenorBinding.stub = viewStub;
                                tenorBinding.root = constraintLayout;
                                tenorBinding.progress = circularProgressIndicator;
                                tenorBinding.recyclerView = recyclerView;
                                tenorBinding.toolbar = materialToolbar;
                                this.binding = tenorBinding;
                                setContentView(constraintLayout);

                                ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) this.binding.root, new MultiCallback(8));

                                setSupportActionBar((MaterialToolbar) this.binding.toolbar);
                                ActionBar actionBar = getSupportActionBar();
                                if (actionBar != null) {
                                    actionBar.setDisplayHomeAsUpEnabled(true);
                                }
                                // Two spans in vertical orientation (1).
                                StaggeredGridLayoutManager qMagicLayoutManager = new StaggeredGridLayoutManager(2, 1);
                                ((RecyclerView) this.binding.recyclerView).setLayoutManager(qMagicLayoutManager);
                                // Reading the lazy value creates the adapter here; item animations
                                // are switched off right after it is attached.
                                PhotoAdapter value = (PhotoAdapter) this.adapter.getValue();
                                ((RecyclerView) this.binding.recyclerView).setAdapter(value);
                                ((RecyclerView) this.binding.recyclerView).setItemAnimator(null);

                                /*
                                 * Buscar GIF
                                 */

                                ((EditText) this.binding.searchInput).setOnEditorActionListener(
                                        new TenorSearchEditorListener(this)
                                );
                                // First load with a null term, so the request carries no search
                                // key.
                                loadGifs(null);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the view lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    /*
     *
     * Realizar busca
     */

    public final void search() {
        // Whitespace-only input trims to an empty string and is ignored without any feedback.
        String trimString = StringsKt.trim((CharSequence) ((EditText) this.binding.searchInput).getText().toString()).toString();
        if (trimString.length() > 0) {
            // A VISIBLE (0) indicator means a request is still shown as running, so a toast
            // appears and no second request is sent.
            if (((CircularProgressIndicator) this.binding.progress).getVisibility() == 0) {
                Toast.makeText(this, 2131952143, 1).show();
                return;
            }
            ((CircularProgressIndicator) this.binding.progress).setVisibility(0);
            // The indicator is made visible before loading, which is what the check above tests on
            // the next search.
            loadGifs(trimString);
        }
    }

    /*
     *
     *  Carregar GIFs
     */

    public final void loadGifs(String str) {
        // Language and country come from the default locale, e.g. pt-BR sends language=pt and
        // country=BR; a locale without a country sends an empty string.
        Locale defaultLocale = Locale.getDefault();
        final HashMap hashMap = new HashMap();
        String str2 = "";
        PrefsHelper.putPreference((SharedPreferences) this.prefs.getValue(), "user.id", str2, hashMap, "meuid");
        PrefsHelper.putPreference((SharedPreferences) this.prefs.getValue(), "token", str2, hashMap, "token");
        hashMap.put("language", defaultLocale.getLanguage());
        hashMap.put("country", defaultLocale.getCountry());
        // search is added only for a non-null term; the first load from onCreate passes null.
        if (str != null) {
            hashMap.put("search", str);
        }
        TenorResponseHandler CallbackResponse = new TenorResponseHandler(this, 0);
        // TenorResponseHandler is wrapped in ActivityActionCallback together with the same map,
        // and the tag ties the call to cancelByTag in onDestroy.
        ApiClient.enqueuePostForm(this.tag, "/mensagens/mgif", hashMap, new ActivityActionCallback(this, hashMap, CallbackResponse, 26));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.menu_tenor, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public final void onDestroy() {
        // Cancels every request still queued under this activity's tag.
        ApiClient.cancelByTag((String) this.tag);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // The compared id finishes the screen and action_stub runs search(); any other item falls
        // through to the default handling and returns its result.
        if (menuItem.getItemId() == 16908332) {
            finish();
        } else if (menuItem.getItemId() == R.id.action_stub) {
            search();
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }
}
