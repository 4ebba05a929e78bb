package com.mirovan.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SettingsItem;

import com.mirovan.ui.fragment.ProfileMenuFragment;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import testsupport.HomeRun;

/** Steps the administration tests share: the way in from the profile menu, rows, lists and sheets. */
final class AdminRun {
    private AdminRun() {
    }

    /** Starts the app as the support account and opens the profile menu's administration row. */
    static AdministrationActivity openAdministration(HomeRun app) throws Exception {
        app.start("seed-support");
        RecyclerView list = laidOut((RecyclerView) app.tab(4).requireView());
        for (int row = 1; row < list.getAdapter().getItemCount(); row++) {
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            Intent started = shadowOf(app.activity).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(AdministrationActivity.class.getName())) {
                AdministrationActivity admin = Robolectric.buildActivity(AdministrationActivity.class, started).setup().get();
                HomeRun.settle(() -> !admin.items.isEmpty());
                return admin;
            }
        }
        throw new AssertionError("no administration row");
    }

    /** How many rows the stand-in's moderation list with that acao now holds. */
    static int listed(HomeRun app, String acao) throws Exception {
        return app.post("/denuncias/madm", "meuid", "1", "token", "seed-support", "acao", acao).getJSONArray("itens").length();
    }

    /** The view of the administration row with that click id. */
    static View row(AdministrationActivity admin, int clickId) {
        RecyclerView list = laidOut(admin.binding.recyclerView);
        for (int i = 0; i < admin.items.size(); i++) {
            if (((SettingsItem) admin.items.get(i)).clickId == clickId) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + clickId);
    }

    /** Taps an administration row and starts the screen it asks for. */
    static <T extends Activity> T open(AdministrationActivity admin, int clickId, Class<T> screen) {
        HomeRun.tap(row(admin, clickId));
        return Robolectric.buildActivity(screen, shadowOf(admin).getNextStartedActivity()).setup().get();
    }

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list in the newest sheet, laid out, once it holds at least min rows. */
    static RecyclerView sheetList(int min) throws Exception {
        HomeRun.settle(() -> ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class).getAdapter().getItemCount() >= min);
        return laidOut(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class));
    }

    /** Each row's texts joined with "|". */
    static List<String> rows(RecyclerView list) {
        laidOut(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(String.join("|", HomeRun.texts(list.findViewHolderForAdapterPosition(i).itemView)));
        }
        return out;
    }

    /** Taps the first row showing that text. */
    static void pick(RecyclerView list, String text) {
        laidOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (HomeRun.texts(row).contains(text)) {
                HomeRun.tap(row);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text + " not in " + rows(list));
    }
}
