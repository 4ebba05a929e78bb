package app.features.encounters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirovan.home.Encontros2Fragment;

import app.features.model.EncounterItem;

/**
 * Once the acted-on card has flown off: takes it off the stack and reports the action (the person's
 * id as aid, the action as stt), which also tops the stack up again.
 */
public class CardAnimationListener extends AnimatorListenerAdapter {
    public final Encontros2Fragment fragment;
    public final int cardCount;
    public final RelativeLayout loadingLayout;
    public final EncounterItem item;
    public final View card;
    public final String action;
    public final RelativeLayout container;
    public final LayoutInflater inflater;
    public final ImageView fab;

    public CardAnimationListener(Encontros2Fragment fragment, int cardCount, RelativeLayout loadingLayout, EncounterItem item,
            View card, String action, RelativeLayout container, LayoutInflater inflater, ImageView fab) {
        this.fragment = fragment;
        this.cardCount = cardCount;
        this.loadingLayout = loadingLayout;
        this.item = item;
        this.card = card;
        this.action = action;
        this.container = container;
        this.inflater = inflater;
        this.fab = fab;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        container.removeView(card);
        fragment.loadEncounters(cardCount, loadingLayout, item.id, action, container, inflater, fab);
    }
}
