package com.mirovan.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Square image view that takes its size from the width it is given (the mirror of ImageHeight).
 */
public final class ImageWidth extends AppCompatImageView {
    public ImageWidth(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Makes the view square, with both sides taken from the width spec.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        );
    }
}
