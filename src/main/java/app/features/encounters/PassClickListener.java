package app.features.encounters;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirovan.R;
import com.mirovan.home.Encontros2Fragment;

import app.features.model.EncounterItem;

/** The card's hello button (iv_ola): a super like (stt 2), which needs a super like left (ct_plike), else opens the premium offer. */
public class PassClickListener extends CardActionListener {

    public PassClickListener(Encontros2Fragment fragment, int cardCount, int interstitialInterval, RelativeLayout loadingLayout,
            ImageView noButton, ImageView helloButton, ImageView yesButton, EncounterItem item, View card,
            RelativeLayout container, LayoutInflater inflater, ImageView fab) {
        super(fragment, cardCount, interstitialInterval, loadingLayout, noButton, helloButton, yesButton, item, card,
                container, inflater, fab, "2", R.drawable.encontro_ola);
    }
}
