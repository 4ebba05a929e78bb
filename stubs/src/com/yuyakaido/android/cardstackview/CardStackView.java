// Stand-in for the card-stack view library's CardStackView (com.yuyakaido:cardstackview is not served by Maven Central).
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView showing its items as a stack of cards laid out by CardStackLayoutManager. */
public class CardStackView extends RecyclerView {
    public CardStackView(Context context) {
        super(context);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A released card is settled by its layout manager (swiped or put back), never flung. */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        return false;
    }
}
