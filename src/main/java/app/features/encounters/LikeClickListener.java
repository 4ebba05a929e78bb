/*
 * Adds no behaviour of its own. It fixes the action code and the icon drawable and passes every
 * other constructor argument straight to CardActionListener, so a click reaches handleCardAction
 * with those two fixed values.
 */
package app.features.encounters;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirovan.R;
import com.mirovan.home.Encontros2Fragment;

import app.features.model.EncounterItem;

/** The card's no button (iv_nao, set by Encontros2Fragment): passes on the person (stt 3), card thrown left. */
public class LikeClickListener extends CardActionListener {

    public LikeClickListener(Encontros2Fragment fragment, int cardCount, int interstitialInterval, RelativeLayout loadingLayout,
            ImageView noButton, ImageView helloButton, ImageView yesButton, EncounterItem item, View card,
            RelativeLayout container, LayoutInflater inflater, ImageView fab) {
        // The literal "3" and R.drawable.encontro_nao become the base class's action and iconRes.
        // All other arguments keep their positions.
        super(fragment, cardCount, interstitialInterval, loadingLayout, noButton, helloButton, yesButton, item, card,
                container, inflater, fab, "3", R.drawable.encontro_nao);
    }
}
