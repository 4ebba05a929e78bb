/*
 * Keeps a profile card binding and a no-argument callback that opens the profile, for a row built
 * on the binding's root.
 */
package app.ui.adapter;

import kotlin.jvm.functions.Function0;
import androidx.recyclerview.widget.RecyclerView;
import databinding.ProfileCardBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileCardHolder extends RecyclerView.ViewHolder {
    public final ProfileCardBinding binding;
    public final Function0 onOpenProfile;

    public ProfileCardHolder(ProfileCardBinding binding, Function0 openProfile) {
        super(binding.root);
        // A null openProfile throws immediately, so the callback can later be invoked without
        // checks.
        Intrinsics.checkNotNullParameter(openProfile, "openProfile");
        this.binding = binding;
        this.onOpenProfile = openProfile;
    }
}
