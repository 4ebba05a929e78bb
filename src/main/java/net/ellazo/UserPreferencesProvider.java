/*
 * Function0 used as a lazy provider that gives each screen, fragment or the messaging service its
 * user preferences, or gives two list screens a PeopleNearbyAdapter. The constructor only stores
 * the owner and a type code. Nothing is read until invoke(), which casts the owner and produces
 * the value. Every preferences branch opens the same named file in private mode, so all owners see
 * the same stored values.
 */
package net.ellazo;

import android.content.ComponentCallbacks;

import com.mirovan.network.FCMService;
import com.mirovan.ui.activity.AdministrationActivity;
import com.mirovan.ui.activity.BuyCreditsActivity;
import com.mirovan.ui.activity.CheckProfileActivity;
import com.mirovan.ui.activity.EditGroupActivity;
import com.mirovan.ui.activity.EditProfileActivity;
import com.mirovan.ui.activity.ExtractActivity;
import com.mirovan.ui.activity.FilterActivity;
import com.mirovan.ui.activity.FollowersActivity;
import com.mirovan.ui.activity.FriendsActivity;
import com.mirovan.ui.activity.MainActivity;
import com.mirovan.ui.activity.PremiumFreeActivity;
import com.mirovan.ui.activity.ProfileActivity;
import com.mirovan.ui.fragment.EncountersFragment;
import com.mirovan.ui.fragment.LoginFragment;

import app.ui.adapter.PeopleNearbyAdapter;

import app.ui.callbacks.FollowersResponseHandler;
import app.ui.callbacks.FriendsResponseHandler;

import kotlin.jvm.functions.Function0;

/**
 * providerType fixes which class owner is cast to in invoke(). An owner of another class fails the
 * cast when invoke() runs.
 */
public final class UserPreferencesProvider implements Function0 {
    /**
     * Chooses the branch in invoke(): 0 to 13 are explicit cases, and every other value, negative
     * ones too, reaches the LoginFragment branch.
     */
    public final int providerType;
    /**
     * Context-bearing owner; activities and the service serve as the Context directly, fragments
     * through requireContext().
     */
    public final ComponentCallbacks owner;

    public UserPreferencesProvider(ComponentCallbacks owner, int providerType) {
        this.providerType = providerType;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks owner = this.owner;
        // Most cases return the "com.mirovan.user" preferences opened in private mode (0). Cases 8
        // and 9 return adapters instead.
        switch (this.providerType) {
            case 0:
                return ((FCMService) owner).getSharedPreferences("com.mirovan.user", 0);
            case 1:
                return ((AdministrationActivity) owner).getSharedPreferences("com.mirovan.user", 0);
            case 2:
                return ((BuyCreditsActivity) owner).getSharedPreferences("com.mirovan.user", 0);
            case 3:
                return ((CheckProfileActivity) owner).getSharedPreferences("com.mirovan.user", 0);
            case 4:
                return ((EditGroupActivity) owner).getSharedPreferences("com.mirovan.user", 0);
            case 5:
                return ((EditProfileActivity) owner).getSharedPreferences("com.mirovan.user", 0);
            case 6:
                return ((ExtractActivity) owner).getSharedPreferences("com.mirovan.user", 0);
            case 7:
                return ((FilterActivity) owner).getSharedPreferences("com.mirovan.user", 0);
            case 8:
                // Each call builds a new adapter whose handler holds the FollowersActivity, with 1
                // as the handler's second argument.
                return new PeopleNearbyAdapter(new FollowersResponseHandler((FollowersActivity) owner, 1));
            case 9:
                // Same as case 8, for FriendsActivity with a FriendsResponseHandler.
                return new PeopleNearbyAdapter(new FriendsResponseHandler((FriendsActivity) owner, 1));
            case 10:
                return ((MainActivity) owner).getSharedPreferences("com.mirovan.user", 0);
            case 11:
                return ((PremiumFreeActivity) owner).getSharedPreferences("com.mirovan.user", 0);
            case 12:
                return ((ProfileActivity) owner).getSharedPreferences("com.mirovan.user", 0);
            case 13:
                // Fragments reach their preferences through requireContext() instead of calling
                // getSharedPreferences directly.
                return ((EncountersFragment) owner).requireContext().getSharedPreferences("com.mirovan.user", 0);
            default:
                // requireContext() throws when the fragment is not attached, so this branch and
                // case 13 need invoke() to run while the fragment is attached.
                return ((LoginFragment) owner).requireContext().getSharedPreferences("com.mirovan.user", 0);
        }
    }
}
