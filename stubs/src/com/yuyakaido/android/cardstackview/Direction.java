// Stand-in for the card-stack view library's Direction (com.yuyakaido:cardstackview is not served by Maven Central).
package com.yuyakaido.android.cardstackview;

import java.util.Arrays;
import java.util.List;

public enum Direction {
    Left, Right;

    public static final List<Direction> HORIZONTAL = Arrays.asList(Left, Right);
}
