/*
 * Image view that measures itself square, using the size from its height spec for both sides so
 * the square follows the height the parent offers.
 */
package com.mirovan.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;

public final class ImageHeight extends AppCompatImageView {
    public ImageHeight(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    // Makes the view square, with both sides taken from the height spec.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Despite its name this holds the height size; the height mode is dropped, so even an
        // AT_MOST or UNSPECIFIED height yields an exact square of that size.
        int displayWidth = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(displayWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(displayWidth, MeasureSpec.EXACTLY)
        );
    }
}
