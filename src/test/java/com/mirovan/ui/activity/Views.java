package com.mirovan.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import testsupport.HomeRun;

/** Finding and pressing views the way a user reaches them, for the room and group tests. */
final class Views {
    private Views() {
    }

    /** The first list inside a view (a sheet's options, a tab's rows). */
    static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = list(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The option list of the sheet shown last, laid out. */
    static RecyclerView sheet() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView options = list(dialog.getWindow().getDecorView());
        layOut(options);
        return options;
    }

    static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
    }

    /** Long-presses the first view of a row that reacts to it. */
    static boolean longPress(View view) {
        if (view.isLongClickable() && view.performLongClick()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (longPress(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The texts of all rows of a list, laid out. */
    static List<String> rows(RecyclerView list) {
        layOut(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null) {
                out.addAll(HomeRun.texts(row.itemView));
            }
        }
        return out;
    }
}
