package dialogs;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding of item_plan_card (layout 2131492966), one premium plan: card (2131296651) and the texts
 * tv_plan_1..6 (title, subtitle, price, old price, price per period, "popular" badge).
 * SettingsAdapter looks the views up and builds it.
 */
public final class DialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialCardView priceCard;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView priceView;
    public final TextView oldPriceView;
    public final TextView periodPriceView;
    public final TextView popularView;

    public DialogBinding(ConstraintLayout root, MaterialCardView priceCard, TextView titleView, TextView subtitleView, TextView priceView, TextView oldPriceView, TextView periodPriceView, TextView popularView) {
        this.root = root;
        this.priceCard = priceCard;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.priceView = priceView;
        this.oldPriceView = oldPriceView;
        this.periodPriceView = periodPriceView;
        this.popularView = popularView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
