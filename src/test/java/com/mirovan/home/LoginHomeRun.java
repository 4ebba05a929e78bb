/*
 * Helpers for tests that open LoginActivity on one of its bottom tabs as a seeded user. start
 * writes the user id and token into preferences before building the activity, so the activity's
 * first load already sees them. screen returns whatever fragment fills the login_content
 * container. pages collects the TabPageFragment children of a tabbed screen. names waits until
 * more than three pages exist and each one has either rows or a visible empty view, and only then
 * collects rows.
 */
package com.mirovan.home;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.app.tabs.TabPageFragment;
import com.mirovan.LoginActivity;
import com.mirovan.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testsupport.HomeRun;

/** LoginActivity started by its intent, logged in as a seeded user, on one of its bottom tabs (0: no tab named, as its starters do). */
final class LoginHomeRun {
    private LoginHomeRun() {
    }

    /**
     * A tab of 0 leaves the extra out entirely, as a plain launch would.
     */
    static LoginActivity start(String userId, String token, int tab) {
        HomeRun.prefs().edit().putString("user.id", userId).putString("token", token).apply();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        if (tab != 0) {
            intent.putExtra("tab", tab);
        }
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    static Fragment screen(LoginActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.login_content);
    }

    /** "name:text" of each row the page with this url_acao lists, once every page has answered. */
    static List<String> names(Fragment tabs, String path) throws InterruptedException {
        // Requiring more than three pages keeps a screen that has attached only some of its pages
        // from being read early; the screens tested here have four and five tabs.
        HomeRun.settle(() -> pages(tabs).size() > 3 && pages(tabs).stream().allMatch(LoginHomeRun::loaded));
        List<String> names = new ArrayList<>();
        for (TabPageFragment page : pages(tabs)) {
            if (path.equals(page.requireArguments().getString("url_acao"))) {
                // optString returns an empty string for a missing key, so a row without nm or txt
                // still adds an entry, such as "Bruno:".
                for (JSONObject row : page.rows) {
                    names.add(row.optString("nm") + ":" + row.optString("txt"));
                }
            }
        }
        return names;
    }

    static List<TabPageFragment> pages(Fragment tabs) {
        List<TabPageFragment> pages = new ArrayList<>();
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            // Child fragments of any other type are skipped.
            if (f instanceof TabPageFragment) {
                pages.add((TabPageFragment) f);
            }
        }
        return pages;
    }

    private static boolean loaded(TabPageFragment page) {
        // A page counts as answered when it has rows or shows its empty view; a page that is still
        // loading has neither.
        return !page.rows.isEmpty() || page.empty.getVisibility() == android.view.View.VISIBLE;
    }
}
