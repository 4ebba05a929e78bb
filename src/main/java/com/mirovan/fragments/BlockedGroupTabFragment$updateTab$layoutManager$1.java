package com.mirovan.fragments;

import androidx.recyclerview.widget.LinearLayoutManager;
import hf.BlockedGroupTabFragment;

public final class BlockedGroupTabFragment$updateTab$layoutManager$1 extends LinearLayoutManager {
    public final BlockedGroupTabFragment fragment;

    public BlockedGroupTabFragment$updateTab$layoutManager$1(BlockedGroupTabFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    // Scrolling is only enabled when there is more than one blocked group
    @Override
    public final boolean canScrollVertically() {
        // Read on each call, so it follows the list's current size; an empty list also disables
        // scrolling.
        return this.fragment.blockedGroups.size() > 1;
    }
}
