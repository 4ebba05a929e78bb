/*
 * Holds everything one card button needs and passes it on unchanged to
 * Encontros2Fragment.handleCardAction when the button is clicked. Subclasses set only the action
 * code and the icon drawable. Everything else comes in through the constructor: the card and its
 * item, the three button views, the loading layout, the container and inflater, the fab, the card
 * count and the interstitial interval. Every field is final, so one listener stays tied to the
 * single card it was built for.
 */
package app.features.encounters;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirovan.home.Encontros2Fragment;

import app.features.model.EncounterItem;

/** A button of the top encounter card: hands its action (the stt sent) and icon to the fragment. */
public abstract class CardActionListener implements View.OnClickListener {
    public final Encontros2Fragment fragment;
    public final int cardCount;
    public final int interstitialInterval;
    public final RelativeLayout loadingLayout;
    public final ImageView noButton;
    public final ImageView helloButton;
    public final ImageView yesButton;
    public final EncounterItem item;
    public final View card;
    public final RelativeLayout container;
    public final LayoutInflater inflater;
    public final ImageView fab;
    public final String action;
    public final int iconRes;

    public CardActionListener(Encontros2Fragment fragment, int cardCount, int interstitialInterval, RelativeLayout loadingLayout,
            ImageView noButton, ImageView helloButton, ImageView yesButton, EncounterItem item, View card,
            RelativeLayout container, LayoutInflater inflater, ImageView fab, String action, int iconRes) {
        this.fragment = fragment;
        this.cardCount = cardCount;
        this.interstitialInterval = interstitialInterval;
        this.loadingLayout = loadingLayout;
        this.noButton = noButton;
        this.helloButton = helloButton;
        this.yesButton = yesButton;
        this.item = item;
        this.card = card;
        this.container = container;
        this.inflater = inflater;
        this.fab = fab;
        this.action = action;
        this.iconRes = iconRes;
    }

    @Override
    public void onClick(View view) {
        // The arguments are not passed in field order: action and iconRes come right after card,
        // and container, inflater and fab come last, matching handleCardAction's parameter list.
        Encontros2Fragment.handleCardAction(fragment, cardCount, interstitialInterval, loadingLayout, noButton, helloButton,
                yesButton, item, card, action, iconRes, container, inflater, fab);
    }
}
