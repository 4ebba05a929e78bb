// Stand-in for the Giphy SDK's GiphyGridView (com.giphy.sdk:ui, not served): an empty view; no GIFs load.
package com.giphy.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GiphyGridView extends FrameLayout {
    public GiphyGridView(Context context) {
        super(context);
    }

    public GiphyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
