/*
 * Serves as both a TabLayoutMediator tab strategy and a window-insets listener, and the int kind
 * picks which branch runs in each callback. In the tab callback, every kind gives each tab view
 * the same accessibility setting and turns off clicks on it. In the insets callback, every kind
 * copies the type-7 insets into the view's padding. Some kinds replace the bottom padding with the
 * type-8 bottom inset while imeVisible is true. The kind is fixed at construction, so each
 * behaviour needs its own instance.
 */
package app.ui.adapter;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mirovan.ui.activity.AccountActivity;
import com.mirovan.ui.activity.AdministrationActivity;
import com.mirovan.ui.activity.AlertsSentActivity;
import com.mirovan.ui.activity.BlockAdminActivity;
import com.mirovan.ui.activity.BlockedGroupActivity;
import com.mirovan.ui.activity.BlockedUsersActivity;
import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.ChatAdminActivity;
import com.mirovan.ui.activity.CheckProfileActivity;
import com.mirovan.ui.activity.EditProfileActivity;
import com.mirovan.ui.activity.ExtractActivity;
import com.mirovan.ui.activity.FilterActivity;
import com.mirovan.ui.activity.FollowersActivity;
import com.mirovan.ui.activity.FriendsActivity;
import com.mirovan.ui.activity.PremiumActivity;
import com.mirovan.ui.activity.PremiumFreeActivity;
import com.mirovan.ui.activity.ProfileActivity;


public final class InsetsPaddingListener implements TabLayoutMediator.TabConfigurationStrategy, OnApplyWindowInsetsListener {
    /**
     * Chooses the branch in both callbacks. Each callback sends values without a case to its own
     * default branch, so the same number can lead to different branches in the two methods.
     */
    public final int kind;

    public InsetsPaddingListener(int kind) {
        this.kind = kind;
    }

    // No-op callback.
    public static void ignore(Object it) {
    }

    /**
     * Runs for each tab that the mediator creates. All three branches do the same thing to
     * tab.view. They differ only in which static field, if any, they read first.
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // The unused reads of static fields make sure the activity classes are initialized.
        switch (this.kind) {
            // Kind 0 reads no static field, unlike the other two branches.
            case 0 -> {
                tab.view.setImportantForAccessibility(2);
                tab.view.setClickable(false);
            }
            // Kind 26 matches kind 0 here. The insets callback has no case 26, so there it falls
            // to the default branch.
            case 26 -> {
                int unusedField = PremiumActivity.NO_FLAGS;
                tab.view.setImportantForAccessibility(2);
                tab.view.setClickable(false);
            }
            // Every kind except 0 and 26 lands here, including all the kinds handled by the insets
            // callback, so any instance attached to a mediator gets this tab treatment.
            default -> {
                int unusedField = PremiumFreeActivity.REQUEST_CODE;
                tab.view.setImportantForAccessibility(2);
                tab.view.setClickable(false);
            }
        }
    }

    /**
     * Called with each new insets object. Every branch reads the type-7 insets from
     * windowInsetsCompat and writes them as padding on all four sides, replacing any padding the
     * view had before.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // The unused reads of static fields make sure the activity classes are initialized.
        switch (this.kind) {
            // Kinds 3 to 9, 12, 14, 17, 19 to 22, 24, 25, 27 and the default use the plain rule:
            // padding equals the insets. For example, insets of left 0, top 63, right 0 and bottom
            // 42 give padding (0, 63, 0, 42).
            case 3 -> {
                int unusedField = AccountActivity.DEFAULT_MODE;
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            }
            case 4 -> {
                int unusedField = AdministrationActivity.DEFAULT_PAGE;
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            }
            case 5 -> {
                int unusedField = AlertsSentActivity.DEFAULT_PAGE;
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            }
            case 6 -> {
                int unusedField = BlockAdminActivity.DEFAULT_PAGE;
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            }
            case 7 -> {
                int unusedField = BlockedGroupActivity.DEFAULT_PAGE;
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            }
            case 8 -> {
                int unusedField = BlockedUsersActivity.DEFAULT_PAGE;
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            }
            // Kind 9 reads no static field before applying the insets. Kinds 13, 14, 15 and 21 to
            // 24 behave the same way.
            case 9 -> {
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            }
            // Kinds 10, 11, 13, 15, 16, 18 and 23 use the imeVisible rule. Left, top and right
            // still come from the type-7 insets, but the bottom comes from the type-8 inset
            // whenever imeVisible is true.
            case 10 -> {
                int unusedField = ChatActivity.DEFAULT_INT;
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                // The type-8 bottom is read on every call, even when it is not visible. The next
                // step decides whether it is used.
                boolean imeVisible = impl.isVisible(8);
                int imeBottom = impl.getInsets(8).bottom;
                // The two bottoms are never added together. For example, a bar bottom of 42 with
                // imeVisible true and a type-8 bottom of 800 gives bottom padding 800. With
                // imeVisible false, the padding stays at 42.
                int bottom = !imeVisible ? insets.bottom : imeBottom;
                view.setPadding(insets.left, insets.top, insets.right, bottom);
            }
            case 11 -> {
                int unusedField = ChatAdminActivity.INITIAL_COUNT;
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                boolean imeVisible = impl.isVisible(8);
                int imeBottom = impl.getInsets(8).bottom;
                int bottom = !imeVisible ? insets.bottom : imeBottom;
                view.setPadding(insets.left, insets.top, insets.right, bottom);
            }
            case 12 -> {
                int unusedField = CheckProfileActivity.DEFAULT_VALUE;
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            }
            case 13 -> {
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                boolean imeVisible = impl.isVisible(8);
                int imeBottom = impl.getInsets(8).bottom;
                int bottom = !imeVisible ? insets.bottom : imeBottom;
                view.setPadding(insets.left, insets.top, insets.right, bottom);
            }
            case 14 -> {
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            }
            case 15 -> {
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                boolean imeVisible = impl.isVisible(8);
                int imeBottom = impl.getInsets(8).bottom;
                int bottom = !imeVisible ? insets.bottom : imeBottom;
                view.setPadding(insets.left, insets.top, insets.right, bottom);
            }
            case 16 -> {
                int unusedField = EditProfileActivity.INITIAL_STATE;
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                boolean imeVisible = impl.isVisible(8);
                int imeBottom = impl.getInsets(8).bottom;
                int bottom = !imeVisible ? insets.bottom : imeBottom;
                view.setPadding(insets.left, insets.top, insets.right, bottom);
            }
            case 17 -> {
                int unusedField = ExtractActivity.INITIAL_STATE;
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            }
            case 18 -> {
                int unusedField = FilterActivity.DEFAULT_STATE;
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                boolean imeVisible = impl.isVisible(8);
                int imeBottom = impl.getInsets(8).bottom;
                int bottom = !imeVisible ? insets.bottom : imeBottom;
                view.setPadding(insets.left, insets.top, insets.right, bottom);
            }
            case 19 -> {
                int unusedField = FollowersActivity.DEFAULT_STATE;
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            }
            case 20 -> {
                int unusedField = FriendsActivity.DEFAULT_STATE;
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            }
            case 21 -> {
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            }
            case 22 -> {
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            }
            case 23 -> {
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                boolean imeVisible = impl.isVisible(8);
                int imeBottom = impl.getInsets(8).bottom;
                int bottom = !imeVisible ? insets.bottom : imeBottom;
                view.setPadding(insets.left, insets.top, insets.right, bottom);
            }
            case 24 -> {
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            }
            case 25 -> {
                int unusedField = PremiumActivity.NO_FLAGS;
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            }
            case 27 -> {
                int unusedField = PremiumFreeActivity.REQUEST_CODE;
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            }
            // Kinds 0, 1, 2, 26 and any value below 3 or above 27 land here and get the plain
            // rule.
            default -> {
                int unusedField = ProfileActivity.DEFAULT_STATE;
                WindowInsetsCompat impl = windowInsetsCompat;
                Insets insets = impl.getInsets(7);
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            }
        }
        // Every kind returns the received object unchanged, so nothing is consumed here.
        return windowInsetsCompat;
    }
}
