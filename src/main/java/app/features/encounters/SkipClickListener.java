/*
 * Adds no behaviour of its own. It fixes the action code and the icon drawable and passes every
 * other argument unchanged to CardActionListener, so its clicks reach handleCardAction with those
 * two values.
 */
package app.features.encounters;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirovan.R;
import com.mirovan.home.Encontros2Fragment;

import app.features.model.EncounterItem;

/** The card's yes button (iv_sim): likes the person (stt 1), card thrown right. */
public class SkipClickListener extends CardActionListener {

    public SkipClickListener(Encontros2Fragment fragment, int cardCount, int interstitialInterval, RelativeLayout loadingLayout,
            ImageView noButton, ImageView helloButton, ImageView yesButton, EncounterItem item, View card,
            RelativeLayout container, LayoutInflater inflater, ImageView fab) {
        // The literal "1" and R.drawable.encontro_sim become action and iconRes. The other
        // arguments are passed through in the same order.
        super(fragment, cardCount, interstitialInterval, loadingLayout, noButton, helloButton, yesButton, item, card,
                container, inflater, fab, "1", R.drawable.encontro_sim);
    }
}
