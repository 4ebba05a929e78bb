/*
 * Prepares a native ad row once, at creation. It finds the media, icon, headline, body,
 * call-to-action and advertiser views inside the NativeAdView and registers each one with it, so
 * later binding only needs to fill in content and attach the ad.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mirovan.R;

import com.mirovan.databinding.AdUnifiedLayoutBinding;
import app.media.MediaHierarchyListener;
import kotlin.jvm.internal.Intrinsics;

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public final AdUnifiedLayoutBinding binding;

    public NativeAdViewHolder(AdUnifiedLayoutBinding binding) {
        super((CardView) binding.root);
        this.binding = binding;
        NativeAdView adView = (NativeAdView) binding.adView;
        Intrinsics.checkNotNullExpressionValue(adView, "adView");
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        // The media view gets a hierarchy-change listener with code 1 before it is registered as
        // the ad's media view.
        mediaView.setOnHierarchyChangeListener(new MediaHierarchyListener(mediaView, 1));
        adView.setMediaView(mediaView);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    }
}
