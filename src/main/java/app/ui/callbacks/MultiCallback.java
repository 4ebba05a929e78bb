/*
 * Collects several small, unrelated callbacks in one class, with kind picking the behavior where a
 * method has more than one. As a tab configuration strategy it makes each tab's view non-clickable
 * and hidden from accessibility; as an insets listener it pads a view by the system-bar insets and
 * returns the insets unchanged; as an activity result callback it only checks that the result is a
 * non-null Boolean; as a Task continuation it maps kind to a fixed number; and the transport
 * schedule callback ignores its argument. No state is shared apart from the final kind field.
 */
package app.ui.callbacks;

import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.mirovan.ui.activity.ProfileActivity;
import com.mirovan.ui.activity.ProfileGroupsActivity;
import com.mirovan.ui.activity.ReceivedAdminActivity;
import com.mirovan.ui.activity.RoomActivity;
import com.mirovan.ui.activity.RoomDeletedMessagesActivity;
import com.mirovan.ui.activity.RoomMessagesActivity;
import com.mirovan.ui.activity.SettingsActivity;
import com.mirovan.ui.activity.ShowAllPhotosActivity;
import com.mirovan.ui.activity.TenorActivity;
import com.mirovan.ui.activity.TopOnlineActivity;
import com.mirovan.ui.activity.TotalBlockActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy;
import com.google.android.material.tabs.TabLayout.Tab;
import com.google.android.datatransport.TransportScheduleCallback;
import androidx.activity.result.ActivityResultCallback;

public final class MultiCallback implements TabConfigurationStrategy, OnApplyWindowInsetsListener, ActivityResultCallback, TransportScheduleCallback, Continuation {

    /**
     * Read by onApplyWindowInsets (1 to 9 and a default), onActivityResult (11 and a default) and
     * then (15 and a default); onConfigureTab and onSchedule ignore it.
     */
    public final int kind;

    public MultiCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(Tab holder, int index) {
        int zero = ProfileActivity.DEFAULT_STATE;
        View view = holder.view;
        // 2 is View.IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the tab view, and with
        // setClickable(false) tapping the tab view no longer fires its click handling.
        view.setImportantForAccessibility(2);
        view.setClickable(false);
    }

    @Override
    public void onSchedule(Exception e) {
    }

    @Override
    public void onActivityResult(Object obj) {
        // Both branches do the same thing: cast obj to Boolean, which throws ClassCastException
        // for any other type, and throw NullPointerException if it is null; the value is otherwise
        // unused.
        switch (this.kind) {
            case 11:
                Intrinsics.checkNotNullParameter((Boolean) obj, "it");
                break;
            default:
                Intrinsics.checkNotNullParameter((Boolean) obj, "it");
                break;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        switch (this.kind) {
            case 1:
                int zero = ProfileGroupsActivity.ZERO;
                Intrinsics.checkNotNullParameter(view, "v");
                // Mask 7 combines status bars, navigation bars and caption bar in
                // WindowInsetsCompat.Type, so the view is padded on each side by whatever system
                // bars overlap it.
                Insets insets = windowInsetsCompat.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                // The insets are returned unconsumed, so child views still receive them.
                return windowInsetsCompat;
            case 2:
                int i = ReceivedAdminActivity.ZERO;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets2 = windowInsetsCompat.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets2, "getInsets(...)");
                view.setPadding(insets2.left, insets2.top, insets2.right, insets2.bottom);
                return windowInsetsCompat;
            case 3:
                int def = RoomActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets3 = windowInsetsCompat.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets3, "getInsets(...)");
                // Type 8 is the keyboard; its bottom inset wins while it is shown
                boolean imeVisible = windowInsetsCompat.isVisible(8);
                // Example: with a 48 px navigation bar and an 800 px keyboard bottom inset, the
                // bottom padding becomes 800 rather than 48; once the keyboard hides, isVisible(8)
                // is false and the padding falls back to 48.
                int imeBottom = windowInsetsCompat.getInsets(8).bottom;
                view.setPadding(insets3.left, insets3.top, insets3.right, imeVisible ? imeBottom : insets3.bottom);
                return windowInsetsCompat;
            case 4:
                int zero2 = RoomDeletedMessagesActivity.ZERO;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets5 = windowInsetsCompat.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets5, "getInsets(...)");
                view.setPadding(insets5.left, insets5.top, insets5.right, insets5.bottom);
                return windowInsetsCompat;
            case 5:
                int zero3 = RoomMessagesActivity.ZERO;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets6 = windowInsetsCompat.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets6, "getInsets(...)");
                view.setPadding(insets6.left, insets6.top, insets6.right, insets6.bottom);
                return windowInsetsCompat;
            case 6:
                int zero4 = SettingsActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets7 = windowInsetsCompat.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets7, "getInsets(...)");
                view.setPadding(insets7.left, insets7.top, insets7.right, insets7.bottom);
                return windowInsetsCompat;
            case 7:
                int zero5 = ShowAllPhotosActivity.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets8 = windowInsetsCompat.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets8, "getInsets(...)");
                view.setPadding(insets8.left, insets8.top, insets8.right, insets8.bottom);
                return windowInsetsCompat;
            case 8:
                int zero6 = TenorActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets9 = windowInsetsCompat.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets9, "getInsets(...)");
                view.setPadding(insets9.left, insets9.top, insets9.right, insets9.bottom);
                return windowInsetsCompat;
            case 9:
                int zero7 = TopOnlineActivity.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets10 = windowInsetsCompat.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets10, "getInsets(...)");
                view.setPadding(insets10.left, insets10.top, insets10.right, insets10.bottom);
                return windowInsetsCompat;
            // Any kind outside 1 to 9, including 11 and 15 used by other methods here, pads the
            // same way as cases 1, 2 and 4 to 9.
            default:
                int zero8 = TotalBlockActivity.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets11 = windowInsetsCompat.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets11, "getInsets(...)");
                view.setPadding(insets11.left, insets11.top, insets11.right, insets11.bottom);
                return windowInsetsCompat;
        }
    }

    @Override
    public Object then(Task it) {
        // Returns a boxed Integer, 403 for kind 15 and -1 for any other kind; the Task argument is
        // never read, so its result or failure has no effect on the value.
        switch (this.kind) {
            case 15:
                return 403;
            default:
                return -1;
        }
    }
}
