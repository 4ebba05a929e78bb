/*
 * Wraps an inflated ad_unified_layout, exposing its native ad view and icon card under the card
 * root. Both inflate overloads end in bind, so an instance exists only after each lookup has
 * succeeded.
 */
package com.mirovan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mirovan.R;

/**
 * Binding of ad_unified_layout: a native ad view in a card.
 */
public final class AdUnifiedLayoutBinding implements ViewBinding {
    public final CardView root;
    public final NativeAdView adView;
    public final CardView iconCard;

    private AdUnifiedLayoutBinding(CardView root, NativeAdView adView, CardView iconCard) {
        this.root = root;
        this.adView = adView;
        this.iconCard = iconCard;
    }

    @Override
    public CardView getRoot() {
        return this.root;
    }

    /**
     * Inflates unattached so that bind receives the layout's own root rather than the parent. The
     * parent, when given, still shapes the layout parameters, and the root is added to it only on
     * request.
     */
    public static AdUnifiedLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ad_unified_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdUnifiedLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AdUnifiedLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.adView;
            NativeAdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }
            id = R.id.iconCard;
            CardView iconCard = ViewBindings.findChildViewById(rootView, id);
            if (iconCard == null) {
                break missingId;
            }
            return new AdUnifiedLayoutBinding((CardView) rootView, adView, iconCard);
        }
        // id still holds the ID whose lookup failed, so a missing iconCard after a found adView
        // reports iconCard's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
