/*
 * Serves as six different listener types at once. target holds the object each callback acts on,
 * and kind chooses among targets for refreshes. onRefresh resets the target screen's page to 0 and
 * reloads it, and onActivityResult reloads a ProfileActivity after a successful result.
 * onPurchasesUpdated hands a PremiumActivity's billing outcome to the UI thread, and
 * onApplyWindowInsets pads a MainActivity view. onComplete cancels a ScheduledFuture, and then
 * turns a registration Bundle into a token string or an IOException. Each method casts target to
 * the type it expects, so an instance must be registered only for the callback that matches the
 * object it was built with.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import layouts.ActionSheetBinding;
import bindings.ChatDialogBinding;
import databinding.ProfileBinding;
import app.dorvelio.BlockedGroupTabFragment;
import app.dorvelio.GroupsTabFragment;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirovan.ui.activity.GroupsRequestsActivity;
import com.mirovan.ui.activity.MainActivity;
import com.mirovan.ui.activity.PremiumActivity;
import com.mirovan.ui.activity.ProfileActivity;
import com.mirovan.ui.activity.TopOnlineActivity;
import com.mirovan.ui.activity.TotalBlockActivity;
import com.mirovan.ui.fragment.ReceivedTabFragment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import kotlin.jvm.internal.Intrinsics;

public final class MultiCallback2 implements SwipeRefreshLayout.OnRefreshListener, OnApplyWindowInsetsListener, PurchasesUpdatedListener, ActivityResultCallback, Continuation, OnCompleteListener {
    /**
     * Only onRefresh switches on kind in a meaningful way; the other callbacks depend on target's
     * type alone.
     */
    public final int kind;
    public final Object target;

    public MultiCallback2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onRefresh() {
        // Kinds 0, 4, 5, 6 and 7 name specific screens. Any other kind, including 1 to 3, is
        // treated as a ReceivedTabFragment.
        switch (this.kind) {
            case 0:
                GroupsRequestsActivity groupsRequestsActivity = (GroupsRequestsActivity) this.target;
                groupsRequestsActivity.page = 0;
                groupsRequestsActivity.loadRequests();
                return;
            case 4:
                TopOnlineActivity topOnlineActivity = (TopOnlineActivity) this.target;
                topOnlineActivity.page = 0;
                topOnlineActivity.loadNextPage();
                return;
            case 5:
                TotalBlockActivity totalBlockActivity = (TotalBlockActivity) this.target;
                totalBlockActivity.page = 0;
                totalBlockActivity.loadReports(true);
                return;
            case 6:
                BlockedGroupTabFragment blockedGroupTabFragment = (BlockedGroupTabFragment) this.target;
                blockedGroupTabFragment.page = 0;
                blockedGroupTabFragment.loadNextPage();
                return;
            case 7:
                GroupsTabFragment groupsTabFragment = (GroupsTabFragment) this.target;
                groupsTabFragment.page = 0;
                ActionSheetBinding binding = groupsTabFragment.binding;
                // binding is nullable on the fragment, and a null binding throws here before the
                // reload starts.
                Intrinsics.checkNotNull(binding);
                ((RelativeLayout) binding.progress).setVisibility(8);
                groupsTabFragment.loadNextPage();
                return;
            default:
                ReceivedTabFragment receivedTabFragment = (ReceivedTabFragment) this.target;
                receivedTabFragment.setPageIndex(0);
                receivedTabFragment.fetchMessages(true);
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        ProfileActivity profileActivity = (ProfileActivity) this.target;
        // Result code -1 is Activity.RESULT_OK. A cancelled result, a result without data, or one
        // that arrives while the activity is finishing leaves the profile untouched.
        if (!profileActivity.isFinishing() && !profileActivity.isDestroyed() && activityResult.getResultCode() == -1 && activityResult.getData() != null) {
            ProfileBinding profileBinding = profileActivity.binding;
            profileBinding.addFriendIcon.setVisibility(8);
            ProfileBinding profileBinding2 = profileActivity.binding;
            profileBinding2.actionButton.setVisibility(8);
            ProfileBinding profileBinding3 = profileActivity.binding;
            profileBinding3.otherUserBar.setVisibility(0);
            // The three lists are emptied first, so loadProfile starts from empty fans, friends
            // and groups lists.
            profileActivity.fansList.clear();
            profileActivity.friendsList.clear();
            profileActivity.groupsList.clear();
            profileActivity.loadProfile();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        PremiumActivity premiumActivity = (PremiumActivity) this.target;
        Runnable runnable;
        // Response code 0 is BillingResponseCode.OK. Only an OK result with at least one purchase
        // goes to PremiumMessageRunnable, while errors and empty or null lists go to
        // PremiumFinishRunnable.
        if (billingResult.getResponseCode() == 0 && list != null && !list.isEmpty()) {
            runnable = new PremiumMessageRunnable(premiumActivity, list, 1);
        } else {
            runnable = new PremiumFinishRunnable(premiumActivity, 4);
        }
        // Either runnable goes through runOnUiThread, so it touches the activity on the main
        // thread.
        premiumActivity.runOnUiThread(runnable);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        Insets insets = windowInsetsCompat.getInsets(7);
        ChatDialogBinding binding = ((MainActivity) this.target).binding;
        View bottomNavView = (BottomNavigationView) binding.bottomNavView;
        // The bottom inset is only needed while the bottom navigation is hidden
        int bottom = bottomNavView.getVisibility() == 0 ? 0 : insets.bottom;
        // For example, insets of left 0, top 24, right 0 and bottom 48 with the navigation visible
        // give padding 0, 24, 0, 0; with it hidden the padding is 0, 24, 0, 48.
        view.setPadding(insets.left, insets.top, insets.right, bottom);
        // The insets are returned without being consumed, so child views still receive them.
        return windowInsetsCompat;
    }

    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    @Override
    public Object then(Task task) {
        try {
            // getResult(IOException.class) rethrows an IOException the task failed with, while
            // other failures surface as runtime exceptions.
            Bundle bundle = (Bundle) task.getResult(IOException.class);
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            // "registration_id" is checked first and then "unregistered"; the first non-null value
            // is returned as the result.
            String string = bundle.getString("registration_id");
            if (string == null) {
                string = bundle.getString("unregistered");
            }
            if (string != null) {
                return string;
            }
            String error = bundle.getString("error");
            // An error of "RST" maps to INSTANCE_ID_RESET, and any other error text becomes the
            // exception message unchanged.
            if ("RST".equals(error)) {
                throw new IOException("INSTANCE_ID_RESET");
            }
            if (error != null) {
                throw new IOException(error);
            }
            // A bundle with neither a token nor an error is logged with a stack trace and reported
            // as SERVICE_NOT_AVAILABLE, the same as a null bundle.
            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
            throw new IOException("SERVICE_NOT_AVAILABLE");
        } catch (Throwable th) {
            // Every throwable caught here, including the IOExceptions built above, leaves
            // unchanged through rethrow. The throw in front of the call is never reached, because
            // rethrow itself throws.
            throw rethrow(th);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is,
        // whatever its type.
        throw (T) thrown;
    }
}
