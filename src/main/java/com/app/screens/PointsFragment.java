package com.app.screens;

import android.content.Intent;

import com.mirovan.ui.activity.BuyCreditsActivity;
import com.mirovan.ui.activity.PremiumActivity;

/**
 * Points screen (the main version's activities): with "vp_ci" the premium offer for that feature
 * (handed on as the "reason" PremiumActivity reads), else buying credits.
 */
public class PointsFragment extends MainScreenFragment {

    @Override
    public Intent screenIntent() {
        if (getArguments() != null && getArguments().containsKey("vp_ci")) {
            return new Intent(requireContext(), PremiumActivity.class).putExtra("reason", getArguments().getInt("vp_ci"));
        }
        return new Intent(requireContext(), BuyCreditsActivity.class);
    }
}
