// Stand-in for the card-stack view library's CardStackLayoutManager (com.yuyakaido:cardstackview is not served by Maven Central).
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yuyakaido.android.cardstackview.internal.CardStackSetting;

/**
 * Lays the items out as a stack: the card at the top position in front, up to visibleCount - 1
 * cards behind it, each shifted down and scaled. The top card follows horizontal drags; released
 * past the swipe threshold it flies out and the top position moves on, otherwise it goes back.
 * smoothScrollToPosition(topPosition + 1) swipes it with the swipe animation setting.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final Context context;
    private final CardStackListener listener;
    private final CardStackSetting setting = new CardStackSetting();
    private int topPosition = 0;
    /** Horizontal drag of the top card in pixels. */
    private int dx = 0;
    private boolean animating = false;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public CardStackSetting getCardStackSetting() {
        return setting;
    }

    public int getTopPosition() {
        return topPosition;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        setting.swipeAnimationSetting = swipeAnimationSetting;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (topPosition > count) {
            topPosition = count;
        }
        // Reads no stackFrom and draws no overlays, so back cards always shift straight down; the
        // library also offsets them by stackFrom and fades swipe overlays in.
        float density = context.getResources().getDisplayMetrics().density;
        int end = Math.min(topPosition + setting.visibleCount, count);
        // The back cards are added first, so the top card is drawn over them.
        for (int position = end - 1; position >= topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            int depth = position - topPosition;
            float scale = (float) Math.pow(setting.scaleInterval, depth);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationY(depth * setting.translationInterval * density);
            view.setTranslationX(depth == 0 ? dx : 0);
            view.setRotation(depth == 0 ? rotationFor(dx) : 0);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return setting.canScrollHorizontal && setting.swipeableMethod == SwipeableMethod.AutomaticAndManual
                && !animating && topPosition < getItemCount();
    }

    @Override
    public boolean canScrollVertically() {
        // Always false, ignoring setting.canScrollVertical; the library's manager allows vertical
        // drags when that setting and the swipeable method permit.
        return false;
    }

    @Override
    public int scrollHorizontallyBy(int scroll, RecyclerView.Recycler recycler, RecyclerView.State state) {
        View top = topView();
        if (top == null || animating) {
            return 0;
        }
        dx -= scroll;
        top.setTranslationX(dx);
        top.setRotation(rotationFor(dx));
        if (dx != 0) {
            listener.onCardDragging(dx > 0 ? Direction.Right : Direction.Left, Math.min(1.0f, Math.abs(dx) / (getWidth() * setting.swipeThreshold)));
        }
        return scroll;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || dx == 0 || animating) {
            return;
        }
        Direction direction = dx > 0 ? Direction.Right : Direction.Left;
        if (Math.abs(dx) >= getWidth() * setting.swipeThreshold && setting.directions.contains(direction)) {
            swipeTop(direction, 200, setting.swipeAnimationSetting.getInterpolator());
        } else {
            View top = topView();
            dx = 0;
            if (top != null) {
                top.animate().translationX(0).rotation(0).setDuration(200).start();
            }
            listener.onCardCanceled();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        if (position >= 0 && position <= getItemCount() && !animating) {
            topPosition = position;
            dx = 0;
            requestLayout();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (animating) {
            return;
        }
        if (position == topPosition + 1 && topPosition < getItemCount()) {
            if (setting.swipeableMethod == SwipeableMethod.AutomaticAndManual) {
                SwipeAnimationSetting animation = setting.swipeAnimationSetting;
                swipeTop(animation.getDirection(), animation.getDuration(), animation.getInterpolator());
            }
        } else if (position >= 0 && position < topPosition) {
            // Rewinds by jumping at once, with no animation; the library animates a rewind with
            // its rewind animation setting before calling onCardRewound.
            scrollToPosition(position);
            listener.onCardRewound();
        } else {
            scrollToPosition(position);
        }
    }

    /** Flies the top card out to the given side, then moves the top position on and tells the listener. */
    private void swipeTop(final Direction direction, int duration, android.view.animation.Interpolator interpolator) {
        View top = topView();
        if (top == null) {
            return;
        }
        animating = true;
        float target = (direction == Direction.Right ? 1.5f : -1.5f) * getWidth();
        top.animate().translationX(target).rotation(rotationFor((int) target)).setDuration(duration).setInterpolator(interpolator)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        animating = false;
                        dx = 0;
                        topPosition++;
                        requestLayout();
                        // Fires only onCardSwiped; the library's manager also reports
                        // onCardDisappeared and onCardAppeared around a swipe.
                        listener.onCardSwiped(direction);
                    }
                }).start();
    }

    /** The top card is the last child added by onLayoutChildren. */
    private View topView() {
        int childCount = getChildCount();
        return childCount == 0 ? null : getChildAt(childCount - 1);
    }

    private float rotationFor(int offset) {
        return getWidth() == 0 ? 0 : setting.maxDegree * offset / getWidth();
    }
}
