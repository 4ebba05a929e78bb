/*
 * Grid layout manager built with the value 2 whose f override answers true only when B() exceeds
 * one.
 */
package com.mirovan.fragments;

import androidx.recyclerview.widget.GridLayoutManager;

public final class DorveLioTabFragment$updateTab$layoutManager$1 extends GridLayoutManager {
    public DorveLioTabFragment$updateTab$layoutManager$1() {

        super(2);
    }

    @Override
    public boolean f() {
        return B() > 1;
    }
}
