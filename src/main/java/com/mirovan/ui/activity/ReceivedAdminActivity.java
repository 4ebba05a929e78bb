/*
 * Hosts a ViewPager2 of fragments supplied by ReceivedPagerAdapter inside the ChatDialogBinding
 * layout, with the tab strip hidden. It also reads a premium flag from the launching intent.
 * Everything is set up once, in onCreate.
 */
package com.mirovan.ui.activity;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.WeakHashMap;

import app.ui.callbacks.MultiCallback;
import app.ui.callbacks.ReceivedPagerAdapter;

import z5.ChatDialogBinding;

public final class ReceivedAdminActivity extends AppCompatActivity {
    public static final int ZERO = 0;

    /**
     * True only when the intent has extras and their "premium" boolean is set. Missing extras or a
     * missing key leave it false.
     */
    public boolean premium;
    public ChatDialogBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Inflated with a null parent; setContentView on the next line places the root in the
        // window.
        this.binding = ChatDialogBinding.inflate(this.getLayoutInflater(), null);
        setContentView((ConstraintLayout) binding.root);
        MultiCallback listener =
                new MultiCallback(2);
        // Unlike the list screens, the insets listener goes on the root view itself.
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) binding.root, listener);
        this.premium =
                this.getIntent().getExtras() != null
                        && this.getIntent().getExtras().getBoolean("premium", false);

        ChatDialogBinding b = this.binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((ViewPager2) b.viewPager).setOffscreenPageLimit(1);

        ChatDialogBinding b2 = this.binding;
        if (b2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        FragmentManager fragmentManager =
                this.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
        Lifecycle lifecycle =
                this.getLifecycle();
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        // Built from the activity's fragment manager and lifecycle, so the pager's fragments are
        // managed alongside this activity. The not-null checks above throw before construction if
        // either value were null.
        ReceivedPagerAdapter adapter =
                new ReceivedPagerAdapter(fragmentManager, lifecycle);
        ((ViewPager2) b2.viewPager).setAdapter(adapter);

        // The tab strip is not shown on this screen.
        ChatDialogBinding b3 = this.binding;
        if (b3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((TabLayout) b3.tabLayout).setVisibility(View.GONE);
    }
}
