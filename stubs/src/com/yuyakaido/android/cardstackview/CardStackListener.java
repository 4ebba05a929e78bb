// Stand-in for the card-stack view library's CardStackListener (com.yuyakaido:cardstackview is not served by Maven Central).
package com.yuyakaido.android.cardstackview;

public interface CardStackListener {
    /** ratio runs from 0 to 1 as the top card is dragged towards the swipe threshold. */
    void onCardDragging(Direction direction, float ratio);

    /** Called after the top position has moved on to the next card. */
    void onCardSwiped(Direction direction);

    void onCardRewound();

    void onCardCanceled();
}
