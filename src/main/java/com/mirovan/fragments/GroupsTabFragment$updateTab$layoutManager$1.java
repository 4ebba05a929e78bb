/*
 * Linear layout manager built with the value 1 whose f override answers true only when B() exceeds
 * one.
 */
package com.mirovan.fragments;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class GroupsTabFragment$updateTab$layoutManager$1 extends LinearLayoutManager {
    public GroupsTabFragment$updateTab$layoutManager$1() {

        super(1);
    }

    @Override
    public boolean f() {
        return B() > 1;
    }
}
