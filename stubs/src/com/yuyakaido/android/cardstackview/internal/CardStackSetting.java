// Stand-in for the card-stack view library's CardStackSetting (com.yuyakaido:cardstackview is not served by Maven Central).
package com.yuyakaido.android.cardstackview.internal;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting;
import com.yuyakaido.android.cardstackview.SwipeableMethod;

import java.util.List;

/** The card stack's settings, read by CardStackLayoutManager on every layout. */
public class CardStackSetting {
    public StackFrom stackFrom = StackFrom.None;
    public int visibleCount = 3;
    /** Shift in dp of each card below the one in front of it. */
    public float translationInterval = 8.0f;
    /** Scale of each card relative to the one in front of it. */
    public float scaleInterval = 0.95f;
    /** Share of the view's width a card must be dragged to count as swiped. */
    public float swipeThreshold = 0.3f;
    /** Tilt of a card dragged by the whole view width. */
    public float maxDegree = 20.0f;
    public List<Direction> directions = Direction.HORIZONTAL;
    public boolean canScrollHorizontal = true;
    public boolean canScrollVertical = true;
    public SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    public SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    public Interpolator overlayInterpolator = new LinearInterpolator();
}
