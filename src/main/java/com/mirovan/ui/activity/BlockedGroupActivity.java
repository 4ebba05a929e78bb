/*
 * Hosts a two-tab ViewPager2 whose pages come from TabPagerAdapter, with tab labels taken from two
 * string resources. onCreate stores the id_grupo extra in groupId, sets the pager adapter and then
 * attaches a TabLayoutMediator so the tab headers follow the pager.
 */
package com.mirovan.ui.activity;

import androidx.core.view.ViewCompat;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.adapter.InsetsPaddingListener;
import app.ui.callbacks.ChoiceBinder;
import app.ui.callbacks.TabPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayoutMediator;

import z5.ChatDialogBinding;

/**
 * Tela em duas abas para o grupo indicado pelo extra {@code id_grupo}.
 */
public final class BlockedGroupActivity extends AppCompatActivity{

    public static final int DEFAULT_PAGE = 0;

    /**
     * Holds "0" until onCreate replaces it with the id_grupo extra passed through String.valueOf.
     */
    public String groupId = "0";

    public ChatDialogBinding binding;

    /**
     * Lifecycle entry point.
     *
     * @param savedInstanceState Restored instance state.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        binding = ChatDialogBinding.inflate(getLayoutInflater(), null);
        setContentView((ConstraintLayout) binding.root);

        // EdgeToEdge lets content draw under the system bars, so the insets listener is attached
        // to the root view.
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) binding.root, new InsetsPaddingListener(7));

        groupId = String.valueOf(getIntent().getExtras().getString("id_grupo"));

        // Array order is tab order: index 0 labels the first page and index 1 the second, both
        // read by ChoiceBinder.
        String[] titles = new String[] {
                getString(2131951692),
                getString(2131951656)
        };

        ((ViewPager2) binding.viewPager).setOffscreenPageLimit(2);
        ((ViewPager2) binding.viewPager).setAdapter(
                new TabPagerAdapter(getSupportFragmentManager(), getLifecycle(), 0));
        // attach runs last because TabLayoutMediator needs the pager's adapter to be set already.
        // The offscreen limit of 2 keeps both pages alive.
        new TabLayoutMediator((TabLayout) binding.tabLayout, (ViewPager2) binding.viewPager, new ChoiceBinder(0, titles)).attach();
    }

}
