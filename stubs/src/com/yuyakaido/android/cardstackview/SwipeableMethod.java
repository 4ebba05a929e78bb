// Stand-in for the card-stack view library's SwipeableMethod (com.yuyakaido:cardstackview is not served by Maven Central).
package com.yuyakaido.android.cardstackview;

/** AutomaticAndManual: cards go by drag and by CardStackView.smoothScrollToPosition; None: cards stay. */
public enum SwipeableMethod {
    AutomaticAndManual, None
}
