// Stand-in for the card-stack view library's StackFrom (com.yuyakaido:cardstackview is not served by Maven Central).
package com.yuyakaido.android.cardstackview;

/** None: the cards behind the top one sit straight behind it, only shifted down and scaled. */
public enum StackFrom {
    None
}
