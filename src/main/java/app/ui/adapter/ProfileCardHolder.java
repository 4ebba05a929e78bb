package app.ui.adapter;

import app.databinding.ProfileBinding;
import app.functions.ValueProvider;
import app.recycler.ItemHolder;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holder that keeps the profile binding and the callback for opening a profile.
 */
public final class ProfileCardHolder extends ItemHolder {
    public final ProfileBinding binding;
    public final ValueProvider onOpenProfile;

    public ProfileCardHolder(ProfileBinding binding, ValueProvider openProfile) {
        super(binding.root);
        // A null callback fails here with NullPointerException.
        Intrinsics.checkNotNullParameter(openProfile, "openProfile");
        this.binding = binding;
        this.onOpenProfile = openProfile;
    }
}
