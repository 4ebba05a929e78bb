/*
 * Builds a tabbed screen: onCreateView inflates a layout holding a ViewPager2 and a TabLayout, and
 * onViewCreated gives the pager an adapter built on the child fragment manager, then links the tab
 * strip to it with TabLayoutMediator. The three tab titles come from string resources and are
 * handed to ChoiceBinder. onViewCreated reads binding, so it relies on onCreateView having run
 * first.
 */
package com.mirovan.ui.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.mirovan.R;

import app.ui.callbacks.ChoiceBinder;
import app.ui.callbacks.TabPagerAdapter;

import com.google.android.material.tabs.TabLayoutMediator;

import z5.ChatDialogBinding;

/**
 * Hosts a three-tab pager. binding is set in onCreateView and cleared in onDestroyView, so it is non-null only
 * while the view exists.
 */
public final class DorveLioFragment extends Fragment {
    public ChatDialogBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Kept in a field because onViewCreated reaches the pager and tab layout through it after inflation.
        ChatDialogBinding inflated = ChatDialogBinding.inflate(inflater, container);
        this.binding = inflated;
        ConstraintLayout root = inflated.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        String[] tabs = {getString(R.string.online_now), getString(R.string.nearby), getString(R.string.explore)};
        // With three pages kept on either side of the current one, all three tabs stay laid out
        // once created instead of being rebuilt as the user swipes.
        this.binding.viewPager.setOffscreenPageLimit(3);
        ChatDialogBinding chatDialogBinding = this.binding;
        Intrinsics.checkNotNull(chatDialogBinding);
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
        Lifecycle lifecycle = getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "<get-lifecycle>(...)");
        // The adapter gets this fragment's child fragment manager and the fragment's own
        // lifecycle, not the view lifecycle.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(childFragmentManager, lifecycle, 2);
        chatDialogBinding.viewPager.setAdapter(tabPagerAdapter);
        ChatDialogBinding chatDialogBinding2 = this.binding;
        Intrinsics.checkNotNull(chatDialogBinding2);
        ChatDialogBinding chatDialogBinding3 = this.binding;
        Intrinsics.checkNotNull(chatDialogBinding3);
        // attach must follow setAdapter, because TabLayoutMediator throws when the pager has no
        // adapter. Once attached it creates one tab per page and keeps the selected tab and the
        // current page in step.
        new TabLayoutMediator(chatDialogBinding2.tabLayout, chatDialogBinding3.viewPager, new ChoiceBinder(2, tabs)).attach();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the destroyed view hierarchy be collected while the fragment
        // instance itself may live on.
        this.binding = null;
    }

}
