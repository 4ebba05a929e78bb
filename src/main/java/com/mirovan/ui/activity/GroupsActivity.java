/*
 * Shows three tabs over a ViewPager2. The pages come from a TabPagerAdapter built with the
 * fragment manager, the lifecycle and 1, and TabLayoutMediator applies the three labels in as
 * through ChoiceBinder.
 */
package com.mirovan.ui.activity;

import androidx.core.view.ViewCompat;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;


import app.ui.adapter.InsetsPaddingListener;

import app.ui.callbacks.ChoiceBinder;
import app.ui.callbacks.TabPagerAdapter;

import com.google.android.material.tabs.TabLayoutMediator;

import z5.ChatDialogBinding;

public final class GroupsActivity extends AppCompatActivity {
    public boolean ready;
    public ChatDialogBinding binding;

    @Override
    public final void onCreate(Bundle bundle2) {
        super.onCreate(bundle2);
        EdgeToEdge.enable(this);
        this.setContentView((ConstraintLayout) (this.binding = ChatDialogBinding.inflate(this.getLayoutInflater(), null)).root);
        ChatDialogBinding viewbinding = this.binding;
        InsetsPaddingListener insetsListener = new InsetsPaddingListener(23);
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) viewbinding.root, insetsListener);
        // The three labels are handed to ChoiceBinder for the tabs. The offscreen limit of 3 keeps
        // neighbouring pages created instead of rebuilding them on each swipe.
        String[] as = new String[]{this.getString(2131951792), this.getString(2131951927), this.getString(2131952099)};
        ((ViewPager2) viewbinding.viewPager).setOffscreenPageLimit(3);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Lifecycle lifecycle = this.getLifecycle();
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(fragmentManager, lifecycle, 1);
        ((ViewPager2) viewbinding.viewPager).setAdapter(pagerAdapter);
        ChoiceBinder tabBinder = new ChoiceBinder(1, as);
        TabLayout tabLayout = (TabLayout) viewbinding.tabLayout;
        ViewPager2 viewPager = (ViewPager2) viewbinding.viewPager;
        // attach runs after the pager has its adapter; TabLayoutMediator throws if the pager has
        // none when attaching.
        new TabLayoutMediator(tabLayout, viewPager, tabBinder).attach();
    }
}
