package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mirovan.ui.activity.BuyCreditsActivity;
import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.RoomActivity;
import com.mirovan.ui.activity.PremiumActivity;
import com.mirovan.ui.activity.ProfileActivity;

/** Opens the screens that many callers reach: premium prompt, profile, chat, group room, credits. */
public final class ResultUtils {
    private ResultUtils() {
    }

    /** Premium offer for a feature that needs "signed"; code says which one (PremiumActivity "reason"). */
    public static void show(Context context, int code) {
        context.startActivity(new Intent(context, PremiumActivity.class).putExtra("reason", code));
    }

    public static void openProfile(Context context, String id, String name, String photo) {
        Bundle bundle = new Bundle();
        bundle.putString("id_perfil", id);
        bundle.putString("nm_perfil", name);
        bundle.putString("userPhoto", photo);
        context.startActivity(new Intent(context, ProfileActivity.class).putExtras(bundle));
    }

    public static void openChat(Context context, String id, String name, String photo) {
        Bundle bundle = new Bundle();
        bundle.putString("id_cv", id);
        bundle.putString("nome", name);
        bundle.putString("abs_ft", photo);
        context.startActivity(new Intent(context, ChatActivity.class).putExtras(bundle));
    }

    public static void openGroup(Context context, String id, String name) {
        context.startActivity(new Intent(context, RoomActivity.class).putExtra("id_grupo", id).putExtra("nm_grupo", name));
    }

    public static void showBuyCredits(Context context) {
        context.startActivity(new Intent(context, BuyCreditsActivity.class));
    }

    /**
     * Opens the main screen. With logout it is the logout intent: a main screen already in the task
     * gets it in onNewIntent and goes to the login screen; a new one starts there, as no token is
     * stored any more.
     */
    public static void finishToRoot(Context context, boolean logout) {
        Intent intent = new Intent(context, com.mirovan.ui.activity.MainActivity.class);
        if (logout) {
            intent.putExtra("logout", true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
    }
}
