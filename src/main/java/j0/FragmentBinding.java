package j0;

import android.view.View;

/**
 * Views of a layout with three looked-up views, shared by layouts of the same shape. kind tells
 * the layouts apart: 5 ShowAllPhotosActivity (root, toolbar, pager), 7 ReceivedTabFragment
 * (progress indicator, list, swipe refresh).
 */
public final class FragmentBinding {
    public final View root;
    public final View first;
    public final View second;
    public final View third;
    public final int kind;

    public FragmentBinding(View root, View first, View second, View third, int kind) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }
}
