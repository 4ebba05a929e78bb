/*
 * Linear layout manager built with the value 1 whose f override depends on the item count of a
 * pending lives state passed in.
 */
package com.mirovan.fragments;

import androidx.recyclerview.widget.LinearLayoutManager;

import hf.PendingLivesState;

public final class LivesPendingTabFragment$updateTab$layoutManager$1 extends LinearLayoutManager {
    public final PendingLivesState pendingLivesState;

    public LivesPendingTabFragment$updateTab$layoutManager$1(PendingLivesState pendingLivesState) {

        super(1);
        this.pendingLivesState = pendingLivesState;
    }

    @Override
    public boolean f() {
        // The state's items are read on every call, so items added after construction change the
        // answer.
        return pendingLivesState.items.size() > 1;
    }
}
